// Stands in for the Umeng social SDK.
package com.umeng.socialize.bean;

import android.graphics.Bitmap;

/**
 * What a platform call was about: the platform and, for a share, the text and image posted.
 */
public class SocializeEntity {
    private final SHARE_MEDIA platform;
    private final String text;
    private final Bitmap image;

    public SocializeEntity(SHARE_MEDIA platform, String text, Bitmap image) {
        this.platform = platform;
        this.text = text;
        this.image = image;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getText() {
        return text;
    }

    public Bitmap getImage() {
        return image;
    }
}
