/*
 * Checks only the shape of the string with a regex, verifying no check digit or date. A null input
 * throws.
 */
package com.elrivel.util;

import java.util.regex.Pattern;

public class AccountValidatorUtils {

    /**
     * 身份证号: 15 digits, or 17 digits followed by a digit or X/x.
     */
    private static final String REGEX_ID_CARD = "(^\\d{15}$)|(^\\d{17}([0-9]|X|x)$)";

    public static boolean isIDCard(String idCard) {
        return Pattern.matches(REGEX_ID_CARD, idCard);
    }
}
