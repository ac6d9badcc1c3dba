/*
 * Declares an empty public class, StayAnchorHelper, with no fields or methods.
 */
package com.elrivel.reward.business.fuli;

public class StayAnchorHelper {
}
