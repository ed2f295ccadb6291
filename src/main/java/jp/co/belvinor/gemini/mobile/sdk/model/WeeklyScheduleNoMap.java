/*
 * Maps WeeklyScheduleNo ordinals to case numbers, SETTING_1 to 1 and SETTING_2 to 2; index with
 * ordinal() and expect 0 for any constant not listed.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

/**
 * 週間スケジュールNO
 *
 */
public final class WeeklyScheduleNoMap {
    public static final int[] $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WeeklyScheduleNo = new int[GeminiMobileData.WeeklyScheduleNo.values().length];

    static {
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WeeklyScheduleNo[GeminiMobileData.WeeklyScheduleNo.SETTING_1.ordinal()] = 1;
        $SwitchMap$jp$co$belvinor$gemini$mobile$sdk$model$GeminiMobileData$WeeklyScheduleNo[GeminiMobileData.WeeklyScheduleNo.SETTING_2.ordinal()] = 2;
    }
}
