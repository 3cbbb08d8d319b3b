// Stands in for the Umeng social SDK.
package com.umeng.socialize.sso;

import android.content.Intent;

/**
 * Finishes a sign-in that a platform's own app answered through onActivityResult.
 */
public interface UMSsoHandler {

    void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
