package com.meldedex.expressing.love.photo.frames.loveframe;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ImageView;

import com.meldedex.expressing.love.photo.frames.CustomDialog;
import com.meldedex.expressing.love.photo.frames.R;

/**
 * Shows the photo whose file path SlectFolderPage hands on under "folderName".
 */
public class LoveFramePage extends ActionBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.love_frame_page);

		ImageView photo = (ImageView) findViewById(R.id.photo);
		photo.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("folderName")));
	}
	@Override
	public void onBackPressed() {
		// Back asks for a rating first; the prompt's "No Thanks" finishes this page.
		new CustomDialog(this).rateNow();
	}
}
