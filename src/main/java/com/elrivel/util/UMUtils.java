/*
 * Declares an empty class with no fields or methods.
 */
package com.elrivel.util;

public class UMUtils {
}
