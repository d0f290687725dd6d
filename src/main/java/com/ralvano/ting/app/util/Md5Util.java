/*
 * Hashes a string with MD5 and renders the digest as a base-36 string.
 */
package com.ralvano.ting.app.util;

import com.nostra13.universalimageloader.utils.L;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 对字符串做MD5哈希，并转换成36进制字符串。
 */
public final class Md5Util {
	public static String hash(String text) {
		byte[] digestBytes=null;
		BigInteger bi = null;
		digestBytes = md5(text.getBytes());
		// BigInteger reads the 16 digest bytes as signed, so abs keeps the result non-negative.
		// Leading zeros disappear, so the output length varies.
		bi = new BigInteger(digestBytes);
		
		return bi.abs().toString(36);
	}

	private static byte[] md5(byte[] input) {
		byte[] digest = null;
		try {
		
			MessageDigest md5;
			md5 = MessageDigest.getInstance("MD5");
			md5.update(input);
			digest = md5.digest();
			
			return digest;
			
		} catch (NoSuchAlgorithmException e) {
			L.e(e);
			
			return digest;
		}
	}	
}
