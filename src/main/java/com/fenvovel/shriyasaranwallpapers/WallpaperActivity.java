/*
 * Main screen: a gallery of thumbnails for drawables main_1 through main_N, where N comes from the
 * number_of_images string. The gallery's 0-based selection is tracked in mImagePosition and sent,
 * plus 1, as the image extra to the set-wallpaper and fullscreen activities. The SDK level
 * reported by WallpaperApplication decides which variant of each activity is started. Setting a
 * wallpaper always goes through a Yes/No dialog, reached from the button or by long-pressing a
 * thumbnail. A welcome dialog appears once per install, tracked in shared preferences, and the
 * menu offers zoom and how-to entries.
 */
package com.fenvovel.shriyasaranwallpapers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.droidfu.activities.BetterDefaultActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WallpaperActivity extends BetterDefaultActivity {
	/**
	 * Never assigned in this class, so the gallery is built with false.
	 */
	private boolean is3DModeEnabled;
	/**
	 * Display density used to turn dp values into pixels.
	 */
	private float scale;

	private static Vibrator mVibrator;
	private Context mContext;
	/**
	 * Holds whichever dialog onCreateDialog built last; the shared confirm listener cancels this
	 * one.
	 */
	private Dialog mDialog;
	private final static int DIALOG_FIRST_TIME = 0;
	private final static int DIALOG_HOW_TO = 1;
	private final static int MENU_ID_HOW_TO = 0;
	private final static String KEY_LAUNCHED_BEFORE = "launched_before";
	private SharedPreferences prefs;
	private Resources mResources;
	private WallpaperGallery gallery;
	private ThumbnailAdapter thumbnailAdapter;
	private View.OnClickListener mDialogOnClickListener;
	/**
	 * 0-based gallery position. It starts at 1 to match setSelection(1), and 1 is added before it
	 * is sent because drawable names start at main_1.
	 */
	private int mImagePosition = 1;

	static String APP_NAME;
	static String KEYWORDS;
	/**
	 * Index i holds the resource id of main_(i+1), in gallery order.
	 */
	public ArrayList<Integer> imageIds = new ArrayList<Integer>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		APP_NAME = getString(R.string.app_name);

		// mDialog is read when the click happens, not when the listener is created.
		mDialogOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.cancel();
			}
		};

		mContext = this;
		mResources = getResources();
		scale = mResources.getDisplayMetrics().density;

		// Forces use of MUSIC volume button
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

		prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

		initializeGallery();
		initializeButtons();

		// The flag is committed before the dialog is shown, so the welcome dialog appears only on
		// the first launch even if it is never confirmed.
		if (!prefs.getBoolean(KEY_LAUNCHED_BEFORE, false)) {
			prefs.edit().putBoolean(KEY_LAUNCHED_BEFORE, true).commit();
			showDialog(DIALOG_FIRST_TIME);
		}
	}

	/**
	 * Builds the dialog for a known id and stores it in mDialog; any other id yields null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_FIRST_TIME:
			mDialog = new Dialog(mContext);
			mDialog.setContentView(R.layout.first_time);
			mDialog.setTitle("Welcome");
			TextView text = (TextView) mDialog.findViewById(R.id.text);
			String html = "Thanks for choosing this app!" +
						  "<br><br>Here are some things you can do:" +
						  "<br><br><b>One Finger Zoom</b>" +
						  "<br>Long-press on any image to enter One Finger Zoom mode. Then long-press again anywhere on the image to zoom in." +
						  "<br><br><b>Settings</b>" +
						  "<br>Hit the menu key to open settings where you can configure the app." +
			              "<br><br>Enjoy!";
			text.setText(Html.fromHtml(html));
			Button confirmButton = (Button) mDialog.findViewById(R.id.confirm);
			confirmButton.setOnClickListener(mDialogOnClickListener);
			break;
		case DIALOG_HOW_TO:
			mDialog = new Dialog(mContext);
			mDialog.setContentView(R.layout.how_to);
			mDialog.setTitle("How To Use");
			TextView textView = (TextView) mDialog.findViewById(R.id.text);
			String htmlHowTo = "<b>One Finger Zoom</b>" +
						       "<br>Long-press on any image to enter One Finger Zoom mode. Then long-press again anywhere on the image to zoom in." +
						       "<br><br><b>Settings</b>" +
						       "<br>Hit the menu key to open settings where you can configure the app.";
			textView.setText(Html.fromHtml(htmlHowTo));
			Button confirmHowTo = (Button) mDialog.findViewById(R.id.confirm);
			confirmHowTo.setOnClickListener(mDialogOnClickListener);
			break;
		default:
			mDialog = null;
		}
		return mDialog;
	}

	/**
	 * Joins the ASCII letter-and-digit runs and drops everything else; for example, "Hello, World
	 * 2!" becomes "HelloWorld2", and input with no such characters gives an empty string.
	 */
	private String sanitize(String text) {
		String sanitizedText = new String();
		Pattern p = Pattern.compile("[A-Za-z0-9]+");
		Matcher m = p.matcher(text);

		while (m.find()) {
			sanitizedText += m.group();
		}
		return sanitizedText;
	}

	private void makeToast(CharSequence text) {
		int duration = text.length() > 30 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
		Toast.makeText(mContext, text, duration).show();
	}

	/**
	 * Level 5 and up use the WallpaperManager activity; lower levels use the legacy one. Gallery
	 * position 0 maps to main_1, and the device vibrates for 50 ms.
	 */
	private void setCurrentImageAsWallpaper() {

		if (WallpaperApplication.getInstance().SDK_VERSION >= 5) {

			Intent intent = new Intent(this, SetWallpaperActivity.class);
			intent.putExtra(SetWallpaperActivity.KEY_IMAGE_TO_SET, mImagePosition + 1);
			mVibrator.vibrate(50);
			mContext.startActivity(intent);

		} else {

			Intent intent = new Intent(this, SetWallpaperActivityLegacy.class);
			intent.putExtra(SetWallpaperActivityLegacy.KEY_IMAGE_TO_SET, mImagePosition + 1);
			mVibrator.vibrate(50);
			mContext.startActivity(intent);
		}
	}

	private void initializeGallery() {
		// Integer.parseInt throws NumberFormatException if the resource text is not an integer.
		int numberOfImages = Integer.parseInt(getString(R.string.number_of_images));
		Resources r = getResources();

		// Runs from 1 to N inclusive, matching the drawable names.
		for (int i = 1; i <= numberOfImages; i++) {
			String name = "main_" + i;
			// An id of 0 is still added for a missing name, so list indices stay aligned with
			// gallery positions.
			int imageId = r.getIdentifier(name, "drawable", "com.fenvovel.shriyasaranwallpapers");
			imageIds.add(imageId);
		}

		thumbnailAdapter = new ThumbnailAdapter(mContext, this, imageIds);
		LinearLayout thumbnailsWrapper = (LinearLayout) findViewById(R.id.thumbnails_wrapper);
		gallery = new WallpaperGallery(mContext, is3DModeEnabled);
		gallery.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
		gallery.setAdapter(thumbnailAdapter);
		gallery.setAnimationDuration(500);
		// Converts -20 dp to pixels, adding 0.5 before the int cast; at density 1.5 that is -30 +
		// 0.5 = -29.5, which truncates to -29.
		gallery.setSpacing((int) (-20 * scale + 0.5f));
		// Selects position 1 without animation, which matches the initial mImagePosition.
		gallery.setSelection(1, false);
		// Selection callbacks are held back while flinging, so mImagePosition changes only once
		// the gallery settles.
		gallery.setCallbackDuringFling(false);
		gallery.setOnItemLongClickListener(new WallpaperOnItemLongClickListener());
		gallery.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				mImagePosition = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		thumbnailsWrapper.addView(gallery);
	}

	private void initializeButtons() {
		Button setAsWallpaperButton = (Button) findViewById(R.id.set_as_wallpaper);
		setAsWallpaperButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openSetWallpaperDialog();
			}
		});
	}

	private void openSetWallpaperDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		// Not cancelable, so only Yes or No closes the dialog.
		builder.setMessage(getString(R.string.wallpaper_dialog_message))
			   .setCancelable(false)
			   .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						setCurrentImageAsWallpaper();
					}
			   })
			   .setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						makeToast(getString(R.string.toast_cancel));
					}
			});

		AlertDialog alert = builder.create();
		alert.setTitle(getString(R.string.wallpaper_dialog_title));
		alert.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		// Added after the inflated items, with group 0 and display order 1.
		menu.add(0, MENU_ID_HOW_TO, 1, "How To Use");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menuZoom:
			try {
				// Level 4 and up open the zoomable viewer; lower levels get the plain ImageView
				// viewer. Any exception while launching is logged and swallowed.
				if (WallpaperApplication.getInstance().SDK_VERSION >= 4) {
					Intent intent = new Intent(this, FullscreenImageActivity.class);

					intent.putExtra(FullscreenImageActivity.KEY_IMAGE_TO_SHOW, mImagePosition + 1);
					mVibrator.vibrate(50);
					mContext.startActivity(intent);
				} else {
					Intent intent = new Intent(this, FullscreenImageActivityLegacyMode.class);

					intent.putExtra(FullscreenImageActivityLegacyMode.KEY_IMAGE_TO_SHOW, mImagePosition + 1);
					mVibrator.vibrate(50);
					mContext.startActivity(intent);
				}
			} catch (Exception e) {
				Log.e("MyTag", "Failure to get drawable id.", e);
			}
			break;
		case MENU_ID_HOW_TO:
			showDialog(DIALOG_HOW_TO);
			break;
		}
		// Every item, including unknown ones, is reported as handled.
		return true;
	}

	private final class WallpaperOnItemLongClickListener implements OnItemLongClickListener {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			openSetWallpaperDialog();
			// Returning false reports the long click as not consumed.
			return false;
		}
	}
}
