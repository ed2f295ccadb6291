/*
 * Reads one byte holding an enabled bit and seven reserved bits. readFrom loads the byte, and the
 * bit is read back as a Long or as a Boolean that is true only for 1.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

/** Single enabled flag. */
class EnabledStatus() : BitLayout() {

    private val enabledKey = "enabled_mb"
    private val reservedKey = "reserved"

    init {
        initItems()
    }

    constructor(fromResponseData: ByteBuffer) : this()

    fun readFrom(fromResponseData: ByteBuffer): Boolean {
        if (!load(fromResponseData)) {
            return false
        }
        return true
    }

    val enabled: Long
        get() = getValue(enabledKey)

    /**
     * init calls this to register the 8-bit layout. Because it is public, a later call sets the
     * field list again.
     */
    fun initItems() {
        val fieldDefinitions = mutableListOf(
            FieldDefinition(enabledKey, 1),
            FieldDefinition(reservedKey, 7)
        )
        setFields(fieldDefinitions)
    }

    val isEnabled: Boolean
        get() = enabled == 1L
}
