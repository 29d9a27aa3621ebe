/*
 * Reads a whole asset into memory, XOR-decodes it with a repeating key and returns the text as
 * UTF-8. Any failure is logged and yields an empty string instead of an exception, which
 * BaseConfigs treats as no data.
 */
package com.pridano.game;

import android.content.Context;
import android.util.Log;

import java.io.Closeable;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class JIOUtils {
	private static final String TAG = JIOUtils.class.getSimpleName();

	public static String getFromAssets(Context context, String file, String key) {
		String result = "";
		InputStream in = null;
		try {
			in = context.getResources().getAssets().open(file);
			if (in != null) {
				// available() is used as the asset size to allocate one buffer; a length of zero
				// leaves the result empty.
				int length = in.available();
				if (length > 0) {
					byte[] buffer = new byte[length];
					in.read(buffer);
					buffer = decrypt(buffer, key);
					result = new String(buffer, "utf-8");
				}
			}
		} catch (Exception e) {
			Log.v(TAG, "J/I get from assets decrypt："+e.getMessage());
		} finally {
			closeStream(in);
		}
		return result;
	}

	/**
	 * 解密
	 */
	public static byte[] decrypt(byte[] data, String key) {
		// XOR applied twice with the same key restores the input, so decoding reuses encrypt.
		return encrypt(data, key);
	}
	public static byte[] encrypt(byte[] data, String key) {
		// A null or empty key returns the input array itself, not a copy.
		if (key == null || key.equals(""))
			return data;
		byte[] keys;
		try {
			keys = key.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			return data;
		}
		byte[] result = new byte[data.length];
		int x = 0;
		for (int i = 0; i < data.length; i++) {
			// The key repeats cyclically: with a 3-byte key, data index 3 uses key index 0 again.
			result[i] = (byte) (data[i] ^ keys[x++]);
			if (x == keys.length)
				x = 0;
		}
		return result;
	}

	private static void closeStream (Closeable stream) {
		if (stream != null)
			try {
				stream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
}
