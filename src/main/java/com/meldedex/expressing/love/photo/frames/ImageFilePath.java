package com.meldedex.expressing.love.photo.frames;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Finds the file behind an image Uri from the gallery or the camera.
 */
public class ImageFilePath {
	private static final String MEDIA_DOCUMENTS = "com.android.providers.media.documents";

	/**
	 * Gives the file path of a file Uri, of a media store content Uri, or of an image document of
	 * the media documents provider; null for any other Uri or when the media store has no row.
	 */
	public static String getPath(Context context, Uri uri) {
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		if (MEDIA_DOCUMENTS.equals(uri.getAuthority())) {
			// The document id is "type:row id", such as "image:42".
			String[] document = DocumentsContract.getDocumentId(uri).split(":");
			if ("image".equals(document[0])) {
				return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						MediaStore.Images.Media._ID + "=?", new String[] { document[1] });
			}
		} else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
				&& MediaStore.AUTHORITY.equals(uri.getAuthority())) {
			return getDataColumn(context, uri, null, null);
		}
		return null;
	}

	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, selection, selectionArgs, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
