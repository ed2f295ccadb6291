package jp.co.belvinor.gemini.mobile.sdk.model.base

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition

/**
 * Response code
 */
internal class ResponseCodes : BitLayout {

    constructor() : super() {
        // A throwaway instance whose field list is reused as the members of the nested L3 field.
        val l3Codes = L3ResponseCodes()
        setFields(
            mutableListOf(
                FieldDefinition(l2RespCode, 8),
                FieldDefinition(l3RespCode, l3Codes.fields)
            )
        )
    }

    /**
     * Constructor
     * @param [fromResponseData] Received binary data from Gemini
     */
    constructor(fromResponseData: ByteBuffer) : this()

    /**
     * Parse a response code
     * @param [fromResponseData] Received binary data from Gemini
     * @return Returns true in case there is no error. Returns false otherwise.
     */
    fun parseResponse(fromResponseData: ByteBuffer): Boolean {
        if (!load(fromResponseData)) {
            return false
        }
        return true
    }

    /**
     * Returns a L2 response code
     * @return L2 response code
     */
    fun getL2RespCode(): Long {
        return getValue(l2RespCode)
    }

    /**
     * Returns a L3 response code
     * @return L3 response code
     */
    fun getL3RespCode(): L3ResponseCodes {
        // The byte range covers the nested field plus one extra byte because findRange uses an
        // inclusive end.
        val data = getFieldData(l3RespCode)
        return L3ResponseCodes().apply {
            load(data)
        }
    }

    private val l2RespCode = "L2_resp_code_mc"
    private val l3RespCode = "L3_resp_code_mu"
}
