package com.google.android.gms.ads;

import android.location.Location;

/**
 * Stand-in for the Google Mobile Ads SDK's AdRequest: it only carries the location given to its
 * builder; no ad is ever served.
 */
public final class AdRequest {
    final Location location;

    AdRequest(Location location) {
        this.location = location;
    }

    /**
     * setLocation sets the location, build makes the request.
     */
    public static final class Builder {
        private Location location;

        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(location);
        }
    }
}
