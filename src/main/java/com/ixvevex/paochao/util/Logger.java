/*
 * Static logging switchboard over android.util.Log, with separate global on/off flags for debug,
 * info and error output, plus a simple elapsed-time timer. Each level has String, Context and
 * Class overloads. The Context and Class versions use the simple name of the runtime class as the
 * tag and forward to the String version, which checks the flag. The flags and the timer start are
 * shared static state, so a setter affects every caller at once.
 */
package com.ixvevex.paochao.util;

import android.content.Context;
import android.util.Log;

import java.util.Calendar;

public class Logger {
	public static boolean debugEnabled = true;
	public static boolean infoEnabled = true;
	public static boolean errorEnabled = true;

	/**
	 * One start time is shared by all tags, so calling startTimer anywhere restarts the
	 * measurement for every later logElapsed. It is zero until the first startTimer.
	 */
	public static long timerStartTime = 0;

	public static void logDebug(String tag, String msg) {
		if (debugEnabled) {
			Log.d(tag, msg);
		}
	}

	public static void logDebug(Context context, String msg) {
		logDebug(context.getClass().getSimpleName(), msg);
	}

	public static void logDebug(Class<?> clazz, String msg) {
		logDebug(clazz.getSimpleName(), msg);
	}

	public static void logInfo(String tag, String msg) {
		if (infoEnabled) {
			Log.i(tag, msg);
		}
	}

	public static void logInfo(Context context, String msg) {
		logInfo(context.getClass().getSimpleName(), msg);
	}

	public static void logInfo(Class<?> clazz, String msg) {
		logInfo(clazz.getSimpleName(), msg);
	}

	public static void logError(String tag, String msg) {
		if (errorEnabled) {
			Log.e(tag, msg);
		}
	}

	public static void logError(Context context, String msg) {
		logError(context.getClass().getSimpleName(), msg);
	}

	public static void logError(Class<?> clazz, String msg) {
		logError(clazz.getSimpleName(), msg);
	}

	/**
	 * Timer output always goes to Log.d and ignores debugEnabled.
	 */
	public static void startTimer(String tag) {
		timerStartTime = Calendar.getInstance().getTimeInMillis();
		Log.d(tag, "日志计时开始：" + timerStartTime);
	}

	public static void startTimer(Context context) {
		startTimer(context.getClass().getSimpleName());
	}

	public static void startTimer(Class<?> clazz) {
		startTimer(clazz.getSimpleName());
	}

	/**
	 * Logs msg with the milliseconds since the last startTimer. For example, a start at 1000 and a
	 * call at 1250 give "msg:250ms". Before any startTimer the difference is taken from zero, so
	 * it prints the current epoch time.
	 */
	public static void logElapsed(String tag, String msg, boolean saveToFile) {
		long now = Calendar.getInstance().getTimeInMillis();

		Log.d(tag, msg + ":" + (now - timerStartTime) + "ms");
	}

	public static void logElapsed(Context context, String msg, boolean saveToFile) {
		logElapsed(context.getClass().getSimpleName(), msg, saveToFile);
	}

	public static void logElapsed(Class<?> clazz, String msg, boolean saveToFile) {
		logElapsed(clazz.getSimpleName(), msg, saveToFile);
	}

	public static void setDebugEnabled(boolean enabled) {
		debugEnabled = enabled;
	}

	public static void setInfoEnabled(boolean enabled) {
		infoEnabled = enabled;
	}

	public static void setErrorEnabled(boolean enabled) {
		errorEnabled = enabled;
	}

	public static void setAllEnabled(boolean enableDebug, boolean enableInfo, boolean enableError) {
		debugEnabled = enableDebug;
		infoEnabled = enableInfo;
		errorEnabled = enableError;
	}

	public static void enableAll() {
		setAllEnabled(true, true, true);
	}

	public static void disableAll() {
		setAllEnabled(false, false, false);
	}
}
