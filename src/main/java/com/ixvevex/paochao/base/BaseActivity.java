/*
 * Base activity for every screen. It registers each activity with ActivityStack when it is created
 * and removes it when it is destroyed, reports resume and pause to analytics, and supplies default
 * HTTP callbacks that toast server error messages.
 */
package com.ixvevex.paochao.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ixvevex.paochao.app.ActivityStack;
import com.ixvevex.paochao.http.HttpCallback;
import com.ixvevex.paochao.http.HttpResponse;
import com.ixvevex.paochao.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity implements
		View.OnClickListener, HttpCallback {
	public String tag;
	public Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each activity joins the stack as it is created, so ActivityStack can finish it later.
		ActivityStack.getInstance().push(this);
		this.activity = this;
		this.tag = getClass().getSimpleName();
	}

	@Override
	protected void onResume() {
		super.onResume();
		 MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		 MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity from the stack as it is destroyed; calling finish again here is
		// harmless.
		ActivityStack.getInstance().finish(this);
	}

	protected void showToast(String message){
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onClick(View v) {

	}

	@Override
	public void onSuccess(HttpResponse response, String url) {
		Log.d(tag, "onSuccess ---");
	}

	@Override
	public void onFailure(HttpResponse response, String url) {
		Log.d(tag, "onFailure --" +  response);
		// Only an ERROR status shows the server's message; any other failure status is just
		// logged.
		if(response.getStatus() == HttpResponse.ResultCode.ERROR) {
			ToastUtils.showToast(getApplicationContext(), response.getMsg());
		}
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
	}

	/**
	 * Unchecked cast: a view of the wrong type fails with ClassCastException at the caller's
	 * assignment.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id) {
		return (T) super.findViewById(id);
	}

}
