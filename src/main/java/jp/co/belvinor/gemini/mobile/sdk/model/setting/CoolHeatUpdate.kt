/*
 * Builds the cooling and heating setting for writing, with the same field order as CoolHeatState,
 * set up in the init block. Setters store raw numbers, or a SignedTemperature's data, under each
 * key. setEnabled maps true to 1 and false to 0. fromTemperature turns a temperature into the 0 to
 * 9 code that CoolHeatState.toTemperature reads back, using 255 for none or out of range.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.SignedTemperature
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

// 冷房暖房設定(更新用)
class CoolHeatUpdate : BitLayout() {

    // フィールドキー
    private val enableKey = "enable_mb"
    private val reservedKey = "reserved"
    private val coolTempKey = "cooltemp_mx"
    private val coolTimeKey = "cooltime_mc"
    private val heatTempKey = "heattemp_mx"
    private val heatTimeKey = "heattime_mc"

    /**
     * Must stay below the key properties, since initializers run in source order and initItems
     * reads those keys.
     */
    init {
        initItems()
    }

    // 設定：動作設定有効/無効状態（0：無効 1：有効）
    fun setEnabled(enabled: Boolean) = this.setEnable(if (enabled) 1L else 0L)

    fun setEnable(value: Long) = this.setValue(enableKey, value)

    // 設定：冷房設定温度
    fun setCoolTemp(newValue: SignedTemperature) {
        this.setFieldData(coolTempKey, newValue.data)
    }

    // 設定：冷房設定時間
    fun setCoolTime(value: Long) =
        this.setValue(coolTimeKey, value)

    // 設定：暖房設定温度
    fun setHeatTemp(newValue: SignedTemperature) {
        this.setFieldData(heatTempKey, newValue.data)
    }

    // 設定：暖房設定時間
    fun setHeatTime(value: Long) =
        this.setValue(heatTimeKey, value)

    // 温度変換
    fun fromTemperature(temperature: Double?): Long {
        var val10 = 255L   // 未設定は255にする
        if (temperature != null) {
            // toLong truncates toward zero: 65.0 gives 3.5 and code 3, and 120.0 gives code 9. The
            // range check uses the untruncated value, so 25.0 (-0.5) and 125.0 (9.5) both become
            // 255.
            val tens = ((temperature - 30) / 10)
            val10 = tens.toLong()
            if (tens < 0 || tens > 9) {
                // 温度範囲外は255とする
                val10 = 255
            }
        }

        return val10
    }

    fun initItems() {
        val temperature = SignedTemperature()

        val fieldList = mutableListOf<FieldDefinition>()

        fieldList.add(FieldDefinition(enableKey, 1))
        fieldList.add(FieldDefinition(reservedKey, 7))
        fieldList.add(FieldDefinition(coolTempKey, temperature.fields))
        fieldList.add(FieldDefinition(coolTimeKey, 8))
        fieldList.add(FieldDefinition(heatTempKey, temperature.fields))
        fieldList.add(FieldDefinition(heatTimeKey, 8))

        setFields(fieldList)
    }
}
