/*
 * Encrypts text with single DES and returns Base64, turning every failure, such as a null
 * argument, into an empty string.
 */
package com.elrivel.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Request cipher: DES/ECB/PKCS5Padding with a DESKeySpec over the UTF-8 bytes of key (only the
 * first 8 bytes count), output Base64 without line breaks.
 */
public class SecurityEncode {

    /**
     * Returns "" when the text cannot be encrypted (for example a key shorter than 8 bytes), never
     * null.
     */
    public static String encoderByDES(String plain, String key) {
        try {
            DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // Padding rounds up to 8-byte blocks: 13 ASCII digits become 16 cipher bytes and 24
            // Base64 characters; ECB gives equal output for equal input and key.
            byte[] bytes = cipher.doFinal(plain.getBytes("UTF-8"));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
