package com.google.android.gms.internal;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's internal initialiser, as this app's code names it
 * (akm): a() returns the single instance, a(Context, String) initialises and does nothing here.
 */
public final class akm {
    private static final akm INSTANCE = new akm();

    private akm() {
    }

    public static akm a() {
        return INSTANCE;
    }

    public void a(Context context, String appId) {
    }
}
