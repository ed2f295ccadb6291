/*
 * Holds one table, indexed by GeminiMobileData.OperationDataMode ordinals, that maps
 * COOLING_OR_DRY, REHEARTING_DRY and HEATING to 1, 2 and 3.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.receiveddata;

import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData;

/**
 * Ordinal-to-case lookup table for switches over OperationDataMode.
 */
public final class OperationDataModeSwitchMap {
    /**
     * There is one slot per constant. Any constant not assigned below reads as 0, since new int
     * arrays start zeroed.
     */
    public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$OperationDataMode = new int[GeminiMobileData.OperationDataMode.values().length];

    static {
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$OperationDataMode[GeminiMobileData.OperationDataMode.COOLING_OR_DRY.ordinal()] = 1;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$OperationDataMode[GeminiMobileData.OperationDataMode.REHEARTING_DRY.ordinal()] = 2;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$OperationDataMode[GeminiMobileData.OperationDataMode.HEATING.ordinal()] = 3;
    }
}
