/*
 * Hashes a string's UTF-8 bytes with MD5 into lowercase hex.
 */
package com.pellarex.zzorenda.util;

import java.security.MessageDigest;

public class Md5Util {

	/** 32位小写MD5 */
	public static String md5For32(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking to 0..255 with %02x keeps leading zeros, so byte 0x0a gives "0a" and 16
				// bytes give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
