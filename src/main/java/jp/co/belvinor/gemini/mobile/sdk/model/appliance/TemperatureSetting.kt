/*
 * Holds a temperature setting that is either absolute or relative: a 1-bit mode flag, a 4-bit
 * range and three signed base temperatures for cooling, heating and auto operation. The mode and
 * range are plain integer fields with Boolean and Double wrappers around them. Each base
 * temperature getter decodes a new SignedTemperature from its field, and each setter writes an
 * object's data back.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

/**
 * 温度設定
 *
 * 絶対温度パターンと相対温度パターンの2種類ある。
 */
class TemperatureSetting : BitLayout() {
    private val relativeTempKey = "is_relative_temp_mb"
    @Suppress("unused")
    private val reservedKey = "reserved"
    private val tempRangeKey = "temp_range_mb"
    private val coolingBasisKey = "cooling_basis_temp_mx"
    private val heatingBasisKey = "heating_basis_temp_mx"
    private val autoBasisKey = "auto_basis_temp_mx"

    init {
        val signedTemperature = SignedTemperature()
        // One SignedTemperature supplies the field layout for all three base temperatures, so all
        // three have the same width; the leading 1+3+4 bits fill one byte.
        setFields(mutableListOf(
            // b0 0:絶対 1:相対
            FieldDefinition(relativeTempKey, 1),

            FieldDefinition(reservedKey, 3),

            FieldDefinition(tempRangeKey, 4),

            FieldDefinition(coolingBasisKey, signedTemperature.fields),
            FieldDefinition(heatingBasisKey, signedTemperature.fields),
            FieldDefinition(autoBasisKey, signedTemperature.fields),
        ))
    }

    /** 相対温度の範囲 */
    fun setTempRangeValue(value: Double) {
        // The conversion truncates toward zero, so 3.7 is stored as 3.
        setTempRange(value.toLong())
    }

    /** 0:絶対 1:相対 */
    var relativeTempRaw: Long
        get() = getValue(relativeTempKey)
        set(raw) = setValue(relativeTempKey, raw)

    /** 相対温度かどうか */
    fun setRelativeTemp(value: Boolean) {
        // Only 1 counts as relative when read back, so true is stored as 1 and false as 0.
        relativeTempRaw = if (value) { 1L } else { 0L }
    }

    /** 0:絶対温度 1:相対温度 */
    val isRelativeTemp: Boolean
        get() {
            return relativeTempRaw == 1L
        }

    /** 0 - 15 */
    fun setTempRange(tempRange: Long) {
        // The field is 4 bits wide, so values from 0 to 15 fit.
        setValue(tempRangeKey, tempRange)
    }

    /** 相対温度の範囲 */
    val tempRangeValue: Double
        get() {
            return tempRange.toDouble()
        }

    /** 0 - 15 */
    val tempRange: Long
        get() = getValue(tempRangeKey)

    /** 冷房時の基準温度 */
    var coolingBasis: SignedTemperature
        get() {
            val data = getFieldData(coolingBasisKey)
            val temperature = SignedTemperature()
            temperature.load(data)
            return temperature
        }
        set(temperature) = setFieldData(coolingBasisKey, temperature.data)

    /** 暖房時の基準温度 */
    var heatingBasis: SignedTemperature
        get() {
            val data = getFieldData(heatingBasisKey)
            val temperature = SignedTemperature()
            temperature.load(data)
            return temperature
        }
        set(temperature) = setFieldData(heatingBasisKey, temperature.data)

    /** 自動運転、または加温時の基準温度 */
    var autoBasis: SignedTemperature
        get() {
            val data = getFieldData(autoBasisKey)
            val temperature = SignedTemperature()
            temperature.load(data)
            return temperature
        }
        set(temperature) = setFieldData(autoBasisKey, temperature.data)
}
