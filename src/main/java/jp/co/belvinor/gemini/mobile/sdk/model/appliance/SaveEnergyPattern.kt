/*
 * Represents one hot-water saving pattern: start and stop times at five-minute steps, a 4-bit
 * saving ratio and a reserved nibble. Times decode into new TimeOfDay objects on each read.
 * ratioValue converts between the raw ratio and a value ten times larger, and maps out-of-range
 * input to the raw unset value. The index lives outside the bit layout and is read only by
 * compareWith, to break ties.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

/**
 * 節湯機能のパターン1件のデータ
 */
class SaveEnergyPattern(private var index: Int) : BitLayout() {
    private val minuteStep = TimeOfDay.MinuteStep.FIVE
    private val startTimeKey = "start_time_mx"
    private val stopTimeKey = "stop_time_mx"
    private val saveRatioKey = "save_ratio_mb"
    @Suppress("unused")
    private val reservedKey = "reserved"
    private val ratioScale = 10.0
    private val minRatio = 5.0
    private val maxRatio = 9.0
    /**
     * 0x0f lies above maxRatio, so a raw value set to it reads back through ratioValue as null.
     */
    private val unsetValue: Long = 0x0f

    init {
        val timeOfDay = TimeOfDay(minuteStep)
        setFields(mutableListOf(
            FieldDefinition(startTimeKey, timeOfDay.fields),
            FieldDefinition(stopTimeKey, timeOfDay.fields),
            // 節湯比率
            // 0 or 0x05 - 0x09 => 通常の節湯比率
            FieldDefinition(saveRatioKey, 4),
            FieldDefinition(reservedKey, 4),
        ))
    }

    /**
     * パターン同士を比較する
     *
     * @param other 比較対象のパターン
     * @return thisが「より大きい」場合正の数、「より小さい」場合負の数、等しい場合0が返る
     */
    fun compareWith(other: SaveEnergyPattern): Int {
        // Start times decide the order; equal start times fall back to the index difference, so
        // indexes 4 and 2 give 2.
        val ret = startTime.minutesDiff(other.startTime)
        if (ret == 0) {
            return index - other.index
        }
        return ret
    }

    /** 毎日の節湯パターンNo */
    fun setIndex(i: Int) {
        this.index = i
    }

    /** 毎日の節湯開始時間 */
    val startTime: TimeOfDay
        get() {
            val data = getFieldData(startTimeKey)
            val timeOfDay = TimeOfDay(minuteStep)
            timeOfDay.load(data)
            return timeOfDay
        }

    /** 毎日の節湯開始時間 */
    fun setStartTime(data: TimeOfDay) = setFieldData(startTimeKey, data.data)

    /** 毎日の節湯終了時間 */
    val stopTime: TimeOfDay
        get() {
            val data = getFieldData(stopTimeKey)
            val timeOfDay = TimeOfDay(minuteStep)
            timeOfDay.load(data)
            return timeOfDay
        }

    /** 毎日の節湯終了時間 */
    fun setStopTime(data: TimeOfDay) = setFieldData(stopTimeKey, data.data)

    /** 節湯比率（整数型） */
    var saveRatio: Long
        get() = getValue(saveRatioKey)
        set(ratio) = setValue(saveRatioKey, ratio)

    /** 節湯比率（Double型） */
    var ratioValue: Double?
        get() {
            val ratio = saveRatio
            // Raw 0 and 5–9 are valid: raw 7 reads as 70.0 and raw 0 as 0.0, while 1–4 and 10–15
            // read as null.
            if ((ratio != 0L && ratio < minRatio) || ratio > maxRatio) {
                return null
            }
            return ratio * ratioScale
        }
        set(ratioValue) {
            if (ratioValue == null) {
                saveRatio = unsetValue
                return
            }

            // Input is divided by ten and truncated: 75.0 becomes 7.5 and is stored as 7, while
            // 45.0 becomes 4.5 and is stored as the unset value.
            val ratio = ratioValue / ratioScale
            if (ratio != 0.0 && (ratio < minRatio || ratio > maxRatio)) {
                saveRatio = unsetValue
            } else {
                saveRatio = ratio.toLong()
            }
        }
}
