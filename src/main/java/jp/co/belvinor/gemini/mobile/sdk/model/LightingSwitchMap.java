/*
 * Maps each Lighting constant's ordinal to a case key from 1 to 5, set once when the class
 * initializes.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

public final class LightingSwitchMap {
    public static final int[] lightingIndex = new int[GeminiMobileData.Lighting.values().length];
    static
    {
        // A Lighting constant not listed here reads as 0.
        lightingIndex[GeminiMobileData.Lighting.FIVE.ordinal()] = 1;
        lightingIndex[GeminiMobileData.Lighting.TEN.ordinal()] = 2;
        lightingIndex[GeminiMobileData.Lighting.TWENTY.ordinal()] = 3;
        lightingIndex[GeminiMobileData.Lighting.THIRTY.ordinal()] = 4;
        lightingIndex[GeminiMobileData.Lighting.SIXTY.ordinal()] = 5;
    }
}
