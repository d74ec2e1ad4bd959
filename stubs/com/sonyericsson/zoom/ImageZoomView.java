// Stand-in for the com.sonyericsson.zoom classes, which no registry serves: written from
// FullscreenImageActivity's calls alone.
package com.sonyericsson.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

/** Draws the part of its bitmap that the zoom state selects, redrawing when the state changes. */
public class ImageZoomView extends View implements Observer {
	private final AspectQuotient mAspectQuotient = new AspectQuotient();
	private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Matrix mMatrix = new Matrix();
	private Bitmap mBitmap;
	private ZoomState mState;

	public ImageZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(Bitmap bitmap) {
		mBitmap = bitmap;
		updateAspectQuotient();
		invalidate();
	}

	public void setZoomState(ZoomState state) {
		if (mState != null) {
			mState.deleteObserver(this);
		}
		mState = state;
		mState.addObserver(this);
		invalidate();
	}

	public AspectQuotient getAspectQuotient() {
		return mAspectQuotient;
	}

	@Override
	public void update(Observable observable, Object data) {
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateAspectQuotient();
	}

	private void updateAspectQuotient() {
		if (mBitmap != null && getWidth() > 0 && getHeight() > 0) {
			mAspectQuotient.update(getWidth(), getHeight(), mBitmap.getWidth(), mBitmap.getHeight());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBitmap == null || mState == null) {
			return;
		}
		// View pixels per bitmap pixel, the same in both axes; the pan point goes to the centre.
		float scale = mState.getZoomX(mAspectQuotient.get()) * getWidth() / mBitmap.getWidth();
		mMatrix.setScale(scale, scale);
		mMatrix.postTranslate(getWidth() / 2f - mState.getPanX() * mBitmap.getWidth() * scale,
				getHeight() / 2f - mState.getPanY() * mBitmap.getHeight() * scale);
		canvas.drawBitmap(mBitmap, mMatrix, mPaint);
	}
}
