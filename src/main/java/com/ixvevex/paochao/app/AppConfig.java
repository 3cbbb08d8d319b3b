/*
 * Holds the experience per kilometre, the challenge limit and a web link. It is serializable so
 * App can store it in preferences; App's default is 10 and 10.
 */
package com.ixvevex.paochao.app;

import java.io.Serializable;

public class AppConfig implements Serializable{

	/**  每公里经验值 */
	int kmexp;
	
	int maxchallenge;
	
	/**  链接 */
	String htmlurl;


	public int getKmexp() {
		return kmexp;
	}

	public void setKmexp(int kmexp) {
		this.kmexp = kmexp;
	}

	public int getMaxchallenge() {
		return maxchallenge;
	}

	public void setMaxchallenge(int maxchallenge) {
		this.maxchallenge = maxchallenge;
	}

	public String getHtmlurl() {
		return htmlurl;
	}

	public void setHtmlurl(String htmlurl) {
		this.htmlurl = htmlurl;
	}
}
