// Stand-in for Droid-Fu's DroidFuApplication, which no registry serves: a plain Application.
package com.github.droidfu;

import android.app.Application;

public class DroidFuApplication extends Application {
}
