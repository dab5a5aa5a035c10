// Stand-in for the Cheshmak SDK's CheshmakInterstitialAd: no ad service here, so it never has an ad to show.
package me.cheshmak.android.sdk.advertise;

import android.app.Activity;

public class CheshmakInterstitialAd {
    public CheshmakInterstitialAd(Activity activity) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
