/*
 * Decrypts Base64 text sealed with AES in CBC mode with PKCS5 padding, taking both the key and the
 * IV from one 32-character string. decrypt first calls splitString, which returns the 16-character
 * key and 16-character IV. Any other key length makes splitString return null, and decrypt's
 * indexing then throws inside its try block.
 */
package com.qihoo.qplayer.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESEncryptUtil {
	private static byte[] map = new byte[] { 0x05, 0x13, 0x0c, 0x06, 0x0e, 0x02, 0x03,0x00, 0x12, 0x0a, 0x1d, 0x0b, 0x0f, 0x09, 0x16, 0x1c,
            0x1b, 0x15, 0x04, 0x07, 0x1e, 0x18, 0x17, 0x01, 0x19, 0x10, 0x08, 0x11,
            0x1f, 0x0d, 0x14, 0x1a };
	private static final String TAG = "Encrypt";

	public static String decrypt(String cipherText, String key) {
		byte[] decryptedBytes = null;
		try {
			String[] keyParts = splitString(key);
                        
			// Key bytes come from the platform default charset, so 16 ASCII characters give a
			// 16-byte key, which selects AES-128.
			SecretKeySpec skey = new SecretKeySpec((keyParts[0]).getBytes(), "AES");
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// CBC needs a 16-byte IV, and the 5 plus 11 characters from splitString make exactly
			// 16.
			c.init(Cipher.DECRYPT_MODE, skey, new IvParameterSpec((keyParts[1])
					.getBytes()));
			// doFinal strips the PKCS5 padding, so the result is the plain bytes only.
			decryptedBytes = c.doFinal(Base64.decode(cipherText,
                                Base64.DEFAULT));
                        
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new String(decryptedBytes);
	}

	/**
	 * 把 32 位的输入拆成 AES 密钥（第 5-20 位）和 IV（前 5 位加后 11 位）。
	 */
	public static String[] splitString(String inputKey) {
		// 0x0020 is 32, the only length that can be split into two 16-character halves.
		if (inputKey.length() == 0x0020) {
			byte[] temp = new byte[0x0020];
			byte[] input = inputKey.getBytes();
			for (int i = 0; i < 0x0020; i++) {
				temp[i] = input[map[i]];
			}
			String secretKey = inputKey.substring(0x05, 0x15);
			String ivSpec = inputKey.substring(0x00, 0x05)
					+ inputKey.substring(0x15, 0x20);
			return new String[] { secretKey, ivSpec };
		} else {
			return null;
		}
	}

}
