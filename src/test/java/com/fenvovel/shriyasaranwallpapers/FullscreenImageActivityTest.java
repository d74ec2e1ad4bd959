/*
 * Robolectric tests of the full-screen zoom screen. Each test selects a gallery position on the
 * launched main screen, picks the Zoom menu item, then builds the activity from the intent that
 * was started. The first test draws the zoom view to a bitmap and counts rows of the image's
 * colour, measuring the zoom before a long-press drag, after it, and after Reset Zoom. The second
 * test sets SDK_VERSION low so the plain-ImageView legacy activity is chosen instead. The helpers
 * come from WallpaperActivityTest.
 */
package com.fenvovel.shriyasaranwallpapers;

import static com.fenvovel.shriyasaranwallpapers.WallpaperActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The full screen view, opened from the main screen's Zoom menu item. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FullscreenImageActivityTest {

	/**
	 * Idling runs the tasks that the selection posted before the menu item reads the selected
	 * position.
	 */
	private Intent zoomIntent(int position) throws Exception {
		WallpaperActivity main = launch();
		gallery(main).setSelection(position);
		idle();
		selectMenuItem(main, "Zoom");
		return shadowOf(main).getNextStartedActivity();
	}

	/** How many rows of the view's middle column show the image's colour. */
	private int imageRows(View view, int colour) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		int rows = 0;
		for (int y = 0; y < bitmap.getHeight(); y++) {
			// Only the centre column is sampled, and each matching pixel counts once. For an image
			// of one flat colour, the count is the image's drawn height in view pixels.
			rows += bitmap.getPixel(bitmap.getWidth() / 2, y) == colour ? 1 : 0;
		}
		return rows;
	}

	@Test
	public void zoomShowsSelectedImageAndLongPressDragZooms() throws Exception {
		Intent intent = zoomIntent(3);
		assertEquals(FullscreenImageActivity.class.getName(), intent.getComponent().getClassName());
		// Gallery positions start at 0, while the extra starts at 1. Position 3 is therefore sent
		// as 4, which is image main_4.
		assertEquals(4, intent.getIntExtra(FullscreenImageActivity.KEY_IMAGE_TO_SHOW, 0));

		FullscreenImageActivity activity = Robolectric.buildActivity(FullscreenImageActivity.class, intent).setup().get();
		assertEquals("Long-press with one finger to zoom.", ShadowToast.getTextOfLatestToast());
		View view = activity.findViewById(R.id.zoomview);
		int colour = colourOf(R.drawable.main_4);
		// The square image fits the view's width at zoom 1.
		int rows = imageRows(view, colour);
		// The delta of 2 allows for rounding at the image's top and bottom edges.
		assertEquals(view.getWidth(), rows, 2);

		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		idleForLongPress();
		// Dragging up by a quarter of the view height after the long press must zoom in, giving
		// more than 10 extra rows of the colour.
		touch(view, MotionEvent.ACTION_MOVE, x, y - view.getHeight() / 4f);
		touch(view, MotionEvent.ACTION_UP, x, y - view.getHeight() / 4f);
		assertTrue(imageRows(view, colour) > rows + 10);

		selectMenuItem(activity, "Reset Zoom");
		// Reset Zoom must bring back exactly the row count measured before any touch.
		assertEquals(rows, imageRows(view, colour));
	}

	@Test
	public void oldPlatformShowsSelectedImageInPlainImageView() throws Exception {
		// The main screen reads this value to choose the legacy activity, as the class name
		// asserted below shows.
		WallpaperApplication.getInstance().SDK_VERSION = 3;
		Intent intent = zoomIntent(3);
		assertEquals(FullscreenImageActivityLegacyMode.class.getName(), intent.getComponent().getClassName());

		Activity activity = Robolectric.buildActivity(FullscreenImageActivityLegacyMode.class, intent).setup().get();
		// The legacy screen's image is taken as the first child of the content frame. Its bitmap's
		// corner pixel must match main_4.
		ImageView imageView = (ImageView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		Bitmap shown = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
		assertEquals(colourOf(R.drawable.main_4), shown.getPixel(0, 0));
	}
}
