/*
 * Decodes an 11-byte status record: a data flag, two encodings of an error code, a source address
 * and unit number, and a year-to-minute timestamp. statusCode renders the two-part error code as a
 * letter followed by a letter or digit. errorCodeText renders the four-digit error code as a
 * zero-padded decimal string, and date builds a Date from the timestamp bytes. Each property reads
 * its bits straight from the field list set up in the constructor, so nothing is cached between
 * reads.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

/**
 * ステータスデータ（11バイト）
 */
class StatusData : BitLayout() {
    init {
        // The widths sum to 1+7+16+8+8+8+40 = 88 bits, the 11 bytes of the record; field order
        // fixes each field's bit position.
        setFields(mutableListOf(
            // data_mb		0:なし 1:あり
            FieldDefinition("data_mb", 1),

            FieldDefinition("reserved", 7),

            // エラー4用
            FieldDefinition("err_code_type4_L1_mu", 4),
            FieldDefinition("err_code_type4_L2_mu", 4),
            FieldDefinition("err_code_type4_H1_mu", 4),
            FieldDefinition("err_code_type4_H2_mu", 4),

            // エラー2用
            FieldDefinition("err_code_type2_L_mb", 5),
            FieldDefinition("err_code_type2_H_mb", 3),

            // ゲミニ発信元アドレス
            FieldDefinition("source_address_mc", 8),

            // ゲミニ発信元号機
            FieldDefinition("source_goki_mc", 8),

            // yyyymmddhhmm
            FieldDefinition("year_mc", 8),
            FieldDefinition("month_mc", 8),
            FieldDefinition("day_mc", 8),
            FieldDefinition("hour_mc", 8),
            FieldDefinition("min_mc", 8),
        ))
    }

    /** ステータスコード（エラーコード） */
    val statusCode: String
        get() {
            var s = ""

            // The high part chooses the first character: 0–7 map to A, b, E, F, J, L, P and U, and
            // any other value ends the code as "--".
            val errorType2H = this.errorType2H
            if (errorType2H == 0x00L) {
                s += "A"
            } else if (errorType2H == 0x01L) {
                s += "b"
            } else if (errorType2H == 0x02L) {
                s += "E"
            } else if (errorType2H == 0x03L) {
                s += "F"
            } else if (errorType2H == 0x04L) {
                s += "J"
            } else if (errorType2H == 0x05L) {
                s += "L"
            } else if (errorType2H == 0x06L) {
                s += "P"
            } else if (errorType2H == 0x07L) {
                s += "U"
            } else {
                s += "--"
                return s
            }

            // The low part adds the second character: 0xA–0xF give A–F, 0x10–0x15 give O, H, J, L,
            // P and U, and 1–9 give that digit. So high 2 with low 5 yields "E5", and high 0 with
            // low 0x10 yields "AO".
            val errorType2L = this.errorType2L
            if (errorType2L == 0xAL) {
                s += "A"
            } else if (errorType2L == 0xBL) {
                s += "B"
            } else if (errorType2L == 0xCL) {
                s += "C"
            } else if (errorType2L == 0xDL) {
                s += "D"
            } else if (errorType2L == 0xEL) {
                s += "E"
            } else if (errorType2L == 0xFL) {
                s += "F"
            } else if (errorType2L == 0x10L) {
                s += "O"
            } else if (errorType2L == 0x11L) {
                s += "H"
            } else if (errorType2L == 0x12L) {
                s += "J"
            } else if (errorType2L == 0x13L) {
                s += "L"
            } else if (errorType2L == 0x14L) {
                s += "P"
            } else if (errorType2L == 0x15L) {
                s += "U"
            } else if (1L <= errorType2L && 0x09L >= errorType2L) {
                s += errorType2L.toString()
            } else {
                // Any other low value, including 0, replaces the whole code with "--" and drops
                // the letter already chosen.
                return "--"
            }

            return s
        }

    /** エラーコードテキスト */
    val errorCodeText: String
        get() {
            val errorType4L1 = this.errorType4L1
            val errorType4L2 = this.errorType4L2
            val errorType4H1 = this.errorType4H1
            val errorType4H2 = this.errorType4H2

            // Each nibble is one decimal digit, so the three lower ones must be below 10 and the
            // top one below 8; otherwise "----" is returned.
            return if (errorType4L1 < 0x0aL && errorType4L2 < 0x0aL &&
                       errorType4H1 < 0x0aL && errorType4H2 < 0x08L) {
                // Digits are weighted 1, 10, 100 and 1000: L1 = 3, L2 = 2, H1 = 1 and H2 = 0 give
                // 123, which is formatted as "0123".
                String.format(
                    "%04d",
                    errorType4L1 + 0x0aL * errorType4L2 +
                    0x64L * errorType4H1 + 0x3e8L * errorType4H2
                )
            } else {
                return "----"
            }
        }

    /** データフラグ（エラーがあるか） */
    val isDataFlagSet: Boolean
        get() = dataItem == 1L

    /** データフラグ */
    val dataItem: Long
        get() = getValue("data_mb")

    // エラー4用 low側1桁目
    /** エラー4用 low側1桁目 */
    val errorType4L1: Long
        get() = getValue("err_code_type4_L1_mu")

    // エラー4用 low側2桁目
    /** エラー4用 low側2桁目 */
    val errorType4L2: Long
        get() = getValue("err_code_type4_L2_mu")

    // エラー4用 high側1桁目
    /** エラー4用 high側1桁目 */
    val errorType4H1: Long
        get() = getValue("err_code_type4_H1_mu")

    // エラー4用 high側2桁目
    /** エラー4用 high側2桁目 */
    val errorType4H2: Long
        get() = getValue("err_code_type4_H2_mu")

    /** エラー2用 low側 */
    val errorType2L: Long
        get() = getValue("err_code_type2_L_mb")

    /** エラー2用 high側 */
    val errorType2H: Long
        get() = getValue("err_code_type2_H_mb")

    /** ゲミニ発信アドレス */
    val sourceAddress: Long
        get() = getValue("source_address_mc")

    /** ゲミニ発信号機 */
    val sourceGoki: Long
        get() = getValue("source_goki_mc")

    /** Date変換年 */
    val year: Long
        get() = getValue("year_mc")

    /** Date変換月 */
    val month: Long
        get() = getValue("month_mc")

    /** Date変換日 */
    val day: Long
        get() = getValue("day_mc")

    /** Date変換時 */
    val hour: Long
        get() = getValue("hour_mc")

    /** Date変換分 */
    val minute: Long
        get() = getValue("min_mc")

    val date: Date?
        get() {
            // Each field is checked only against an upper limit before the Date is built; the year
            // counts from 2000.
            if (year >= 100) {
                return null
            }
            if (month > 12) {
                return null
            }
            if (day > 31) {
                return null
            }
            if (hour > 24) {
                return null
            }
            if (minute >= 60) {
                return null
            }

            // GregorianCalendar.getInstance is the inherited Calendar.getInstance, so the calendar
            // type and time zone come from the default locale and zone.
            val calendar = GregorianCalendar.getInstance()
            // Calendar months start at 0, hence month - 1. Seconds and milliseconds are set to 0.
            calendar.set(2000 + year.toInt(), (month - 1).toInt(), day.toInt(), hour.toInt(), minute.toInt(), 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.time
        }
}
