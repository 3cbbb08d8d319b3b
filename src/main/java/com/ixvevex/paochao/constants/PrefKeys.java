/*
 * Key names for values kept through PrefUtils; App stores its config under APP_CONFIG and the
 * signed-in user under CURRENT_USER.
 */
package com.ixvevex.paochao.constants;

public class PrefKeys {

	public static String APP_CONFIG = "app_config";
	public static String APP_LEVEL = "app_level";
	public static String CURRENT_USER = "app_currentuser";
	public static String START_COUNT = "start_count";
	public static String RUN_DATA = "run_data";
	public static String DATA_BEEP = "data_beep";
	public static String DATA_ADVERTISE = "data_advertise";
	public static String MUSIC_ON = "music_on";
	
}
