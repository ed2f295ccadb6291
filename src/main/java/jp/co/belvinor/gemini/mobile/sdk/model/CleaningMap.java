/*
 * Holds a lookup from each Cleaning constant's ordinal to a case number, so code can branch on an
 * int rather than on the enum itself.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

/**
 * お手入れ方式
 *
 */
public final class CleaningMap {
    /**
     * One slot per constant; any constant not set below keeps 0.
     */
    public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Cleaning = new int[GeminiMobileData.Cleaning.values().length];

    static {
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Cleaning[GeminiMobileData.Cleaning.ALWAYS.ordinal()] = 1;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$Cleaning[GeminiMobileData.Cleaning.DESIGNATE.ordinal()] = 2;
    }
}
