/*
 * Confirm button of the scan result dialog. It dismisses the dialog, then posts the user's
 * property and the scanned code as JSON to the convert endpoint, with the activity as the response
 * callback. The progress bar becomes visible right after the request is handed off.
 */
package com.ixvevex.paochao;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ixvevex.paochao.constants.ExtraKeys;
import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.base.CustomAlertDialog;
import com.ixvevex.paochao.http.ApiUrls;
import com.ixvevex.paochao.http.HttpClient;

class SweepResultConvertListener implements View.OnClickListener {
    final SweepResultActivity activity;
    final CustomAlertDialog.Builder dialog;

    SweepResultConvertListener(SweepResultActivity sweepResultActivity, CustomAlertDialog.Builder dialog) {
        this.activity = sweepResultActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        JSONObject jSONObject = new JSONObject();
        // Needs a logged-in user: getUser() must not return null here.
        jSONObject.put("property", App.getInstance().getUser().getUd_property());
        // The code comes from the SCAN_CODE extra of the intent that opened this screen.
        jSONObject.put("code", this.activity.getIntent().getStringExtra(ExtraKeys.SCAN_CODE));
        new HttpClient().postJson(ApiUrls.CONVERT_GOODS_OR_MATTER_QR_INFO, jSONObject, this.activity);
        // The progress bar shows while the request runs.
        this.activity.findView(R.id.roundProgressBar).setVisibility(View.VISIBLE);
    }
}
