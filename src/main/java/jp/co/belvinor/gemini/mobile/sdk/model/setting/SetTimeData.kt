/*
 * Reads a set-time reply whose only field is a nested DateTimeSetting with a one-minute step. Init
 * sizes the field from a DateTimeSetting built with minuteStep, and readFrom loads the bytes.
 * setTime loads that field into a new DateTimeSetting built with the same step.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.DateTimeSetting
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.TimeOfDay

/** Set-time data held as a [DateTimeSetting]. */
class SetTimeData() : BitLayout() {

    private val minuteStep = TimeOfDay.MinuteStep.ONE
    private val setTimeKey = "set_time_data_mx"

    init {
        val dateLayout = DateTimeSetting(minuteStep)
        val fieldDefinitions = mutableListOf(
            FieldDefinition(setTimeKey, dateLayout.fields)
        )
        setFields(fieldDefinitions)
    }

    constructor(fromResponseData: ByteBuffer) : this()

    fun readFrom(fromResponseData: ByteBuffer): Boolean {
        if (!load(fromResponseData)) {
            return false
        }
        return true
    }

    val setTime: DateTimeSetting
        get() {
            val rawBytes = getFieldData(setTimeKey)
            // Uses the same minuteStep as init, so the loaded object has the same field layout as
            // the stored bytes.
            val dateTimeSetting = DateTimeSetting(minuteStep)
            dateTimeSetting.load(rawBytes)
            return dateTimeSetting
        }
}
