/*
 * Calls AdMediator.initAds with the stored context cast to Activity. IncentiveDownloadCallback
 * posts this task to the main handler only when that context is an Activity, so the cast holds on
 * that path.
 */
package com.lanvanex.promo;

import android.app.Activity;
import android.content.Context;

import com.lanvanex.ads.AdMediator;

/**
 * Initialises ads on the given activity.
 * 
 */
final class InitAdsTask implements Runnable {
	private final Context context;
	final IncentiveDownloadCallback callback;
	
	InitAdsTask(IncentiveDownloadCallback callback, Context context) {
		this.callback=callback;
		this.context = context;
	}
	
	@Override
	public final void run() {
		AdMediator.initAds((Activity)context);
	}
}
