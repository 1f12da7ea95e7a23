package com.lanvanex.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 *Compress a string and decompress it again.
 */
@SuppressWarnings("unused")
public final class CompressionUtil {

	/**
	 * Compress the given byte array.
	 * @param data the {@link byte[]} to be compressed.
	 * @return A compressed {@link byte[]}.
	 * @throws IOException
	 */
	public final static byte[] compress(byte[] data) throws IOException {

		// The output holds zlib-wrapped data in the default Deflater format, which decompress
		// expects.
		Deflater deflater = new Deflater();
		deflater.setInput(data);

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream(data.length);

		// finish() must come before the loop, or finished() never turns true and the loop never
		// ends.
		deflater.finish();
		byte[] buffer = new byte[1024];
		while (!deflater.finished()) {
			int count = deflater.deflate(buffer); // number of compressed bytes written to the buffer
			outputStream.write(buffer, 0, count);
		}
		deflater.end();
		outputStream.close();
		return outputStream.toByteArray();
	}

	/**
	 * Decompress the given byte array.
	 * @param data The {@link byte[]} to be decompressed.
	 * @return A decompressed {@link byte[]}.
	 * @throws IOException
	 * @throws DataFormatException
	 */
	public final static byte[] decompress(byte[] data) throws IOException, DataFormatException {

		Inflater inflater = new Inflater(); 
		// Input must be one complete stream from compress; truncated data ends in a
		// DataFormatException once the input is used up.
		inflater.setInput(data);

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream(data.length);
		byte[] buffer = new byte[1024];
		while (!inflater.finished()) {
			int count = inflater.inflate(buffer);
			if (count == 0 && (inflater.needsInput() || inflater.needsDictionary()))
				throw new DataFormatException("incomplete data");
			outputStream.write(buffer, 0, count);
		}
		inflater.end();
		outputStream.close();
		return outputStream.toByteArray();
	}
	
}
