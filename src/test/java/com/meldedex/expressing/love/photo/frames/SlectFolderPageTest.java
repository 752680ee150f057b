/*
 * Drives the launcher activity, SlectFolderPage, through Robolectric: its toolbar and menu, the
 * store and developer links, the back question and its delayed popup, the back view, and the
 * gallery and camera picks that open LoveFramePage with a photo path under "folderName". Started
 * activities are read back one at a time, and onlyOpens makes unresolvable starts fail so that
 * fallbacks and toasts can be checked. LoveFramePageTest reuses the static helpers.
 */
package com.meldedex.expressing.love.photo.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.meldedex.expressing.love.photo.frames.loveframe.LoveFramePage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlectFolderPageTest {
	/**
	 * These are the Uri prefixes the page is expected to open: the store app's Uri, the web store
	 * page and the fixed developer page.
	 */
	public static final String STORE = "market://details?id=";
	static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";
	static final String DEVELOPER_PAGE = "https://play.google.com/store/apps/developer?id=Sample+Studio";

	SlectFolderPage page;

	@Before
	public void start() throws ClassNotFoundException {
		// Every test starts from the app's launcher activity. Idling the main looper lets work
		// posted during start run before the checks.
		page = (SlectFolderPage) StartApp.launch();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets startActivity fail, as on a device, for all but the given Uris. */
	public static void onlyOpens(String... uris) {
		// With checking on, startActivity throws ActivityNotFoundException for any intent that
		// nothing resolves. Called with no Uris, every start fails.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		for (String uri : uris) {
			// Any package and class name will do; only the match on ACTION_VIEW and the Uri makes
			// the start resolve.
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			info.activityInfo.packageName = "viewer";
			info.activityInfo.name = "viewer.Page";
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
					.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
		}
	}

	public static String opened(Activity activity) {
		// Each call pops the next recorded start, so successive calls see successive starts. It
		// gives "action data", or null when nothing more was started.
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getAction() + " " + next.getData();
	}

	public static String photo(File file) throws IOException {
		// A 40 by 30 image of one colour lets width and the centre pixel be checked after
		// decoding.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFFAD1457);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	void menu(int item) {
		((Toolbar) page.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
	}

	@Test
	public void startShowsToolbarPromotedAppsAndButtons() {
		Toolbar toolbar = (Toolbar) page.findViewById(R.id.toolbar);
		assertEquals(" Expressing Love", toolbar.getTitle());
		assertNotNull(toolbar.getLogo());
		assertEquals("Best Friends Frames", ((TextView) page.findViewById(R.id.textview2)).getText());
		// The promoted app, the gallery, camera and more-apps buttons and the ad banner must all
		// be on screen.
		for (int id : new int[] { R.id.videodownloader2, R.id.gallerybt, R.id.camrabt, R.id.moreappbt, R.id.adView }) {
			assertTrue(page.findViewById(id).isShown());
		}
		assertEquals("Share", toolbar.getMenu().findItem(R.id.shareic).getTitle());
	}

	@Test
	public void moreAppsOpensTheDeveloperPageOrToastsWhenNothingCan() {
		// The button and the menu item must both open the developer page.
		page.findViewById(R.id.moreappbt).performClick();
		assertEquals(Intent.ACTION_VIEW + " " + DEVELOPER_PAGE, opened(page));
		menu(R.id.moreapp);
		assertEquals(Intent.ACTION_VIEW + " " + DEVELOPER_PAGE, opened(page));

		// From here on nothing resolves, so the click records no start and a toast is shown
		// instead.
		onlyOpens();
		page.findViewById(R.id.moreappbt).performClick();
		assertNull(opened(page));
		assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void promotedAppOpensItsStorePageWithTheWebPageAsFallback() {
		page.findViewById(R.id.videodownloader1).performClick();
		assertEquals(Intent.ACTION_VIEW + " " + STORE + "com.aratechies.best.friends.frames", opened(page));

		// Only the web page resolves, so the store-app start fails and the page must fall back to
		// the web Uri for the same package.
		onlyOpens(STORE_PAGE + "com.aratechies.miss.you.frames");
		page.findViewById(R.id.videodownloader2).performClick();
		assertEquals(Intent.ACTION_VIEW + " " + STORE_PAGE + "com.aratechies.miss.you.frames", opened(page));
	}

	@Test
	public void rateAndShareNameThisApp() {
		menu(R.id.likeicon);
		// Rating and sharing both use this app's own package name.
		assertEquals(Intent.ACTION_VIEW + " " + STORE + page.getPackageName(), opened(page));

		menu(R.id.shareic);
		Intent share = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE + page.getPackageName()));
	}

	Dialog back() {
		// Only the key-down is sent, and the question must already show from it.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void backAsksFirstAndNoStays() {
		Dialog question = back();
		assertTrue(question.isShowing());
		// No must close the question and keep the page open.
		question.findViewById(R.id.btn_no).performClick();
		assertFalse(question.isShowing());
		assertFalse(page.isFinishing());
	}

	@Test
	public void backYesShowsThePopupAfterADelayWhereCancelStaysAndExitFinishes() {
		Dialog question = back();
		question.findViewById(R.id.btn_yes).performClick();
		assertFalse(question.isShowing());
		// idleFor advances the main looper's clock. At 1400 ms the latest dialog is still the
		// dismissed question; at 1500 ms a new popup shows, so the delay lies between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup != question && popup.isShowing());

		popup.findViewById(R.id.videodownloader8).performClick();
		// The popup's promoted apps open in the store app as well.
		assertEquals(Intent.ACTION_VIEW + " " + STORE + "com.aaa.apps.fbvideo.downloader.free", opened(page));
		popup.findViewById(R.id.cancelbt).performClick();
		assertFalse(popup.isShowing());
		assertFalse(page.isFinishing());

		// A second round waits the full 1500 ms at once; Exit must finish the page where Cancel
		// did not.
		back().findViewById(R.id.btn_yes).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		ShadowDialog.getLatestDialog().findViewById(R.id.exitbt).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void backViewFinishesWithTheSlide() {
		ArrayList<View> found = new ArrayList<View>();
		page.getWindow().getDecorView().findViewsWithText(found, "Back", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		assertTrue(page.isFinishing());
		// Finishing must set the left-slide pair of animations.
		assertEquals(R.anim.left_slide_in, shadowOf(page).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.left_slide_out, shadowOf(page).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void galleryPickOpensTheFramePageWithThePhotosPathAndNoPhotoOpensNothing() throws IOException {
		// The provider is registered under the media store authority so that the returned content
		// Uri resolves to its file.
		MediaStoreStandIn media = Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
		String path = photo(new File(page.getCacheDir(), "picked.png"));
		page.findViewById(R.id.gallerybt).performClick();
		Intent chooser = shadowOf(page).getNextStartedActivity();
		// The pick is wrapped in a chooser, and the real intent is its EXTRA_INTENT.
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT + " image/*", pick.getAction() + " " + pick.getType());

		shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(media.add(path)));
		Intent frame = shadowOf(page).getNextStartedActivity();
		assertEquals(LoveFramePage.class.getName(), frame.getComponent().getClassName());
		assertEquals(path, frame.getStringExtra("folderName"));

		// A camera photo left at /sdcard/tmp must not be taken for the pick.
		new File("/sdcard").mkdirs();
		photo(new File("/sdcard/tmp"));
		// A cancelled result and an OK result with no data Uri must both open nothing, even with
		// that file present.
		shadowOf(page).receiveResult(chooser, Activity.RESULT_CANCELED, null);
		shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent());
		new File("/sdcard/tmp").delete();
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void cameraPhotoIsStoredAndOpensTheFramePage() throws IOException {
		Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
		new File("/sdcard").mkdirs();
		page.findViewById(R.id.camrabt).performClick();
		Intent camera = shadowOf(page).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

		photo(new File("/sdcard/tmp"));
		shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
		// Because /sdcard/tmp is gone before the decode below, the decode works only if the frame
		// page was given a separate stored copy.
		new File("/sdcard/tmp").delete();
		Intent frame = shadowOf(page).getNextStartedActivity();
		assertEquals(LoveFramePage.class.getName(), frame.getComponent().getClassName());
		// A width of 40 shows that the stored file is the photo written above.
		assertEquals(40, BitmapFactory.decodeFile(frame.getStringExtra("folderName")).getWidth());

		// The camera gave OK but left no photo: nothing is stored, nothing opens.
		shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
		// No file is left at /sdcard/tmp, so no frame page start is recorded.
		assertNull(shadowOf(page).getNextStartedActivity());
	}
}
