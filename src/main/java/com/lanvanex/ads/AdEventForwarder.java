/*
 * Sends every interstitial network callback to AdStats and drives AdMediator's reload logic. A
 * failed primary makes the secondary load, and a closed primary is loaded again for the next show.
 */
package com.lanvanex.ads;

import com.lanvanex.stats.AdStats;
import com.lanvanex.ads.interstitial.InterstitialAd;
import com.lanvanex.ads.interstitial.InterstitialListener;

final class AdEventForwarder implements InterstitialListener {

	@Override
	public final void onAdFailed(InterstitialAd ad) {
		AdStats.recordNetworkFallbackFail(ad.getNetwork());
		
		// Only a failure of the primary starts the backup; a failed secondary is only recorded.
		if (AdMediator.primaryAd != null && 
			AdMediator.primaryAd == ad) {
			AdMediator.loadAd(AdMediator.secondaryAd);
		}
	}

	@Override
	public final void onAdLoaded(InterstitialAd ad) {
		AdStats.recordNetworkFilled(ad.getNetwork());
	}

	@Override
	public final void onAdShown(InterstitialAd ad) {
		AdStats.recordNetworkView(ad.getNetwork());
	}

	@Override
	public final void onAdClosed(InterstitialAd ad) {
		//reload the primary ad once it has been closed
		if (AdMediator.primaryAd == ad) {
			AdMediator.loadAd(AdMediator.primaryAd);
		}
	}

	@Override
	public final void onAdClicked(InterstitialAd ad) {
		AdStats.recordNetworkClick(ad.getNetwork());
	}
}
