package com.lanvanex.promo;

import android.content.Context;

/**
 * Shows an offer dialog and, for a new release within the reward limit,
 * updates the reward counters.
 * 
 */
final class AdDialogShowTask implements Runnable {
	private final AdOffer offer;
	private final Context context;
	private final boolean nonIncentive;

	AdDialogShowTask(Context context, AdOffer offer, boolean nonIncentive) {
		super();
		this.context = context;
		this.offer = offer;
		this.nonIncentive = nonIncentive;
	}

	@Override
	public final void run() {
		OfferDialog offerDialog = new OfferDialog(context);
		// Dialog mode
		int offerType = 11;
		if (nonIncentive)
			offerType = 12;

		offerDialog.configure(OfferEngine.callback, offer,
				OfferEngine.config, offerType);
		offerDialog.show();

		// Only new releases within the reward limit move the offset and consume a pending slot;
		// for example a view count of 3 with a limit of 3 still counts.
		if (offer.isNewRelease()
				&& offer.getViewCount() <= OfferEngine.rewardLimit) {

			OfferEngine.indexOffset++;

			// Decrement pending count as well
			OfferEngine.pendingCount--;
		}
	}

}
