/*
 * Decodes a record like DailyRecord but with seven 4-bit digits instead of five, so the total
 * reaches six integer digits plus a tenth, 64 bits in all. The date getter keeps only the year and
 * month, and totalData returns null when any digit holds 15.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout
import java.util.Calendar
import java.util.Date

/**
 * Specific Model Data - Record data with extended high data digits.
 */
class ExtendedDailyRecord() : BitLayout() {

    private val dateKey: String = "date_mx"
    private val lowData1Key: String = "low_data_mb1"
    private val lowData2Key: String = "low_data_mb2"
    private val middleData1Key: String = "middle_data_mb1"
    private val middleData2Key: String = "middle_data_mb2"
    private val highData1Key: String = "high_data_mb1"
    private val highData2Key: String = "high_data_mb2"
    private val exHighDataKey: String = "ex_high_data_mb"
    private val reservedKey: String = "reserved"
    private val energySavingRatioKey: String = "ene_saving_ratio_mb"

    init {
        val layout = DateRecord()

        val fields = mutableListOf<FieldDefinition>()
        // The date field reuses DateRecord's 24-bit layout, which dateRecord loads back into its
        // own DateRecord.
        fields.add(FieldDefinition(dateKey, layout.getFields()))
        fields.add(FieldDefinition(lowData1Key, 4))
        fields.add(FieldDefinition(lowData2Key, 4))
        fields.add(FieldDefinition(middleData1Key, 4))
        fields.add(FieldDefinition(middleData2Key, 4))
        fields.add(FieldDefinition(highData1Key, 4))
        fields.add(FieldDefinition(highData2Key, 4))
        fields.add(FieldDefinition(exHighDataKey, 4))
        fields.add(FieldDefinition(reservedKey, 4))
        fields.add(FieldDefinition(energySavingRatioKey, 8))
        setFields(fields)
    }

    val date: Date?
        get() {
            // Only a two-digit year and month 1 to 12 are checked; the day field is not read here.
            if (dateRecord.year >= 100) {
                return null
            }
            if (dateRecord.month !in 1..12) {
                return null
            }
            val calendar = Calendar.getInstance()
            // The day is fixed at 1 and 2000 is added to the year; Calendar months start at 0,
            // hence month - 1.
            calendar.set(2000 + dateRecord.year.toInt(), (dateRecord.month - 1).toInt(), 1, 0, 0, 0)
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
            // 255 passes through as a marker; otherwise raw minus 100 is returned, so raw 130
            // gives 30, and a result outside -100..100, such as 150 from raw 250, becomes 255.
            if (rawEnergySavingRatio == 255L) {
                return 255L
            }
            val ratio = rawEnergySavingRatio + -100
            if (ratio !in -100..100) {
                return 255L
            }
            return ratio
        }

    val exHighData: Long
        get() = getValue(exHighDataKey)

    val highData1: Long
        get() = getValue(highData1Key)

    val highData2: Long
        get() = getValue(highData2Key)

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
            // Each digit is weighted by place: exHigh 1, high2 2, high1 3, middle2 4, middle1 5,
            // low2 6, low1 7 gives 100000 + 20000 + 3000 + 400 + 50 + 6 + 0.7 = 123456.7.
            return (exHighData.toDouble() * 100000L) + (highData2.toDouble() * 10000L) + (highData1.toDouble() * 1000L) + (middleData2.toDouble() * 100L) + (middleData1.toDouble() * 10L) + lowData2.toDouble() + (lowData1.toDouble() * 0.1)
        }

    fun hasInvalidData(): Boolean {
        // A 15 in any of the seven digits marks the value as missing, and totalData then returns
        // null.
        return (lowData1 == 15L) || (lowData2 == 15L) || (middleData1 == 15L) || (middleData2 == 15L) || (highData1 == 15L) || (highData2 == 15L) || (exHighData == 15L)
    }
}
