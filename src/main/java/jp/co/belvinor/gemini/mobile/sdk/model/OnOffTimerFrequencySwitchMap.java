/*
 * Maps OnOffTimerFrequncy ONLY_ONCE to key 1 and REPEATING to key 2, indexed by ordinal; any
 * constant not assigned reads the default 0.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

public final class OnOffTimerFrequencySwitchMap {
    public static final int[] onOffTimerFrequencyIndex = new int[GeminiMobileData.OnOffTimerFrequncy.values().length];
    static
    {
        onOffTimerFrequencyIndex[GeminiMobileData.OnOffTimerFrequncy.ONLY_ONCE.ordinal()] = 1;
        onOffTimerFrequencyIndex[GeminiMobileData.OnOffTimerFrequncy.REPEATING.ordinal()] = 2;
    }
}
