/*
 * Stand-in for the ad network's listener: overridden for the events the game handles.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
