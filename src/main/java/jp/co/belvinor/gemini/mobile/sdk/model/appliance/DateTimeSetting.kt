/*
 * Stores a date and a time of day as two nested sub-layouts in one BitLayout, built from the field
 * lists of DateRecord and TimeOfDay. setDate splits a java.util.Date into both parts and writes
 * each one through its property setter. The getters decode a new object from the stored bits on
 * each read, so changes are stored by assigning back.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance

import java.util.Date
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

/**
 * 日時設定データ
 */
class DateTimeSetting(private var minuteStep: TimeOfDay.MinuteStep) : BitLayout() {
    private val dateKey = "date_mx"
    private val timeKey = "time_mx"

    init {
        val dateRecord = DateRecord()
        // The constructor's minuteStep shapes the time field here and is reused by every later
        // decode and encode of the time.
        val timeOfDay = TimeOfDay(minuteStep)
        setFields(mutableListOf(
            FieldDefinition(dateKey, dateRecord.fields),
            FieldDefinition(timeKey, timeOfDay.fields),
        ))
    }

    /**
     * java.util.DateからDateTimeSettingを構築する
     *
     * @param date 日時
     */
    fun setDate(date: Date) {
        val dateRecord = DateRecord()
        dateRecord.setFromDate(date)
        dateValue = dateRecord

        val timeOfDay = TimeOfDay(minuteStep)
        timeOfDay.setFromDate(date)
        timeValue = timeOfDay
    }

    /** 時刻 */
    var timeValue: TimeOfDay
        get() {
            val data = getFieldData(timeKey)
            val timeOfDay = TimeOfDay(minuteStep)
            timeOfDay.load(data)
            return timeOfDay
        }
        set(timeValue) = setFieldData(timeKey, timeValue.data)

    /** 日付 */
    var dateValue: DateRecord
        get() {
            val data = getFieldData(dateKey)
            val dateRecord = DateRecord()
            dateRecord.load(data)
            return dateRecord
        }
        set(dateValue) = setFieldData(dateKey, dateValue.data)
}
