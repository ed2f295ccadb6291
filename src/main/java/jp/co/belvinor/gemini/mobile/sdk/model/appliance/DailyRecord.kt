/*
 * Decodes a daily record laid out as a nested year/month/day block, five 4-bit digits, a reserved
 * nibble and an 8-bit energy-saving ratio, 56 bits in all. The order in init must match the bytes
 * passed to load. The date and totalData getters turn raw fields into a Date or a decimal total,
 * or give null when a part is out of range or holds the digit marker 15.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout
import java.util.Calendar
import java.util.Date

/**
 * Specific Model Data - Daily record data.
 */
class DailyRecord() : BitLayout() {

    private val dateKey: String = "date_mx"
    private val lowData1Key: String = "low_data_mb1"
    private val lowData2Key: String = "low_data_mb2"
    private val middleData1Key: String = "middle_data_mb1"
    private val middleData2Key: String = "middle_data_mb2"
    private val highDataKey: String = "high_data_mb"
    private val reservedKey: String = "reserved"
    private val energySavingRatioKey: String = "ene_saving_ratio_mb"

    init {
        val layout = DateRecord()

        val fields = mutableListOf<FieldDefinition>()
        // The date field reuses DateRecord's 24-bit layout, so dateRecord can load those bits into
        // its own DateRecord.
        fields.add(FieldDefinition(dateKey, layout.getFields()))
        fields.add(FieldDefinition(lowData1Key, 4))
        fields.add(FieldDefinition(lowData2Key, 4))
        fields.add(FieldDefinition(middleData1Key, 4))
        fields.add(FieldDefinition(middleData2Key, 4))
        fields.add(FieldDefinition(highDataKey, 4))
        fields.add(FieldDefinition(reservedKey, 4))
        fields.add(FieldDefinition(energySavingRatioKey, 8))
        setFields(fields)
    }

    val date: Date?
        get() {
            // Only a two-digit year, month 1 to 12 and day up to 31 pass; a fill value such as 255
            // gives null.
            if (dateRecord.year >= 100) {
                return null
            }
            if (dateRecord.month !in 1..12) {
                return null
            }
            if (dateRecord.day > 31) {
                return null
            }
            val calendar = Calendar.getInstance()
            // Adds 2000 to the year and subtracts 1 from the month because Calendar months start
            // at 0; the time is local midnight.
            calendar.set((2000 + dateRecord.year).toInt(), (dateRecord.month - 1).toInt(), dateRecord.day.toInt(), 0, 0, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.time
        }

    val dateRecord: DateRecord
        get() {
            val fieldData = getFieldData(dateKey)
            val record = DateRecord()
            record.load(fieldData)
            return record
        }

    val rawEnergySavingRatio: Long
        get() = getValue(energySavingRatioKey)

    val energySavingRatio: Long
        get() {
            // 255 passes through as a marker. Otherwise the raw byte is offset by 100: raw 130
            // gives 30, raw 0 gives -100, raw 250 gives 150, which is out of range and so 255.
            if (rawEnergySavingRatio == 255L) {
                return 255L
            }
            val ratio = rawEnergySavingRatio + -100
            if (ratio !in -100..100) {
                return 255L
            }
            return ratio
        }

    val highData: Long
        get() = getValue(highDataKey)

    val lowData1: Long
        get() = getValue(lowData1Key)

    val lowData2: Long
        get() = getValue(lowData2Key)

    val middleData1: Long
        get() = getValue(middleData1Key)

    val middleData2: Long
        get() = getValue(middleData2Key)

    val totalData: Double?
        get() {
            if (hasInvalidData()) {
                return null
            }
            // Each field is one decimal digit weighted by place: high 1, middle2 2, middle1 3,
            // low2 4, low1 5 gives 1000 + 200 + 30 + 4 + 0.5 = 1234.5.
            return (highData.toDouble() * 1000L) + (middleData2.toDouble() * 100L) + (middleData1.toDouble() * 10L) + lowData2.toDouble() + (lowData1.toDouble() * 0.1)
        }

    fun hasInvalidData(): Boolean {
        // A digit of 15 marks the value as missing, and totalData returns null when this is true.
        return (lowData1 == 15L) || (lowData2 == 15L) || (middleData1 == 15L) || (middleData2 == 15L) || (highData == 15L)
    }
}
