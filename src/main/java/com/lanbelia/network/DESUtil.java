/*
 * Encrypts a string with DES in ECB mode with PKCS5 padding, keyed by the UTF-8 bytes of the
 * constructor's key, and returns Base64 without line breaks.
 */
package com.lanbelia.network;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密
 */
public class DESUtil {

	private String key;

	public DESUtil(String key) {
		this.key = key;
	}

	public String encrypt(String str) {
		try {
			DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
					.generateSecret(keySpec));
			return Base64.encodeToString(cipher.doFinal(str.getBytes("UTF-8")),
					Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a key shorter than 8 bytes, returns the input unchanged.
			return str;
		}
	}
}
