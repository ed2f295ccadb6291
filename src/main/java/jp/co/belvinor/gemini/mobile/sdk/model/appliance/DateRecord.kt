/*
 * Holds a two-digit year, a month and a day in three 8-bit fields, in that order, and serves as
 * the date block of DailyRecord and ExtendedDailyRecord. setFromDate encodes a Date, and the
 * getters return the raw field values without checks.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.ProtocolUtils
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout
import java.util.Calendar
import java.util.Date

/**
 * Specific Model Data - Partial Date.
 */
class DateRecord : BitLayout() {
    private val yearKey: String = "year_mc"
    private val monthKey: String = "month_mc"
    private val dayKey: String = "day_mc"

    init {
        val fields = mutableListOf<FieldDefinition>()
        fields.add(FieldDefinition(yearKey, 8))
        fields.add(FieldDefinition(monthKey, 8))
        fields.add(FieldDefinition(dayKey, 8))
        setFields(fields)
    }

    fun setFromDate(date: Date) {
        val calendar = ProtocolUtils.Helpers.toCalendar(date)
        // Keeps only the last two digits of the year and adds 1 to Calendar's zero-based month so
        // the first month is stored as 1; the record readers undo both.
        setYear(calendar.get(Calendar.YEAR) % 100L)
        setMonth(calendar[Calendar.MONTH] + 1L)
        setDay(calendar.get(Calendar.DAY_OF_MONTH).toLong())
    }

    fun setDay(newValue: Long) {
        setValue(dayKey, newValue)
    }

    fun setMonth(newValue: Long) {
        setValue(monthKey, newValue)
    }

    fun setYear(newValue: Long) {
        setValue(yearKey, newValue)
    }

    val day: Long
        get() = getValue(dayKey)

    val month: Long
        get() = getValue(monthKey)

    val year: Long
        get() = getValue(yearKey)
}
