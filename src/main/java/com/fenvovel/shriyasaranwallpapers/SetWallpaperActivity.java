/*
 * Sets the drawable "main_<n>" as the system wallpaper through WallpaperManager.setResource, with
 * n taken from the intent extra (default 1). A toast then reports success, or shows the cancel
 * string if an IOException is thrown. Afterwards the activity stays on the set_wallpaper_activity
 * layout.
 */
package com.fenvovel.shriyasaranwallpapers;

import android.app.WallpaperManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.github.droidfu.activities.BetterDefaultActivity;

import java.io.IOException;

public class SetWallpaperActivity extends BetterDefaultActivity {
	protected static final String KEY_IMAGE_TO_SET = "com.fenvovel.shriyasaranwallpapers.image_to_set";
	protected static final int IMAGE_TO_SET = 1;

	/**
	 * Static field, overwritten from the app_name string on each onCreate.
	 */
	static String APP_NAME;
	static String KEYWORDS;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before setContentView, or Android rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.set_wallpaper_activity);

		APP_NAME = getString(R.string.app_name);

		// A missing extra means image 1; WallpaperActivity sends its gallery position plus 1.
		int imagePosition = this.getIntent().getIntExtra(KEY_IMAGE_TO_SET, IMAGE_TO_SET);
		Resources r = getResources();
		String drawableName = "main_" + imagePosition;
		int imageResource = r.getIdentifier(drawableName, "drawable", "com.fenvovel.shriyasaranwallpapers");

		try {
			// The wallpaper is set synchronously in onCreate; the toast tells whether it was.
			WallpaperManager.getInstance(getApplicationContext()).setResource(imageResource);
			Toast.makeText(this, getString(R.string.toast_success), Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, getString(R.string.toast_cancel), Toast.LENGTH_SHORT).show();
		}
	}
}
