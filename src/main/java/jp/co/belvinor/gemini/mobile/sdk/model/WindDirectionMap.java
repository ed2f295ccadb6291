/*
 * Maps each WindDirection constant's ordinal to a case number from 1 to 7: AUTO 1, ONE to FIVE as
 * 2 to 6, and SWING 7.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

/**
 * 風向設定
 *
 */
public final class WindDirectionMap {
    /**
     * Sized from values().length, so every ordinal is in range; slots not assigned below read as
     * 0.
     */
    public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WindDirection = new int[GeminiMobileData.WindDirection.values().length];

    static {
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WindDirection[GeminiMobileData.WindDirection.AUTO.ordinal()] = 1;
        // The number is one more than the direction's name, since AUTO takes 1: ONE gives 2 and
        // FIVE gives 6.
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WindDirection[GeminiMobileData.WindDirection.ONE.ordinal()] = 2;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WindDirection[GeminiMobileData.WindDirection.TWO.ordinal()] = 3;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WindDirection[GeminiMobileData.WindDirection.THREE.ordinal()] = 4;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WindDirection[GeminiMobileData.WindDirection.FOUR.ordinal()] = 5;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WindDirection[GeminiMobileData.WindDirection.FIVE.ordinal()] = 6;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WindDirection[GeminiMobileData.WindDirection.SWING.ordinal()] = 7;
    }
}
