/*
 * Builds two ordinal-indexed lookups, one for OperationMode and one for DetailMode, giving their
 * corresponding constants the same numbers 1 to 8 in the same order. Both are filled once in the
 * static block when the class is first used, so reads see the finished arrays. Callers index with
 * a constant's ordinal and branch on the resulting int.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

/**
 * 運転モード / 詳細モード
 *
 */
public final class OperationModeMap {
    /**
     * Sized from OperationMode.values().length; slots not assigned below stay 0.
     */
    public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$OperationMode = new int[GeminiMobileData.OperationMode.values().length];
    /**
     * A blank final, so it must be assigned exactly once; the static block creates it before
     * filling any of its slots.
     */
    public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailMode;

    static {
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$OperationMode[GeminiMobileData.OperationMode.COOLING.ordinal()] = 1;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$OperationMode[GeminiMobileData.OperationMode.DRY.ordinal()] = 2;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$OperationMode[GeminiMobileData.OperationMode.FAN.ordinal()] = 3;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$OperationMode[GeminiMobileData.OperationMode.AUTO.ordinal()] = 4;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$OperationMode[GeminiMobileData.OperationMode.DUAL_AUTO.ordinal()] = 5;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$OperationMode[GeminiMobileData.OperationMode.HEATING.ordinal()] = 6;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$OperationMode[GeminiMobileData.OperationMode.BURNING_HEATING.ordinal()] = 7;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$OperationMode[GeminiMobileData.OperationMode.SET_BACK.ordinal()] = 8;
        // Created only after the OperationMode entries are set; the DetailMode slots are then
        // filled in the same order, so COOLING in both enums maps to 1 and OperationMode.SET_BACK
        // and DetailMode.SETBACK both map to 8.
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailMode = new int[GeminiMobileData.DetailMode.values().length];
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailMode[GeminiMobileData.DetailMode.COOLING.ordinal()] = 1;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailMode[GeminiMobileData.DetailMode.DRY.ordinal()] = 2;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailMode[GeminiMobileData.DetailMode.FAN.ordinal()] = 3;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailMode[GeminiMobileData.DetailMode.AUTO.ordinal()] = 4;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailMode[GeminiMobileData.DetailMode.DUAL_AUTO.ordinal()] = 5;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailMode[GeminiMobileData.DetailMode.HEATING.ordinal()] = 6;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailMode[GeminiMobileData.DetailMode.BURNING_HEATING.ordinal()] = 7;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DetailMode[GeminiMobileData.DetailMode.SETBACK.ordinal()] = 8;
    }
}
