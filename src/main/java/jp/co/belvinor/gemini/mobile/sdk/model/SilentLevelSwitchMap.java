/*
 * Maps SilentLevel SILENT, MIDDLE and NORMAL by ordinal to keys 1, 2 and 3, set once at class
 * initialization.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

public final class SilentLevelSwitchMap {
    public static final int[] silentLevelIndex = new int[GeminiMobileData.SilentLevel.values().length];
    static
    {
        silentLevelIndex[GeminiMobileData.SilentLevel.SILENT.ordinal()] = 1;
        silentLevelIndex[GeminiMobileData.SilentLevel.MIDDLE.ordinal()] = 2;
        silentLevelIndex[GeminiMobileData.SilentLevel.NORMAL.ordinal()] = 3;
    }
}
