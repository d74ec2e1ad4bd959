// Stand-in for the com.sonyericsson.zoom classes, which no registry serves: written from
// FullscreenImageActivity's calls alone.
package com.sonyericsson.zoom;

/** The image's aspect ratio divided by the view's. */
public class AspectQuotient {
	private float mQuotient = 1;

	public float get() {
		return mQuotient;
	}

	public void update(float viewWidth, float viewHeight, float imageWidth, float imageHeight) {
		mQuotient = (imageWidth / imageHeight) / (viewWidth / viewHeight);
	}
}
