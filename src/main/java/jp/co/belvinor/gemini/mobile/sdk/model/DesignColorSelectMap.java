/*
 * Maps each DesignColorSelect constant's ordinal to a case number: BLACK 1, WHITE 2, COLOR 3,
 * EXTERNAL_DEVICE 4.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

/**
 * 柄色選択
 *
 */
public final class DesignColorSelectMap {
    /**
     * Look up with array[constant.ordinal()]; slots for constants not assigned below stay 0, which
     * matches none of the four numbers.
     */
    public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DesignColorSelect = new int[GeminiMobileData.DesignColorSelect.values().length];

    static {
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DesignColorSelect[GeminiMobileData.DesignColorSelect.BLACK.ordinal()] = 1;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DesignColorSelect[GeminiMobileData.DesignColorSelect.WHITE.ordinal()] = 2;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DesignColorSelect[GeminiMobileData.DesignColorSelect.COLOR.ordinal()] = 3;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$DesignColorSelect[GeminiMobileData.DesignColorSelect.EXTERNAL_DEVICE.ordinal()] = 4;
    }
}
