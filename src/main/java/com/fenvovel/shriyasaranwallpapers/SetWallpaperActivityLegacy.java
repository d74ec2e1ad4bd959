/*
 * Does the same job as SetWallpaperActivity, but first decodes the drawable "main_<n>" into a
 * Bitmap and passes it to Context.setWallpaper. WallpaperActivity starts this variant when the SDK
 * level is below 5. It reports success or an IOException with the same two toasts.
 */
package com.fenvovel.shriyasaranwallpapers;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.github.droidfu.activities.BetterDefaultActivity;

import java.io.IOException;

public class SetWallpaperActivityLegacy extends BetterDefaultActivity {
	protected static final String KEY_IMAGE_TO_SET = "com.fenvovel.shriyasaranwallpapers.image_to_set";
	protected static final int IMAGE_TO_SET = 1;

	static String APP_NAME;
	static String KEYWORDS;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView so the title bar is removed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.set_wallpaper_activity);

		APP_NAME = getString(R.string.app_name);

		int imagePosition = this.getIntent().getIntExtra(KEY_IMAGE_TO_SET, IMAGE_TO_SET);
		Resources r = getResources();
		String drawableName = "main_" + imagePosition;
		int imageResource = r.getIdentifier(drawableName, "drawable", "com.fenvovel.shriyasaranwallpapers");

		try {
			// The whole drawable is decoded into memory before it is handed to the platform.
			getApplicationContext().setWallpaper(BitmapFactory.decodeResource(getResources(), imageResource));
			Toast.makeText(this, getString(R.string.toast_success), Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, getString(R.string.toast_cancel), Toast.LENGTH_SHORT).show();
		}
	}
}
