package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's interstitial ad, as this app's code names it (h): no
 * ad is ever served, so a() (is loaded) is always false and b() (show) does nothing.
 */
public final class h {
    private final Context context;
    private String adUnitId;
    private a_2 adListener;

    public h(Context context) {
        this.context = context;
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(d adRequest) {
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }

    public void a(a_2 adListener) {
        this.adListener = adListener;
    }
}
