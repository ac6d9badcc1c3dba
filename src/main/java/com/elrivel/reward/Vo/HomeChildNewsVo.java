/*
 * An empty Serializable type with no fields or methods beyond those it inherits.
 */
package com.elrivel.reward.Vo;

import java.io.Serializable;

public class HomeChildNewsVo implements Serializable {

}
