/*
 * Maps MoveEye constants by ordinal to keys 1 to 5 in the order listed, set once at class
 * initialization.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

public final class MoveEyeSwitchMap {
    public static final int[] moveEyeIndex = new int[GeminiMobileData.MoveEye.values().length];
    static
    {
        // OFF takes key 1; any constant not listed reads 0.
        moveEyeIndex[GeminiMobileData.MoveEye.OFF.ordinal()] = 1;
        moveEyeIndex[GeminiMobileData.MoveEye.INDIRECT.ordinal()] = 2;
        moveEyeIndex[GeminiMobileData.MoveEye.DIRECT.ordinal()] = 3;
        moveEyeIndex[GeminiMobileData.MoveEye.AREA.ordinal()] = 4;
        moveEyeIndex[GeminiMobileData.MoveEye.AUTO.ordinal()] = 5;
    }
}
