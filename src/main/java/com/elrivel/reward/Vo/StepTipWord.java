/*
 * word has no setter, so it is null unless set reflectively.
 */
package com.elrivel.reward.Vo;

/**
 * One tip shown in turn above the step count.
 */
public class StepTipWord {
    private String word;

    public String getWord() {
        return word;
    }
}
