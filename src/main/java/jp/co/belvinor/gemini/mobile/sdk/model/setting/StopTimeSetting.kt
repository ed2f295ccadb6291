/*
 * Reads the stop setting: a 1-wide enable flag, a 5-wide stop code and 2 reserved, loaded from a
 * response through isValid. isEnabled checks whether the flag is 1, and stopTemperature turns the
 * stop code into a temperature.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout
import app.context.callback.ByteBuffer

// 停止設定
class StopTimeSetting() : BitLayout() {

    // フィールドキー
    private val disableEnableKey = "disable_enable_mb"
    private val stopTimeKey = "stoptime_mb"
    private val reservedKey = "reserved"

    init {
        val fieldList = mutableListOf<FieldDefinition>()

        fieldList.add(FieldDefinition(disableEnableKey, 1))
        fieldList.add(FieldDefinition(stopTimeKey, 5))
        fieldList.add(FieldDefinition(reservedKey, 2))

        setFields(fieldList)
    }

    // 設定：動作設定有効/無効状態（0：無効 1：有効）
    val disableEnable: Long
        get() = this.getValue(disableEnableKey)

    // 停止設定有効/無効状態
    val isEnabled: Boolean
        get() = disableEnable == 1L

    // 設定：停止時間
    val stopTime: Long
        get() = this.getValue(stopTimeKey)

    // 設定：運転停止温度
    val stopTemperature: Double?
        get() {
            // All five bits set (31) means no value and gives null. Codes 0 to 21 give 30 plus 10
            // per step, so 0 gives 30.0 and 5 gives 80.0. Codes 22 to 30 give 120.0.
            if (stopTime == 0b11111L) {
                return null
            }

            return if (stopTime in 0..21) {
                30.0 + stopTime * 10.0
            } else {
                120.0
            }
        }

    constructor(fromResponseData: ByteBuffer) : this()

    fun isValid(fromResponseData: ByteBuffer): Boolean {
        if (!this.load(fromResponseData)) {
            return false
        }

        return true
    }
}
