package com.lanvanex.util;

/**
 * Interface definition for a callback to be invoked when data for 
 * a Http Request is received.
 */
public interface HttpCallback {
	
	/**
	 * Called when the data for the Http Request is received successfully.
	 * <p><b>This method is called on the request's background thread.</b></p>
	 * @param data The response body.
	 */
	void onSuccess(byte[] data);
	
	/**
	 * Called when an error occurs.
	 * <p><b>This method is called on the request's background thread.</b></p>
	 * @param error The error message.
	 */
	void onError(String error);
	
}
