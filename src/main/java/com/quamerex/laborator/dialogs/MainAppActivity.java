package com.quamerex.laborator.dialogs;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.team.laborator.R;

import java.util.Random;

/**
 * Shows an interstitial and finishes when the ad closes or fails to load. Back never exits.
 */
public class MainAppActivity extends AppCompatActivity
{
    SharedPreferences prefs;

    private InterstitialAd interstitialAd;
    public String welcomeMessage = "سلام خوبی بزن وسط صفحه ببین چی میشه";
    private String[] names;


    /**
     * Back only shows a hint; leaving happens through the ad listener's finish calls.
     */
    @Override
    public void onBackPressed()
    {
        Toast.makeText(this, "برای بسته شدن وسط صفحه کلیک کنید", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Resources res = getResources();
        names = res.getStringArray(R.array.nomes);

        Random random = new Random();
        // nextInt needs a positive bound, so an empty "nomes" array throws here.
        int number = random.nextInt(names.length);
        String mesaj = names[number] ;

        int num =  getIntent().getIntExtra("ip",0);

        prefs = getSharedPreferences("admobe", MODE_PRIVATE);
        String ADMOBE_ID = prefs.getString("id", getString(R.string.admob_id));
        String ADMOB_dialog = prefs.getString("dialog", getString(R.string.admob_dialog));

        // The toast burst runs only when the "ip" extra equals 5. A missing extra reads as 0 and
        // skips it.
        if(num == 5)
        {
            // Queues ten identical short toasts at the top of the screen, which play one after
            // another.
            for (int i = 0; i < 10; i++)
            {
                // getExtras() is non-null here, since "ip" was just read from it as 5.
                final String vps = getIntent().getExtras().getString("vp");
                final LayoutInflater inflater = getLayoutInflater();
                final View toastLayout = inflater.inflate(R.layout.custom_toast, (ViewGroup)findViewById(R.id.custom_toast_layout));
                final TextView textView = (TextView) toastLayout.findViewById(R.id.txtvw);
                textView.setText(vps);
                final Toast toast = new Toast(getApplicationContext());
                toast.setGravity(Gravity.TOP, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(toastLayout);
                toast.show();
            }
        }
        MobileAds.initialize(this, ADMOBE_ID);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(ADMOB_dialog);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                MainAppActivity.this.finish();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                MainAppActivity.this.finish();
            }

            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });


    }

}
