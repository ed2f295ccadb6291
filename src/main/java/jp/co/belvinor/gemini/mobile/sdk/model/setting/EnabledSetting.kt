/*
 * Reads a single enable flag, 1 wide and padded by 7 reserved, from a response loaded through
 * isValid. isEnabled is true only when the flag reads 1.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout
import app.context.callback.ByteBuffer

// 有効設定
class EnabledSetting() : BitLayout() {

    // フィールドキー
    private val enabledKey = "enabled_mb"
    private val reservedKey = "reserved"

    /**
     * Placed after the keys so they are already set when the fields are built.
     */
    init {
        val fieldList = mutableListOf<FieldDefinition>()

        fieldList.add(FieldDefinition(enabledKey, 1))
        fieldList.add(FieldDefinition(reservedKey, 7))

        setFields(fieldList)
    }

    constructor(fromResponseData: ByteBuffer) : this()

    fun isValid(fromResponseData: ByteBuffer): Boolean {
        if (!this.load(fromResponseData)) {
            return false
        }

        return true
    }

    // 有効／無効
    val enabled: Long
        get() = this.getValue(enabledKey)

    val isEnabled: Boolean
        get() = this.enabled == 1L
}
