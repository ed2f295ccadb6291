/*
 * Holds one daylight saving time rule: an on/off flag, a start point (day of week, week, month,
 * time) with the time clocks jump forward to, and an end point with the time clocks fall back to.
 * The no-argument constructor keeps the GeminiMobileData defaults. The Storage constructor
 * restores every field from eleven keys, and encode writes them back under the same keys, so the
 * two must change together. getObjectMap exposes each field by name, and setSetting replaces all
 * fields at once and reports whether every time value was accepted.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.data

import app.context.callback.Storage
import java.io.IOException
import java.util.Date
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileTime
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry

/**
 * Daylight saving time setting.<br/>
 * Keeps start time,end time,time to last and back and state if daylight saving time is on.
 * 
 */
class DaylightSavingTimeSetting : ModelObject {
   
    /**
     * All setters are private, so fields change only through the Storage constructor, the setter
     * lambdas in getObjectMap, or setSetting.
     */
    var isSummerTimeOn: Boolean = false
        private set

    var startDayOfWeek: GeminiMobileData.DayOfWeek = GeminiMobileData.DayOfWeek.SUNDAY
        private set

    var startWeekNumber: GeminiMobileData.Week = GeminiMobileData.Week.defaultStart()
        private set

    var startMonth: GeminiMobileData.Month = GeminiMobileData.Month.defaultStart()
        private set

    /**
     * The four time fields are GeminiMobileTime objects. setSetting updates them in place through
     * setTimeFromDate rather than assigning new instances.
     */
    var startTime: GeminiMobileTime = GeminiMobileTime(GeminiMobileData.defaultDstStartTime)
        private set

    var forwardTo: GeminiMobileTime = GeminiMobileTime(GeminiMobileData.defaultDstForwardTo)
        private set

    var endDayOfWeek: GeminiMobileData.DayOfWeek = GeminiMobileData.DayOfWeek.SUNDAY
        private set

    var endWeekNumber: GeminiMobileData.Week = GeminiMobileData.Week.defaultEnd()
        private set

    var endMonth: GeminiMobileData.Month = GeminiMobileData.Month.defaultEnd()
        private set

    var endTime: GeminiMobileTime = GeminiMobileTime(GeminiMobileData.defaultDstEndTime)
        private set

    var backwardTo: GeminiMobileTime = GeminiMobileTime(GeminiMobileData.defaultDstBackwardTo)
        private set

    /**
     * Storage keys shared by the decoding constructor and encode. Renaming one means values saved
     * under the old key are no longer read back into that field.
     */
    private val summerTimeOnKey = "daylightSavingTimeSettingIsSummerTimeOn"
    private val startDayOfWeekKey = "daylightSavingTimeSettingStartDayOfWeek"
    private val startWeekNumberKey = "daylightSavingTimeSettingStartWeekNumber"
    private val startMonthKey = "daylightSavingTimeSettingStartMonth"
    private val startTimeKey = "daylightSavingTimeSettingStartTime"
    private val forwardToKey = "daylightSavingTimeSettingForwardTo"
    private val endDayOfWeekKey = "daylightSavingTimeSettingEndDayOfWeek"
    private val endWeekNumberKey = "daylightSavingTimeSettingEndWeekNumber"
    private val endMonthKey = "daylightSavingTimeSettingEndMonth"
    private val endTimeKey = "daylightSavingTimeSettingEndTime"
    private val backwardToKey = "daylightSavingTimeSettingBackwardTo"

    /**
     * Leaves every field at the defaults given in its declaration.
     */
    internal constructor()
    /**
     * super(decoder) restores the ModelObject state first, mirroring super.encode at the start of
     * encode.
     */
    internal constructor(decoder: Storage) : super(decoder) {
        isSummerTimeOn = decoder.getBoolean(summerTimeOnKey)
        startDayOfWeek = GeminiMobileData.DayOfWeek.decode(decoder, startDayOfWeekKey)
        startWeekNumber = GeminiMobileData.Week.decode(decoder, startWeekNumberKey)
        startMonth = GeminiMobileData.Month.decode(decoder, startMonthKey)
        startTime = GeminiMobileTime.decode(decoder, startTimeKey)
        forwardTo = GeminiMobileTime.decode(decoder, forwardToKey)
        endDayOfWeek = GeminiMobileData.DayOfWeek.decode(decoder, endDayOfWeekKey)
        endWeekNumber = GeminiMobileData.Week.decode(decoder, endWeekNumberKey)
        endMonth = GeminiMobileData.Month.decode(decoder, endMonthKey)
        endTime = GeminiMobileTime.decode(decoder, endTimeKey)
        backwardTo = GeminiMobileTime.decode(decoder, backwardToKey)
    }

    @Throws(IOException::class)
    override fun encode(coder: Storage) {
        // Base state is written before this class's keys, matching the order used when decoding.
        super.encode(coder)
        coder.put(isSummerTimeOn, summerTimeOnKey)
        startDayOfWeek.encode(coder, startDayOfWeekKey)
        startWeekNumber.encode(coder, startWeekNumberKey)
        startMonth.encode(coder, startMonthKey)
        startTime.encodeWith(coder, startTimeKey)
        forwardTo.encodeWith(coder, forwardToKey)
        endDayOfWeek.encode(coder, endDayOfWeekKey)
        endWeekNumber.encode(coder, endWeekNumberKey)
        endMonth.encode(coder, endMonthKey)
        endTime.encodeWith(coder, endTimeKey)
        backwardTo.encodeWith(coder, backwardToKey)
    }

