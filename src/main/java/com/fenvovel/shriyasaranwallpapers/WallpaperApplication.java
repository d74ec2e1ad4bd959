/*
 * Application subclass whose constructor stores the instance in a static field and parses the
 * platform SDK level from Build.VERSION.SDK. Other classes read the level through
 * getInstance().SDK_VERSION to choose between activity variants.
 */
package com.fenvovel.shriyasaranwallpapers;

import android.os.Build;

import com.github.droidfu.DroidFuApplication;

public class WallpaperApplication extends DroidFuApplication {

	final static String CHANNEL_ID = null;

	final static String CLIENT_ID = "YOUR_AD_CLIENT_ID";
	final static boolean AD_TEST_ENABLED = false;
	final static String COMPANY_NAME = "Example Studio";

	static WallpaperApplication singleton;
	public int SDK_VERSION;

	public WallpaperApplication() {
		singleton = this;
		// Integer.parseInt throws NumberFormatException if the SDK string is not numeric.
		SDK_VERSION = Integer.parseInt(Build.VERSION.SDK);
	}

	public static WallpaperApplication getInstance() {
		return singleton;
	}
}
