/*
 * Keeps a process-wide stack of open activities, so code can reach the top one, finish one class
 * or all of them, or quit the app. Activities are pushed when they are created and removed when
 * they finish.
 */
package com.ixvevex.paochao.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixvevex.paochao.service.LocationService;
import com.ixvevex.paochao.service.MoveService;
import com.umeng.analytics.MobclickAgent;

import java.util.Stack;

public class ActivityStack {

	/**
	 * Created lazily by the first push; the methods other than push expect at least one push to
	 * have happened.
	 */
	private static Stack<Activity> activities;

	private static ActivityStack instance;

	private ActivityStack() {
	}

	public synchronized static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public synchronized void push(Activity activity) {
		if (activities == null) {
			activities = new Stack<Activity>();
		}
		activities.add(activity);
	}

	public synchronized Activity getTopActivity() {
		// lastElement throws NoSuchElementException when the stack is empty.
		return activities.lastElement();
	}

	public synchronized void finishTop() {
		finish(activities.lastElement());
	}

	public void finish(Activity activity) {
		if (activity != null) {
			activities.remove(activity);
			activity.finish();
		}
	}

	public synchronized void finishAllOf(Class<?> cls) {
		try {
			// A copy, as finish removes from the stack.
			for (Activity activity : activities.toArray(new Activity[0])) {
				if (activity.getClass().equals(cls)) {
					finish(activity);
				}
			}
		} catch (Exception e) {
		}
	}

	public synchronized boolean hasActivity(Class<?> cls) {
		for (Activity activity : activities) {
			if (activity.getClass().equals(cls)) {
				return true;
			}
		}
		return false;
	}

	public synchronized void finishAll() {
		// Every activity is finished first and the stack is cleared once afterwards, so no removal
		// happens during the loop.
		for (int i = 0, size = activities.size(); i < size; i++) {
			if (null != activities.get(i)) {
				activities.get(i).finish();
			}
		}
		activities.clear();
	}

	public synchronized void exitApp(Context context) {
		try {
			// Order: both services are stopped, analytics is told the process is ending, every
			// activity is finished, then the process exits. An exception at any step ends the
			// sequence early.
			context.stopService(new Intent(context, LocationService.class));
			context.stopService(new Intent(context, MoveService.class));

			com.umeng.analytics.MobclickAgent.onKillProcess(context);
			finishAll();
			System.exit(0);
		} catch (Exception e) {
		}
	}

}
