// Stand-in for the com.sonyericsson.zoom classes, which no registry serves: written from
// FullscreenImageActivity's calls alone.
package com.sonyericsson.zoom;

import java.util.Observable;

/**
 * Pan (the image point at the view's centre, 0 to 1 in each axis) and zoom (1 shows the whole
 * image). The setters mark the state changed; notifyObservers tells the observers.
 */
public class ZoomState extends Observable {
	private float mPanX;
	private float mPanY;
	private float mZoom;

	public float getPanX() {
		return mPanX;
	}

	public float getPanY() {
		return mPanY;
	}

	public float getZoom() {
		return mZoom;
	}

	public void setPanX(float panX) {
		mPanX = panX;
		setChanged();
	}

	public void setPanY(float panY) {
		mPanY = panY;
		setChanged();
	}

	public void setZoom(float zoom) {
		mZoom = zoom;
		setChanged();
	}

	/** How many view widths the whole image width spans at this zoom. */
	public float getZoomX(float aspectQuotient) {
		return mZoom * Math.min(1, aspectQuotient);
	}

	/** How many view heights the whole image height spans at this zoom. */
	public float getZoomY(float aspectQuotient) {
		return mZoom * Math.min(1, 1 / aspectQuotient);
	}
}
