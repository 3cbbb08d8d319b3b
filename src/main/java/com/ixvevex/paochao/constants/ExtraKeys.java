/*
 * Intent extra key names; every value is distinct. The fields are not final, so reassigning one
 * changes the key for senders and receivers alike.
 */
package com.ixvevex.paochao.constants;

public class ExtraKeys {

	public static String REGIST_USER = "regist_user";
	public static String PERFECT_USER = "perfect_user";
	public static String FORGET_USERNAME = "forget_username";
	public static String LOGIN_USERNAME = "login_username";
	public static String LOGIN_PASSWORD = "login_password";
	public static String ACTIVITY_TAG = "activity_tag";
	public static String TASK_TAG = "task_tag";
	public static String AWARD_TAG = "award_tag";
	public static String SCORESHOP_TAG = "scoreshop_tag";
	public static String ABOUT_TAG = "about_tag";
	public static String WEB_TITLE = "web_title";
	public static String LOCATION_STATE = "location_state";
	public static String CODE = "code";
	public static String AD_URL = "ad_url";
	public static String STATION = "station";
	/**
	 * These keys differ from LOGIN_USERNAME and LOGIN_PASSWORD, so an extra stored under one of
	 * them is not found under the other.
	 */
	public static String USERNAME = "username";
	public static String PASSWORD = "password";
	public static String USER = "user";
	public static String FROM_MAIN = "from_main";
	public static String CHALLENGE = "challenge";
	public static String ACTIVITY = "activity";
	public static String AWARD = "award";
	public static String EXCHANGE_URL = "exchange_url";
	public static String TITLE = "title";
	public static String WEB_URL = "web_url";
	public static String PHONE = "phone";
	public static String SCAN_CODE = "scan_code";
	public static String WEATHER_ONE_SHOT = "weather_one_shot";
	
}
