package com.ixvevex.paochao;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Guide page button that leaves the guide for the login screen. LoginActivity is started before
 * this activity finishes, and the "click1" analytics event is recorded last.
 */
class LoginButtonListener implements View.OnClickListener {
    final GuidePagerAdapter holder;

    LoginButtonListener(GuidePagerAdapter adapter) {
        this.holder = adapter;
    }

    @Override
    public void onClick(View arg0) {
        this.holder.activity.startActivity(new Intent(this.holder.activity.getApplicationContext(), LoginActivity.class));
        this.holder.activity.finish();
        MobclickAgent.onEvent(this.holder.activity.activity, "click1");
    }
}
