package com.google.android.gms.ads;

import android.location.Location;

/**
 * Stand-in for the Google Mobile Ads SDK's ad request, as this app's code names it (d): it only
 * carries the location given to its builder; no ad is ever served.
 */
public final class d {
    final Location location;

    d(Location location) {
        this.location = location;
    }
}
