package com.ixvevex.paochao.state;

public class AppState {

	/**
	 * Set when the station sign-in succeeds and cleared on logout. It starts false again each time the process starts.
	 */
	public static boolean stationSignedIn = false;

}
