/*
 * Callbacks an ad flow reports to as offers load, show, get claimed and close, plus queries for
 * its ready, loading and finished state.
 */
package com.lanvanex.promo;

public interface AdController {
	public void onReady();
	public void onPackages(String[] pkgs);
	public void onPackagesAd(String[] pkgs, AdOffer ad, boolean isUpdate);
	public void onLoaded(AdOffer ad);
	public void onDismissed();
	public void onClaimed(AdOffer ad);
	public boolean canShow();
	public void onShowAd(AdOffer ad);
	public boolean isReady();
	public boolean isLoading();
	public boolean isFinished();
}
