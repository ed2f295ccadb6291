/*
 * Gives each DayOfWeek constant a fixed number, from 1 for SUNDAY to 7 for SATURDAY, read by
 * indexing the array with the constant's ordinal.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

/**
 * 曜日
 *
 */
public final class DayOfWeekMap {
    /**
     * Sized from values().length so every ordinal is a valid index; a constant not assigned in the
     * static block reads as 0.
     */
    public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DayOfWeek = new int[GeminiMobileData.DayOfWeek.values().length];

    static {
        // The numbers follow the listing order here, not the enum's declaration order: if SUNDAY's
        // ordinal were 3, slot 3 would hold 1.
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DayOfWeek[GeminiMobileData.DayOfWeek.SUNDAY.ordinal()] = 1;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DayOfWeek[GeminiMobileData.DayOfWeek.MONDAY.ordinal()] = 2;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DayOfWeek[GeminiMobileData.DayOfWeek.TUESDAY.ordinal()] = 3;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DayOfWeek[GeminiMobileData.DayOfWeek.WEDNESDAY.ordinal()] = 4;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DayOfWeek[GeminiMobileData.DayOfWeek.THURSDAY.ordinal()] = 5;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DayOfWeek[GeminiMobileData.DayOfWeek.FRIDAY.ordinal()] = 6;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DayOfWeek[GeminiMobileData.DayOfWeek.SATURDAY.ordinal()] = 7;
    }
}
