/*
 * Maps each WindPower constant's ordinal to a case number from 1 to 7 in the order AUTO, SILENT,
 * LOW, MIDDLE, HIGH, HIGH_POWER, RAPID.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

/**
 * 風量設定
 *
 */
public final class WindPowerMap {
    /**
     * Indexed by ordinal() and filled once in the static block when the class loads; any constant
     * not assigned there keeps 0.
     */
    public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WindPower = new int[GeminiMobileData.WindPower.values().length];

    static {
        // The number comes from the listing order here, not from the enum's own ordinal, so AUTO
        // reads 1 whatever its position in WindPower.
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WindPower[GeminiMobileData.WindPower.AUTO.ordinal()] = 1;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WindPower[GeminiMobileData.WindPower.SILENT.ordinal()] = 2;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WindPower[GeminiMobileData.WindPower.LOW.ordinal()] = 3;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WindPower[GeminiMobileData.WindPower.MIDDLE.ordinal()] = 4;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WindPower[GeminiMobileData.WindPower.HIGH.ordinal()] = 5;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WindPower[GeminiMobileData.WindPower.HIGH_POWER.ordinal()] = 6;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WindPower[GeminiMobileData.WindPower.RAPID.ordinal()] = 7;
    }
}
