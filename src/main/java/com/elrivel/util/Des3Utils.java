/*
 * Turns an IMEI and an app key into Base64 3DES ciphertext for links, reducing any failure to an
 * empty string.
 */
package com.elrivel.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES (DESede/ECB/PKCS5Padding) for offer-wall links.
 */
public class Des3Utils {

    private static final int KEY_LENGTH = 24;

    /**
     * Encrypts the IMEI with a 24-byte key made from appKey (its UTF-8 bytes, cut to 24 or padded
     * with zero bytes) and returns Base64 without line breaks; "" if it fails (e.g. appKey null).
     */
    public static String hudongEncryt(String imei, String appKey) {
        try {
            byte[] keyBytes = new byte[KEY_LENGTH];
            byte[] appKeyBytes = appKey.getBytes("UTF-8");
            // keyBytes starts zero-filled, so a 10-byte appKey is followed by 14 zero bytes and a
            // 30-byte one loses its last 6; DESedeKeySpec always sees exactly 24.
            System.arraycopy(appKeyBytes, 0, keyBytes, 0, Math.min(appKeyBytes.length, KEY_LENGTH));
            SecretKey secretKey = SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // PKCS5 pads to 8-byte blocks: a 15-digit IMEI becomes 16 cipher bytes and 24 Base64
            // characters.
            byte[] bytes = cipher.doFinal(imei.getBytes("UTF-8"));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
