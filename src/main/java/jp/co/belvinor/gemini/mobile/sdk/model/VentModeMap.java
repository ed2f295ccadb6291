/*
 * Maps each VentMode constant's ordinal to a case number: OFF 1, LOW 2, HIGH 3.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

/**
 * 換気モード
 *
 */
public final class VentModeMap {
    /**
     * Filled once at class load; index with ordinal(), and a constant not assigned below reads as
     * 0.
     */
    public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$VentMode = new int[GeminiMobileData.VentMode.values().length];

    static {
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$VentMode[GeminiMobileData.VentMode.OFF.ordinal()] = 1;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$VentMode[GeminiMobileData.VentMode.LOW.ordinal()] = 2;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$VentMode[GeminiMobileData.VentMode.HIGH.ordinal()] = 3;
    }
}
