/*
 * Leaves the guide pages for the login screen when the button is clicked, closes the guide
 * activity, and records an analytics event.
 */
package com.ixvevex.paochao;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class LoginButtonListener implements View.OnClickListener {
    final GuidePagerAdapter adapter;

    LoginButtonListener(GuidePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        this.adapter.activity.startActivity(new Intent(this.adapter.activity.getApplicationContext(), LoginActivity.class));
        // Finishing the guide activity keeps it off the back stack, so back from login does not
        // return to the guide.
        this.adapter.activity.finish();
        MobclickAgent.onEvent(this.adapter.activity.activity, "click1");
    }
}
