/*
 * Reads the cooling and heating setting record: a 1-wide enable flag padded by 7 reserved, then a
 * cooling temperature and 8-wide cooling time, then the same pair for heating. isValid loads a
 * response buffer into the layout that initItems builds. The getters then read single values, or
 * load a temperature field into a new SignedTemperature. toTemperature turns a coded value into a
 * temperature.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.SignedTemperature
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout
import app.context.callback.ByteBuffer

// 冷房暖房設定
class CoolHeatState : BitLayout {
    // フィールドキー
    private val enableKey = "enable_mb"
    private val reservedKey = "reserved"
    private val coolTempKey = "cooltemp_mx"
    private val coolTimeKey = "cooltime_mc"
    private val heatTempKey = "heattemp_mx"
    private val heatTimeKey = "heattime_mc"

    // 設定：動作設定有効/無効状態（0：無効 1：有効）
    val enable: Long
        get() = this.getValue(enableKey)

    // 冷房暖房設定有効/無効状態
    val isEnabled: Boolean
        get() = enable == 1L

    // 設定：冷房設定温度
    val coolTemp: SignedTemperature
        get() {
            val data = this.getFieldData(coolTempKey)

            val temperature = SignedTemperature()
            temperature.load(data)

            return temperature
        }

    // 設定：冷房設定時間
    val coolTime: Long
        get() = this.getValue(coolTimeKey)

    // 設定：暖房設定温度
    val heatTemp: SignedTemperature
        get() {
            val data = this.getFieldData(heatTempKey)

            val temperature = SignedTemperature()
            temperature.load(data)

            return temperature
        }

    // 設定：暖房設定時間
    val heatTime: Long
        get() = this.getValue(heatTimeKey)

    constructor() {
        initItems()
    }

    constructor(fromResponseData: ByteBuffer) : this()

    // 温度変換
    fun toTemperature(value: Long): Double? {
        // 255 means unset and gives null. Codes 0 to 9 map in steps of 10 from 30, so 0 gives 30.0
        // and 3 gives 60.0. Any other code, such as 10, also gives null.
        // CoolHeatUpdate.fromTemperature does the reverse.
        if (value == 255L) {
            return null
        } else if (value in 0..9) {
            return 30.0 + value * 10.0
        }

        return null
    }

    /**
     * Run by the constructor; one helper's fields are reused for both temperature slots, so
     * cooling and heating temperatures share one shape.
     */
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

    fun isValid(fromResponseData: ByteBuffer): Boolean {
        // load fills the fields that the getters read, so call this before reading them.
        if (!this.load(fromResponseData)) {
            return false
        }

        return true
    }
}
