/*
 * Final subclass whose only constructor passes its two strings straight to the superclass
 * constructor.
 */
package com.google.android.gms.internal;

final class ll extends lh {
    ll(String first, String second) {
        super(first, second);
    }
}
