/*
 * Holds the system broadcast action string that Android sends every minute.
 */
package com.ixvevex.paochao.constants;

public class BroadcastActions {

	public static String TIME_TICK = "android.intent.action.TIME_TICK";

}
