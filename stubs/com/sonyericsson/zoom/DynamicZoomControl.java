// Stand-in for the com.sonyericsson.zoom classes, which no registry serves: written from
// FullscreenImageActivity's calls alone.
package com.sonyericsson.zoom;

/** Zooms and pans its zoom state, keeping zoom at 1 or more and the pan inside the image. */
public class DynamicZoomControl {
	private final ZoomState mState = new ZoomState();
	private AspectQuotient mAspectQuotient = new AspectQuotient();

	public ZoomState getZoomState() {
		return mState;
	}

	public void setAspectQuotient(AspectQuotient aspectQuotient) {
		mAspectQuotient = aspectQuotient;
	}

	/** Multiplies the zoom by factor, keeping the image point at (x, y), in view fractions, still. */
	public void zoom(float factor, float x, float y) {
		float aq = mAspectQuotient.get();
		float zoomX = mState.getZoomX(aq);
		float zoomY = mState.getZoomY(aq);
		mState.setZoom(Math.max(1, mState.getZoom() * factor));
		mState.setPanX(mState.getPanX() + (x - 0.5f) * (1 / zoomX - 1 / mState.getZoomX(aq)));
		mState.setPanY(mState.getPanY() + (y - 0.5f) * (1 / zoomY - 1 / mState.getZoomY(aq)));
		limitPan();
	}

	/** Moves the image by dx and dy, in view fractions. */
	public void pan(float dx, float dy) {
		float aq = mAspectQuotient.get();
		mState.setPanX(mState.getPanX() - dx / mState.getZoomX(aq));
		mState.setPanY(mState.getPanY() - dy / mState.getZoomY(aq));
		limitPan();
	}

	private void limitPan() {
		float aq = mAspectQuotient.get();
		mState.setPanX(limit(mState.getPanX(), 0.5f / mState.getZoomX(aq)));
		mState.setPanY(limit(mState.getPanY(), 0.5f / mState.getZoomY(aq)));
		mState.notifyObservers();
	}

	/** Keeps the view, half a view wide in image fractions, inside the image, or centred if wider. */
	private static float limit(float pan, float half) {
		return half >= 0.5f ? 0.5f : Math.max(half, Math.min(1 - half, pan));
	}
}
