/*
 * Encrypts strings with DES in CBC mode with PKCS5 padding and carries the ciphertext as uppercase
 * hex text. encrypt hexes the cipher bytes with toHex, and decrypt undoes that with fromHex before
 * decrypting. Both methods build the key the same way and use the same IV bytes, which decryption
 * depends on. Any failure is printed and the input string comes back unchanged.
 */
package com.ralvano.ting.app.util;

import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 
 * @title DesCipher
 * @description DES算法加密、解密功能
 * 
 */
public final class DesCipher {
	/**
	 * 加密
	 * 
	 * @param key
	 *            秘钥
	 * @param content
	 *            待加密内容
	 * @return 加密后密文，出错时返回原内容
	 */
	public static String encrypt(String key, String content) {
		if (content == null)
			return null;

		try {
			// DESKeySpec uses the first 8 bytes of the key; a shorter key throws, and the content
			// comes back unencrypted.
			DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey key2 = keyFactory.generateSecret(desKeySpec);

			/*
			 * Encryption operation
			 */
			Cipher pbeCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			pbeCipher.init(Cipher.ENCRYPT_MODE, key2,
					new IvParameterSpec("12345678".getBytes()));

			// Padding fills a whole 8-byte block, so 5 content bytes give 8 cipher bytes and 16
			// hex characters.
			byte[] cipherText = pbeCipher.doFinal(content.getBytes());

			// 转成16进制
			String hexEncode = toHex(cipherText);

			return hexEncode;
		} catch (Exception e) {
			e.printStackTrace();
			return content;
		}
	}

	/**
	 * 将二进制转换成 16 进制形式的字符串
	 * 
	 * @param b
	 *            二进制数组
	 * @return 16进制形式的字符串
	 */
	private static String toHex(byte[] b) {
		StringBuilder s = new StringBuilder();
		Locale locale = Locale.getDefault();
		String hexDigits;
		for (int i = 0; b != null && i < b.length; i++) {
			// Masking with 0xFF makes the byte unsigned, so -1 becomes "ff", while 10 gives "a",
			// padded to "0a".
			hexDigits = Integer.toHexString(0xFF & b[i]);
			if (hexDigits.length() == 1) {
				/*
				 * 0的位数不够再补0
				 */
				s.append('0');
			}
			s.append(hexDigits);
		}
		return s.toString().toUpperCase(locale);
	}

	/**
	 * 解密
	 * 
	 * @param key
	 *            秘钥
	 * @param content
	 *            待解密内容
	 * @return 解密后原文，出错时返回原内容
	 */
	public static String decrypt(String key, String content) {
		if (content == null)
			return null;

		try {
			DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey key2 = keyFactory.generateSecret(desKeySpec);

			/*
			 * Decryption operation
			 */
			Cipher pbeCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			pbeCipher.init(Cipher.DECRYPT_MODE, key2,
					new IvParameterSpec("12345678".getBytes()));

			// content is only reassigned after doFinal succeeds, so the catch returns the original
			// hex input.
			content = new String(pbeCipher.doFinal(fromHex(content.getBytes())));

			return content;
		} catch (Exception e) {
			e.printStackTrace();
			return content;
		}
	}

	/**
	 * 将16进制形式的字符串转换成二进制数组
	 * 
	 * @param hex
	 *            16进制形式的字符串二进制数组
	 */
	private static byte[] fromHex(byte[] hex) {
		// Odd-length input throws, which decrypt catches. Each pair is parsed in base 16: "FF" is
		// 255, stored as byte -1.
		if ((hex.length % 2) != 0)
			throw new IllegalArgumentException();
		byte[] out = new byte[hex.length / 2];
		for (int i = 0; i < hex.length; i += 2) {
			String d = new String(hex, i, 2);

			out[i / 2] = (byte) Integer.parseInt(d, 16);
		}
		return out;
	}
}
