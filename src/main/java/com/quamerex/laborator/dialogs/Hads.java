package com.quamerex.laborator.dialogs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.team.laborator.R;

public class Hads extends Activity
{
    SharedPreferences prefs;

    private InterstitialAd interstitialAd;

    private long lastBackTime;
    private int exitDelayMs = 2000;

    public void showExitToast(){
        Toast.makeText(getBaseContext(), "press again back to Exit...", Toast.LENGTH_SHORT).show();
    }

    public void onBackPressed() {
        // Double-back exit: a second press within 2000 ms leaves. With presses at t and t+1500 the
        // second exits. At t+2500 it counts as a first press again. lastBackTime starts at 0, so
        // the first press never exits.
        if(lastBackTime + exitDelayMs > System.currentTimeMillis()){
            super.onBackPressed();
            return;
        } else {
            interstitialAd.show();
            showExitToast();
        }
        lastBackTime = System.currentTimeMillis();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hads);


        // Each ID falls back to its string resource when the "admobe" store has no "id" or "dialog" entry.
        prefs = getSharedPreferences("admobe", MODE_PRIVATE);
        String ADMOBE_ID = prefs.getString("id", getString(R.string.admob_id));
        String ADMOB_dialog = prefs.getString("dialog", getString(R.string.admob_dialog));




        MobileAds.initialize(this, ADMOBE_ID);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(ADMOB_dialog);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        // The activity lives only until the ad resolves. Closing the ad or failing to load
        // finishes it.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Hads.this.finish();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Hads.this.finish();
            }

            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });

    }
}
