/*
 * Maps TimeDisplay ordinals to case numbers, TYPE_24 to 1 and TYPE_12 to 2, for code that branches
 * on an int; unset constants read as 0.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

/**
 * 時刻表示
 *
 */
public final class TimeDisplayMap {
    public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$TimeDisplay = new int[GeminiMobileData.TimeDisplay.values().length];

    static {
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$TimeDisplay[GeminiMobileData.TimeDisplay.TYPE_24.ordinal()] = 1;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$TimeDisplay[GeminiMobileData.TimeDisplay.TYPE_12.ordinal()] = 2;
    }
}
