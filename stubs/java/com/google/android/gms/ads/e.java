package com.google.android.gms.ads;

import android.location.Location;

/**
 * Stand-in for the Google Mobile Ads SDK's ad request builder, as this app's code names it (e):
 * a(Location) sets the location, a() builds the request.
 */
public final class e {
    private Location location;

    public e a(Location location) {
        this.location = location;
        return this;
    }

    public d a() {
        return new d(location);
    }
}
