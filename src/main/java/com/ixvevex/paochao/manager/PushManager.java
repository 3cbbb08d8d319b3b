/*
 * Keeps one instance per process, bound to the application context, and on register() writes a
 * single info line with the package name to the log.
 */
package com.ixvevex.paochao.manager;

import android.content.Context;

import com.ixvevex.paochao.util.Logger;

/**
 * Push registration at start-up. Nothing in the app receives pushes, so registering only records
 * in the log that this install has no push channel.
 */
public class PushManager {

    private static PushManager instance;

    final Context context;

    PushManager(Context context) {
        this.context = context;
    }

    public static synchronized PushManager getInstance(Context context) {
        if (instance == null) {
            // Uses the application context, so the singleton does not hold on to an activity.
            instance = new PushManager(context.getApplicationContext());
        }
        return instance;
    }

    public void register() {
        Logger.logInfo("PushManager", "register: no push channel for " + context.getPackageName());
    }
}
