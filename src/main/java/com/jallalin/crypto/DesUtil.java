package com.jallalin.crypto;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES for the data the SDK stores and sends, as Base64 without line breaks (it lands in JS
 * strings). Empty or undecodable input gives "".
 */
public final class DesUtil {
	private static final String KEY = "jallalin";
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private static Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes(UTF8))));
		return cipher;
	}

	public static String encrypt(String data) {
		if (data == null || data.isEmpty()) {
			return "";
		}
		try {
			return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes(UTF8)), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	public static String decrypt(String data) {
		if (data == null || data.isEmpty()) {
			return "";
		}
		try {
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.NO_WRAP)), UTF8);
		} catch (Exception e) {
			return "";
		}
	}
}
