/*
 * Supplies the thumbnails for the wallpaper gallery. Each position maps to a drawable resource id
 * from the list it is given. getView builds a new square ImageView for that drawable, stretched to
 * fill, on a background read once from the activity's theme. The list is held without copying, so
 * later changes to it show through getCount and getItem.
 */
package com.fenvovel.shriyasaranwallpapers;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One ImageView per entry of imageIds, in order, each showing that drawable as a thumbnail on the
 * theme's gallery item background.
 */
public class ThumbnailAdapter extends BaseAdapter {
	private static final int THUMBNAIL_SIZE_DP = 150;

	private Context mContext;
	private ArrayList<Integer> mImageIds;
	private int mGalleryItemBackground;
	private int mThumbnailSize;

	public ThumbnailAdapter(Context context, WallpaperActivity activity, ArrayList<Integer> imageIds) {
		mContext = context;
		mImageIds = imageIds;
		// Reads the gallery item background from the activity's theme, falling back to 0 when the
		// attribute is not set. The TypedArray must be recycled once the value is read.
		TypedArray a = activity.obtainStyledAttributes(R.styleable.GalleryTheme);
		mGalleryItemBackground = a.getResourceId(R.styleable.GalleryTheme_android_galleryItemBackground, 0);
		a.recycle();
		// Converts 150 dp to whole pixels, rounded to nearest. At density 1.5 that is 150 * 1.5 +
		// 0.5 = 225.5, which the cast makes 225.
		mThumbnailSize = (int) (THUMBNAIL_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	public int getCount() {
		return mImageIds.size();
	}

	@Override
	public Object getItem(int position) {
		return mImageIds.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id only names the same image while the list order
		// stays unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(mContext);
		imageView.setImageResource(mImageIds.get(position));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// The layout params are sized for a Gallery parent, square on both sides, and FIT_XY
		// stretches a non-square drawable to fill that square.
		imageView.setLayoutParams(new Gallery.LayoutParams(mThumbnailSize, mThumbnailSize));
		imageView.setBackgroundResource(mGalleryItemBackground);
		return imageView;
	}
}
