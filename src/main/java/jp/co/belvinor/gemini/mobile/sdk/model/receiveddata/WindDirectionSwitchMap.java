/*
 * Holds three ordinal-indexed tables, all filled in one static block. The first covers only
 * WindDirection TWO to FIVE, the second covers nine DetailMode constants, and the third covers
 * WindDirection AUTO, ONE to FIVE and SWING. The two WindDirection tables give the same constant
 * different numbers, so a number read from one means something else in the other.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.receiveddata;

import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData;

/**
 * Ordinal-to-case lookup tables for switches over WindDirection and DetailMode.
 */
public final class WindDirectionSwitchMap {
    /**
     * Only TWO, THREE, FOUR and FIVE are set here, to 1 through 4. AUTO, ONE and SWING, which the
     * third table shows exist, keep 0.
     */
    public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WindDirection = new int[GeminiMobileData.WindDirection.values().length];
    /**
     * This field is declared without an initializer. The static block creates the array and then
     * writes its entries, assigning the static final field exactly once.
     */
    public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailMode;
    public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WindDirection$;

    static {
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WindDirection[GeminiMobileData.WindDirection.TWO.ordinal()] = 1;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WindDirection[GeminiMobileData.WindDirection.THREE.ordinal()] = 2;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WindDirection[GeminiMobileData.WindDirection.FOUR.ordinal()] = 3;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WindDirection[GeminiMobileData.WindDirection.FIVE.ordinal()] = 4;
        // For example, DetailMode.AUTO maps to 5 and SETBACK to 9. Any DetailMode constant not
        // listed here stays 0.
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailMode = new int[GeminiMobileData.DetailMode.values().length];
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailMode[GeminiMobileData.DetailMode.COOLING.ordinal()] = 1;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailMode[GeminiMobileData.DetailMode.DRY.ordinal()] = 2;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailMode[GeminiMobileData.DetailMode.HEATING.ordinal()] = 3;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailMode[GeminiMobileData.DetailMode.BURNING_HEATING.ordinal()] = 4;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailMode[GeminiMobileData.DetailMode.AUTO.ordinal()] = 5;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailMode[GeminiMobileData.DetailMode.AUTO_COOLING.ordinal()] = 6;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailMode[GeminiMobileData.DetailMode.AUTO_HEATING.ordinal()] = 7;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailMode[GeminiMobileData.DetailMode.DUAL_AUTO.ordinal()] = 8;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailMode[GeminiMobileData.DetailMode.SETBACK.ordinal()] = 9;
        // This table also covers AUTO and ONE, which shifts the numbers. TWO is 3 here but 1 in
        // the first table, and FIVE is 6 here but 4 there.
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WindDirection$ = new int[GeminiMobileData.WindDirection.values().length];
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WindDirection$[GeminiMobileData.WindDirection.AUTO.ordinal()] = 1;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WindDirection$[GeminiMobileData.WindDirection.ONE.ordinal()] = 2;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WindDirection$[GeminiMobileData.WindDirection.TWO.ordinal()] = 3;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WindDirection$[GeminiMobileData.WindDirection.THREE.ordinal()] = 4;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WindDirection$[GeminiMobileData.WindDirection.FOUR.ordinal()] = 5;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WindDirection$[GeminiMobileData.WindDirection.FIVE.ordinal()] = 6;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WindDirection$[GeminiMobileData.WindDirection.SWING.ordinal()] = 7;
    }
}
