package jp.co.belvinor.gemini.mobile.sdk.model.base

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition

/**
 * Control Data
 */
class ControlData : BitLayout {
    constructor() : super() {
        // Sixteen bits in total: 3-bit control type, 5 reserved bits, 8-bit function number.
        setFields(
            mutableListOf(
                FieldDefinition(ctrlType, 3),
                FieldDefinition(reservedBits, 5),
                FieldDefinition(funcNo, 8)
            )
        )
    }

    /**
     * Constructor
     * @param [ctrlTypeValue] Control type
     * @param [funcNoValue] Function number
     */
    constructor(ctrlTypeValue: Long, funcNoValue: Long) : this() {
        setCtrlType(ctrlTypeValue)
        setFuncNo(funcNoValue)
    }

    /**
     * Constructor
     * @param [fromResponseData] Received binary data from Gemini
     */
    constructor(fromResponseData: ByteBuffer) : this()

    /**
     * Sets the control type.
     * @param [value] Control type
     */
    fun setCtrlType(value: Long) {
        // Values wider than 3 bits do not fit this field.
        setValue(ctrlType, value)
    }

    /**
     * Parse the Control Data
     * @param [fromResponseData] Received binary data from Gemini
     */
    fun parseResponse(fromResponseData: ByteBuffer): Boolean {
        if (!load(fromResponseData)) {
            return false
        }
        return true
    }

    /**
     * Sets the function number.
     * @param [value] Function number
     */
    fun setFuncNo(value: Long) {
        setValue(funcNo, value)
    }

    /**
     * Returns the control type.
     * @return Control type
     */
    fun getCtrlType(): Long {
        return getValue(ctrlType)
    }

    /**
     * Returns the function number.
     * @return Function number
     */
    fun getFuncNo(): Long {
        return getValue(funcNo)
    }

    private val ctrlType = "ctrl_type_mb"
    private val reservedBits = "reserved"
    private val funcNo = "func_no_mc"
}
