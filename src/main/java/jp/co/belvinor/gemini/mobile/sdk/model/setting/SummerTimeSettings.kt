/*
 * Builds an outgoing summer-time setting: a one-bit flag and seven reserved bits, then start and
 * end WeekSettings nested in that order. The flag has Long and Boolean setters. setStartTime and
 * setEndTime copy a WeekSettings value's data into their field.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.WeekSettings

/** Summer-time flag plus start/end WeekSettings schedule. */
class SummerTimeSettings : BitLayout() {

    private val summerTimeKey = "summer_time_mb"
    private val reservedKey = "reserved"
    private val startKey = "start_summertime_mx"
    private val endKey = "end_summertime_mx"

    init {
        // One WeekSettings instance supplies the field list for both start and end, so the two
        // nested fields share one layout.
        val timeLayout = WeekSettings()

        val fieldDefinitions = mutableListOf(
            FieldDefinition(summerTimeKey, 1),
            FieldDefinition(reservedKey, 7),
            FieldDefinition(startKey, timeLayout.fields),
            FieldDefinition(endKey, timeLayout.fields)
        )
        setFields(fieldDefinitions)
    }

    fun setSummerTime(value: Long) {
        setValue(summerTimeKey, value)
    }

    fun setEndTime(newValue: WeekSettings) {
        setFieldData(endKey, newValue.data)
    }

    fun setSummerTime(enabled: Boolean) {
        setSummerTime(if (enabled) 1L else 0L)
    }

    fun setStartTime(newValue: WeekSettings) {
        setFieldData(startKey, newValue.data)
    }
}
