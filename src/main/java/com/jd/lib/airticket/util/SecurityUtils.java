/*
 * String helpers for DES encryption carried as Base64 text and for masking phone numbers, email
 * addresses and names for display. encrypt and decrypt reverse each other for the same key string:
 * encrypt turns UTF-8 text into Base64 ciphertext and decrypt turns it back. Both return null on
 * any failure instead of throwing. Each mask method returns "" for null or empty input.
 */
package com.jd.lib.airticket.util;

import android.text.TextUtils;

import com.weltetia.jdsdk.secure.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class SecurityUtils
{
	/**
	 * 解密
	 */
	public static final String decrypt (String src, String keyStr) {
		String decoded = null;
		try {
			byte[] data = Base64.decode(src.getBytes());
			// The key bytes use the platform default charset, and DESKeySpec reads only the first
			// 8 of them; a key shorter than 8 bytes makes DESKeySpec throw, so null is returned.
			byte[] bytKey = keyStr.getBytes ();
			SecureRandom sr = new SecureRandom ();
			DESKeySpec dks = new DESKeySpec (bytKey);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance ("DES");
			SecretKey key = keyFactory.generateSecret (dks);
			Cipher cipher = Cipher.getInstance ("DES/ECB/PKCS5Padding");
			cipher.init (Cipher.DECRYPT_MODE, key, sr);
			data = cipher.doFinal(data);
			decoded = new String(data, "utf-8");
		} catch (Exception e) {
			
		}
		return decoded;
	}

	/**
	 * 加密
	 */
	public static final String encrypt (String src, String keyStr) {
		String encoded = null;
		try {
			byte[] data = src.getBytes("utf-8");
			byte[] bytKey = keyStr.getBytes ();
			SecureRandom sr = new SecureRandom ();
			DESKeySpec dks = new DESKeySpec (bytKey);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance ("DES");
			SecretKey key = keyFactory.generateSecret (dks);
			Cipher cipher = Cipher.getInstance ("DES/ECB/PKCS5Padding");
			cipher.init (Cipher.ENCRYPT_MODE, key, sr);
			data = cipher.doFinal(data);
			encoded = Base64.encodeBytes(data);
		} catch (Exception e) {
			
		}
		return encoded;
	}

	/**
	 * 脱敏处理手机号码
	 */
	public static String maskPhone (String input) {
		String ret;
		if (!TextUtils.isEmpty(input)) {
			// Each digit with three digits before it and four after it is replaced, and matching
			// runs against the original string, so "12345678901" becomes "123****8901".
			ret = input.replaceAll("(?<=\\d{3})\\d(?=\\d{4})", "*");
		} else {
			ret = "";
		}
		return ret;
	}

	/**
	 * 脱敏处理邮箱地址
	 */
	public static String maskEmail (String input) {
		String ret;
		if (!TextUtils.isEmpty(input)) {
			if (AgeUtil.isValidEmail(input)) {
				// Keeps the first character and everything from the first '@' onward and stars
				// each character in between, so "abc@mail" becomes "a**@mail"; input that
				// AgeUtil.isValidEmail rejects is returned unchanged.
				String prefix = input.substring(0, 1);
				int postfix_pos = input.indexOf('@');
				String prefix_glob = input.substring(1, postfix_pos);
				String postfix = input.substring(postfix_pos, input.length());
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < prefix_glob.length(); i++) {
					builder.append("*");
				}
				ret = prefix + builder.toString() + postfix;
			} else {
				ret = input;
			}
		} else
			ret = "";
		return ret;
	}

	/**
	 * 脱敏处理人名
	 */
	public static String maskName (String input) {
		String ret;
		if (!TextUtils.isEmpty (input)) {
			// Every word character except the first and last is masked, so "John" becomes "J**n"
			// and a two-character input is unchanged; by default \w matches only [a-zA-Z0-9_], so
			// other characters, Chinese ones included, stay as they are.
			ret = input.replaceAll("(?<=\\w{1})\\w(?=\\w{1})", "*");
		} else {
			ret = "";
		}
		return ret;
	}
}
