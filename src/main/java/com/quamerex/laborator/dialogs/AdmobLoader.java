/*
 * Loads an interstitial ad in response to a broadcast and shows it once it is ready. When the
 * "keyvalue" extra equals "yourprefixvalue", it initializes Mobile Ads with the app id resource,
 * builds an interstitial for the admob_dialog unit and starts loading it. It then checks every
 * second on a Handler until the ad reports that it has loaded, and shows it.
 */
package com.quamerex.laborator.dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.team.laborator.R;

public class AdmobLoader extends BroadcastReceiver {
	/**
	 * Replaced by each matching broadcast; the poll runnable reads this field, not a local copy,
	 * when it checks and shows.
	 */
	private InterstitialAd interstitialAd;
	@Override
	public void onReceive(final Context context, Intent intent) {
		Log.d("RECIVE","yes");  
		// The intent must carry extras; without a "keyvalue" entry no ad is loaded.
		Bundle extras = intent.getExtras();
		String keyValue = extras. getString("keyvalue");
		if(extras.equals("yourprefixvalue")){ 
			Log.d("RECIVE","yes");    
			Log.d("Received Msg : " , keyValue);
			MobileAds.initialize(context, context.getString(R.string.admob_id));
			interstitialAd = new InterstitialAd(context);
			interstitialAd.setAdUnitId(context.getString(R.string.admob_dialog));
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
			// new Handler() binds to the looper of the thread running onReceive, so the checks and
			// show() run on that thread.
			final Handler pollHandler = new Handler();
			// Polls every second until the ad has loaded, then shows it
			Runnable pollRunnable = new Runnable() {
				@Override
				public void run() {
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}
					else{
						// There is no cap on retries: an ad that never loads keeps one check
						// queued every second.
						pollHandler.postDelayed(this, 1000);
					}
				}
			};
			pollHandler.postDelayed(pollRunnable, 1000);
		} 
		else if("yourprefixvalue".equals(keyValue))
		{
			Log.d("RECIVE","yes");    
			Log.d("Received Msg : " , keyValue);
			MobileAds.initialize(context, context.getString(R.string.admob_id));
			interstitialAd = new InterstitialAd(context);
			interstitialAd.setAdUnitId(context.getString(R.string.admob_dialog));
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
			final Handler pollHandler = new Handler();
			// Polls every second until the ad has loaded, then shows it
			Runnable pollRunnable = new Runnable() {
				@Override
				public void run() {
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}
					else{
						pollHandler.postDelayed(this, 1000);
					}
				}
			};
			pollHandler.postDelayed(pollRunnable, 1000);

		}

	}




}
