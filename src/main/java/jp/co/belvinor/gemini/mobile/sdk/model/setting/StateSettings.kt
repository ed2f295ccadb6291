/*
 * Decodes the weekly-schedule state: a 2-bit state, 6 reserved bits, then seven nested PatternSet
 * blocks keyed "info_mx_00" to "info_mx_06". validate loads response bytes and returns load's
 * result, and buildPattern copies one block into a new PatternSet.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.PatternSet

/**
 * Specific Model Data - Weekly Schedule State Settings.
 */
class StateSettings() : BitLayout() {
    private val stateKey: String = "set_state_mb"
    private val reservedKey: String = "reserved"

    init {
        val layout = PatternSet()

        val fields = mutableListOf<FieldDefinition>()
        fields.add(FieldDefinition(stateKey, 2))
        fields.add(FieldDefinition(reservedKey, 6))
        for (i in 0L until 7L) {
            // Uses the same key format as StateSettingsWriter, so the blocks it writes line up
            // with this reader.
            fields.add(FieldDefinition(StateSettings.Keys.key(i), layout.getFields()))
        }
        setFields(fields)
    }

    constructor(fromResponseData: ByteBuffer) : this()

    fun buildPattern(index: Long): PatternSet {
        val pattern = PatternSet()
        // Outside 0..6 an unloaded PatternSet is returned.
        if (index in 0L until 7L) {
            pattern.load(getFieldData(StateSettings.Keys.key(index)))
        }
        return pattern
    }

    fun validate(fromResponseData: ByteBuffer): Boolean {
        return load(fromResponseData)
    }

    val state: Long
        get() = getValue(stateKey)

    companion object Keys {
        fun key(i: Long): String {
            return String.format("info_mx_%02d", i)
        }
    }
}
