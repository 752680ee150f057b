package com.meldedex.expressing.love.photo.frames;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store, which the app uses and does not hold, stood in for the tests: a row
 * per image file, with the file's path in the "_data" column and the row number as its id.
 */
public class MediaStoreStandIn extends ContentProvider {
	private final List<String> files = new ArrayList<String>();

	/** Adds a row for the file and gives the row's content Uri. */
	public Uri add(String path) {
		files.add(path);
		return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size());
	}

	private String path(String id) {
		int row = Integer.parseInt(id);
		return row <= files.size() ? files.get(row - 1) : null;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String path = path(selection == null ? uri.getLastPathSegment() : selectionArgs[0]);
		MatrixCursor cursor = new MatrixCursor(projection);
		if (path != null) {
			cursor.addRow(new Object[] { path });
		}
		return cursor;
	}

	/** A new image gets a file of its own, which the caller then writes through openFile. */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return add(new File(getContext().getCacheDir(), "media" + (files.size() + 1) + ".jpg").getPath());
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(new File(path(uri.getLastPathSegment())), ParcelFileDescriptor.parseMode(mode));
	}

	/** The media scan that a file:// camera output Uri goes through when the intent is sent. */
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle scanned = new Bundle();
		scanned.putParcelable(Intent.EXTRA_STREAM, add(arg));
		return scanned;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 1;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}
}
