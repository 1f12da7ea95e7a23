/*
 * Runs one HTTP GET on whatever thread calls run. It reads the whole response body into memory and
 * hands it to the callback's onSuccess. If parsing the URL, connecting or reading fails, it passes
 * the exception message to onError instead. The finally block disconnects any connection that was
 * opened.
 */
package com.lanvanex.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

final class GetRequestTask implements Runnable {
	
	private final String url;
	/**
	 * Always 0, so run skips the sleep.
	 */
	private final int delayMs = 0;
	private final HttpCallback callback;
	
	GetRequestTask(HttpCallback callback, String url) {
		this.callback = callback;
		this.url = url;
	}

	@Override
	public final void run() {
		try {
			if (delayMs > 0)	Thread.sleep(delayMs);
		} catch (InterruptedException e) { }
		
		HttpURLConnection conn = null;
		try {
			URL url = URI.create(this.url).toURL();
			conn = (HttpURLConnection) url.openConnection();
			conn.connect();

			// An error status such as 404 makes getInputStream throw an IOException, which goes to
			// onError rather than onSuccess.
			InputStream is = conn.getInputStream();
			final byte[] buffer = new byte[1024];
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int readBytes = -1;
			while ((readBytes = is.read(buffer)) != -1) {
				baos.write(buffer, 0, readBytes);
			}

			// onSuccess runs before the streams are closed; an exception thrown from it skips the
			// close calls, though finally still disconnects.
			if (callback != null) callback.onSuccess(baos.toByteArray());
			baos.flush();
			baos.close();
			is.close();
			
		} catch (IOException | IllegalArgumentException e) {
			// A malformed URL gives IllegalArgumentException from URI.create.
			if (callback != null) callback.onError(e.getMessage());
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

}
