/*
 * Builds an outgoing timer setting: an enable bit, a repeat-once bit and six reserved bits,
 * followed by nested ON and OFF TimeOfDay layouts. Callers set the flags through the Long or
 * Boolean setters. setOnTime and setOffTime copy a whole TimeOfDay value's data into its time
 * field.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.TimeOfDay

/**
 * Wire layout: [disableEnableMb:1][repeatOnceMb:1][reserved:6]
 * followed by embedded [TimeOfDay] for both the ON and OFF trigger times.
 */
class OnOffTimerSettings : BitLayout() {

    /**
     * Both time fields take their layout from a TimeOfDay built with this step. A value passed to
     * setOnTime or setOffTime that was built with the same step therefore has matching fields.
     */
    private val minuteStep = TimeOfDay.MinuteStep.FIVE
    private val disableEnableKey = "disable_enable_mb"
    private val repeatOnceKey = "repeat_once_mb"
    private val reservedKey = "reserved"
    private val ontimeKey = "ontime_mx"
    private val offtimeKey = "offtime_mx"

    init {
        val onTime = TimeOfDay(minuteStep)
        val offTime = TimeOfDay(minuteStep)

        val fieldDefinitions = mutableListOf(
            FieldDefinition(disableEnableKey, 1),
            FieldDefinition(repeatOnceKey, 1),
            FieldDefinition(reservedKey, 6),
            FieldDefinition(ontimeKey, onTime.fields),
            FieldDefinition(offtimeKey, offTime.fields)
        )
        setFields(fieldDefinitions)
    }

    fun setDisableEnable(value: Long) {
        setValue(disableEnableKey, value)
    }

    fun setOffTime(newValue: TimeOfDay) {
        setFieldData(offtimeKey, newValue.data)
    }

    /**
     * Maps true to 1 and false to 0, then calls the Long overload.
     */
    fun setDisableEnable(enabled: Boolean) {
        setDisableEnable(if (enabled) 1L else 0L)
    }

    fun setRepeatOnce(value: Long) {
        setValue(repeatOnceKey, value)
    }

    fun setOnTime(newValue: TimeOfDay) {
        setFieldData(ontimeKey, newValue.data)
    }
}
