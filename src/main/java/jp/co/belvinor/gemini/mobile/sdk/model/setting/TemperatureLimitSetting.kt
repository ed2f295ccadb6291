/*
 * Builds the temperature-limit setting for writing. It has a 1-wide enable flag with 7 reserved,
 * then upper and lower limits for cooling, heating and auto, each shaped like a SignedTemperature.
 * Setters store a SignedTemperature's data under its key, and setEnabled maps true to 1 and false
 * to 0 through setDisableEnable. The class has no getters or load method, so it only assembles
 * values.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.SignedTemperature
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

// 温度制限設定
class TemperatureLimitSetting : BitLayout() {

    // フィールドキー
    private val disableEnableKey = "disable_enable_mb"
    private val reservedKey = "reserved"
    private val coolTempUpperKey = "cooltemp_upper_mx"
    private val coolTempLowerKey = "cooltemp_lower_mx"
    private val heatTempUpperKey = "heattemp_upper_mx"
    private val heatTempLowerKey = "heattemp_lower_mx"
    private val autoTempUpperKey = "autotemp_upper_mx"
    private val autoTempLowerKey = "autotemp_lower_mx"

    /**
     * Initializers run in source order, so this block must stay below the keys it uses.
     */
    init {
        val temperature = SignedTemperature()

        val fieldList = mutableListOf<FieldDefinition>()

        fieldList.add(FieldDefinition(disableEnableKey, 1))
        fieldList.add(FieldDefinition(reservedKey, 7))
        // One helper's fields shape all six limits. The order is cool, heat, then auto, with upper
        // before lower, and this is the field order of the record.
        fieldList.add(FieldDefinition(coolTempUpperKey, temperature.fields))
        fieldList.add(FieldDefinition(coolTempLowerKey, temperature.fields))
        fieldList.add(FieldDefinition(heatTempUpperKey, temperature.fields))
        fieldList.add(FieldDefinition(heatTempLowerKey, temperature.fields))
        fieldList.add(FieldDefinition(autoTempUpperKey, temperature.fields))
        fieldList.add(FieldDefinition(autoTempLowerKey, temperature.fields))

        setFields(fieldList)
    }

    // 設定：温度制限設定無効/有効状態
    fun setEnabled(enabled: Boolean) = this.setDisableEnable(if (enabled) 1L else 0L)

    // 温度制限設定無効/有効状態
    fun setDisableEnable(value: Long) = this.setValue(disableEnableKey, value)

    // 設定：冷房時上限温度設定
    fun setCoolTempUpper(newValue: SignedTemperature) {
        // The data is stored as given, so the SignedTemperature passed in decides the bits written
        // to this slot.
        this.setFieldData(coolTempUpperKey, newValue.data)
    }

    // 設定：冷房時下限温度設定
    fun setCoolTempLower(newValue: SignedTemperature) {
        this.setFieldData(coolTempLowerKey, newValue.data)
    }

    // 設定：暖房時上限温度設定
    fun setHeatTempUpper(newValue: SignedTemperature) {
        this.setFieldData(heatTempUpperKey, newValue.data)
    }

    // 設定：暖房時下限温度設定
    fun setHeatTempLower(newValue: SignedTemperature) {
        this.setFieldData(heatTempLowerKey, newValue.data)
    }

    // 設定：自動時上限温度設定
    fun setAutoTempUpper(newValue: SignedTemperature) {
        this.setFieldData(autoTempUpperKey, newValue.data)
    }

    // 設定：自動時下限温度設定
    fun setAutoTempLower(newValue: SignedTemperature) {
        this.setFieldData(autoTempLowerKey, newValue.data)
    }
}
