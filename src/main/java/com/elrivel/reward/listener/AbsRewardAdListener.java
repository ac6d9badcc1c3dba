/*
 * Declares an empty, non-final public class with no fields or methods.
 */
package com.elrivel.reward.listener;

public class AbsRewardAdListener {
}
