package com.pelvenor.utils.images;

import android.util.Base64;

/**
 * Base64 encoding of image bytes, on one line, through android.util.Base64.
 */
public class Base64Coder {

	/**
	 * @param pData Bytes
	 * @return Base64 characters, without line breaks
	 */
	public static char[] encode(byte[] pData) {
		return Base64.encodeToString(pData, Base64.NO_WRAP).toCharArray();
	}

	/**
	 * @param pChars Base64 characters; line breaks are ignored
	 * @return Bytes
	 */
	public static byte[] decode(char[] pChars) {
		return Base64.decode(new String(pChars), Base64.DEFAULT);
	}
}
