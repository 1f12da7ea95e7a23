/*
 * A single no-argument callback for code to run on an action.
 */
package com.lanvanex.promo;

public interface RewardCallback {
	void onAction();
}
