/*
 * Stand-in for the app's content server, for local runs and tests (not part of the app): the
 * binary files it serves, made in code and the same every run: small PNG pictures, short WAV
 * stories (8 kHz, 8-bit mono silence, playSecond long), the AES copy of a story that the app's
 * util.AesFileUtil decrypts, and a tiny zip standing in for an APK.
 */
package contentserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

final class Media {
	/** The key the app decrypts downloads with: AES/ECB/PKCS5Padding, these 16 ASCII bytes. */
	static final byte[] AES_KEY = "ralvano-ting-aes".getBytes(StandardCharsets.US_ASCII);
	static final int RATE = 8000;

	private Media() {
	}

	/** A 96x96 picture in a colour taken from the name, with a lighter band, as PNG. */
	static byte[] png(String name) {
		int h = name.hashCode();
		Color c = Color.getHSBColor((h & 0xff) / 255f, 0.45f, 0.85f);
		BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(c);
		g.fillRect(0, 0, 96, 96);
		g.setColor(c.brighter());
		g.fillRect(0, 36, 96, 24);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	/** A RIFF/WAVE file of the given length in seconds (at least 1): 8 kHz, 8-bit mono PCM, silence. */
	static byte[] wav(int seconds) {
		int samples = RATE * Math.max(1, Math.min(seconds, 30));
		byte[] b = new byte[44 + samples];
		put(b, 0, "RIFF");
		le(b, 4, 36 + samples, 4);
		put(b, 8, "WAVEfmt ");
		le(b, 16, 16, 4); // fmt chunk size
		le(b, 20, 1, 2); // PCM
		le(b, 22, 1, 2); // mono
		le(b, 24, RATE, 4);
		le(b, 28, RATE, 4); // byte rate
		le(b, 32, 1, 2); // block align
		le(b, 34, 8, 2); // bits per sample
		put(b, 36, "data");
		le(b, 40, samples, 4);
		java.util.Arrays.fill(b, 44, b.length, (byte) 0x80); // 8-bit silence is 128
		return b;
	}

	private static void put(byte[] b, int at, String s) {
		byte[] a = s.getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(a, 0, b, at, a.length);
	}

	private static void le(byte[] b, int at, int v, int n) {
		for (int i = 0; i < n; i++) b[at + i] = (byte) (v >>> (8 * i));
	}

	static byte[] encrypt(byte[] plain) {
		try {
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
			return c.doFinal(plain);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A valid zip with one text entry, standing in for an APK. */
	static byte[] zip(String name) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(out)) {
			ZipEntry e = new ZipEntry("README.txt");
			e.setTime(946684800000L); // fixed, so the bytes are the same every run
			z.putNextEntry(e);
			z.write(("Stand-in package " + name + " from the local content server.\n").getBytes(StandardCharsets.US_ASCII));
			z.closeEntry();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}
}
