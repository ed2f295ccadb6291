/*
 * Decodes a function-select mode record: an AddressInfo header, then an 8-bit mode number and an
 * 8-bit mode value. applyResponse loads the response into the layout. After that, getHead decodes
 * the header into a new AddressInfo and the other two getters read the two bytes.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.AddressInfo
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

/**
 * 機能セレクトモードデータ型
 *
 * 機能セレクトのモード値を示す。
 *
 * フィールド構成:
 * - function_select_head_mx: AddressInfo  - 機器アドレス・家電コード
 * - mode_mb: Long                         (8 bits) - 機能セレクトモード番号
 * - value_mb: Long                        (8 bits) - 機能セレクトモード値
 */
class FunctionModeSettings() : BitLayout() {

    private val headKey    = "function_select_head_mx"
    private val modeKey    = "mode_mb"
    private val valueKey   = "value_mb"

    init {
        fields(mutableListOf(
            FieldDefinition(key = headKey,     definition = AddressInfo().getFields()),
            FieldDefinition(key = modeKey,     definition = 8),
            FieldDefinition(key = valueKey,    definition = 8)
        ))
    }

    constructor(fromResponseData: ByteBuffer) : this()

    /**
     * レスポンスデータを読み込む
     * @param fromResponseData 加工するデータ
     * @return 設定結果
     */
    fun applyResponse(fromResponseData: ByteBuffer): Boolean {
        if (!load(fromResponseData)){
            return false
        }
        return true
    }

    /**
     * 機能セレクトモードのヘッダ情報を取得する
     */
    fun getHead(): AddressInfo {
        val head = AddressInfo()
        // Only the header's slice goes to AddressInfo for decoding, and the header's width comes
        // from AddressInfo's fields, so changing those fields moves the mode and value offsets
        // too.
        head.load(getFieldData(headKey))
        return head
    }

    /**
     * 機能セレクトモード番号を取得する
     */
    fun getMode(): Long {
        return getValue(modeKey)
    }

    /**
     * 機能セレクトモード値を取得する
     */
    fun getValue(): Long {
        // The String argument makes this resolve to the keyed getValue, not to this no-argument
        // overload.
        return getValue(valueKey)
    }
}
