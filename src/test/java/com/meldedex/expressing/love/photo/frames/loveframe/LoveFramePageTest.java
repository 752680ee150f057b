/*
 * Opens LoveFramePage on a photo written by SlectFolderPageTest.photo and checks that the photo is
 * shown. It then drives the rating prompt that the back key brings up: Yes opens this app's store
 * Uri, or shows a toast when nothing resolves it, and No Thanks finishes the page.
 */
package com.meldedex.expressing.love.photo.frames.loveframe;

import static com.meldedex.expressing.love.photo.frames.SlectFolderPageTest.STORE;
import static com.meldedex.expressing.love.photo.frames.SlectFolderPageTest.onlyOpens;
import static com.meldedex.expressing.love.photo.frames.SlectFolderPageTest.opened;
import static com.meldedex.expressing.love.photo.frames.SlectFolderPageTest.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.meldedex.expressing.love.photo.frames.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoveFramePageTest {
	LoveFramePage page;

	@Before
	public void open() throws IOException {
		// Each test gets a fresh 40 by 30 photo in the cache folder, passed by path under
		// "folderName".
		String path = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoveFramePage.class).putExtra("folderName", path);
		page = Robolectric.buildActivity(LoveFramePage.class, intent).setup().get();
	}

	AlertDialog ratePrompt() {
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Both down and up are sent, because the activity runs onBackPressed on the back key-up.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	void press(int button) {
		ratePrompt().getButton(button).performClick();
		// Idling runs whatever the click posted before the checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsThePhoto() {
		Bitmap shown = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.photo)).getDrawable()).getBitmap();
		assertEquals(40, shown.getWidth());
		// (20, 15) is the centre of the 40 by 30 photo, and its colour must match the fill.
		assertEquals(0xFFAD1457, shown.getPixel(20, 15));
	}

	@Test
	public void backAsksForARatingAndYesOpensThisAppsStorePage() {
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_VIEW + " " + STORE + page.getPackageName(), opened(page));
		// Yes must leave the page open.
		assertFalse(page.isFinishing());
	}

	@Test
	public void yesWithoutAStoreToasts() {
		// With nothing resolving, the store start fails and a toast is shown instead.
		onlyOpens();
		press(DialogInterface.BUTTON_POSITIVE);
		assertNull(opened(page));
		assertEquals("Need to install Google Play..", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noThanksFinishesThePage() {
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(page.isFinishing());
		// No Thanks must finish the page with the left-slide-out exit animation.
		assertEquals(R.anim.left_slide_out, shadowOf(page).getPendingTransitionExitAnimationResourceId());
	}
}
