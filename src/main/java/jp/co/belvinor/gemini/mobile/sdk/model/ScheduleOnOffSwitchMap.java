/*
 * Maps ScheduleOnOff UNSET, ON, OFF and AUTO by ordinal to keys 1 through 4, set once at class
 * initialization.
 */
package jp.co.belvinor.gemini.mobile.sdk.model;

public final class ScheduleOnOffSwitchMap {
    public static final int[] scheduleOnOffIndex = new int[GeminiMobileData.ScheduleOnOff.values().length];
    static
    {
        // A constant not listed keeps the default 0.
        scheduleOnOffIndex[GeminiMobileData.ScheduleOnOff.UNSET.ordinal()] = 1;
        scheduleOnOffIndex[GeminiMobileData.ScheduleOnOff.ON.ordinal()] = 2;
        scheduleOnOffIndex[GeminiMobileData.ScheduleOnOff.OFF.ordinal()] = 3;
        scheduleOnOffIndex[GeminiMobileData.ScheduleOnOff.AUTO.ordinal()] = 4;
    }
}
