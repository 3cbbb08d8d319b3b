/*
 * Runs one challenge run from countdown to uploaded result. It starts LocationService and
 * MoveService, registers for their callbacks, and pushes distance, time, pace and GPS updates to
 * the UI thread. Once the run is paused and ended, endRun takes the record from MoveService,
 * converts calories into bowls of rice and reads a summary aloud. saveRecord then posts the
 * record, and the reply goes to onSuccess or onFailure, which show the result screen or a retry
 * screen. A 30-second message on timeoutHandler is restarted by every click and cancelled while
 * locked or after the run ends.
 */
package com.ixvevex.paochao;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixvevex.paochao.constants.ExtraKeys;
import com.ixvevex.paochao.constants.PrefKeys;
import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.base.BaseActivity;
import com.ixvevex.paochao.base.CustomAlertDialog.Builder;
import com.ixvevex.paochao.share.ShareDialogHelper;
import com.ixvevex.paochao.entity.Level;
import com.ixvevex.paochao.entity.Task.Challenge;
import com.ixvevex.paochao.entity.User;
import com.ixvevex.paochao.http.HttpClient;
import com.ixvevex.paochao.http.HttpResponse;
import com.ixvevex.paochao.manager.ThirdpartyManager;
import com.ixvevex.paochao.manager.TtsManager;
import com.ixvevex.paochao.util.PrefUtils;
import com.ixvevex.paochao.util.TimeUtils;
import com.ixvevex.paochao.util.ToastUtils;
import com.ixvevex.paochao.service.LocationService;
import com.ixvevex.paochao.service.MoveService;
import com.ixvevex.paochao.view.RunButton;
import com.ixvevex.paochao.view.ShadowView;
import com.ixvevex.paochao.view.SlideView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.List;

