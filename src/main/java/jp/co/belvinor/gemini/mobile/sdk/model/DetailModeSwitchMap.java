/*
 * Turns each DetailMode constant into a fixed int case key, looked up by ordinal and filled once
 * during class initialization.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

public final class DetailModeSwitchMap {
    /**
     * Sized from values().length so any ordinal indexes in range; a constant not assigned below
     * keeps the default 0.
     */
    public static final int[] detailModeIndex = new int[GeminiMobileData.DetailMode.values().length];
    static
    {
        // Keys follow this listing order, not the enum's ordinal order: COOLING gets 1 and SETBACK
        // gets 10.
        detailModeIndex[GeminiMobileData.DetailMode.COOLING.ordinal()] = 1;
        detailModeIndex[GeminiMobileData.DetailMode.DRY.ordinal()] = 2;
        detailModeIndex[GeminiMobileData.DetailMode.FAN.ordinal()] = 3;
        detailModeIndex[GeminiMobileData.DetailMode.AUTO.ordinal()] = 4;
        detailModeIndex[GeminiMobileData.DetailMode.AUTO_COOLING.ordinal()] = 5;
        detailModeIndex[GeminiMobileData.DetailMode.AUTO_HEATING.ordinal()] = 6;
        detailModeIndex[GeminiMobileData.DetailMode.DUAL_AUTO.ordinal()] = 7;
        detailModeIndex[GeminiMobileData.DetailMode.HEATING.ordinal()] = 8;
        detailModeIndex[GeminiMobileData.DetailMode.BURNING_HEATING.ordinal()] = 9;
        detailModeIndex[GeminiMobileData.DetailMode.SETBACK.ordinal()] = 10;
    }
}
