package com.elrivel.reward.Vo;

import java.io.Serializable;

/**
 * The drink-water pop-up config of the app config (drinkWaterPopConfig). Nothing reads its keys.
 */
public class DrinkWaterTipConfigVo implements Serializable {
}
