/*
 * Maps each RightLeft constant by ordinal to a case key from 1 to 7, filled once at class
 * initialization.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

public final class RightLeftSwitchMap {
    public static final int[] rightLeftIndex = new int[GeminiMobileData.RightLeft.values().length];
    static
    {
        // Keys follow this listing order, not the enum's: AUTO is 1 and RIGHT is 7; unlisted
        // constants read 0.
        rightLeftIndex[GeminiMobileData.RightLeft.AUTO.ordinal()] = 1;
        rightLeftIndex[GeminiMobileData.RightLeft.SWING.ordinal()] = 2;
        rightLeftIndex[GeminiMobileData.RightLeft.CENTER.ordinal()] = 3;
        rightLeftIndex[GeminiMobileData.RightLeft.LEFT.ordinal()] = 4;
        rightLeftIndex[GeminiMobileData.RightLeft.LEFT_CENTER.ordinal()] = 5;
        rightLeftIndex[GeminiMobileData.RightLeft.RIGHT_CENTER.ordinal()] = 6;
        rightLeftIndex[GeminiMobileData.RightLeft.RIGHT.ordinal()] = 7;
    }
}
