/*
 * Runs one HTTP POST. After an optional delay it form-encodes the parameter list into a UTF-8 body
 * and writes it. It then reads the whole response into memory and hands it to onSuccess. A failure
 * in URL parsing, connecting or I/O sends the exception message to onError. The callback is called
 * only after the streams are closed.
 */
package com.lanvanex.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

final class PostRequestTask implements Runnable {

	private final String url;
	/**
	 * Milliseconds to wait before the request; zero or a negative value means no wait. An
	 * interrupt during the sleep ends the wait early, and the request still goes ahead.
	 */
	private final int delayMs;
	private final HttpCallback callback;
	private final List<NameValuePair> params;
	
	PostRequestTask(int delayMs, List<NameValuePair> params, String url, HttpCallback callback) {
		this.delayMs = delayMs;
		this.params = params;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public final void run() {
		try {
			if (delayMs > 0 ) Thread.sleep(delayMs);
		} catch (InterruptedException e) { e.printStackTrace(); }
		
		HttpURLConnection conn = null;
		try {
			String postBody = "";
			// Names and values are form-encoded and joined. Two pairs a=1 and b=x&y give
			// "a=1&b=x%26y"; null or empty params send an empty body.
			if (params != null && params.size() > 0) {
				int len = params.size();
				for (int i=0; i<len; i++) {
					NameValuePair nameValuePair = params.get(i);
					postBody += URLEncoder.encode(nameValuePair.getName(), "UTF-8") + "="
							+ URLEncoder.encode(nameValuePair.getValue(), "UTF-8");
					// Leaves the separator off after the last pair.
					if (i < len-1)	postBody += "&";
				}
			}
			
			URL url = URI.create(this.url).toURL();
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			byte[] requestBuffer = postBody.getBytes("UTF-8");
			// Must be set before connect, because getOutputStream needs output enabled.
			conn.setDoOutput(true);
			conn.connect();
			
			OutputStream os = conn.getOutputStream();
			os.write(requestBuffer);
			os.flush();
			os.close();
			
			// An error status makes getInputStream throw an IOException, which reaches onError.
			InputStream is = conn.getInputStream();
			int readBytes = -1;
			byte[] oBuff = new byte[1024];
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			while ((readBytes = is.read(oBuff)) != -1) {
				baos.write(oBuff, 0, readBytes);
			}

			// The body is copied out first. onSuccess runs last, so an exception thrown from it
			// leaves no stream open.
			byte[] responseBuff = baos.toByteArray();
			baos.flush();
			baos.close();
			is.close();
			if (callback != null) callback.onSuccess(responseBuff);
		} catch (IOException | IllegalArgumentException e) { 
			// A malformed URL gives IllegalArgumentException from URI.create.
			if (callback != null) callback.onError(e.getMessage());
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

}
