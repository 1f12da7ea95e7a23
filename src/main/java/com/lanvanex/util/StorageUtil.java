/*
 * Stores small values and files. The get and put pairs share one private SharedPreferences file,
 * and commit writes each change synchronously. The file helpers write raw or compressed bytes and
 * read them back. writeCompressed pairs with readCompressedString: both go through CompressionUtil
 * and use the platform default charset. Write failures are caught and dropped, so callers get no
 * signal when a file was not written.
 */
package com.lanvanex.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;

@SuppressWarnings("unused")
public final class StorageUtil {
	
	public final static boolean getBoolean(Context context, String key, boolean defVal) {
		return context.getSharedPreferences("com.lanvanex.SHARED_PREF", Context.MODE_PRIVATE)
				.getBoolean(key, defVal);
	}

	public final static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences sp = context.getSharedPreferences("com.lanvanex.SHARED_PREF", 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(key, value);
		// Blocks until the change is stored and returns whether it worked; the result is not
		// checked here.
		edit.commit();
	}
	
	
	/**
	 * Returns null when the key is absent.
	 */
	public final static String getString(Context context, String key) {
		return context.getSharedPreferences("com.lanvanex.SHARED_PREF", Context.MODE_PRIVATE)
				.getString(key, null);
	}

	public final static void putString(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences("com.lanvanex.SHARED_PREF", 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, value);
		edit.commit();
	}
	
	/**
	 * Returns -1 when the key is absent, so a stored -1 can't be told apart from a missing key.
	 */
	public final static long getLong(Context context, String key) {
		return context.getSharedPreferences("com.lanvanex.SHARED_PREF", Context.MODE_PRIVATE)
				.getLong(key, -1l);
	}

	public final static void putLong(Context context, String key, long value) {
		SharedPreferences sp = context.getSharedPreferences("com.lanvanex.SHARED_PREF", 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putLong(key, value);
		edit.commit();
	}
	
	/**
	 * Reads to the end and then closes the stream it was given, so the caller can't reuse that
	 * stream.
	 */
	public final static String readStream(InputStream inputStream) throws IOException {
		final byte[] buffer = new byte[1024];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		int readBytes = -1;
		while ((readBytes = inputStream.read(buffer)) != -1) {
			// The bytes are decoded once at the end with the platform charset, so a multibyte
			// character split across chunks stays whole.
			baos.write(buffer, 0, readBytes);
		}
		inputStream.close();
		return baos.toString();
	}
	
	public final static void writeBytes(File file, byte[] bytes) {
		// Replaces any existing contents. Try-with-resources closes the stream even when the write
		// fails.
		try (FileOutputStream fos = new FileOutputStream(file)) { 
		fos.write(bytes);
		fos.flush();
		} catch (FileNotFoundException e) { } catch (IOException e) { }
	}
	
	public final static void writeCompressed(File file, String content) {
		if (content != null) {
			try (FileOutputStream fos = new FileOutputStream(file)) { 
			// getBytes uses the platform default charset, the same one new String uses in
			// readCompressedString.
			fos.write(CompressionUtil.compress(content.getBytes()));
			fos.flush();
			} catch (FileNotFoundException e) { } catch (IOException e) { }
		}
	}

	public final static String readCompressedString(File file) throws IOException {
		// A missing or empty file returns null without opening it, since File.length gives 0 in
		// both cases.
		if (file.length() > 0l) {
			String cs = null;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			final byte[] buffer = new byte[1024];
			int readBytes = -1;
			try (FileInputStream fis = new FileInputStream(file)) {
				while ((readBytes = fis.read(buffer)) != -1) {
					baos.write(buffer, 0, readBytes);
				}
			}
			
			baos.flush();
			baos.close();
			
			// Bytes that don't inflate as one complete stream raise DataFormatException and leave
			// cs null, so corrupt and empty files both give null. Read errors still throw
			// IOException.
			try {
				cs = new String(CompressionUtil.decompress(baos.toByteArray()));
			} catch (DataFormatException e) { }
			return cs;
		} else {
			return null;
		}
	}
	
}
