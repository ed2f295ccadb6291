/*
 * Holds one scheduled operation entry: a time of day at five-minute steps, a 2-bit power setting
 * and two signed temperatures, packed into one BitLayout. The time and temperature getters decode
 * new objects from the stored bits on every read, and the setters write an object's data back into
 * its field. The sortOrder value lives outside the bit layout and is read only by compareWith, to
 * order entries that share the same time.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

/**
 * 運転設定データ
 */
class OperationSetting(private var sortOrder: Long) : BitLayout() {
    /**
     * The step is fixed at five minutes, so the time getter and setter encode and decode with the
     * same step.
     */
    private val minuteStep = TimeOfDay.MinuteStep.FIVE
    private val timeKey = "time_mx"
    private val powerKey = "power_mb"
    @Suppress("unused")
    private val reservedKey = "reserved"
    private val settemp1Key = "settemp1_mx"
    private val settemp2Key = "settemp2_mx"

    init {
        val timeOfDay = TimeOfDay(minuteStep)
        val settemp1Template = SignedTemperature()
        val settemp2Template = SignedTemperature()
        // The bit order is time, power (2 bits), reserved (6 bits), then the two temperature
        // layouts; reordering these entries moves every later field.
        setFields(mutableListOf(
            FieldDefinition(timeKey, timeOfDay.fields),
            FieldDefinition(powerKey, 2),
            FieldDefinition(reservedKey, 6),
            FieldDefinition(settemp1Key, settemp1Template.fields),
            FieldDefinition(settemp2Key, settemp2Template.fields),
        ))
    }

    /**
     * 運転設定同士を比較する
     *
     * @param other 比較対象の運転設定
     * @return thisが「より大きい」場合正の数、「より小さい」場合負の数、等しい場合0が返る
     */
    fun compareWith(other: OperationSetting): Int {
        val settingTime = timeValue
        val otherTime = other.timeValue

        // Settings are ordered by time of day first; the sort order only breaks ties between
        // equal times.
        var ret = settingTime.minutesDiff(otherTime)
        if (ret == 0) {
            // The Long difference is converted to Int; for example, sort orders 3 and 5 at equal
            // times give -2, which places this entry first.
            ret = (sortOrder - other.sortOrder).toInt()
        }

        return ret
    }

    /** ソート順 */
    fun setSortOrder(sortOrder: Long) {
        this.sortOrder = sortOrder
    }

    /** 運転設定温度1 */
    var settemp1: SignedTemperature
        get() {
            val data = getFieldData(settemp1Key)
            val temperature = SignedTemperature()
            temperature.load(data)
            return temperature
        }
        set(settemp1) = setFieldData(settemp1Key, settemp1.data)

    /** 時刻1 */
    val timeValue: TimeOfDay
        get() {
            val data = getFieldData(timeKey)
            val timeOfDay = TimeOfDay(minuteStep)
            timeOfDay.load(data)
            return timeOfDay
        }

    /** 時刻1 */
    fun setTimeValue(timeValue: TimeOfDay) = setFieldData(timeKey, timeValue.data)

    /** 運転設定温度2 */
    var settemp2: SignedTemperature
        get() {
            val data = getFieldData(settemp2Key)
            val temperature = SignedTemperature()
            temperature.load(data)
            return temperature
        }
        set(settemp2) = setFieldData(settemp2Key, settemp2.data)

    /** 運転・停止設定 */
    var power: Long
        get() = getValue(powerKey)
        set(power) = setValue(powerKey, power)
}
