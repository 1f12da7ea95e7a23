/*
 * Runnable that ImageLoader.loadAsync posts to the main thread when the name derived from a URL is
 * unusable; it reports the name through onFailed.
 */
package com.lanvanex.image;

final class InvalidNameNotifier implements Runnable {
	final ImageLoader loader;
	private final ImageCallback callback;
	private final String name;
	
	InvalidNameNotifier(ImageLoader loader,
						ImageCallback callback,
						String name) {
		this.loader = loader;
		this.callback = callback;
		this.name = name;
	}
	
	public final void run() {
		callback.onFailed("Image Name : <"+name+"> Not Valid");
	}
}
