package com.meldedex.expressing.love.photo.frames;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class CustomDialog {
	Activity mContext;
	InterstitialAd interstitialAd;	
	public CustomDialog(Activity context) {
		this.mContext = context;
	}
	public void rateNow() {
		
		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		alert.setIcon(R.drawable.logo_small);
		alert.setTitle(R.string.app_name);
		alert.setMessage("Like using our app?please help us improve by rating us!");
		alert.setPositiveButton("Yes RateNow",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {							
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("market://details?id=" + mContext.getPackageName()));
							mContext.startActivity(intent);
						} catch (Exception e) {
							Toast.makeText(mContext, "Need to install Google Play..", Toast.LENGTH_LONG).show();
						}
					}
				});

		alert.setNegativeButton("No Thanks",
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Loading starts before finish(). The listener shows the ad only if
						// isLoaded() holds when onAdLoaded fires.
						getinterstitialAd();
						
						mContext.finish();
						mContext.overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
					}
				});
		alert.show();
	}
	private void getinterstitialAd() {
		//Create the interstitial.
		interstitialAd = new InterstitialAd(mContext);
		interstitialAd.setAdUnitId(mContext.getString(R.string.interstitialid));
		//Create ad request.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).addTestDevice("").build();
		//Begin loading your interstitial.
		interstitialAd.loadAd(adRequest);
		//Set the adListener.
		interstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				displayInterstitial();
			}
			private void displayInterstitial() {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}
		});
	}	
}
