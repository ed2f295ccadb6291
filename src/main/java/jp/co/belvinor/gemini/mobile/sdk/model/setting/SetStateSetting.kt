/*
 * Reads a 2-wide set-state value, padded by 6 reserved, from a response loaded through isValid;
 * setState returns that raw number.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout
import app.context.callback.ByteBuffer

// 設置状態
class SetStateSetting() : BitLayout() {
    /**
     * Being a getter, this reads setStateKey at call time and may sit above the key's declaration;
     * a stored initializer placed here would see the key still unset.
     */
    val setState: Long
        get() = this.getValue(setStateKey)

    // フィールドキー
    private val setStateKey = "set_state_mb"
    private val reservedKey = "reserved"

    init {
        val fieldList = mutableListOf<FieldDefinition>()

        fieldList.add(FieldDefinition(setStateKey, 2))
        fieldList.add(FieldDefinition(reservedKey, 6))

        setFields(fieldList)
    }

    constructor(fromResponseData: ByteBuffer) : this()

    fun isValid(fromResponseData: ByteBuffer): Boolean {
        if (!this.load(fromResponseData)) {
            return false
        }

        return true
    }
}
