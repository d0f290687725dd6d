/*
 * Decrypts a whole file with AES in ECB mode and PKCS5 padding, passing it through one Cipher in 8
 * KB reads. The plaintext goes to a sibling ".part" file, and that file is renamed over dst only
 * after doFinal succeeds.
 */
package com.ralvano.ting.app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 下载的音频文件的AES解密（AES/ECB/PKCS5Padding）。
 */
public final class AesFileUtil {

	private static final String CIPHER = "AES/ECB/PKCS5Padding";

	private static final byte[] KEY = "ralvano-ting-aes".getBytes(StandardCharsets.US_ASCII);

	private AesFileUtil() {
	}

	/**
	 * 把加密文件src解密到dst，需要时创建dst所在的目录。src不存在时什么也不写。
	 * 先写到同目录下的临时文件，成功后再改名为dst，失败时删除临时文件后抛出异常。
	 */
	public static void decryptFile(String src, String dst) throws IOException, GeneralSecurityException {
		File in = new File(src);
		if (!in.isFile()) {
			return;
		}
		File out = new File(dst);
		File dir = out.getAbsoluteFile().getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		File tmp = new File(out.getAbsolutePath() + ".part");

		Cipher cipher = Cipher.getInstance(CIPHER);
		// init throws InvalidKeyException before any file is opened if the key's byte count is not
		// a valid AES key length.
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));

		boolean done = false;
		InputStream is = null;
		OutputStream os = null;
		try {
			is = new FileInputStream(in);
			os = new FileOutputStream(tmp);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = is.read(buffer)) != -1) {
				// update holds back bytes until a full 16-byte block is available, so a short read
				// may yield null or an empty array; hence the null check.
				byte[] plain = cipher.update(buffer, 0, len);
				if (plain != null) {
					os.write(plain);
				}
			}
			// doFinal emits the last block with its padding removed. A truncated or corrupted
			// input makes it throw, which leaves done false so the temp file is deleted.
			os.write(cipher.doFinal());
			// Closing before the rename flushes every byte. Setting os to null keeps the finally
			// block from closing it a second time.
			os.close();
			os = null;
			if (!tmp.renameTo(out)) {
				throw new IOException("Cannot rename " + tmp + " to " + out);
			}
			done = true;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
				}
			}
			if (!done) {
				tmp.delete();
			}
		}
	}
}
