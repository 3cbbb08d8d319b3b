/*
 * Base fragment with default click and HTTP callbacks. It caches its activity and a log tag, and
 * tracks a loading flag that is cleared on the first successful response. Its failure handler
 * toasts server error messages.
 */
package com.ixvevex.paochao.base;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.ixvevex.paochao.http.HttpCallback;
import com.ixvevex.paochao.http.HttpResponse;
import com.ixvevex.paochao.util.Logger;
import com.ixvevex.paochao.util.ToastUtils;

public class BaseFragment extends Fragment implements View.OnClickListener, HttpCallback {
	protected View rootView;
	public String tag;
	public Activity activity;
	public boolean loading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured in onCreate, so getActivityResources and the failure toast use the activity
		// attached at that time.
		this.activity = getActivity();
		this.tag = getClass().getSimpleName();
		// Reset only by onSuccess; a failure leaves loading true.
		this.loading = true;
		com.ixvevex.paochao.util.Logger.logInfo(getTag(), "onCreate");
	}

	public Resources getActivityResources() {
		return activity.getResources();
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(int id) {
		// Falls back to getView when no rootView was set; before the view exists, that call
		// returns null.
		return rootView != null ? (T) rootView.findViewById(id)
				: (T) getView().findViewById(id);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onSuccess(HttpResponse response, String url) {
		loading = false;
		Log.d(tag, "onSuccess --");
	}
	@Override
	
	public void onFailure(HttpResponse response, String url) {
		Log.d(tag, "onFailure --");
		if(response.getStatus() == HttpResponse.ResultCode.ERROR) {
			ToastUtils.showToast(activity, response.getMsg());
		}
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
	}
}
