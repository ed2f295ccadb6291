/*
 * Maps TempUnit CELSIUS, FAHRENHEIT and ONE_CELSIUS by ordinal to keys 1, 2 and 3; any constant
 * not listed reads 0.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

public final class TempUnitSwitchMap {
    public static final int[] tempUnitIndex = new int[GeminiMobileData.TempUnit.values().length];
    static
    {
        tempUnitIndex[GeminiMobileData.TempUnit.CELSIUS.ordinal()] = 1;
        tempUnitIndex[GeminiMobileData.TempUnit.FAHRENHEIT.ordinal()] = 2;
        tempUnitIndex[GeminiMobileData.TempUnit.ONE_CELSIUS.ordinal()] = 3;
    }
}
