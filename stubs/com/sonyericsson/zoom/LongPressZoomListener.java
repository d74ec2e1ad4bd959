// Stand-in for the com.sonyericsson.zoom classes, which no registry serves: written from
// FullscreenImageActivity's calls alone.
package com.sonyericsson.zoom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A press held still for the long-press timeout enters zoom mode, where dragging up zooms in and
 * down zooms out about the pressed point. A drag that starts at once pans.
 */
public class LongPressZoomListener implements View.OnTouchListener {
	private enum Mode { UNDEFINED, PAN, ZOOM }

	private final Vibrator mVibrator;
	private final int mTouchSlop;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mLongPress = new Runnable() {
		@Override
		public void run() {
			mMode = Mode.ZOOM;
			mVibrator.vibrate(50);
		}
	};
	private DynamicZoomControl mZoomControl;
	private Mode mMode = Mode.UNDEFINED;
	private float mDownX;
	private float mDownY;
	private float mX;
	private float mY;

	public LongPressZoomListener(Context context) {
		mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setZoomControl(DynamicZoomControl control) {
		mZoomControl = control;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		float dx = (x - mX) / v.getWidth();
		float dy = (y - mY) / v.getHeight();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = x;
			mDownY = y;
			mMode = Mode.UNDEFINED;
			mHandler.postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
			break;
		case MotionEvent.ACTION_MOVE:
			if (mMode == Mode.UNDEFINED && Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
				mHandler.removeCallbacks(mLongPress);
				mMode = Mode.PAN;
			}
			if (mMode == Mode.ZOOM) {
				mZoomControl.zoom((float) Math.pow(20, -dy), mDownX / v.getWidth(), mDownY / v.getHeight());
			} else if (mMode == Mode.PAN) {
				mZoomControl.pan(dx, dy);
			}
			break;
		// Lifting the finger ends the gesture here with no fling. The library's listener instead
		// starts a fling on release after a pan.
		default:
			mHandler.removeCallbacks(mLongPress);
			mMode = Mode.UNDEFINED;
		}
		mX = x;
		mY = y;
		return true;
	}
}
