/*
 * Decodes an energy consumption record laid out like the instantaneous one, but ending with a
 * nested DateRecord instead of separate year and month bytes. energy combines the digit fields,
 * the request number reads as null for 0xFF, and date builds a midnight Date from the DateRecord's
 * year, month and day. dateValue decodes a new DateRecord from the stored bits on each read, and
 * date calls it several times.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance

import java.util.Calendar
import java.util.Date
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout
import kotlin.math.pow

/**
 * 電力消費量
 */
class EnergyTotal : BitLayout() {
    private val lowData1Key = "low_data_mb1"
    private val lowData2Key = "low_data_mb2"
    private val highData1Key = "high_data_mb1"
    @Suppress("unused")
    private val reservedKey = "reserved"
    private val reqNoKey = "req_no_mx"
    private val dateKey = "date_mx"

    init {
        val dateRecord = DateRecord()
        // The date field reuses the bit layout of a DateRecord, so its width follows DateRecord
        // and is not fixed here.
        setFields(mutableListOf(
            FieldDefinition(lowData1Key, 4),

            FieldDefinition(lowData2Key, 4),

            FieldDefinition(highData1Key, 4),

            FieldDefinition(reservedKey, 4),

            // 請求番号
            FieldDefinition(reqNoKey, 8),

            FieldDefinition(dateKey, dateRecord.fields),
        ))
    }

    /** 小数第3位、小数第2位 */
    val lowData1: Long
        get() = getValue(lowData1Key)

    /** 整数第1位、小数第1位 */
    val lowData2: Long
        get() = getValue(lowData2Key)

    /** 整数第2位 */
    val highData1: Long
        get() = getValue(highData1Key)

    /** 請求番号 */
    val reqNo: Long
        get() = getValue(reqNoKey)

    /** 請求番号（nilの場合がある） */
    val reqNoOrNull: Long?
        get() {
            if (reqNo == 0xFFL) {
                return null
            }
            return reqNo
        }

    /** 日付 */
    val dateValue: DateRecord
        get() {
            val data = getFieldData(dateKey)
            val dateRecord = DateRecord()
            dateRecord.load(data)
            return dateRecord
        }

    /** 電力 */
    val energy: Double?
        get() {
            if (isEnergyUnset) {
                return null
            }
            // This uses the same weighting as the instantaneous record, 256·highData1 +
            // 16·lowData2 + lowData1 divided by 1000; highData1 = 0, lowData2 = 1 and lowData1 = 5
            // give 21 / 1000 = 0.021.
            return (highData1 * 16.0.pow(2.0) + lowData2 * 16.0.pow(1.0) + lowData1) / 1000
        }

    /** 電力が未設定 */
    val isEnergyUnset: Boolean
        get() = lowData1 == 0x0FL && lowData2 == 0x0FL && highData1 == 0x0FL

    val date: Date?
        get() {
            // A year of 0–99 maps to 2000–2099; months outside 1–12 and days above 31 give null.
            if (dateValue.year >= 100) {
                return null
            } else if (dateValue.month < 1 || dateValue.month > 12) {
                return null
            } else if (dateValue.day > 31) {
                return null
            }

            val calendar = Calendar.getInstance()
            calendar.set(
                2000 + dateValue.year.toInt(),
                (dateValue.month - 1).toInt(),
                dateValue.day.toInt(),
                0, 0, 0
            )
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.time
        }
}
