/*
 * Reads the summer-time block with the same keys and layout as SummerTimeSettings: a one-bit flag,
 * seven reserved bits, then start and end WeekSettings. readFrom loads the bytes. startTime and
 * endTime each load their field into a new WeekSettings on every read, and isSummerTime is true
 * only when the flag reads 1.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.WeekSettings

/** Summer-time flag plus start/end WeekSettings. */
class SummerTimeStatus() : BitLayout() {

    private val summerTimeKey = "summer_time_mb"
    private val reservedKey = "reserved"
    private val startKey = "start_summertime_mx"
    private val endKey = "end_summertime_mx"

    init {
        val timeLayout = WeekSettings()

        // These keys and widths must stay identical to the list in SummerTimeSettings, or the flag
        // and the two schedules are read from different positions than they were written to.
        val fieldDefinitions = mutableListOf(
            FieldDefinition(summerTimeKey, 1),
            FieldDefinition(reservedKey, 7),
            FieldDefinition(startKey, timeLayout.fields),
            FieldDefinition(endKey, timeLayout.fields)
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

    /**
     * Each call builds and loads a fresh WeekSettings, so reading endTime twice gives two separate
     * objects.
     */
    val endTime: WeekSettings
        get() {
            val rawBytes = getFieldData(endKey)
            val weekSettings = WeekSettings()
            weekSettings.load(rawBytes)
            return weekSettings
        }

    val startTime: WeekSettings
        get() {
            val rawBytes = getFieldData(startKey)
            val weekSettings = WeekSettings()
            weekSettings.load(rawBytes)
            return weekSettings
        }

    val summerTime: Long
        get() = getValue(summerTimeKey)

    val isSummerTime: Boolean
        get() = summerTime == 1L
}
