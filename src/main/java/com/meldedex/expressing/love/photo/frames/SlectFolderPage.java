/*
 * Acts as the home screen: the user picks a photo from the gallery or takes one with the camera,
 * the result is turned into a file path, and LoveFramePage opens with that path in the
 * "folderName" extra. It also loads a footer banner and an interstitial ad, reports start and stop
 * to EasyTracker, and offers rating, sharing and more-apps links from the toolbar menu and image
 * buttons. The back key runs an exit flow: a confirm dialog, then, 1500 ms later, a popup of store
 * links whose exit button finishes the activity. Gallery and camera results both return through
 * onActivityResult and are told apart by request code.
 */
package com.meldedex.expressing.love.photo.frames;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meldedex.expressing.love.photo.frames.loveframe.LoveFramePage;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SlectFolderPage extends ActionBarActivity implements OnClickListener{
	/**
	 * Each request has its own code, so onActivityResult tells gallery results from camera results.
	 */
	private int PICK_IMAGE_REQUEST = 1;
	private int REQUEST_CAMERA = 2 ;
	public Toolbar mToolbar;
	/**
	 * Holds the path resolved from the latest picked or captured image. Each result overwrites it,
	 * and it is passed on as the "folderName" extra.
	 */
	String realPath;
	/**
	 * Shared by onCreate and generatepopup; generatepopup reloads both, replacing the objects
	 * onCreate set up.
	 */
	Animation zoomin,zoomout ;
	/**
	 * Replaced by a new ad on every getinterstitialAd call. The ad listeners read this field, not
	 * a local copy.
	 */
	InterstitialAd interstitialAd;
	AdView adView;
	
	@Override
	protected void onStart() {
		super.onStart();
		// Reports the activity start to EasyTracker analytics; onStop reports its end.
		EasyTracker.getInstance(this).activityStart(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		mToolbar = (Toolbar) findViewById(R.id.toolbar); // Attaching the layout to the toolbar object
		
		adView = (AdView)findViewById(R.id.adView);
		
		ImageView video1 = (ImageView)findViewById(R.id.videodownloader);
		ImageView video2 = (ImageView)findViewById(R.id.videodownloader1);
		ImageView video3 = (ImageView)findViewById(R.id.videodownloader2);
		TextView text1 = (TextView)findViewById(R.id.textview1);
		TextView text2 = (TextView)findViewById(R.id.textview2);
		TextView text3 = (TextView)findViewById(R.id.textview3);

		ImageView gallbt = (ImageView)findViewById(R.id.gallerybt);
		ImageView camrabt = (ImageView)findViewById(R.id.camrabt);
		ImageView moreappbt = (ImageView)findViewById(R.id.moreappbt);
		
		gallbt.setOnClickListener(this);
		camrabt.setOnClickListener(this);
		moreappbt.setOnClickListener(this);

		zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
		zoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);
		
		// Must come before the getSupportActionBar() calls below, which configure the toolbar
		// installed here.
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		mToolbar.setTitle(" Expressing Love");
		mToolbar.setLogo(R.drawable.logo_small);
		
		//custom animation
		video1.setAnimation(zoomout);
		video2.setAnimation(zoomout);
		video3.setAnimation(zoomout);
		text1.setAnimation(zoomout);
		text2.setAnimation(zoomout);
		text3.setAnimation(zoomout);
		text1.setAnimation(zoomin);
		text2.setAnimation(zoomin);
		text3.setAnimation(zoomin);
		video1.setAnimation(zoomin);
		video2.setAnimation(zoomin);
		video3.setAnimation(zoomin);
		// Each of the three promo images opens the store page of a fixed package id through
		// openplaystore.
		video1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openplaystore("com.meldedex.fbvideos.downloader.free");
			}
		});
		video2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openplaystore("com.aratechies.best.friends.frames");
			}
		});
		video3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openplaystore("com.aratechies.miss.you.frames");
			}
		});
		// Both ads start loading during creation; the interstitial then shows itself from its
		// listener once loaded.
		getinterstitialAd();
		
		footerBannerAdds();
	}
	/**
	 * Loads the banner into the layout's adView, with the emulator registered as a test device.
	 */
	private void footerBannerAdds() {
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("")
		.build();
		adView.loadAd(adRequest);
	}
	/**
	 * Creates a new interstitial on the application context, starts loading it, and sets a
	 * listener that shows it when onAdLoaded fires and isLoaded() confirms. It is called from
	 * onCreate and from every onKeyDown, so each key press starts a fresh load and may show
	 * another ad.
	 */
	private void getinterstitialAd() {
		//Create the interstitial.
		interstitialAd = new InterstitialAd(getApplicationContext());
		interstitialAd.setAdUnitId(getString(R.string.interstitialid));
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
	/**
	 * Wires the rate, share and more-apps toolbar items. Each listener returns false, so the click
	 * is not consumed and normal menu handling such as onOptionsItemSelected still runs. Returning
	 * true from this method lets the menu be shown.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.actionbar_theme_icons, menu);
		MenuItem likeMenuItem = menu.findItem(R.id.likeicon);
		likeMenuItem.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				String appPackageName = getApplicationContext().getPackageName();
				try {
				    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
				} catch (ActivityNotFoundException anfe) {
				    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
				}
				return false;
			}
		});
		MenuItem shareMenuItem = menu.findItem(R.id.shareic);
		shareMenuItem.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				String appPackageName = getApplicationContext().getPackageName();
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				// The share text links to this app's store page by its own package name, and
				// Android resolves which app receives the plain-text intent.
				sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=" + appPackageName);
				sendIntent.setType("text/plain");
				startActivity(sendIntent);
				return false;
			}
		});
		MenuItem moreappMenuItem = menu.findItem(R.id.moreapp);
		moreappMenuItem.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				getmoreapp();
				return false;
			}
		});
		return true;
	}
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Finishes with the same slide pair as onBackPressed. overridePendingTransition has to follow
	 * finish() directly to apply to this exit.
	 */
	public void goBack(View view){
			finish();
			overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
	}
	@Override
	public void onClick(View v) {
		// Dispatches, by view id, the clicks from the three buttons registered in onCreate.
		switch (v.getId()) {
		case R.id.gallerybt:
			takePictureFromGallery();

			break;
		case R.id.camrabt:
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the full image to this fixed path. onActivityResult reads the same
			// path back, so the two paths must stay identical.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File("/sdcard/tmp")));
		    startActivityForResult(intent, REQUEST_CAMERA);

			break;
		case R.id.moreappbt:
			getmoreapp();
		default:
			break;
		}
	}
	/**
	 * Opens the developer page in the store. Each attempt goes through MyStartActivity, and a
	 * short toast appears when neither attempt finds an app to handle it.
	 */
	private void getmoreapp() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
		if (MyStartActivity(i) == false) {
			i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
			if (MyStartActivity(i) == false) {
				Toast.makeText(getApplicationContext(),
						"Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Returns false instead of throwing when no activity can handle the intent, so the caller can
	 * decide what to do next.
	 */
	private boolean MyStartActivity(Intent aIntent) {
		try {
			startActivity(aIntent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
	/**
	 * Asks for any image type through a system chooser; the pick comes back with
	 * PICK_IMAGE_REQUEST.
	 */
	private void takePictureFromGallery()
	{
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST );
	}
	@SuppressLint("SdCardPath")
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Goes ahead only for an OK gallery result that carries a Uri. A cancelled or empty pick
		// fails this test and the camera test below, so nothing happens.
		if(requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null ){
			Uri uri = data.getData();
			// ImageFilePath.getPath maps the Uri to a file path; if it returns null, no page
			// opens.
			realPath =	ImageFilePath.getPath(getApplicationContext(),uri);
			try {
				// The returned bitmap is not kept. If reading the Uri throws IOException, the
				// catch skips opening LoveFramePage.
				MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
				if( realPath != null){
					Intent i = new Intent(getApplicationContext(),LoveFramePage.class);
					i.putExtra("folderName", realPath);
					startActivity(i);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else if(requestCode == REQUEST_CAMERA && resultCode == RESULT_OK){
			File fi = new File("/sdcard/tmp");
			Uri uri = null;

			try {
				// insertImage copies the file into the MediaStore and returns a content Uri
				// string, or null when the store takes no row; then, as on FileNotFoundException,
				// uri stays null and no page is opened.
				String stored = MediaStore.Images.Media.insertImage( getContentResolver(), fi.getAbsolutePath(),
				        null, null);
				if (stored != null) uri = Uri.parse(stored);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// Without a Uri from the insertion there is nothing to resolve, so handling stops
			// here.
			if (uri == null) return;
			realPath =	ImageFilePath.getPath(getApplicationContext(),uri);
			try {
				MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
				if( realPath != null){
					Intent i = new Intent(getApplicationContext(),LoveFramePage.class);
					i.putExtra("folderName", realPath);
					startActivity(i);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs on every key, and each press starts a new interstitial load. For the back key it opens
	 * the exit dialog and returns true, which marks the event handled so the default handling
	 * below is skipped; other keys reach it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		getinterstitialAd();
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitByBackKey();             
			return true;       
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * A plain method, not a Runnable. It posts generatepopup 1500 ms later on a Handler bound to
	 * the calling thread's looper, so the popup appears after the exit dialog has closed.
	 */
	public void run()
	{
		Handler handler = new Handler();          
		handler.postDelayed(new Runnable() {                  
			@Override              
			public void run() {                   
				generatepopup();
			}          
		}, 1500); 
	}
	/**
	 * Builds the exit confirmation. Yes schedules the app-link popup through run() and closes this
	 * dialog; no only closes it. Because setCancelable(false) is set, the back key and outside
	 * taps do not close it, only these buttons.
	 */
	@SuppressWarnings("deprecation")
	private void exitByBackKey() {

		final Dialog dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.closedialoguebox);
		dialog.setCancelable(false);

		Button yesbt = (Button) dialog.findViewById(R.id.btn_yes);
		Button nobt = (Button) dialog.findViewById(R.id.btn_no);


		yesbt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				run();
				dialog.dismiss();
			}
		});
		nobt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	/**
	 * Shows the exit popup: nine images each open a store page, cancel closes the popup, and exit
	 * finishes the activity. setCancelable(false) again leaves the two buttons as the only way to
	 * close it.
	 */
	protected void generatepopup() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.appcustumdialogue);
		dialog.setCancelable(false);
		final Button cancelbt = (Button) dialog.findViewById(R.id.cancelbt);
		final Button exitbt = (Button) dialog.findViewById(R.id.exitbt);

		TextView text1 = (TextView)dialog.findViewById(R.id.textview1);
		TextView text2 = (TextView)dialog.findViewById(R.id.textview2);
		TextView text3 = (TextView)dialog.findViewById(R.id.textview3);
		TextView text4 = (TextView)dialog.findViewById(R.id.textview4);
		TextView text5 = (TextView)dialog.findViewById(R.id.textview5);
		TextView text6 = (TextView)dialog.findViewById(R.id.textview6);
		TextView text7 = (TextView)dialog.findViewById(R.id.textview7);
		TextView text8 = (TextView)dialog.findViewById(R.id.textview8);
		TextView text9 = (TextView)dialog.findViewById(R.id.textview9);
		final ImageView video1 = (ImageView)dialog.findViewById(R.id.videodownloader);
		final ImageView video2 = (ImageView)dialog.findViewById(R.id.videodownloader1);
		final ImageView video3 = (ImageView)dialog.findViewById(R.id.videodownloader2);
		final ImageView video4 = (ImageView)dialog.findViewById(R.id.videodownloader3);
		final ImageView video5 = (ImageView)dialog.findViewById(R.id.videodownloader4);
		final ImageView video6 = (ImageView)dialog.findViewById(R.id.videodownloader5);
		final ImageView video7 = (ImageView)dialog.findViewById(R.id.videodownloader6);
		final ImageView video8 = (ImageView)dialog.findViewById(R.id.videodownloader7);
		ImageView video9 = (ImageView)dialog.findViewById(R.id.videodownloader8);

		// Reloads both animations into the shared fields, so the listeners below attach to fresh
		// objects rather than the ones onCreate used.
		zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
		zoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);

		video1.setAnimation(zoomout);
		video2.setAnimation(zoomout);
		video3.setAnimation(zoomout);
		video4.setAnimation(zoomout);
		video5.setAnimation(zoomout);
		video6.setAnimation(zoomout);
		video7.setAnimation(zoomout);
		video8.setAnimation(zoomout);
		video9.setAnimation(zoomout);

		text1.setAnimation(zoomout);
		text2.setAnimation(zoomout);
		text3.setAnimation(zoomout);
		text4.setAnimation(zoomout);
		text5.setAnimation(zoomout);
		text6.setAnimation(zoomout);
		text7.setAnimation(zoomout);
		text8.setAnimation(zoomout);
		text9.setAnimation(zoomout);

		text1.setAnimation(zoomin);
		text2.setAnimation(zoomin);
		text3.setAnimation(zoomin);
		text4.setAnimation(zoomin);
		text5.setAnimation(zoomin);
		text6.setAnimation(zoomin);
		text7.setAnimation(zoomin);
		text8.setAnimation(zoomin);
		text9.setAnimation(zoomin);

		video1.setAnimation(zoomin);
		video2.setAnimation(zoomin);
		video3.setAnimation(zoomin);
		video4.setAnimation(zoomin);
		video5.setAnimation(zoomin);
		video6.setAnimation(zoomin);
		video7.setAnimation(zoomin);
		video8.setAnimation(zoomin);
		video9.setAnimation(zoomin);

		// These two listeners make the first three images swap animations whenever one ends: when
		// zoomin ends they get zoomout, and when zoomout ends they get zoomin. The other six
		// images are not switched.
		zoomin.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) { 

			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			@Override
			public void onAnimationEnd(Animation arg0) {
				video1.setAnimation(zoomout);
				video2.setAnimation(zoomout);
				video3.setAnimation(zoomout);
			}
		});
		zoomout.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {

			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			@Override
			public void onAnimationEnd(Animation arg0) {
				video1.setAnimation(zoomin);
				video2.setAnimation(zoomin);
				video3.setAnimation(zoomin);
			}
		});
		cancelbt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		exitbt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Finishing the activity ends the back-key flow that began in onKeyDown.
				finish();
			}
		});
		video1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openplaystore("com.meldedex.fbvideos.downloader.free");
			}
		});
		video2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openplaystore("com.aratechies.best.friends.frames");
			}
		});
		video3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openplaystore("com.aratechies.miss.you.frames");
			}
		});
		video4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openplaystore("com.meldedex.candle.photo.frames");
			}
		});
		video5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openplaystore("com.meldedex.expressing.love.photo.frames");
			}
		});
		video6.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openplaystore("com.meldedex.iloveyou.photo.frames");
			}
		});
		video7.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openplaystore("com.meldedex.honey.photo.frames");
			}
		});
		video8.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openplaystore("com.meldedex.selfie.photo.frames");
			}
		});
		video9.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openplaystore("com.aaa.apps.fbvideo.downloader.free");
			}
		});
		dialog.show();
	}
	protected void openplaystore(String packagename) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagename)));
		}
	}
}
