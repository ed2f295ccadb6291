/*
 * Maps each DesignPattern constant's ordinal to the case number matching its suffix, PATTERN1 to 1
 * through PATTERN4 to 4.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

/**
 * 柄選択
 *
 */
public final class DesignPatternMap {
    /**
     * One slot per constant, filled once when the class loads; a constant not set below reads as
     * 0.
     */
    public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DesignPattern = new int[GeminiMobileData.DesignPattern.values().length];

    static {
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DesignPattern[GeminiMobileData.DesignPattern.PATTERN1.ordinal()] = 1;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DesignPattern[GeminiMobileData.DesignPattern.PATTERN2.ordinal()] = 2;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DesignPattern[GeminiMobileData.DesignPattern.PATTERN3.ordinal()] = 3;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DesignPattern[GeminiMobileData.DesignPattern.PATTERN4.ordinal()] = 4;
    }
}
