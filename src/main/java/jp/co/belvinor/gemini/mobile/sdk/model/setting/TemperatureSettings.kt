/*
 * Decodes a temperature-limit record: a 1-bit flag padded to a byte by 7 reserved bits, then upper
 * and lower SignedTemperature limits for cooling, heating and auto operation. applyResponse loads
 * the response into this layout. Each limit getter then builds a new SignedTemperature from its
 * own field's bytes, and isDisableEnableOn turns the flag into a Boolean.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.SignedTemperature
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

/**
 * 制限温度設定用データ型(MY/IC/OC)
 *
 * 空調ユニットが制限することができる上限/下限の
 * 冷房/暖房/自動の設定温度を設定する。
 *
 * フィールド構成:
 * - disable_enable_mb: Long  (1 bits)  - 0: 制限温度変更を無効にする, 1: 制限温度変更を有効にする
 * - reserved: Long           (7 bits)  - 予約
 * - cooltemp_upper_mx: SignedTemperature      - 冷房運転上限温度範囲指定
 * - cooltemp_lower_mx: SignedTemperature      - 冷房運転下限温度範囲指定
 * - heattemp_upper_mx: SignedTemperature      - 暖房運転上限温度範囲指定
 * - heattemp_lower_mx: SignedTemperature      - 暖房運転下限温度範囲指定
 * - autotemp_upper_mx: SignedTemperature      - 自動運転上限温度範囲指定
 * - autotemp_lower_mx: SignedTemperature      - 自動運転下限温度範囲指定
 */
class TemperatureSettings() : BitLayout() {

    private val disableEnableKey = "disable_enable_mb"
    private val reservedKey      = "reserved"
    private val coolTempUpperKey = "cooltemp_upper_mx"
    private val coolTempLowerKey = "cooltemp_lower_mx"
    private val heatTempUpperKey = "heattemp_upper_mx"
    private val heatTempLowerKey = "heattemp_lower_mx"
    private val autoTempUpperKey = "autotemp_upper_mx"
    private val autoTempLowerKey = "autotemp_lower_mx"

    init {
        // One SignedTemperature field list serves all six limits, so every limit has the same
        // width, and a change to SignedTemperature moves the offset of each limit after the first.
        val signedTempFields = SignedTemperature().getFields()

        // Entry order sets the bit offsets: flag, reserved, then the cool, heat and auto pairs,
        // with upper before lower. The getters below come in a different order, which does not
        // matter because they look fields up by key.
        fields(mutableListOf(
            FieldDefinition(key = disableEnableKey,  definition = 1),
            FieldDefinition(key = reservedKey,       definition = 7),
            FieldDefinition(key = coolTempUpperKey,  definition = signedTempFields),
            FieldDefinition(key = coolTempLowerKey,  definition = signedTempFields),
            FieldDefinition(key = heatTempUpperKey,  definition = signedTempFields),
            FieldDefinition(key = heatTempLowerKey,  definition = signedTempFields),
            FieldDefinition(key = autoTempUpperKey,  definition = signedTempFields),
            FieldDefinition(key = autoTempLowerKey,  definition = signedTempFields)
        ))
    }

    constructor(fromResponseData: ByteBuffer) : this()

    /**
     * レスポンスデータを読み込む
     * @param fromResponseData 加工するデータ
     * @return 設定結果
     */
    fun applyResponse(fromResponseData: ByteBuffer): Boolean {
        // Returns load's result unchanged; callers should check it before using the limit getters.
        if (!load(fromResponseData)){
            return false
        }
        return true
    }

    /**
     * 自動運転下限温度範囲指定を取得する
     */
    fun getAutoTempLower(): SignedTemperature {
        val signedTemp = SignedTemperature()
        // A new SignedTemperature is created on every call, so two calls return two separate
        // objects, each loaded only from this field's slice.
        signedTemp.load(getFieldData(autoTempLowerKey))
        return signedTemp
    }

    /**
     * 自動運転上限温度範囲指定を取得する
     */
    fun getAutoTempUpper(): SignedTemperature {
        val signedTemp = SignedTemperature()
        signedTemp.load(getFieldData(autoTempUpperKey))
        return signedTemp
    }

    /**
     * 冷房運転下限温度範囲指定を取得する
     */
    fun getCoolTempLower(): SignedTemperature {
        val signedTemp = SignedTemperature()
        signedTemp.load(getFieldData(coolTempLowerKey))
        return signedTemp
    }

    /**
     * 冷房運転上限温度範囲指定を取得する
     */
    fun getCoolTempUpper(): SignedTemperature {
        val signedTemp = SignedTemperature()
        signedTemp.load(getFieldData(coolTempUpperKey))
        return signedTemp
    }

    /**
     * 制限温度変更を有効化に設定しているか取得する
     */
    fun getDisableEnable(): Long {
        // The field is one bit wide, so the value is 0 or 1; by the field table above, 1 means
        // limit changes are enabled.
        return getValue(disableEnableKey)
    }

    /**
     * 暖房運転下限温度範囲指定を取得する
     */
    fun getHeatTempLower(): SignedTemperature {
        val signedTemp = SignedTemperature()
        signedTemp.load(getFieldData(heatTempLowerKey))
        return signedTemp
    }

    /**
     * 暖房運転上限温度範囲指定を取得する
     */
    fun getHeatTempUpper(): SignedTemperature {
        val signedTemp = SignedTemperature()
        signedTemp.load(getFieldData(heatTempUpperKey))
        return signedTemp
    }

    /**
     * 範囲指定フラグが有効状態か取得する
     */
    fun isDisableEnableOn(): Boolean {
        // Only exactly 1 gives true; 0 gives false.
        return getDisableEnable() == 1L
    }
}
