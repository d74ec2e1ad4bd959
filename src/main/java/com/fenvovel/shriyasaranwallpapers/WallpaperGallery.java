/*
 * A Gallery whose children can be tilted in 3D. When static transformations are enabled at
 * construction, the framework asks getChildStaticTransformation for each child. It returns a turn
 * about the child's vertical centre line, scaled by how far the child's centre lies from the
 * gallery's centre.
 */
package com.fenvovel.shriyasaranwallpapers;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * The thumbnail gallery. With 3D mode on, each thumbnail beside the centre turns about its
 * vertical axis, up to MAX_ANGLE degrees, by its distance from the centre.
 */
public class WallpaperGallery extends Gallery {
	private static final float MAX_ANGLE = 60f;

	private Camera mCamera = new Camera();

	public WallpaperGallery(Context context, boolean is3DModeEnabled) {
		super(context);
		setStaticTransformationsEnabled(is3DModeEnabled);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		float halfWidth = child.getWidth() / 2f;
		// Gives the offset in child widths, positive when the child lies left of centre. For
		// example, a 100 px child whose centre is 50 px left of the gallery's centre gives 0.5,
		// which is 30 degrees. A child two widths away is clamped to 60 degrees.
		float offset = (getWidth() / 2f - child.getLeft() - halfWidth) / child.getWidth();
		float angle = Math.max(-MAX_ANGLE, Math.min(MAX_ANGLE, offset * MAX_ANGLE));

		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		Matrix matrix = t.getMatrix();
		// The camera is shared by all children, so save and restore keep one child's turn from
		// adding to the next child's.
		mCamera.save();
		mCamera.rotateY(angle);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		// The camera turns about the origin, so the child's centre is first moved to the origin
		// and moved back afterwards. This makes the turn happen about the child's middle.
		matrix.preTranslate(-halfWidth, -child.getHeight() / 2f);
		matrix.postTranslate(halfWidth, child.getHeight() / 2f);
		return true;
	}
}
