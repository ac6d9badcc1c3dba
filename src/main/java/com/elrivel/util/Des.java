/*
 * Builds a per-request token by DES-encrypting the current millisecond time, so calls in different
 * milliseconds give different output.
 */
package com.elrivel.util;

/**
 * Request signature: the current time in milliseconds, encrypted with SecurityEncode under a
 * fixed key. Base64 text without line breaks, so it can go into an HTTP header.
 */
public class Des {

    private static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";

    public static String getEncryValue() {
        return SecurityEncode.encoderByDES(String.valueOf(System.currentTimeMillis()), SIGN_KEY);
    }
}
