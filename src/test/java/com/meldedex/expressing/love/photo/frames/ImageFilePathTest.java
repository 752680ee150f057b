/*
 * Checks ImageFilePath.getPath against MediaStoreStandIn, which is registered under the media
 * store authority so that the content resolver's queries reach its rows. One test covers the three
 * Uri kinds that give back a path, and the other covers Uris that must give null.
 */
package com.meldedex.expressing.love.photo.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageFilePathTest {
	@Test
	public void findsTheFileBehindFileMediaAndMediaDocumentUris() {
		Context context = RuntimeEnvironment.getApplication();
		MediaStoreStandIn media = Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
		// Rows get ids in the order they are added, so first.jpg is row 1 and second.jpg is row 2.
		media.add("/photos/first.jpg");
		Uri second = media.add("/photos/second.jpg");

		assertEquals("/photos/a.jpg", ImageFilePath.getPath(context, Uri.parse("file:///photos/a.jpg")));
		assertEquals("/photos/second.jpg", ImageFilePath.getPath(context, second));
		// The encoded id decodes to "image:1", which getPath splits and queries with _id=? and
		// "1". MediaStoreStandIn reads selectionArgs[0], so the query lands on row 1.
		assertEquals("/photos/first.jpg", ImageFilePath.getPath(context,
				Uri.parse("content://com.android.providers.media.documents/document/image%3A1")));
	}

	@Test
	public void givesNullForOtherUrisAndMissingRows() {
		Context context = RuntimeEnvironment.getApplication();
		Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);

		// With no rows added, row 7 is past the end, so the cursor comes back empty and
		// moveToFirst fails.
		assertNull(ImageFilePath.getPath(context, Uri.parse("content://media/external/images/media/7")));
		// A video document skips the image branch and falls through to the final null.
		assertNull(ImageFilePath.getPath(context, Uri.parse("content://com.android.providers.media.documents/document/video%3A1")));
		// The downloads authority matches no branch.
		assertNull(ImageFilePath.getPath(context, Uri.parse("content://downloads/public_downloads/3")));
	}
}
