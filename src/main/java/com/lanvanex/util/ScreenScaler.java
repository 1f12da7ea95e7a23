package com.lanvanex.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 *<p>This class helps in scaling the View elements based on the screen resolution.</p>
 */
@SuppressWarnings("unused")
public final class ScreenScaler {

	/**
	 * Returns the smaller of the two axis ratios against an 800x480 reference, so content keeps
	 * its aspect ratio. For example, 1600x960 gives min(2.0, 2.0) = 2.0.
	 */
	private final static float getScale(Context context) {
		DisplayMetrics metrix = context.getResources().getDisplayMetrics();
		final int width = metrix.widthPixels;
		final int height = metrix.heightPixels;
		
		float scale;
		
		// In portrait the width is measured against 480 and the height against 800.
		if (isPortrait(context)) {
			float wScale = width / 480f;
			float hScale = height / 800f;
			scale = wScale < hScale ? wScale : hScale;
		} else {
			float wScale = width / 800f;
			float hScale = height / 480f;
			scale = wScale < hScale ? wScale : hScale;
		}
		return scale;
	}
	
	/**
	 * Scale a given pixel value as per the screen resolution.
	 * @param context A {@link Context}.
	 * @param pixels Pixel value to be scaled.
	 * @return The scaled Pixel value.
	 */
	public final static int scaleInt(Context context, int pixels) {
		DisplayMetrics metrix = context.getResources().getDisplayMetrics();
		// Turns pixels into dp, then applies the screen scale. At density 2 and scale 1.5, 100 px
		// gives 75; the cast truncates toward zero.
		return (int) ((pixels / metrix.density) * getScale(context));
	}

	/**
	 * Scale a given float value as per the screen resolution.
	 * @param context A {@link Context}.
	 * @param pixels Pixel value to be scaled.
	 * @return The scaled Pixel value.
	 */
	public final static float scaleFloat(Context context, float pixels) {
		return pixels * getScale(context);
	}
	
	/**
	 * Scale an element width it's size in dp.
	 * @param context A {@link Context}.
	 * @param dps Element Width in dp.
	 * @return The scaled width in pixel.
	 */
	public final static float scaleWidth(Context context, float dps) {
		DisplayMetrics metrix = context.getResources().getDisplayMetrics();
		final int width = metrix.widthPixels;
		
		if (isPortrait(context))	return dps * (width / 480f);
		else return dps * (width / 800f);
	}

	/**
	 * Scale an element Height it's size in dp.
	 * @param context A {@link Context}.
	 * @param dps Element Height in dp.
	 * @return A The scaled height in pixels.
	 */
	public final static float scaleHeight(Context context, float dps) {
		DisplayMetrics metrix = context.getResources().getDisplayMetrics();
		final int height = metrix.heightPixels;
		
		if (isPortrait(context))	return dps * (height / 800f);
		else return dps * (height / 480f);
	}
	
	/**
	 * This method checks for the Device Orientation.
	 * @return <b>true</b> if the screen is in portrait orientation otherwise <b>false</b>. 
	 */
	public final static boolean isPortrait(Context context) {
		return context.getResources().getConfiguration().orientation
				== Configuration.ORIENTATION_PORTRAIT;
	}
	
}
