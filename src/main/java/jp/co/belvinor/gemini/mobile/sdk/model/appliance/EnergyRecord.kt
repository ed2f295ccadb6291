/*
 * Decodes a 5-byte energy record: three 4-bit digit fields, a reserved nibble, an 8-bit request
 * number, and a year byte and a month byte. energy combines the digit fields into one value and
 * returns null when all three hold 0x0F. date turns the year and month into a Date on the first of
 * the month.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance

import java.util.Calendar
import java.util.Date
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout
import kotlin.math.pow

/**
 * 瞬時消費電力（5バイト）
 */
class EnergyRecord : BitLayout() {
    private val lowData1Key = "low_data_mb1"
    private val lowData2Key = "low_data_mb2"
    private val highData1Key = "high_data_mb1"
    @Suppress("unused")
    private val reservedKey = "reserved"
    private val reqNoKey = "req_no_mx"
    private val yearKey = "year_mc"
    private val monthKey = "month_mc"

    init {
        // Field order sets the bit positions: 4+4+4+4+8+8+8 bits make up the 40 bits of the 5-byte
        // record.
        setFields(mutableListOf(
            FieldDefinition(lowData1Key, 4),

            FieldDefinition(lowData2Key, 4),

            FieldDefinition(highData1Key, 4),

            FieldDefinition(reservedKey, 4),

            // 請求番号
            FieldDefinition(reqNoKey, 8),

            FieldDefinition(yearKey, 8),

            FieldDefinition(monthKey, 8),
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
            // 0xFF in the request number field means no number, so it is reported as null.
            if (reqNo == 0xFFL) {
                return null
            }
            return reqNo
        }

    /** 電力 */
    val energy: Double?
        get() {
            if (isEnergyUnset) {
                return null
            }
            // The weights are 256, 16 and 1, and the sum is divided by 1000; for example,
            // highData1 = 1, lowData2 = 2 and lowData1 = 3 give (256 + 32 + 3) / 1000 = 0.291.
            return (highData1 * 16.0.pow(2.0) + lowData2 * 16.0.pow(1.0) + lowData1) / 1000
        }

    /** 電力が未設定 */
    val isEnergyUnset: Boolean
        get() = lowData1 == 0x0FL && lowData2 == 0x0FL && highData1 == 0x0FL

    /** Date変換年 */
    val year: Long
        get() = getValue(yearKey)

    /** Date変換月 */
    val month: Long
        get() = getValue(monthKey)

    val date: Date?
        get() {
            // Only years 0–99 and months 1–12 are accepted; the year is an offset from 2000, in a
            // calendar built for the default time zone.
            if (year >= 100) {
                return null
            } else if (month < 1 || month > 12) {
                return null
            }

            val calendar = Calendar.getInstance()
            // The day of month is fixed to 1 at midnight, because the record has only year and
            // month.
            calendar.set(2000 + year.toInt(), (month - 1).toInt(), 1, 0, 0, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.time
        }
}
