/*
 * Maps Luminance WEAK, MIDDLE and STRONG by ordinal to keys 1, 2 and 3; a constant not listed
 * reads 0.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

public final class LuminanceSwitchMap {
    public static final int[] luminanceIndex = new int[GeminiMobileData.Luminance.values().length];
    static
    {
        luminanceIndex[GeminiMobileData.Luminance.WEAK.ordinal()] = 1;
        luminanceIndex[GeminiMobileData.Luminance.MIDDLE.ordinal()] = 2;
        luminanceIndex[GeminiMobileData.Luminance.STRONG.ordinal()] = 3;
    }
}
