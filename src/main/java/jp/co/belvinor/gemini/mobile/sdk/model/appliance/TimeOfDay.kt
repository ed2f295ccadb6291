/*
 * Stores an hour and a minute in two 8-bit fields, both set to 255 at first to mean unset. In FIVE
 * mode the minute field holds a five-minute step index, not minutes, so setFromDate encodes
 * through toStepIndex and toDate decodes through fromStepIndex before the range check. toDate
 * falls back to the given time, or gives null, when the values fall outside 0..23 and 0..59.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.ProtocolUtils
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileTime
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout
import java.util.Calendar
import java.util.Date

/**
 * Specific Model Data - Time of Day.
 */
class TimeOfDay(minuteStep: MinuteStep) : BitLayout() {
    private val hourKey: String = "hour_mc"
    private val minuteKey: String = "min_mc"
    /**
     * The step mode is not part of the bit layout, so loaded bits are read in whatever mode this
     * instance was built with.
     */
    private var minuteStep: MinuteStep = MinuteStep.ONE
    private val upperHour: Double = 23.0
    private val upperMinute: Double = 59.0
    private var lowerHour: Double = 0.0
    private var lowerMinute: Double = 0.0

    enum class MinuteStep {
        ONE,
        FIVE
    }

    init {
        this.minuteStep = minuteStep

        val fields = mutableListOf<FieldDefinition>()
        fields.add(FieldDefinition(hourKey, 8))
        fields.add(FieldDefinition(minuteKey, 8))
        setFields(fields)
        // 255 lies outside the valid range, so toDate on a fresh instance returns the fallback or
        // null.
        setHour(255)
        setMinute(255)
    }

    constructor(minuteStep: MinuteStep, date: Date?) : this(minuteStep) {
        if (date != null) {
            setFromDate(date)
        }
    }

    private fun toStepIndex(min: Long): Long {
        // Minutes off the five-minute grid cannot be stored: 35 gives index 7, while 37 gives 255.
        if ((min.toInt() % 5) != 0) {
            return 255L
        }
        val stepIndex = min / 5L
        if (stepIndex >= 12) {
            return 255L
        }
        return stepIndex
    }

    private fun fromStepIndex(minStepIndex: Long): Long {
        // Index 7 gives 35 minutes; the marker 255 gives 1275, which is 60 or more, so 255 comes
        // back and toDate rejects it.
        val min = minStepIndex * 5L
        if (min >= 60) {
            return 255L
        }
        return min
    }

    fun minutesDiff(target: TimeOfDay): Int {
        val hourDiff = hour - target.hour
        return if (hourDiff == 0L) (minute - target.minute).toInt() else hourDiff.toInt()
    }

    fun toDate(fallbackTime: GeminiMobileTime? = null): Date? {
        var hour = hour
        var minute = minute
        if (minuteStep == MinuteStep.FIVE) {
            minute = fromStepIndex(minute)
        }
        // The bounds are doubles truncated to Long, so the valid ranges are 0..23 hours and 0..59
        // minutes, inclusive.
        if (hour < lowerHour.toLong() || upperHour.toLong() < hour || minute < lowerMinute.toLong() || upperMinute.toLong() < minute) {
            if (fallbackTime == null) {
                return null
            }
            hour = fallbackTime.hour
            minute = fallbackTime.minute
        }
        val time = GeminiMobileTime(hour, minute)
        return time.toDate()
    }

    fun setHour(newValue: Long) {
        setValue(hourKey, newValue)
    }

    fun setFromDate(date: Date) {
        val calendar = ProtocolUtils.Helpers.toCalendar(date)
        setHour(calendar.get(Calendar.HOUR_OF_DAY).toLong())
        val min = calendar.get(Calendar.MINUTE).toLong()
        setMinute(if (minuteStep == MinuteStep.FIVE) toStepIndex(min) else min)
    }

    fun setMinute(newValue: Long) {
        setValue(minuteKey, newValue)
    }

    val hour: Long
        get() = getValue(hourKey)

    val minute: Long
        get() = getValue(minuteKey)
}
