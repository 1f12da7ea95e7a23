/*
 * Receives the server's update JSON for UpdateChecker.check.
 */
package com.lanvanex.update;

import com.lanvanex.util.HttpCallback;

final class UpdateFetchCallback implements HttpCallback {
	
	final UpdateChecker owner;
	private final boolean checkAfter;
	
	UpdateFetchCallback(UpdateChecker owner,
						boolean doUpdateCheckAfterReception) {
		this.owner = owner;
		checkAfter = doUpdateCheckAfterReception;
	}
	
	@Override
	public void onError(String msg) {
		owner.checking = false;
	}
	
	@Override
	public void onSuccess(byte[] bytes) {
		// checking is cleared first so that a later check can start even when this reply is
		// dropped.
		owner.checking = false;
		if(owner.context == null)
			return;
		
		// The raw JSON is saved so the constructor can parse it again on the next start; with
		// checkAfter it then calls promptUpdate(false), which does not fetch.
		String json = new String(bytes);
		owner.putBooleanPref("DOWNLOAD_SUCCESSFULLY", true);
		owner.config.parse(json);
		owner.putStringPref("UPDATE_JSON", json);
		
		if(checkAfter)
			owner.promptUpdate(false);
	}
}
