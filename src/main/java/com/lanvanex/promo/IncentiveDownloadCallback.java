package com.lanvanex.promo;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.lanvanex.AdScheduler;
import com.lanvanex.util.HttpCallback;
import com.lanvanex.util.StorageUtil;

/**
 * Callback for the Incentive download. When download is complete, it stores
 * and parses the incentive configuration
 * 
 */
final class IncentiveDownloadCallback implements HttpCallback {
	private final boolean firstDownload;

	private final Context context;

	IncentiveDownloadCallback(Context context, boolean firstDownload) {
		super();
		this.context = context;
		this.firstDownload = firstDownload;
	}

	@Override
	public final void onError(String errorMsg) {
		// Clears the in-progress flag so a later attempt can start.
		OfferEngine.clearIncentiveDownloading();
		
	}

	@Override
	public final void onSuccess(byte[] content) {
		OfferEngine.ensureInit(context);
		// Stop if initialisation could not set up the app context.
		if (OfferEngine.appContext == null)
			return;

		// Decoded with the platform default charset.
		String contentText = new String(content);

		try {
			// Putting last time we downloaded incentive offer
			StorageUtil.putLong(context,
					"com.lanvanex.KEY_LAST_TIME_INCENTIVE",
					System.currentTimeMillis());

			// Parse the incentive configuration
			if (OfferEngine.config != null)
				OfferEngine.config
						.parse(new JSONObject(contentText));

			// Stored only after it parses; invalid JSON skips storing and leaves the
			// first-download flag set.
			StorageUtil.putString(context, "com.lanvanex.KEY_INCENTIVIZE_JSON",
					contentText);
			if (firstDownload)
				StorageUtil.putBoolean(context,
						"com.lanvanex.KEY_INCENTIVE_FIRST_DOWNLOAD", false);

		} catch (JSONException e) {
			// We pass on. Still drop through
		}
		
		// Runs whether or not parsing succeeded, so the in-progress flag is never left set.
		OfferEngine.clearIncentiveDownloading();

		// The cast in InitAdsTask needs an Activity, and UI work must run on the main thread.
		if(AdScheduler.resumed && context instanceof Activity
				&& OfferEngine.mainHandler != null) {
			
			// Initialise ads on the activity from the main thread
			OfferEngine.mainHandler.post(new InitAdsTask(this, context));
		}
	}

}
