package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad size, as this app's code names it (f): only the one
 * size the app uses (g) exists.
 */
public final class f {
    public static final f g = new f();

    private f() {
    }
}
