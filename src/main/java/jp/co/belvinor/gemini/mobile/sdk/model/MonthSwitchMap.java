/*
 * Maps each Month constant by ordinal to an int case key, filled once at class initialization.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

public final class MonthSwitchMap {
    /**
     * Array length tracks values().length, so lookups stay in range even if constants are added;
     * those would read 0.
     */
    public static final int[] monthIndex = new int[GeminiMobileData.Month.values().length];
    static
    {
        // Keys run 1 through 12 in listing order, so MARCH yields 3.
        monthIndex[GeminiMobileData.Month.JANUARY.ordinal()] = 1;
        monthIndex[GeminiMobileData.Month.FEBRUARY.ordinal()] = 2;
        monthIndex[GeminiMobileData.Month.MARCH.ordinal()] = 3;
        monthIndex[GeminiMobileData.Month.APRIL.ordinal()] = 4;
        monthIndex[GeminiMobileData.Month.MAY.ordinal()] = 5;
        monthIndex[GeminiMobileData.Month.JUNE.ordinal()] = 6;
        monthIndex[GeminiMobileData.Month.JULY.ordinal()] = 7;
        monthIndex[GeminiMobileData.Month.AUGUST.ordinal()] = 8;
        monthIndex[GeminiMobileData.Month.SEPTEMBER.ordinal()] = 9;
        monthIndex[GeminiMobileData.Month.OCTOBER.ordinal()] = 10;
        monthIndex[GeminiMobileData.Month.NOVEMBER.ordinal()] = 11;
        monthIndex[GeminiMobileData.Month.DECEMBER.ordinal()] = 12;
    }
}
