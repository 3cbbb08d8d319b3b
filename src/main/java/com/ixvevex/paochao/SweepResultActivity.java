/*
 * Shows the reward behind a scanned numeric code. onCreate posts the code and the user's property
 * to the QR info service. Success fills in the name, count and image and opens a confirmation
 * dialog whose listeners handle exchange or cancel. All responses arrive through the BaseActivity
 * callbacks and are dispatched by the URL they came from. The conversion response sets the result
 * text and icon, and progress callbacks drive the round bar and animate the icon when done.
 */
package com.ixvevex.paochao;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.Html;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvevex.paochao.constants.ExtraKeys;
import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.base.BaseActivity;
import com.ixvevex.paochao.base.CustomAlertDialog;
import com.ixvevex.paochao.http.ApiUrls;
import com.ixvevex.paochao.http.HttpClient;
import com.ixvevex.paochao.http.HttpResponse;
import com.ixvevex.paochao.view.RoundProgressBar;

public class SweepResultActivity extends BaseActivity {

    @Override
    public void onSuccess(HttpResponse result, String url) {
        super.onSuccess(result, url);
        // Response to requestResultInfo; the dialog opens only after the item details are shown.
        if (url.equals("https://www.runapp.example:666/PCWebService.asmx/getGoodsOrMatterQRInfo")) {
            JSONObject object = JSON.parseObject(result.getData());
            ((TextView) findView(R.id.tv_name)).setText(object.getString("name"));
            // Only a count present and equal to 0 is rewritten, so the label reads 1 instead of 0.
            if (object.containsKey("number") && object.getIntValue("number") == 0) object.put("number", 1);
            ((TextView) findView(R.id.tv_count)).setText(Html.fromHtml("兑换数量 <font color='#f57f01'>" + object.getIntValue("number") + "</font>"));
            ImageLoader.getInstance().displayImage(object.getString("image"), (ImageView) findView(R.id.iv_image), App.getInstance().getDisplayOptions());
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity);
            builder.setTitle("兑换提示")
                    .setContent("确认兑换“" + object.getString("name") + "”？")
                    .setOkButton("兑换", new SweepResultConvertListener(this, builder))
                    .setCancelButton("取消", new SweepResultCancelListener(this, builder))
                    .show();
        } else if (url.equals(ApiUrls.CONVERT_GOODS_OR_MATTER_QR_INFO)) {
            ((TextView) findView(R.id.tv_result)).setText("兑换成功！");
            ((ImageView) findView(R.id.iv_result)).setImageResource(R.drawable.ic_success);
        }
    }

    @Override
    public void onProgress(long current, long total) {
        super.onProgress(current, total);
        RoundProgressBar bar = findView(R.id.roundProgressBar);
        // The maximum is reset on every callback, so the bar follows whatever total the latest
        // report carries.
        bar.setMax((int) total);
        bar.setProgress((int) current);
        // Once progress reaches the total, the result icon grows from nothing to full size over
        // 2000 ms with an overshoot. A fresh AnimatorSet is built on each such callback.
        if (current >= total) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(findView(R.id.iv_result), "scaleX", new float[]{0, 1.0f}),
                    ObjectAnimator.ofFloat(findView(R.id.iv_result), "scaleY", new float[]{0, 1.0f}));
            animatorSet.setDuration(2000);
            animatorSet.setInterpolator(new OvershootInterpolator());
            animatorSet.cancel();
            animatorSet.start();
        }
    }

    @Override
    public void onFailure(HttpResponse result, String url) {
        super.onFailure(result, url);
        // Only a failed conversion changes the screen, showing the server's message and the
        // failure icon; other failures are left to BaseActivity.
        if (url.equals(ApiUrls.CONVERT_GOODS_OR_MATTER_QR_INFO)) {
            ((TextView) findView(R.id.tv_result)).setText("兑换失败！");
            ((TextView) findView(R.id.tv_content)).setText(result.getMsg());
            ((ImageView) findView(R.id.iv_result)).setImageResource(R.drawable.ic_failure);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sweepresult);
        initViews();
        requestResultInfo();
    }

    void initViews() {
        ((TextView) findView(R.id.title)).setText("奖励");
        findView(R.id.back).setOnClickListener(new SweepResultBackListener(this));
    }

    void requestResultInfo() {
        JSONObject obj = new JSONObject();
        // The body pairs the user's property with the code that SweepActivity put under SCAN_CODE.
        obj.put("property", App.getInstance().getUser().getUd_property());
        obj.put("code", getIntent().getStringExtra(ExtraKeys.SCAN_CODE));
        HttpClient hc = new HttpClient();
        hc.postJson("https://www.runapp.example:666/PCWebService.asmx/getGoodsOrMatterQRInfo", obj, this);
    }
}
