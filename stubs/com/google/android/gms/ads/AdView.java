/*
 * Stand-in for the ad SDK's banner: no ad service can be reached here, so it is an empty view
 * that shows no ad and reaches no server. It only records that it was asked to load.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private boolean loaded;

    public AdView(Context context) {
        super(context);
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
