package com.google.android.gms.internal;

/**
 * Stand-in for the Play services internal class lh that ll extends: it only keeps the two strings
 * given to its constructor.
 */
class lh {
    final String first;
    final String second;

    lh(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
