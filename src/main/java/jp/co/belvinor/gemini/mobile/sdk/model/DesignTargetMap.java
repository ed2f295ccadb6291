/*
 * Maps DesignTarget ordinals to case numbers, BACKGROUND to 1 and CHARACTER to 2; any other
 * constant reads as 0.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

/**
 * 柄の適用対象
 *
 */
public final class DesignTargetMap {
    public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DesignTarget = new int[GeminiMobileData.DesignTarget.values().length];

    static {
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DesignTarget[GeminiMobileData.DesignTarget.BACKGROUND.ordinal()] = 1;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DesignTarget[GeminiMobileData.DesignTarget.CHARACTER.ordinal()] = 2;
    }
}
