package jp.co.belvinor.gemini.mobile.sdk.model.base

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition

/**
 * Phase Data
 */
internal class PhaseData : BitLayout {
    constructor() : super() {
        // The three fields total 8 bits, one byte: 1 flag bit, 2 type bits, 5 reserved bits.
        setFields(
            mutableListOf(
                FieldDefinition(firstSndFlag, 1),
                FieldDefinition(phaseType, 2),
                FieldDefinition(reservedBits, 5)
            )
        )
    }

    /**
     * Constructor
     * @param [flag] First transmission flag
     * @param [type] Phase type
     */
    constructor(flag: Long, type: Long) : this() {
        setFirstSndFlag(flag)
        setPhaseType(type)
    }

    /**
     * Constructor
     * @param [fromResponseData] Received binary data from Gemini
     */
    constructor(fromResponseData: ByteBuffer) : this()

    /**
     * Sets the first transmission flag.
     * @param [value] First transmission flag
     */
    fun setFirstSndFlag(value: Long) {
        setValue(firstSndFlag, value)
    }

    /**
     * Parse the Phase Data
     * @param [fromResponseData] Received binary data from Gemini
     * @return Returns true in case there is no error. Returns false otherwise.
     */
    fun parseResponse(fromResponseData: ByteBuffer): Boolean {
        // Only a buffer shorter than the layout fails; the contents are not checked.
        if (!load(fromResponseData)) {
            return false
        }
        return true
    }

    /**
     * Sets the phase type.
     * @param [value] Phase type
     */
    fun setPhaseType(value: Long) {
        setValue(phaseType, value)
    }

    /**
     * Returns the phase type.
     * @return Phase type
     */
    fun getPhaseType(): Long {
        return getValue(phaseType)
    }

    private val firstSndFlag = "first_snd_flg_mb"
    private val phaseType = "phase_type_mb"
    private val reservedBits = "reserved"
}
