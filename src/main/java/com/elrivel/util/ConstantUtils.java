/*
 * Holds a single mutable, process-wide string that any code can read or assign directly; it starts
 * empty.
 */
package com.elrivel.util;

public class ConstantUtils {

    /**
     * Test token typed on the server screen; lives only as long as the process.
     */
    public static String TEST_TOKEN = "";
}
