/*
 * Holds one table, indexed by GeminiMobileData.Vane ordinals, that numbers seven vane settings 1
 * through 7: AUTO, FLAT, DOWNWARD20, DOWNWARD60, DOWNWARD80, DOWNWARD100 and SWING.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.receiveddata;

import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData;

/**
 * Ordinal-to-case lookup table for switches over Vane.
 */
public final class VaneSwitchMap {
    /**
     * A lookup reads table[vane.ordinal()], so DOWNWARD60 gives 4 and any unassigned constant
     * gives 0. The numbers follow the order of the assignments below, not the ordinals themselves.
     */
    public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Vane = new int[GeminiMobileData.Vane.values().length];

    static {
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Vane[GeminiMobileData.Vane.AUTO.ordinal()] = 1;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Vane[GeminiMobileData.Vane.FLAT.ordinal()] = 2;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Vane[GeminiMobileData.Vane.DOWNWARD20.ordinal()] = 3;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Vane[GeminiMobileData.Vane.DOWNWARD60.ordinal()] = 4;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Vane[GeminiMobileData.Vane.DOWNWARD80.ordinal()] = 5;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Vane[GeminiMobileData.Vane.DOWNWARD100.ordinal()] = 6;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Vane[GeminiMobileData.Vane.SWING.ordinal()] = 7;
    }
}
