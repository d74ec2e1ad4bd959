/*
 * Robolectric tests of the main screen. Each test starts the screen through the package's launch
 * intent, then drives it with clicks, touches and menu selections, running the main looper by
 * hand. The static helpers are also used by the other test classes. launch builds and idles the
 * activity, gallery finds the WallpaperGallery, colourOf identifies an image by its top-left
 * pixel, and touch and idleForLongPress make gestures. The tests cover the gallery contents, the
 * confirm dialog with its Yes and No outcomes, the legacy wallpaper path, and the welcome and
 * how-to dialogs.
 */
package com.fenvovel.shriyasaranwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the main screen does, each started as the launcher opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Starts the activity that the package's launch intent names, as the launcher does. */
	static WallpaperActivity launch() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Loading the class by name follows whichever activity the manifest marks for the
		// launcher. The cast on return fails if that activity is not a WallpaperActivity.
		Class<? extends Activity> launched = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launched, intent).setup().get();
		// Runs the tasks that setup posted to the main looper, so the screen has settled before
		// callers inspect it.
		idle();
		return (WallpaperActivity) activity;
	}

	/** Opens the activity's options menu and selects the item with this title. */
	static void selectMenuItem(Activity activity, String title) {
		// A fresh RoboMenu is filled by the activity's own onCreateOptionsMenu, so items are found
		// by their displayed titles.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findMenuItem(title));
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static WallpaperGallery gallery(WallpaperActivity activity) {
		// The gallery is taken to be the first child of the thumbnails_wrapper layout. Either cast
		// fails if that layout changes.
		return (WallpaperGallery) ((LinearLayout) activity.findViewById(R.id.thumbnails_wrapper)).getChildAt(0);
	}

	static int colourOf(int drawableId) {
		// Images are told apart by the top-left pixel of the decoded resource, so the tests rely
		// on each main_N drawable having its own colour there.
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawableId).getPixel(0, 0);
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both the current uptime, and metaState is 0. The event goes
		// straight to the view, not through the window.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	static void idleForLongPress() {
		// Advances the main looper's clock 100 ms past the long-press timeout. Any callback posted
		// with that delay on ACTION_DOWN has then run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
	}

	private void press(AlertDialog dialog, int button) {
		// performClick runs the button's listener, and idle then runs whatever that listener
		// posted.
		dialog.getButton(button).performClick();
		idle();
	}

	private Intent selectAndConfirm(int position) throws Exception {
		WallpaperActivity activity = launch();
		gallery(activity).setSelection(position);
		idle();
		activity.findViewById(R.id.set_as_wallpaper).performClick();
		// The positive button is Yes. No toast is expected on this path before the next activity
		// starts.
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertNull(ShadowToast.getTextOfLatestToast());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startShowsGalleryOfAllImagesAndButton() throws Exception {
		WallpaperActivity activity = launch();
		assertTrue(app instanceof WallpaperApplication);
		WallpaperGallery gallery = gallery(activity);
		// There are 24 images, main_1 to main_24, and the gallery opens on position 1, the second
		// image.
		assertEquals(24, gallery.getCount());
		assertEquals(1, gallery.getSelectedItemPosition());
		for (int i = 0; i < 24; i++) {
			// Each position holds the resource id looked up by name, so the order follows the
			// numbering: position 0 is main_1.
			assertEquals(app.getResources().getIdentifier("main_" + (i + 1), "drawable", app.getPackageName()),
					gallery.getItemAtPosition(i));
		}
		ImageView thumbnail = (ImageView) gallery.getSelectedView();
		assertEquals(colourOf(R.drawable.main_2), ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(0, 0));
		// The gallery and the button must both be at least partly on screen.
		assertTrue(gallery.getGlobalVisibleRect(new Rect()));
		assertTrue(activity.findViewById(R.id.set_as_wallpaper).getGlobalVisibleRect(new Rect()));
	}

	@Test
	public void yesSetsSelectedImageAsWallpaper() throws Exception {
		Intent intent = selectAndConfirm(5);
		assertEquals(SetWallpaperActivity.class.getName(), intent.getComponent().getClassName());
		// Position 5 is sent as image 6 in the extra, which starts at 1. Confirming also vibrates
		// for 50 ms.
		assertEquals(6, intent.getIntExtra(SetWallpaperActivity.KEY_IMAGE_TO_SET, 0));
		assertEquals(50, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());

		Robolectric.buildActivity(SetWallpaperActivity.class, intent).setup();
		// Building SetWallpaperActivity from that intent sets main_6 as a resource wallpaper and
		// shows the success toast.
		assertTrue(WallpaperManager.getInstance(app).hasResourceWallpaper(R.drawable.main_6));
		assertEquals(app.getString(R.string.toast_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void oldPlatformSetsDecodedImageThroughContext() throws Exception {
		// SDK_VERSION 4 takes the legacy path. There the wallpaper is a decoded bitmap, checked by
		// its corner colour, not a resource id.
		WallpaperApplication.getInstance().SDK_VERSION = 4;
		Intent intent = selectAndConfirm(4);
		assertEquals(SetWallpaperActivityLegacy.class.getName(), intent.getComponent().getClassName());

		Robolectric.buildActivity(SetWallpaperActivityLegacy.class, intent).setup();
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(colourOf(R.drawable.main_5), wallpaper.getPixel(0, 0));
		assertEquals(app.getString(R.string.toast_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noCancelsWithoutStartingAnything() throws Exception {
		WallpaperActivity activity = launch();
		activity.findViewById(R.id.set_as_wallpaper).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button is No. It must close the dialog, show the cancel toast and start no
		// activity.
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertEquals(app.getString(R.string.toast_cancel), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void longPressOnThumbnailOpensConfirmDialog() throws Exception {
		WallpaperGallery gallery = gallery(launch());
		View thumbnail = gallery.getSelectedView();
		// This is the centre of the selected thumbnail in gallery coordinates, because the touch
		// is sent to the gallery.
		float x = thumbnail.getLeft() + thumbnail.getWidth() / 2f;
		float y = thumbnail.getTop() + thumbnail.getHeight() / 2f;
		touch(gallery, MotionEvent.ACTION_DOWN, x, y);
		// Sends only a down event and then waits. A press held this long with no up event must
		// open the confirm dialog.
		idleForLongPress();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(app.getString(R.string.wallpaper_dialog_message), shadowOf(dialog).getMessage());
	}

	@Test
	public void welcomeShowsOnFirstLaunchOnly() throws Exception {
		launch();
		Dialog welcome = ShadowDialog.getLatestDialog();
		assertTrue(welcome.isShowing());
		assertTrue(((TextView) welcome.findViewById(R.id.text)).getText().toString().startsWith("Thanks for choosing this app!"));
		welcome.findViewById(R.id.confirm).performClick();
		assertFalse(welcome.isShowing());

		// The second launch must not show the welcome dialog again, so only the first launch's
		// dialog is ever recorded as shown.
		launch();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void howToMenuItemShowsHowToDialog() throws Exception {
		WallpaperActivity activity = launch();
		// Closes the first launch's welcome dialog before the menu is opened.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		selectMenuItem(activity, "How To Use");
		Dialog howTo = ShadowDialog.getLatestDialog();
		assertTrue(howTo.isShowing());
		assertTrue(((TextView) howTo.findViewById(R.id.text)).getText().toString().startsWith("One Finger Zoom"));
		howTo.findViewById(R.id.confirm).performClick();
		assertFalse(howTo.isShowing());
	}
}
