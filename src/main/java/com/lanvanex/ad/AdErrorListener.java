package com.lanvanex.ad;

/**Interface definition for a callback to be invoked when errors occur. */
public interface AdErrorListener {

	/**
	 * @param error The error text.
	 */
	void onError(String error);
	
}
