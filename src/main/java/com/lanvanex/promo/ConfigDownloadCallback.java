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
		AdController2.ensureInit(context);
		// The idle state is persisted so a restart does not see a download still running.
		AdController2.fetchState.setDownloading(false);
		
		try {
			StorageUtil.writeCompressed(AdController2.downloadInfoFile,
					AdController2.fetchState.toJson().toString());
		} catch (JSONException e) {
		}

		AdController2.clearDownloading();
	}

	@Override
	public final void onSuccess(byte[] content) {

		// ensure init
		AdController2.ensureInit(context);

		// Delete already saved stats file
		AdStats.deleteFile();

		// Nothing is recorded or loaded unless initialisation produced an app context.
		if (AdController2.appContext != null) {

			AdController2.fetchState.setDownloading(false);
			// The last-fetch time is stamped only on success.
			AdController2.fetchState.setLastTime(System.currentTimeMillis());
			try {

				StorageUtil.writeCompressed(AdController2.downloadInfoFile,
						AdController2.fetchState.toJson().toString());

			} catch (JSONException e) {
			}

			String contentString;
			try {
				// Load the adlist
				AdController2.loadAdList();
				contentString = new String(content);

				AdController2.loadAdsJson(context, contentString);
				AdController2.saveAdsState();
			} catch (JSONException e) {
			}

			// Passing base directory to the updater
			AdController2.requestUpdate(AdController2.baseDir);

			// The in-progress flag is cleared only when the app context exists.
			AdController2.clearDownloading();
		}
	}
}
