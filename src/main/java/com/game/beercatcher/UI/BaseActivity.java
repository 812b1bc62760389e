package com.game.beercatcher.UI;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.game.beercatcher.Utilities.Constants;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The base of both screens: full screen and the ads.
 */
public class BaseActivity extends Activity {

    InterstitialAd interstitialAd;
    AdView adView;

    protected void systemUiVisibility() {
        getWindow().getDecorView().setSystemUiVisibility(Constants.FLAGS_KITKAT);
    }

    protected void loadInterAdGoole() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.loadAd();
    }

    /**
     * Shows the interstitial only when it has loaded; a shown one is used up until the next resume
     * loads another.
     */
    protected void showInterGoogleAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    protected void loadBannerAdGoogle() {
        adView = new AdView(this);
        addContentView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        adView.loadAd();
    }
}