public class RunActivity extends BaseActivity implements LocationService.LocationListener,
		MoveService.MoveServiceCreatedListener, MoveService.StepListener {

	/**
	 * Read from the intent in loadChallenge; later reads assume it is non-null.
	 */
	Challenge challenge;
	/**
	 * Null until onServiceCreated delivers the instance, and null again after endRun, so every use
	 * checks it first.
	 */
	MoveService moveService;
	ShadowView shadowView;
	RunButton runButton;
	ImageButton lockButton;
	TextView countDownView;
	TextView gpsView;
	SlideView slideView;
	/**
	 * Set once endRun accepts the record; after that the lock button opens the share dialog and
	 * back navigation is allowed.
	 */
	boolean ended = false;
	boolean locked = false;
	/**
	 * Returned by MoveService.finishMove; saveRecord rewrites several of its fields before
	 * posting.
	 */
	JSONObject record;
	double riceRatio = 116.0D;
	final long timeoutMillis = 30000;
	/**
	 * Holds message 1, which is posted timeoutMillis after the last click.
	 */
	Handler timeoutHandler = new RunLockHandler(this);

	Dialog dialog;
	ShareDialogHelper shareDialogHelper;
	SocializeListeners.SnsPostListener shareListener = new ShareListener(this);
	View failureView;

	@Override
	public void onSuccess(HttpResponse response, String url) {
		super.onSuccess(response, url);
		if (failureView != null) {
			failureView.setVisibility(View.GONE);
		}
		setResult(RESULT_OK, new Intent());
		// 提交成功后清空本地缓存的挑战记录
		PrefUtils.putObject(getApplicationContext(),
				PrefKeys.RUN_DATA, null);
		// State 0 is treated as a completed challenge; states 1 and 2 both show the not-completed
		// result.
		switch (record.getInteger("state")) {
		case 0:
			showResult(true);
			break;
		case 1:
			showResult(false);
			break;
		case 2:
			showResult(false);
			break;
		}
		try {
			JSONArray jsonArray = JSONObject.parseObject(response.getData())
					.getJSONArray("successids");
			// The reward dialog appears only when the reply has at least one entry in successids
			// and the challenge has a positive mi_id; if parsing fails, the result screen already
			// shown is left unchanged.
			if (jsonArray.size() > 0 && challenge.getMi_id()>0) {//挑战成功并且是获取实物的
				Builder b = new Builder(this);
				b.setTitle("奖励提示");
				b.setContent("恭喜您获得 ‘" + challenge.getMi_name() + "’，请在 [ 实物奖励 ] 中查看");
				b.setOkButton("确定", new DialogDismissClickListener(this, b));
				b.create().show();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(HttpResponse response, String url) {
		super.onFailure(response, url);
		// A FAILURE status opens the retry screen, which also caches the record locally; any other
		// error goes straight to the not-completed result.
		if (response.getStatus() == HttpResponse.ResultCode.FAILURE) {
			showFailure();
		} else {
			showResult(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_run);
		getWindow().getDecorView().setOnClickListener(this);
		ThirdpartyManager.getInstance().init(this);
		shareDialogHelper = new ShareDialogHelper(activity);
		// initViews must run before bindListeners, which attaches listeners to the views it finds.
		initViews();
		bindListeners();
		loadChallenge();

		// Starts the inactivity timer that resetTimeout restarts on every click.
		Message msg = timeoutHandler.obtainMessage(1);
		timeoutHandler.sendMessageDelayed(msg, timeoutMillis);
	}

	void initViews() {
		countDownView = findView(R.id.run_tvCountDown);
		gpsView = findView(R.id.run_tvGps);
		gpsView.setText("GPS\t弱");
		lockButton = findView(R.id.run_iBLock);
		shadowView = findView(R.id.shadowView);
		runButton = findView(R.id.run_btn);
		slideView = findView(R.id.slider);
	}

	void loadChallenge() {
		challenge = (Challenge) getIntent().getSerializableExtra(
				ExtraKeys.CHALLENGE);

		// 载入信息
		if (challenge.getCi_deadline() != 0) {
			findView(R.id.run_lyPeriodic).setVisibility(View.VISIBLE);
			TextView textView = findView(R.id.run_tvPeriodic);
			textView.setText(challenge.getCi_deadline() + "天内");
		}
		if (challenge.getCi_number() != 0) {
			findView(R.id.run_lyCount).setVisibility(View.VISIBLE);
			TextView textView = findView(R.id.run_tvCount);
			textView.setText(challenge.getCi_number() + "次");
		}
		if (challenge.getCi_kilometre() != 0) {
			findView(R.id.run_lyDistance).setVisibility(View.VISIBLE);
			TextView textView = findView(R.id.run_tvDistance);
			textView.setText(challenge.getCi_kilometre() + "");
		}
		if (challenge.getCi_startruntime() != null
				&& !challenge.getCi_startruntime().equals(
						challenge.getCi_endruntime())) {
			findView(R.id.run_lyTime).setVisibility(View.VISIBLE);
			TextView textView = findView(R.id.run_tvTime);
			textView.setText(challenge.getCi_startruntime() + "-"
					+ challenge.getCi_endruntime());
		}
		if (challenge.getCi_consuming() != 0) {
			findView(R.id.run_lyUseTime).setVisibility(View.VISIBLE);
			TextView textView = findView(R.id.run_tvUseTime);
			textView.setText(challenge.getCi_consuming() + "分钟内");
		}
	}

	void bindListeners() {
		runButton.setOnClickListener(this);
		lockButton.setOnClickListener(this);
		slideView.setSlideListener(new SlideUnlockListener(this));
		runButton.setRunButtonListenner(new RunButtonListener(this));

		// The countdown animation runs over shadowView; CountDownFinishListener is notified when
		// it ends.
		new ShareDialogHelper(activity).startCountdownAnimation(countDownView,
				shadowView, new CountDownFinishListener(this));
		// Listeners are registered before the services start, so early callbacks reach this
		// activity; the MoveService instance itself arrives later through onServiceCreated.
		LocationService.addLocationListener(this);
		MoveService.addServiceCreatedListener(this);
		MoveService.addStepListener(this);
		Intent gpsIntent = new Intent(getApplicationContext(),
				LocationService.class);
		startService(gpsIntent);
		Intent moveIntent = new Intent(getApplicationContext(),
				MoveService.class);
		startService(moveIntent);

		ThirdpartyManager.getInstance().init(activity);

	}

	@Override
	public void onClick(View view) {
		// 重置屏幕无操作计时
		resetTimeout();
		switch (view.getId()) {
		case R.id.runEnd_back:// 分享后的返回
			onBackPressed();
			break;
		case R.id.run_iBLock:// 点击锁屏按钮
			if (ended == true) {
				// The share dialog is created on first use and reused after that.
				if (dialog == null) {
					dialog = shareDialogHelper.createShareDialog();
				}
				dialog.show();
				return;
			}
			// Locking only hides the run button and shows the slider; unlocking is handled by
			// SlideUnlockListener. Message 1 is removed so the timer does not fire while locked.
			if (locked == false) {
				if (moveService != null && moveService.isPaused())
					findView(R.id.run_tvover).setVisibility(View.GONE);
				// start lock
				locked = true;
				lockButton.setImageResource(R.drawable.run_lock);
				runButton.setVisibility(View.GONE);
				slideView.reset();
				slideView.setVisibility(View.VISIBLE);
				timeoutHandler.removeMessages(1);
			}
			break;

		case R.id.run_btn:// “暂停”/“继续”按钮
			// Clicks before MoveService reports creation are ignored.
			if (moveService != null) {
				if (moveService.isPaused()) {// 已经暂停
					TtsManager.getInstance(activity).speak("继续跑步");
					findView(R.id.run_tvover).setVisibility(View.GONE);
					runButton.setText("暂停");
					moveService.resume();
				} else {
					TtsManager.getInstance(activity).speak("已暂停跑步");
					runButton.setText("继续");
					findView(R.id.run_tvover).setVisibility(View.VISIBLE);
					moveService.pause();
				}
			}
			break;

		case R.id.run_share_qq:
			ThirdpartyManager.getInstance().shareView(findView(R.id.parents),
					SHARE_MEDIA.QQ, shareListener);
			break;

		case R.id.run_share_wx:
			ThirdpartyManager.getInstance().shareView(findView(R.id.parents),
					SHARE_MEDIA.WEIXIN, shareListener);
			break;

		case R.id.run_share_pyq:
			ThirdpartyManager.getInstance().shareView(findView(R.id.parents),
					SHARE_MEDIA.WEIXIN_CIRCLE, shareListener);
			break;
		case R.id.run_share_wb:
			ThirdpartyManager.getInstance().shareView(findView(R.id.parents),
					SHARE_MEDIA.SINA, shareListener);
			break;

		// Retry after a failed upload. The record has already been converted by saveRecord, so it
		// is posted again as-is, inside a one-element array.
		case R.id.incudle_run_failure:
			JSONArray jsonS = new JSONArray();
			jsonS.add(record);
			new HttpClient()
					.setShowLoading(true)
					.postJson(
							"https://www.runapp.example:666/PCWebService.asmx/saveChallengeRecord", jsonS,
							this);
			break;
		case R.id.runFailure_back:
			onBackPressed();
			break;
		}
	}

	/**
	 * Does nothing past cancelling the timer unless the run exists and is paused; a run still in
	 * progress cannot be ended.
	 */
	void endRun() {
		timeoutHandler.removeMessages(1);
		findView(R.id.run_tvover).setVisibility(View.GONE);
		if (moveService == null || moveService.isPaused() == false) {
			return;
		}
		Log.d(tag, "onEndRun -- > " + challenge);
		ended = true;
		LocationService.removeLocationListener(this);
		record = moveService.finishMove();
		// Clearing the reference stops onDestroy from calling finishMove a second time.
		moveService = null;
		double kilometers = Double
				.valueOf(record.getString("kilometers"));// 公里数
		// A zero-distance run is discarded without saving. ended is already true and record is
		// non-null, so onBackPressed lets the user leave.
		if (kilometers == 0) {// 如果公里数为0
			onBackPressed();
			return;
		}

		String[] paces = (String[]) record.get("avgpace");// 均速
		int[] minutes = TimeUtils.splitMinutesSeconds(record
				.getInteger("duration"));

		// The result is rounded to halves: under 0.5 becomes 0, and any other fraction becomes the
		// whole part plus 0.5. For example, 300 calories / 116 = 2.59, which becomes 2.5; 1.1
		// becomes 1.5.
		double rice = (record.getDouble("calorie") / riceRatio);// 按每碗米饭的卡路里折算碗数
		if (rice < 0.5) {
			rice = 0;
		} else if (rice % 1 > 0) {
			rice = (int) rice + 0.5;
		}

		record.put("riceCount", rice);
		// Whole counts are spoken as an int so the speech says "2" instead of "2.0".
		if (rice % 1 == 0) {
			TtsManager.getInstance(activity).speak(
					String.format("结束跑步，本次跑步共计%s公里，耗时%d分钟%d秒，配速%s分%s秒，相当于%s碗米饭，请继续加油！",
							record.getString("kilometers"),
							minutes[0],
							minutes[1],
							paces[0], paces[1], "" + (int) rice));
		} else {
			TtsManager.getInstance(activity).speak(
					String.format("结束跑步，本次跑步共计%s公里，耗时%d分钟%d秒，配速%s分%s秒，相当于%s碗米饭，请继续加油！",
							record.getString("kilometers"),
							minutes[0],
							minutes[1],
							paces[0], paces[1], "" + rice));
		}

		// Runs under 1 km ask the user to confirm before anything is posted; longer runs are saved
		// at once.
		if (kilometers < 1) {
			Builder b = new Builder(this);
			b.setTitle("提示");
			b.setContent("跑步公里数太短，确定保存数据？");
			b.setCancelButton("取消", new BackClickListener(this, b));
			b.setOkButton("保存", new StopClickListener(this, b));
			b.create().show();
		} else {
			saveRecord();
		}
	}

	/**
	 * Must run once, on the raw record from finishMove: it reads avgpace as a String[] and then
	 * replaces it with a "minutes.seconds" String, so a second call would fail the cast.
	 */
	void saveRecord() {
		String[] paces = (String[]) record.get("avgpace");// 均速
		record.put("avgpace", paces[0] + "." + paces[1]);
		record.put("challengeid", challenge.getCi_id());
		record.put("duration",
				TimeUtils.formatMinutesWithFraction(record
						.getInteger("duration")));
		JSONArray jsonS = new JSONArray();
		jsonS.add(record);
		// The reply comes back to onSuccess or onFailure of this activity.
		new HttpClient()
				.postJson(
						"https://www.runapp.example:666/PCWebService.asmx/saveChallengeRecord",
						jsonS, this);
	}

	void showFailure() {
		findView(R.id.reLayout_controller).setVisibility(View.GONE);
		// The stub is inflated only once, so repeated failures neither rebuild the view nor add
		// the same record to the cache twice.
		if (failureView == null) {
			failureView = ((ViewStub) findView(R.id.run_vsFailure)).inflate();
			lockButton.setImageResource(R.drawable.run_share);
			findView(R.id.incudle_run_failure).setOnClickListener(this);
			findView(R.id.runFailure_back).setOnClickListener(this);
			findView(R.id.include).setVisibility(View.GONE);
			runButton.setVisibility(View.GONE);
			slideView.setVisibility(View.GONE);
			TextView tvRice = findView(R.id.runEnd_tvRice);
			double rice = record.getDouble("riceCount");
			if (rice % 1 == 0) {
				tvRice.setText(String.format("相当于%s碗米饭", (int) rice));
			} else {
				tvRice.setText(String.format("相当于%s碗米饭", rice));
			}

			// Adds this record to any earlier unsent records under RUN_DATA; onSuccess clears the
			// whole key once an upload succeeds.
			List<JSONObject> records = PrefUtils.getList(
					getApplicationContext(), PrefKeys.RUN_DATA,
					JSONObject.class);// 要保存的 挑战列表
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject j : records) {
				list.add(j);
			}
			list.add(record);
			PrefUtils.putObject(getApplicationContext(),
					PrefKeys.RUN_DATA, list);

		}
	}

	void showResult(boolean success) {
		// Credits start at the challenge's value and drop to 0 whenever the outcome counts as not
		// completed.
		int score = this.challenge.getCi_credits();

		findView(R.id.reLayout_controller).setVisibility(View.GONE);
		((ViewStub) findView(R.id.run_vsEnd)).inflate();

		double rice = record.getDouble("riceCount");

		TextView tvRice = findView(R.id.runEnd_tvRice);
		if (rice % 1 == 0) {
			tvRice.setText(String.format("相当于%s碗米饭", (int) rice));
		} else {
			tvRice.setText(String.format("相当于%s碗米饭", rice));
		}
		gpsView = findView(R.id.run_tvGps);
		gpsView.setText("您的成绩");
		gpsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		gpsView.setBackgroundColor(Color.TRANSPARENT);
		lockButton.setImageResource(R.drawable.run_share);
		findView(R.id.include).setVisibility(View.GONE);
		runButton.setVisibility(View.GONE);
		slideView.setVisibility(View.GONE);

		TextView tvCompelete = findView(R.id.runEnd_tvCompelete);
		SpannableString spannableString = new SpannableString("完成\n"
				+ challenge.getCi_name());
		// Distance challenges add this run's share of the target distance. For example, 3 km on a
		// 10 km target adds 0.3; if progress goes from 0.5 to 0.8, it is still under 1, so no
		// credits are given and 80% is shown.
		if (challenge.getCi_type() == 2 && success == true) {
			double val = Double.valueOf(record.getString("kilometers"))
					/ challenge.getCi_kilometre();
			challenge.setCu_progress(val + challenge.getCu_progress());
			findView(R.id.runEnd_tvFailure).setVisibility(View.GONE);
			if (challenge.getCu_progress() < 1) {
				score = 0;
				success = false;
			}
		}
		if (challenge.getCi_type() == 1 && success == true) {// 次数完成率
			// Adds 1/ci_number per completed run; for example, 4 runs adds 0.25 each. The 0.99
			// threshold lets sums such as three times 1/3 count as complete despite floating-point
			// error.
			double val = 100.0 / challenge.getCi_number() / 100.0;
			challenge.setCu_progress(val + challenge.getCu_progress());
			findView(R.id.runEnd_tvFailure).setVisibility(View.GONE);
			if (challenge.getCu_progress() < 0.99) {
				score = 0;
				success = false;
			}
		}

		if (success == true) {
			findView(R.id.runEnd_tvFailure).setVisibility(View.GONE);
			// Index 2 is the newline after "完成", so the challenge name is drawn at half size.
			spannableString.setSpan(new RelativeSizeSpan(0.5f), 2,
					spannableString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			if (challenge.getCi_type() == 0) {// 如果是普通挑战
				spannableString = new SpannableString("失败\n"
						+ challenge.getCi_name());
				spannableString.setSpan(new RelativeSizeSpan(0.5f), 2,
						spannableString.length(),SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				spannableString = new SpannableString(
						((int) (challenge.getCu_progress() * 100)) + "%\n"
								+ challenge.getCi_name());
				// The half-size span starts just after the percent sign, so only the challenge
				// name is shrunk.
				spannableString.setSpan(new RelativeSizeSpan(0.5f), spannableString.toString().indexOf("%")+1,
						spannableString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			score = 0;
		}
		tvCompelete.setText(spannableString);

		((TextView) findView(R.id.runEnd_tvCondition))
				.setText(challenge.getCi_desc());
		App app = App.getInstance();
		User user = app.getUser();
		((TextView) findView(R.id.runEnd_tvCall)).setText(user.getUl_name());

		// 更新经验
		int exp = (int) (Double.valueOf(record.getString("kilometers")) / 1);
		if (record.getInteger("state") == 2) {
			exp = 0;
		}
		ProgressBar progressBar = findView(R.id.progressBar5);
		progressBar.setMax(user.getUl_expmax());
		progressBar.setProgress(user.getUd_exp() - user.getUl_expmin());
		// The secondary progress shows the gain from this run on top of the user's current level
		// progress.
		progressBar.setSecondaryProgress(user.getUd_exp() - user.getUl_expmin()
				+ app.getAppConfig().getKmexp() * exp);

		List<Level> levels = PrefUtils.getList(getApplicationContext(),
				PrefKeys.APP_LEVEL, Level.class);

		for (Level level : levels) {
		}

		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(challenge.getCi_icon(),
				(ImageView) findView(R.id.runEnd_icon), app.getDisplayOptions());
		((TextView) findView(R.id.runEnd_tvExp))
				.setText(Html
						.fromHtml("经验  <font color='#fd7805'>+ "
								+ app.getAppConfig().getKmexp() * exp
								+ "</font>"));
		// 累加经验
		user.setUd_exp(user.getUd_exp() + exp * app.getAppConfig().getKmexp());
		// 更新积分
		((TextView) findView(R.id.runEnd_tvScore)).setText(Html.fromHtml(String
				.format("当前积分\t\t%d  ", user.getUd_credits())
				+ "<font color='#fd7805'>+ " + score + "</font>"));
		// Experience and credits are updated only on the in-memory user, which is stored back
		// through App.setUser.
		user.setUd_credits(user.getUd_credits() + score);
		findView(R.id.runEnd_back).setOnClickListener(this);
		app.setUser(user);

	}

	@Override
	public void onBackPressed() {
		// Back is blocked while the run is moving or the screen is locked, unless the run has
		// already ended.
		if ((moveService != null && moveService.isPaused() == false)
				|| locked == true) {
			if (ended == false) {
				return;
			}
		}
		// Once the countdown is gone and no record exists, the user is told to end the run with
		// the slider instead of leaving.
		if (findView(R.id.flCountDown).getVisibility() == View.GONE
				&& record == null) {
			ToastUtils.showToast(getApplicationContext(), "请下滑结束本次跑步！");
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		shareDialogHelper = null;
		// A run still active when the activity is destroyed is finished so the service stops
		// tracking; the returned record is discarded.
		if (moveService != null) {
			moveService.finishMove();
		}
	}

	@Override
	public void onServiceCreated(MoveService moveService) {
		this.moveService = moveService;
	}

	@Override
	public void onDuration(long durationMs) {
		// Service callbacks are posted to the UI thread, so views are only updated on the main
		// thread whatever thread the service calls from.
		runOnUiThread(new UpdateTimeTask(this, durationMs));
	}

	@Override
	public void onPace(double paceMinutes) {
		runOnUiThread(new SpeedUpdater(this, paceMinutes));
	}

	@Override
	public void onProgress(double progress) {
		runOnUiThread(new UpdateDistanceTask(this, progress));
	}

	@Override
	public void onLocation(Location location) {
		runOnUiThread(new UpdateGpsTask(this, location));
	}

	/**
	 * 重置屏幕静止计时器
	 */
	private void resetTimeout() {
		// Removing first keeps at most one message 1 pending.
		timeoutHandler.removeMessages(1);
		Message msg = timeoutHandler.obtainMessage(1);
		timeoutHandler.sendMessageDelayed(msg, timeoutMillis);
	}
}
