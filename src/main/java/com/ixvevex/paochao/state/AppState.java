package com.ixvevex.paochao.state;

public class AppState {

	/**
	 * Plain static flag shared across the app. It starts false again each time the process starts.
	 */
	public static boolean sharedFlag = false;

}
