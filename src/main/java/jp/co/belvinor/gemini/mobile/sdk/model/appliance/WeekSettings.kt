/*
 * Lays out one weekly-schedule entry: 3-bit week and weekly fields, a 4-bit monthly field, two
 * reserved gaps, then two nested TimeOfDay blocks for the old and new time, 48 bits in all.
 * Setters write raw values or copy a TimeOfDay's bits, and getters read them back.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

/**
 * Specific Model Data - Weekly Schedule Week Settings.
 */
class WeekSettings : BitLayout() {
    init {
        // The template TimeOfDay supplies only field widths; its step mode does not enter the
        // layout.
        val layout = TimeOfDay(defaultStep)

        val fields = mutableListOf<FieldDefinition>()
        fields.add(FieldDefinition("week_mb", 3))
        fields.add(FieldDefinition("weekly_mb", 3))
        fields.add(FieldDefinition("reserved01", 2))
        fields.add(FieldDefinition("monthly_mb", 4))
        fields.add(FieldDefinition("reserved02", 4))
        fields.add(FieldDefinition("old_time_mx", layout.getFields()))
        fields.add(FieldDefinition("new_time_mx", layout.getFields()))
        setFields(fields)
    }

    fun setMonthly(newValue: Long) {
        setValue("monthly_mb", newValue)
    }

    fun setNewTime(newValue: TimeOfDay) {
        // Only the bits are copied, so a TimeOfDay built in FIVE mode would be read back by
        // newTime in ONE mode.
        setFieldData("new_time_mx", newValue.data)
    }

    fun setWeek(newValue: Long) {
        setValue("week_mb", newValue)
    }

    fun setOldTime(newValue: TimeOfDay) {
        setFieldData("old_time_mx", newValue.data)
    }

    fun setWeekly(newValue: Long) {
        setValue("weekly_mb", newValue)
    }

    val monthly: Long
        get() = getValue("monthly_mb")

    val newTime: TimeOfDay
        get() {
            val fieldData = getFieldData("new_time_mx")
            // Uses ONE step, so the minute bits are read as plain minutes.
            val timeOfDay = TimeOfDay(defaultStep)
            timeOfDay.load(fieldData)
            return timeOfDay
        }

    val oldTime: TimeOfDay
        get() {
            val fieldData = getFieldData("old_time_mx")
            val timeOfDay = TimeOfDay(defaultStep)
            timeOfDay.load(fieldData)
            return timeOfDay
        }

    val week: Long
        get() = getValue("week_mb")

    val weekly: Long
        get() = getValue("weekly_mb")

    companion object {
        private val defaultStep = TimeOfDay.MinuteStep.ONE
    }
}
