// Stand-in for Droid-Fu's BetterDefaultActivity, which no registry serves: a plain Activity.
package com.github.droidfu.activities;

import android.app.Activity;

public class BetterDefaultActivity extends Activity {
}
