/*
 * Runnable that NetworkImageCallback posts to the main thread so that a download error message
 * reaches the caller's ImageCallback through onFailed.
 */
package com.lanvanex.image;

final class FailureNotifier implements Runnable {
	final NetworkImageCallback owner;
	private final ImageCallback callback;
	private final String message;
	
	FailureNotifier(NetworkImageCallback owner,
					ImageCallback callback,
					String message) {
		this.owner = owner;
		this.callback = callback;
		this.message = message;
	}
	public final void run() {
		callback.onFailed(message);
	}
}
