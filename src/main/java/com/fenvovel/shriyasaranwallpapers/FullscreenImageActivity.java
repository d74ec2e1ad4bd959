/*
 * Shows one bundled drawable full screen with one-finger zoom. The intent extra picks the image
 * number n, and the drawable named "main_<n>" is decoded into a Bitmap. A DynamicZoomControl owns
 * a zoom state that is handed to the ImageZoomView and driven by the LongPressZoomListener on that
 * view, so touch input and drawing share one state. resetZoomState centres and unzooms that state,
 * both at start and from the menu. onDestroy frees the bitmap and unhooks the listener and
 * observers.
 */
package com.fenvovel.shriyasaranwallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.sonyericsson.zoom.DynamicZoomControl;
import com.sonyericsson.zoom.ImageZoomView;
import com.sonyericsson.zoom.LongPressZoomListener;

public class FullscreenImageActivity extends Activity {
	protected static final String KEY_IMAGE_TO_SHOW = "com.fenvovel.shriyasaranwallpapers.image_to_show";
	protected static final int IMAGE_TO_SHOW = 1;

	private static final int MENU_ID_RESET = 0;

	private ImageZoomView mZoomView;
	private DynamicZoomControl mZoomControl;
	private LongPressZoomListener mZoomListener;
	private Context mContext;
	private Bitmap mBitmap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fullscreen_image);

		mContext = this;

		mZoomControl = new DynamicZoomControl();

		// A missing extra falls back to 1, so the activity then shows main_1.
		int imagePosition = getIntent().getIntExtra(KEY_IMAGE_TO_SHOW, IMAGE_TO_SHOW);

		Resources r = getResources();
		String drawableName = "main_" + imagePosition;
		// getIdentifier returns 0 when no drawable with this name exists in the package.
		int imageResource = r.getIdentifier(drawableName, "drawable", "com.fenvovel.shriyasaranwallpapers");
		
		mBitmap = BitmapFactory.decodeResource(getResources(), imageResource);
		mZoomListener = new LongPressZoomListener(getApplicationContext());
		mZoomListener.setZoomControl(mZoomControl);

		mZoomView = (ImageZoomView) findViewById(R.id.zoomview);

		mZoomView.setZoomState(mZoomControl.getZoomState());
		mZoomView.setImage(mBitmap);
		mZoomView.setOnTouchListener(mZoomListener);

		// Set the aspect quotient of the touch surface
		mZoomControl.setAspectQuotient(mZoomView.getAspectQuotient());

		// Runs only after the zoom state has been given to the view and the listener, so the reset
		// values are published with everything wired.
		resetZoomState();

		makeToast("Long-press with one finger to zoom.");
	}

	private void makeToast(CharSequence text) {
		// Texts over 30 characters get the long duration; for example, the 35-character startup
		// hint is shown with LENGTH_LONG.
		int duration = text.length() > 30 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
		Toast.makeText(mContext, text, duration).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The bitmap is recycled here, so nothing may draw it after this point.
		mBitmap.recycle();
		mZoomView.setOnTouchListener(null);
		// Drops every observer registered on the shared zoom state.
		mZoomControl.getZoomState().deleteObservers();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Group 0, item id MENU_ID_RESET, display order 2.
		menu.add(0, MENU_ID_RESET, 2, "Reset Zoom");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_ID_RESET:
			resetZoomState();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Pan 0.5 on both axes centres the image, and zoom 1 shows it unscaled; notifyObservers then
	 * pushes the change out.
	 */
	private void resetZoomState() {
		mZoomControl.getZoomState().setPanX(0.5f);
		mZoomControl.getZoomState().setPanY(0.5f);
		mZoomControl.getZoomState().setZoom(1f);
		mZoomControl.getZoomState().notifyObservers();
	}

}
