/*
 * Reads one byte of flags: an auto-mode bit, a setback-mode bit and six reserved bits. readFrom
 * loads the bytes into the layout set up at init, the Long getters read each bit, and the Boolean
 * getters are true only for a value of 1.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

/** Auto-mode and setback-mode flags. */
class AutoModeStatus() : BitLayout() {

    private val autoModeKey = "auto_mode_mb"
    private val setbackModeKey = "setback_mode_mb"
    private val reservedKey = "reserved"

    init {
        // 1 + 1 + 6 = 8 bits, so the reserved field pads the layout to a whole byte.
        val fieldDefinitions = mutableListOf(
            FieldDefinition(autoModeKey, 1),
            FieldDefinition(setbackModeKey, 1),
            FieldDefinition(reservedKey, 6)
        )
        setFields(fieldDefinitions)
    }

    constructor(fromResponseData: ByteBuffer) : this()

    fun readFrom(fromResponseData: ByteBuffer): Boolean {
        if (!load(fromResponseData)) {
            return false
        }
        return true
    }

    val autoMode: Long
        get() = getValue(autoModeKey)

    val setbackMode: Long
        get() = getValue(setbackModeKey)

    val isAutoMode: Boolean
        get() = autoMode == 1L

    val isSetbackMode: Boolean
        get() = setbackMode == 1L
}
