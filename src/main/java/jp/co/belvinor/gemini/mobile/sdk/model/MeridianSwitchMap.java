/*
 * Maps Meridian PREFIX to 1 and SUFFIX to 2, indexed by ordinal; other constants read 0.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

public final class MeridianSwitchMap {
    public static final int[] meridianIndex = new int[GeminiMobileData.Meridian.values().length];
    static
    {
        meridianIndex[GeminiMobileData.Meridian.PREFIX.ordinal()] = 1;
        meridianIndex[GeminiMobileData.Meridian.SUFFIX.ordinal()] = 2;
    }
}
