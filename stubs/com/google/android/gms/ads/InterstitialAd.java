/*
 * Stand-in for the ad SDK's full-screen ad: no ad service can be reached here, so it shows no ad
 * and reaches no server. It keeps only the state that BaseActivity asks about.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * A shown ad is used up: the next one must be loaded again.
     */
    public void show() {
        loaded = false;
    }
}
