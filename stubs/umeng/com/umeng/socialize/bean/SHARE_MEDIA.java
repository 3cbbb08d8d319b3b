// Stands in for the Umeng social SDK.
package com.umeng.socialize.bean;

/**
 * The social platforms the app signs in with or shares to.
 */
public enum SHARE_MEDIA {
    /**
     * There are only four platforms here, while Umeng's enum has more, such as QZONE and SMS.
     */
    QQ, WEIXIN, WEIXIN_CIRCLE, SINA
}