    /**
     * A new list is built on each call, so every entry carries the field value as it was when
     * getObjectMap ran.
     */
    override fun getObjectMap(): List<ObjectMapEntry> {
        val map = mutableListOf<ObjectMapEntry>()
        // No converters are given, and the setter lambda casts with as Boolean, so a value of any
        // other type throws ClassCastException.
        map.add(ObjectMapEntry("isSummerTimeOn", this.isSummerTimeOn, ObjectMapEntry.AccessMode.BOTH, null, null, {isSummerTimeOn = it as Boolean}))
        // The enum entries convert both ways. enumToValue gives the outgoing value. An incoming
        // value is turned to text, parsed with toInt and passed to fromRawValue, so both 3 and "3"
        // become raw value 3, while non-numeric text throws NumberFormatException before the
        // setter runs.
        map.add(ObjectMapEntry("startDayOfWeek", this.startDayOfWeek,
                                ObjectMapEntry.AccessMode.BOTH,
                                { enumToValue(it) },
                                { GeminiMobileData.DayOfWeek.fromRawValue(it.toString().toInt()) },
                                {startDayOfWeek = it as GeminiMobileData.DayOfWeek}))
        map.add(ObjectMapEntry("startWeekNumber", this.startWeekNumber,
                                ObjectMapEntry.AccessMode.BOTH,
                                { enumToValue(it) },
                                { GeminiMobileData.Week.fromRawValue(it.toString().toInt()) },
                                {startWeekNumber = it as GeminiMobileData.Week}))
        map.add(ObjectMapEntry("startMonth", this.startMonth,
                                ObjectMapEntry.AccessMode.BOTH,
                                { enumToValue(it) },
                                { GeminiMobileData.Month.fromRawValue(it.toString().toInt()) },
                                {startMonth = it as GeminiMobileData.Month}))
        // Unlike the enum entries, the time entries get only a name, the GeminiMobileTime object
        // and an access mode, with no converters or setter lambda.
        map.add(ObjectMapEntry("startTime", this.startTime, ObjectMapEntry.AccessMode.BOTH))
        map.add(ObjectMapEntry("forwardTo", this.forwardTo, ObjectMapEntry.AccessMode.BOTH))
        map.add(ObjectMapEntry("endDayOfWeek", this.endDayOfWeek,
                                ObjectMapEntry.AccessMode.BOTH,
                                { enumToValue(it) },
                                { GeminiMobileData.DayOfWeek.fromRawValue(it.toString().toInt()) },
                                {endDayOfWeek = it as GeminiMobileData.DayOfWeek}))
        map.add(ObjectMapEntry("endWeekNumber", this.endWeekNumber,
                                ObjectMapEntry.AccessMode.BOTH,
                                { enumToValue(it) },
                                { GeminiMobileData.Week.fromRawValue(it.toString().toInt()) },
                                {endWeekNumber = it as GeminiMobileData.Week}))
        map.add(ObjectMapEntry("endMonth", this.endMonth,
                                ObjectMapEntry.AccessMode.BOTH,
                                { enumToValue(it) },
                                { GeminiMobileData.Month.fromRawValue(it.toString().toInt()) },
                                {endMonth = it as GeminiMobileData.Month}))
        map.add(ObjectMapEntry("endTime", this.endTime, ObjectMapEntry.AccessMode.BOTH))
        map.add(ObjectMapEntry("backwardTo", this.backwardTo, ObjectMapEntry.AccessMode.BOTH))
        return map
    }

   
    /**
     * Enum arguments are stored as given. The nullable Date arguments go to setTimeFromDate on the
     * existing time objects. The method returns true only when all four of those calls return
     * true.
     */
    internal fun setSetting(isSummerTimeOn: Boolean,
                                    startDayOfWeek: GeminiMobileData.DayOfWeek,
                                    startWeekNumber: GeminiMobileData.Week,
                                    startMonth: GeminiMobileData.Month,
                                    startTime: Date?,
                                    forwardTo: Date?,
                                    endDayOfWeek: GeminiMobileData.DayOfWeek,
                                    endWeekNumber: GeminiMobileData.Week,
                                    endMonth: GeminiMobileData.Month,
                                    endTime: Date?,
                                    backwardTo: Date?): Boolean {

        // Set values and prepare (set) GeminiMobileTime values
        this.isSummerTimeOn = isSummerTimeOn
        // The flag and the enum fields are assigned before any time is set, so they keep their new
        // values even when the method returns false.
        this.startDayOfWeek = startDayOfWeek
        this.startWeekNumber = startWeekNumber
        this.startMonth = startMonth
        this.endDayOfWeek = endDayOfWeek
        this.endWeekNumber = endWeekNumber
        this.endMonth = endMonth

        // Every time value is set, even when an earlier one failed
        var success = this.startTime.setTimeFromDate(startTime)
        if (!this.forwardTo.setTimeFromDate(forwardTo)) {
            success = false
        }
        if (!this.endTime.setTimeFromDate(endTime)) {
            success = false
        }
        if (!this.backwardTo.setTimeFromDate(backwardTo)) {
            success = false
        }

        // A false result does not undo anything: fields already assigned and times already
        // accepted keep their new values.
        return success
    }
}
