package com.lanvanex.promo;

import android.content.Context;

import com.lanvanex.stats.AdStats;
import com.lanvanex.util.HttpCallback;
import com.lanvanex.util.StorageUtil;

import org.json.JSONException;

/**
 * Callback for the ad configuration download. Records the download state and
 * loads the ad offers from the downloaded contents.
 * 
 */
final class ConfigDownloadCallback implements HttpCallback {
	private final Context context;

	ConfigDownloadCallback(Context context) {
		this.context = context;
	}

	@Override
	public final void onError(String errorMsg) {
		OfferEngine.ensureInit(context);
		// The idle state is persisted so a restart does not see a download still running.
		OfferEngine.fetchState.setDownloading(false);
		
		try {
			StorageUtil.writeCompressed(OfferEngine.downloadInfoFile,
					OfferEngine.fetchState.toJson().toString());
		} catch (JSONException e) {
		}

		OfferEngine.clearDownloading();
	}

	@Override
	public final void onSuccess(byte[] content) {

		// ensure init
		OfferEngine.ensureInit(context);

		// Delete already saved stats file
		AdStats.deleteFile();

		// Nothing is recorded or loaded unless initialisation produced an app context.
		if (OfferEngine.appContext != null) {

			OfferEngine.fetchState.setDownloading(false);
			// The last-fetch time is stamped only on success.
			OfferEngine.fetchState.setLastTime(System.currentTimeMillis());
			try {

				StorageUtil.writeCompressed(OfferEngine.downloadInfoFile,
						OfferEngine.fetchState.toJson().toString());

			} catch (JSONException e) {
			}

			String contentString;
			try {
				// Load the adlist
				OfferEngine.loadAdList();
				contentString = new String(content);

				OfferEngine.loadAdsJson(context, contentString);
				OfferEngine.saveAdsState();
			} catch (JSONException e) {
			}

			// Passing base directory to the image preload
			OfferEngine.preloadImages(OfferEngine.baseDir);

			// The in-progress flag is cleared only when the app context exists.
			OfferEngine.clearDownloading();
		}
	}
}
