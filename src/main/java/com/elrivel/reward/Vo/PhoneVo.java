/*
 * Declares a type with no fields or methods, so its instances carry no data.
 */
package com.elrivel.reward.Vo;

public class PhoneVo {
}
