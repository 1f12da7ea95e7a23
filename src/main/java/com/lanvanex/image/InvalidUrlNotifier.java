/*
 * Runnable that ImageLoader.loadAsync posts to the main thread to report a null, empty or "null"
 * URL through the listener's onFailed.
 */
package com.lanvanex.image;

final class InvalidUrlNotifier implements Runnable {
	final ImageLoader loader;
	private final ImageCallback callback;
	private final String url;
	
	InvalidUrlNotifier(ImageLoader loader,
					   ImageCallback callback,
					   String url) {
		this.loader = loader;
		this.callback = callback;
		this.url = url;
	}
	
	public final void run() {
		callback.onFailed("Url : <"+url+"> Not Valid");
	}
}
