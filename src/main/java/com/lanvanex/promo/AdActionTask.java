package com.lanvanex.promo;

import android.content.Context;

import com.lanvanex.AdScheduler;

/**
 * Runs when a package from the AdOffer list is installed: stores the offer's
 * action in the package action store and records the install.
 * 
 */
final class AdActionTask implements Runnable {
	private final AdOffer offer;
	private final String pkgName;
	private final Context context;

	AdActionTask(AdOffer offer, String pkgName, Context context) {
		super();
		this.offer = offer;
		this.pkgName = pkgName;
		this.context = context;
	}

	@Override
	public final void run() {
		
		String offerpackageName = offer.getPkgName();
		// Ignore installs of any package other than the one this offer promotes.
		if(offerpackageName == null || !offerpackageName.equals(pkgName))
			return;
		
		String action = offer.getAction();
		if (action != null)
			PackageActionStore.add(pkgName, context.getPackageName(), action);

		// When the reward dialog shows depends on whether the host activity is in the
		// foreground.
		if (AdScheduler.resumed) {
			OfferEngine.showRewardNow(offer);
		} else {
			OfferEngine.showRewardOnResume(offer);
		}

		OfferEngine.recordInstall(context, offer.getPkgName(),
				offer.getVersionCode());
		
		// Marked only after the install is recorded.
		offer.markUsed();
	}

}
