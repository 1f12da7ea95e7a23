package com.lanvanex.util;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * A convenience class used for Http GET and POST operations.
 * <p><b>Must be used only if you have already specified 
 * "android.permission.INTERNET" permission in your android manifest.</b></p>
 */
public final class HttpClient {
	
	/**
	 * Loads data from the given url. <b><i>This method works asynchronously.</i></b>
	 * @param callback The {@link HttpCallback} used to receive the result of the Http 
	 * operation.
	 * @param url The url to load.
	 */
	public final static void get(HttpCallback callback, String url) {
		// Each call starts a new thread; the callback runs on that thread, not the caller's.
		new Thread(new GetRequestTask(callback, url)).start();
	}
	
	/**
	 * Posts the given parameters to the given url. <b><i>This method works asynchronously.</i></b>
	 * @param callback The {@link HttpCallback} used to receive the result of the Http 
	 * operation.
	 * @param url The url of the post request.
	 * @param delayMs The time in milliseconds after which to start the request.
	 * @param postParams The {@link List} of {@link NameValuePair} to be used as post parameters.
	 */
	public final static void post(HttpCallback callback, String url, int delayMs, List<NameValuePair> postParams) {
		// The delay is spent sleeping on the new thread, so the caller returns at once.
		new Thread(new PostRequestTask(delayMs, postParams, url, callback)).start();
	}
	
}
