/*
 * Maps each Week constant's ordinal to its position number, FIRST to 1 through FIFTH to 5, so
 * callers can branch on an int.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

/**
 * 週
 *
 */
public final class WeekMap {
    /**
     * One slot per constant from values().length; a constant not set below keeps 0, which matches
     * none of the listed numbers.
     */
    public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Week = new int[GeminiMobileData.Week.values().length];

    static {
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Week[GeminiMobileData.Week.FIRST.ordinal()] = 1;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Week[GeminiMobileData.Week.SECOND.ordinal()] = 2;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Week[GeminiMobileData.Week.THIRD.ordinal()] = 3;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Week[GeminiMobileData.Week.FOURTH.ordinal()] = 4;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Week[GeminiMobileData.Week.FIFTH.ordinal()] = 5;
    }
}
