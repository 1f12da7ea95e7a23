/*
 * Shows an OfferDialog for the offer in mode 12, using OfferEngine's callback and config. That is
 * the mode AdDialogShowTask picks for non-incentive offers, but unlike that task this one leaves
 * the reward counters alone.
 */
package com.lanvanex.promo;

import android.content.Context;

final class ShowDialogTask implements Runnable {
	private final Context context;
	private final AdOffer offer;

	ShowDialogTask(Context context, AdOffer offer) {
		this.context = context;
		this.offer = offer;
	}

	@Override
	public final void run() {

		OfferDialog offerDialog = new OfferDialog(context);
		offerDialog.configure(OfferEngine.callback, offer,
				OfferEngine.config,
				12);
		offerDialog.show();
	}
}
