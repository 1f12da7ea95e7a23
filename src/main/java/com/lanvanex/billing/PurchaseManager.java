package com.lanvanex.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.vending.billing.AppStore;
import com.lanvanex.util.AppUtil;

import java.util.ArrayList;

/**
 * Talks to the app store: asks which items are owned and starts purchases, and tells the asking
 * screen what the store answers through its PurchaseCallbacks. The owned items found while the
 * screen is paused are told when it resumes (onResume).
 */
public final class PurchaseManager {
	/** The request code of the store's purchase screen. */
	private static final int PURCHASE_REQUEST = 10001;

	/**
	 * resumed is static and shared by every screen, while pendingSkus belongs to the instance.
	 */
	private static PurchaseManager instance;
	private static boolean resumed;

	private PurchaseCallbacks callbacks;
	private String[] pendingSkus;

	public static PurchaseManager getInstance() {
		if (instance == null)
			instance = new PurchaseManager();
		return instance;
	}

	/**
	 * Asks the store which items are owned; the answer goes to callbacks once the screen is resumed.
	 * The store knows the items it sells and checks its answers with its key, so neither is
	 * needed here.
	 */
	public void initialize(Activity activity, PurchaseCallbacks callbacks, String base64PublicKey, ArrayList<SkuItem> items) {
		this.callbacks = callbacks;
		report(AppStore.getOwnedItems(activity));
	}

	private void report(String[] owned) {
		// An answer that comes while no screen is resumed, or before initialize, is kept; only the
		// latest one is kept.
		if (resumed && callbacks != null) {
			// Cleared before the call, so the same list is not told again at the next onResume.
			pendingSkus = null;
			// An empty list gives purchased false.
			callbacks.onSkusReady(owned, owned.length > 0);
		} else {
			pendingSkus = owned;
		}
	}

	public void purchaseItem(Activity activity, PurchaseCallbacks callbacks, String sku) {
		int answer = AppStore.purchase(activity, sku);
		// The screen first hears of the purchase, then gets only this sku as owned, not the full
		// list of owned items.
		if (answer == AppStore.RESULT_OK) {
			callbacks.onPurchased(sku);
			callbacks.onSkusReady(new String[] { sku }, true);
		} else if (answer == AppStore.RESULT_ALREADY_OWNED) {
			// An item already owned counts as owned, with no onPurchased.
			callbacks.onSkusReady(new String[] { sku }, true);
		} else {
			String message = "The purchase was not completed.";
			AppUtil.showToast(activity, message);
			callbacks.onMessage(message);
		}
	}

	/** Asks the store again, when the network comes back, and tells the screen that asked before. */
	public void reportPendingPurchases(Context context) {
		// Before initialize there is no screen to tell, so the store is not asked.
		if (callbacks != null)
			report(AppStore.getOwnedItems(context));
	}

	/** Called from onResume: what the store answered meanwhile is told now. */
	public static void onResume(Activity activity) {
		resumed = true;
		// Before getInstance, only the flag changes.
		if (instance != null && instance.pendingSkus != null)
			instance.report(instance.pendingSkus);
	}

	/** Called from onPause: answers wait for the next onResume. */
	public static void onPause(Activity activity) {
		resumed = false;
	}

	/** True when the result is the store's purchase screen's. */
	public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode and data are not read; only the request code decides.
		return requestCode == PURCHASE_REQUEST;
	}

	public static void release() {
		// A later getInstance starts with no callbacks and nothing pending; resumed keeps its
		// value.
		instance = null;
	}
}
