/*
 * Maps Sign SETTING, INDOOR and NONE by ordinal to keys 1, 2 and 3; unlisted constants read 0.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

public final class SignSwitchMap {
    public static final int[] signIndex = new int[GeminiMobileData.Sign.values().length];
    static
    {
        signIndex[GeminiMobileData.Sign.SETTING.ordinal()] = 1;
        signIndex[GeminiMobileData.Sign.INDOOR.ordinal()] = 2;
        signIndex[GeminiMobileData.Sign.NONE.ordinal()] = 3;
    }
}
