/*
 * Runs when the splash delay ends. A logged-in user goes to MainActivity; otherwise the user goes
 * to LoginActivity.
 */
package com.ixvevex.paochao;

import android.content.Intent;

import com.ixvevex.paochao.app.App;

class WelcomeLaunchRunnable implements Runnable {
    final WelecomeActivity activity;

    WelcomeLaunchRunnable(WelecomeActivity welecomeActivity) {
        this.activity = welecomeActivity;
    }

    @Override
    public void run() {
        if (App.getInstance().getUser() != null) {
            this.activity.startActivity(new Intent(this.activity.getApplicationContext(), MainActivity.class));
            // This return skips finish(), so the welcome screen stays under MainActivity; only the
            // login path finishes it.
            return;
        }
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), LoginActivity.class));
        this.activity.finish();
    }
}
