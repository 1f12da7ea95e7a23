package com.lanvanex.billing;

/**
 * What the store answers, told to the screen that asked.
 */
public interface PurchaseCallbacks {
	/** The owned items; purchased is true when there is at least one. */
	void onSkusReady(String[] skus, boolean purchased);

	/** A message for the user, such as a purchase that did not complete. */
	void onMessage(String message);

	/** A purchase of the item completed. */
	void onPurchased(String sku);

	/** The owned items should be asked for again. */
	void onRefresh();
}
