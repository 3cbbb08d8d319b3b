/*
 * Shows one finished task record, passed in the intent under "TaskRecordEntity". It fills in
 * distance, run time, pace, a rice-bowl figure derived from the calories, the outcome title, the
 * experience and credits gained, and the task icon. The share icon opens a dialog built by
 * ShareDialogHelper, and the QQ, WeChat, Moments and Weibo ids each pass the parents view to
 * ThirdpartyManager. onCreate initialises ThirdpartyManager before any click can reach it.
 */
package com.ixvevex.paochao;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevex.paochao.base.BaseActivity;
import com.ixvevex.paochao.entity.TaskRecordEntity;
import com.ixvevex.paochao.manager.ThirdpartyManager;
import com.ixvevex.paochao.share.ShareDialogHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.DecimalFormat;

public class RecordDetailActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_detail);

		populateViews();
		shareDialogBuilder = new ShareDialogHelper(activity);

		ThirdpartyManager.getInstance().init(this);
	}

	void populateViews() {
		TaskRecordEntity task = (TaskRecordEntity) getIntent()
				.getSerializableExtra("TaskRecordEntity");

		((TextView) findView(R.id.run_tvTotalDistance)).setText(task
				.ce_kilometers + "");
		TextView tvRunTime = findView(R.id.run_tvTotalTime),
				tvSpeed = findView(R.id.run_tvSpeed);
		TextView tv = findView(R.id.runEnd_tvRice);
		// Below 0.5 the figure shows 0, and any fractional part is set to a half. 290 calories
		// gives exactly 2.5, which is kept; 350 gives about 3.02, which becomes 3.5; 232 gives
		// 2.0, which stays whole.
		double rice = task.ce_calorie / 116.0;
		if (rice < 0.5) {
			rice = 0;
		} else if (rice % 1 > 0) {
			rice = (int) rice + 0.5;
		}

		String text;
		// Whole values are printed as ints so they show "2" rather than "2.0".
		if (rice % 1 == 0.0) {
			text = String.format("相当于%s碗米饭", (int) rice);
		} else {
			text = String.format("相当于%s碗米饭", rice);
		}
		tv.setText(text);

		// ce_duration is handled as minutes with a fraction: 12.5 gives second = 750, and the text
		// is "12:30".
		double second = 60 * task.ce_duration;
		DecimalFormat decimalFormat = new DecimalFormat("00");
		String timeText = decimalFormat.format((int) task.ce_duration) + ":"
				+ decimalFormat.format((second % 60));
		tvRunTime.setText(timeText);

		// A zero distance would divide by zero below, so a fixed zero pace is shown instead.
		if (task.ce_kilometers == 0) {
			tvSpeed.setText("00′00″");
		} else {
			// pace in seconds per kilometre
			second = 60 * task.ce_duration / task.ce_kilometers;
			// For example, 25 minutes over 5 km gives 300 seconds per km, shown as "05′00″".
			String speed = decimalFormat.format((int) (second / 60)) + "′"
					+ decimalFormat.format((second % 60)) + "″";
			tvSpeed.setText(speed);
		}

		TextView tvTitle = findView(R.id.runEnd_tvCompelete);
		String title;
		// A value of 1 selects the first label and also zero credits further down; any other value
		// selects the second label and the task's credits.
		if (task.ce_issuccess == 1) {
			title = "失败\n";
		} else {
			title = "成功\n";
		}

		title += task.ci_name;
		SpannableString span = new SpannableString(title);
		// The span starts at index 2, the newline after the two-character label, so the task name
		// is drawn at half size while the label keeps full size.
		span.setSpan(new RelativeSizeSpan(0.5f), 2, span.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		tvTitle.setText(span);
		((TextView) findView(R.id.runEnd_tvCondition)).setText(task
				.ci_desc);

		findView(R.id.runEnd_back).setOnClickListener(this);
		findView(R.id.recordDetail_ivShare).setOnClickListener(this);

		((TextView) findView(R.id.runEnd_tvExp)).setText("增加经验:"
				+ task.ce_addexp);
		TextView tvScore = findView(R.id.runEnd_tvScore);
		if(task.ce_issuccess == 1){
			tvScore.setText("增加积分:" + 0);
		}else{
			tvScore.setText("增加积分:" + task.ci_credits);
		}
		
		
		ImageView image = findView(R.id.runEnd_icon);

		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(task.ci_icon, image);
	}

	Dialog shareDialog;
	ShareDialogHelper shareDialogBuilder;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.runEnd_back:
			activity.finish();
			break;
		case R.id.recordDetail_ivShare:
			// The dialog is built on the first tap and reused after that.
			if (shareDialog == null) {
				shareDialog = shareDialogBuilder.createShareDialog();
			}
			shareDialog.show();
			break;
		case R.id.run_share_qq:
			ThirdpartyManager.getInstance().shareView(findView(R.id.parents),
					SHARE_MEDIA.QQ, null);
			break;
		case R.id.run_share_wx:
			ThirdpartyManager.getInstance().shareView(findView(R.id.parents),
					SHARE_MEDIA.WEIXIN, null);
			break;
		case R.id.run_share_pyq:
			ThirdpartyManager.getInstance().shareView(findView(R.id.parents),
					SHARE_MEDIA.WEIXIN_CIRCLE, null);
			break;
		case R.id.run_share_wb:
			ThirdpartyManager.getInstance().shareView(findView(R.id.parents),
					SHARE_MEDIA.SINA, null);
			break;
		default:
			break;
		}
	}
}
