// Stands in for the Umeng social SDK.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Settings of a social service. The stand-in authorises in place and never starts a platform's
 * app for a result, so no request code has a single-sign-on handler.
 */
public class SocializeConfig {

    /**
     * Always null here, unlike Umeng's registered handler.
     */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
