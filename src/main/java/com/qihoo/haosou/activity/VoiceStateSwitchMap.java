/*
 * Case numbers run ERROR, RECOGNIZE, LISTEN, COMPLETE as 1 to 4, not in the enum's declaration
 * order.
 */
package com.qihoo.haosou.activity;

/**
 * Maps VoiceState ordinals to switch case indexes.
 */
class VoiceStateSwitchMap {
    /**
     * Sized by values().length; any slot left unset stays 0, which matches no case.
     */
    static final int[] $SwitchMap$com$qihoo$obsatec$activity$VoiceState = new int[VoiceState.values().length];

    static {
        try {
            // Each assignment is guarded on its own, so a constant missing at run time leaves only
            // its slot at 0.
            $SwitchMap$com$qihoo$obsatec$activity$VoiceState[VoiceState.ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$qihoo$obsatec$activity$VoiceState[VoiceState.RECOGNIZE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$qihoo$obsatec$activity$VoiceState[VoiceState.LISTEN.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$qihoo$obsatec$activity$VoiceState[VoiceState.COMPLETE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
