/*
 * Splash screen shown at launch. The first start hands off to the guide. Later starts check for
 * updates, show a cached ad whose time window covers now, and schedule WelcomeLaunchRunnable after
 * splashDelay, while fresh ads are fetched and cached for the next start. When a cached ad shows,
 * the first focus change runs an animation and restarts the delay. Tapping the ad cancels the
 * delay and opens AdActivity, and returning from it leads to the main or login screen. A failed
 * login request also routes back to the login screen.
 */
package com.ixvevex.paochao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.ixvevex.paochao.constants.ExtraKeys;
import com.ixvevex.paochao.constants.PrefKeys;
import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.base.BaseActivity;
import com.ixvevex.paochao.http.HttpClient;
import com.ixvevex.paochao.http.HttpResponse;
import com.ixvevex.paochao.entity.Advertise;
import com.ixvevex.paochao.util.PrefUtils;
import com.ixvevex.paochao.util.ToastUtils;
import com.ixvevex.paochao.manager.UpdateManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class WelecomeActivity extends BaseActivity {
	ImageView ivAd, ivFirst, ivSecond, ivThird;
	LinearLayout mainLayout;
	/**
	 * Set only by initViews when a cached ad is current; it gates the ad animation.
	 */
	boolean hasAd;
	/**
	 * Link of the last current ad found, from the cache or the fresh fetch; it is passed to
	 * AdActivity.
	 */
	String adUrl;
	Handler handler;
	Runnable splashRunnable;
	/**
	 * Delay in milliseconds before the launch runnable runs (3000 is 3 seconds).
	 */
	int splashDelay=3000;
	/**
	 * Stops onWindowFocusChanged from starting the animation again when focus changes more than
	 * once.
	 */
	boolean animationStarted;

	@Override
	public void onSuccess(HttpResponse response, String url) {
		super.onSuccess(response, url);
		// Only the ad list response is handled; the whole list is cached for initViews on the next
		// start.
		if (url.equals("https://api.example:666/PCWebService.asmx/getAdvertise")) {
			List<Advertise> advertises=JSONObject.parseArray(response.getData(), Advertise.class);
			PrefUtils.putObject(getApplicationContext(), PrefKeys.DATA_ADVERTISE, advertises);
			// If several ads are current, the last one's image and URL win, since each overwrites
			// ivAd and adUrl.
			for (Advertise ad:advertises) {
				try {
					// Times are parsed as "yyyy-MM-dd HH:mm:ss" in the device time zone; a
					// malformed time skips that ad through ParseException.
					long start=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(ad.ad_starttime).getTime();
					long end=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(ad.ad_endtime).getTime();
					// Both ends count: with start 10:00:00 and end 12:00:00, the ad still shows at
					// exactly 12:00:00.
					if (System.currentTimeMillis()>=start && System.currentTimeMillis()<=end) {
						com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ad.ad_image, ivAd, App.getInstance().getDisplayOptions());
						adUrl=ad.ad_url;
					}else {
						// loaded into a throwaway view so the image gets cached
						com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ad.ad_image, new ImageView(this), App.getInstance().getDisplayOptions());
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onFailure(HttpResponse response, String url) {
		super.onFailure(response, url);
		// Only a failed login request is handled here. It leaves for LoginActivity with the stored
		// username.
		if (url.equals("https://api.example:666/PCWebService.asmx/LoginOn")) {
			Intent intent=new Intent(getApplicationContext(), LoginActivity.class);
			// The username is read before the user may be cleared below.
			intent.putExtra(ExtraKeys.USERNAME, App.getInstance().getUser().getUsername());
			// A FAILURE status toasts to check the network, passes the password too and keeps the
			// user. Any other status clears the user.
			if (response.getStatus() == HttpResponse.ResultCode.FAILURE) {
				ToastUtils.showToast(getApplicationContext(), "登陆失败请检查网络设置！");
				intent.putExtra(ExtraKeys.PASSWORD, App.getInstance().getUser().getPassword());
			}else{
				App.getInstance().setUser(null);
			}
			startActivity(intent);
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// START_COUNT defaults to -1 when absent, so the first launch stores 0, the second 1, and
		// so on.
		int i=PrefUtils.getInt(getApplicationContext(), PrefKeys.START_COUNT, -1);
		++i;
		PrefUtils.putInt(getApplicationContext(), PrefKeys.START_COUNT, i);
		// A stored 0 means first launch: it goes to GuideActivity and skips the update check, ad
		// and splash.
		if (PrefUtils.getInt(getApplicationContext(), PrefKeys.START_COUNT, 0)==0) {
			startActivity(new Intent(getApplicationContext(), GuideActivity.class));
			finish();
		}else{
			UpdateManager.getInstance(this).checkUpdate();
			setContentView(R.layout.activity_welecome);
			initViews();
			startSplash();
		}
	}
	
	void initViews(){
		ivAd=(ImageView) findViewById(R.id.ivAd);
		// Reads the ad list cached by onSuccess on an earlier start; the request in startSplash
		// only refreshes this cache and ivAd.
		List<Advertise> advertises=PrefUtils.getList(getApplicationContext(), PrefKeys.DATA_ADVERTISE, Advertise.class);
		for (Advertise ad:advertises) {
			try {
				long start=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(ad.ad_starttime).getTime();
				long end=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(ad.ad_endtime).getTime();
				// Same inclusive window as in onSuccess; when several ads are current, the last
				// one's URL and image remain.
				if (System.currentTimeMillis()>=start && System.currentTimeMillis()<=end) {
					hasAd=true;
					adUrl=ad.ad_url;
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ad.ad_image, ivAd, App.getInstance().getDisplayOptions());
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// These positions are read by startAdAnimation; ivThird is bound to iv4.
		mainLayout=(LinearLayout) findViewById(R.id.li);
		ivFirst=(ImageView) findViewById(R.id.iv1);
		ivSecond=(ImageView) findViewById(R.id.iv2);
		ivThird=(ImageView) findViewById(R.id.iv4);
	}
	
	void startSplash(){
		// The runnable is kept in a field so onClick, onDestroy and the animation can cancel or
		// reschedule it.
		splashRunnable=new WelcomeLaunchRunnable(this);
		handler=new Handler();
		handler.postDelayed(splashRunnable, splashDelay);
		// No loading dialog for this request; its answer arrives in onSuccess.
		new HttpClient().setShowLoading(false).postJson("https://api.example:666/PCWebService.asmx/getAdvertise", new JSONObject(), this);
	}
	
	void startAdAnimation(){
		animationStarted=true;
		// ivFirst's offset from mainLayout. Translating by its negative moves ivFirst to the
		// layout's top-left: ivFirst at x 300 with the layout at x 20 gives a move of -280.
		float x1=ivFirst.getX()-mainLayout.getX();
		float y1=ivFirst.getY()-mainLayout.getY();
		float x2=ivSecond.getX()-mainLayout.getX();
		float y2=ivSecond.getY()-mainLayout.getY()-ivThird.getY();
		TranslateAnimation animation=new TranslateAnimation(0, -x1, 0, -y1);
		// By this arithmetic, ivSecond ends one ivFirst width in from the layout's left edge,
		// right after ivFirst, and vertically at ivThird's y.
		TranslateAnimation animation2=new TranslateAnimation(0, -x2+ivFirst.getWidth(), 0, -y2);
		animation.setDuration(800);
		animation2.setDuration(800);
		// Both moves and the ad slide wait 1000 ms, then run for 800 ms; setFillAfter keeps their
		// end positions.
		animation.setStartOffset(1000);
		animation2.setStartOffset(1000);
		animation.setFillAfter(true);
		animation2.setFillAfter(true);
		
		// The ad slides down from one of its own heights above into its laid-out place.
		TranslateAnimation animation3=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0);
		animation3.setStartOffset(1000);
		animation3.setDuration(800);
		animation3.setFillAfter(true);
		
		ivFirst.startAnimation(animation);
		ivSecond.startAnimation(animation2);
		
		ivAd.setVisibility(View.VISIBLE);
		ivAd.startAnimation(animation3);
		// Ad taps arrive in this activity's onClick.
		ivAd.setOnClickListener(this);
		
		// Restarting the delay gives a full 3 seconds from this point, so the splash lasts longer
		// when an ad is shown.
		handler.removeCallbacks(splashRunnable);
		handler.postDelayed(splashRunnable, splashDelay);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on focus rather than in onCreate, since view positions are only set after layout;
		// the flag keeps it to one run.
		if (!animationStarted && hasAd) {
			startAdAnimation();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent=new Intent(getApplicationContext(), AdActivity.class);
		intent.putExtra(ExtraKeys.AD_URL, adUrl);
		// Request code 0 is the one onActivityResult acts on.
		startActivityForResult(intent, 0);
		// Cancels the pending launch so it cannot open a screen over the ad page; the ad's result
		// decides where to go next.
		if (splashRunnable!=null) {
			handler.removeCallbacks(splashRunnable);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A splash left before its delay must not open another screen afterwards.
		if (handler != null) {
			handler.removeCallbacks(splashRunnable);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The ad page may be closed with its button (RESULT_OK) or with back (RESULT_CANCELED).
		if (requestCode==0) {
			// resultCode is not read, so both ways out of the ad page continue. A logged-in user
			// goes to MainActivity without this screen being finished.
			if (App.getInstance().getUser()!=null) {
				startActivity(new Intent(getApplicationContext(), MainActivity.class));
			}else{
				startActivity(new Intent(getApplicationContext(), LoginActivity.class));
				finish();
			}
		}
	}

}
