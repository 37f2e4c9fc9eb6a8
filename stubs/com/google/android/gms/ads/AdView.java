/*
 * Stand-in for the ad network's banner view: an empty view group that keeps its state
 * ("loading", "resumed", "paused", "destroyed"); no ad is fetched or drawn.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String state = "new";

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        state = "loading";
    }

    public void resume() {
        state = "resumed";
    }

    public void pause() {
        state = "paused";
    }

    public void destroy() {
        state = "destroyed";
    }
}
