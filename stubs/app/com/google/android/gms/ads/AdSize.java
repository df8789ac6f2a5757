/*
 * Stand-in for the mobile ads service (an ad service is not rebuilt here): it serves no ad. Every
 * load reports failure (no fill), so each flow of the app goes on as it does without an ad.
 */
package com.google.android.gms.ads;

public final class AdSize {
    /** The banner size. */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
