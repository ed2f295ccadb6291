package jp.co.belvinor.gemini.mobile.sdk.model.base

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition

/**
 * Sequence Data
 */
internal class SequenceData : BitLayout {
    constructor() : super() {
        // One byte in total: 3-bit sequence number (0 to 7), 1 direction bit, 4 reserved bits.
        setFields(
            mutableListOf(
                FieldDefinition(seqNo, 3),
                FieldDefinition(direction, 1),
                FieldDefinition(reservedBits, 4)
            )
        )
    }

    /**
     * Constructor
     * @param [seqNoValue] Sequence number
     * @param [directionValue] The direction bit
     */
    constructor(seqNoValue: Long, directionValue: Long) : this() {
        setSeqNo(seqNoValue)
        setDirection(directionValue)
    }

    /**
     * Constructor
     * @param [fromResponseData] Received binary data from Gemini
     */
    constructor(fromResponseData: ByteBuffer) : this() {
        // A short buffer only clears valid and does not throw, so callers must check isValid.
        if (!load(fromResponseData)) {
            valid = false
        }
    }

    /**
     * Sets the direction bit.
     * @param [value] The direction bit
     */
    fun setDirection(value: Long) {
        setValue(direction, value)
    }

    /**
     * Sets the sequence number.
     * @param [value] Sequence number
     */
    fun setSeqNo(value: Long) {
        setValue(seqNo, value)
    }

    /**
     * Returns the direction bit.
     * @return The direction bit
     */
    fun getDirection(): Long {
        return getValue(direction)
    }

    /**
     * Returns true if it is a valid sequence packet
     * @return true: OK
     */
    fun isValid(): Boolean {
        return valid
    }

    /**
     * Returns the sequence number.
     * @return Sequence number
     */
    fun getSeqNo(): Long {
        return getValue(seqNo)
    }

    private val seqNo = "seq_no_mb"
    private val direction = "direction_mb"
    private val reservedBits = "reserved"
    /**
     * Stays true for the other constructors, which never load data.
     */
    private var valid = true
}
