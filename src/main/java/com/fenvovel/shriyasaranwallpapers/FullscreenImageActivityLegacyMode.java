/*
 * Shows the drawable "main_<n>" in a plain ImageView with no zoom, using the same extra key and
 * default of 1 as FullscreenImageActivity. The view is built in code rather than taken from a
 * layout.
 */
package com.fenvovel.shriyasaranwallpapers;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ImageView;

public class FullscreenImageActivityLegacyMode extends Activity {

	protected static final String KEY_IMAGE_TO_SHOW = "com.fenvovel.shriyasaranwallpapers.image_to_show";
	protected static final int IMAGE_TO_SHOW = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView imageView = new ImageView(getApplicationContext());
		int imagePosition = getIntent().getIntExtra(KEY_IMAGE_TO_SHOW, IMAGE_TO_SHOW);

		Resources r = getResources();
		String drawableName = "main_" + imagePosition;
		int imageResource = r.getIdentifier(drawableName, "drawable", "com.fenvovel.shriyasaranwallpapers");
		
	    imageView.setImageResource(imageResource);	
	    setContentView(imageView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}	
}
