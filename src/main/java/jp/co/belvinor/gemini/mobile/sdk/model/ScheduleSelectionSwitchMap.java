/*
 * Maps ScheduleSelection SELECTION_1 to key 1 and SELECTION_2 to key 2 by ordinal; any unlisted
 * constant reads 0.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

public final class ScheduleSelectionSwitchMap {
    public static final int[] scheduleSelectionIndex = new int[GeminiMobileData.ScheduleSelection.values().length];
    static
    {
        scheduleSelectionIndex[GeminiMobileData.ScheduleSelection.SELECTION_1.ordinal()] = 1;
        scheduleSelectionIndex[GeminiMobileData.ScheduleSelection.SELECTION_2.ordinal()] = 2;
    }
}
