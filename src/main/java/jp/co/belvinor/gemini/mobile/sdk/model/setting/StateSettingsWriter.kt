/*
 * Builds the same layout as StateSettings for sending: a 2-bit state, 6 reserved bits and seven
 * PatternSet blocks. setState fills the state, and setPattern copies a PatternSet's bits into the
 * slot for indexes 0 to 6 and ignores other indexes.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.PatternSet

/**
 * Specific Model Data - Weekly Schedule State Settings Writer.
 */
class StateSettingsWriter : BitLayout() {
    private val stateKey: String = "set_state_mb"
    private val reservedKey: String = "reserved"

    init {
        val layout = PatternSet()

        val fields = mutableListOf<FieldDefinition>()
        fields.add(FieldDefinition(stateKey, 2))
        fields.add(FieldDefinition(reservedKey, 6))
        for (i in 0L until 7L) {
            // Keys here is this class's own companion, whose format must match StateSettings.Keys.
            fields.add(FieldDefinition(Keys.key(i), layout.getFields()))
        }
        setFields(fields)
    }

    fun setState(newValue: Long) {
        setValue(stateKey, newValue)
    }

    fun setPattern(index: Long, newValue: PatternSet) {
        if (index in 0L until 7L) {
            setFieldData(Keys.key(index), newValue.data)
        }
    }

    companion object Keys {
        fun key(i: Long): String {
            return String.format("info_mx_%02d", i)
        }
    }
}
