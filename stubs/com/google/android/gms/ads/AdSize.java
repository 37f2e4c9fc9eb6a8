/*
 * Stand-in for the ad network's banner sizes.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
