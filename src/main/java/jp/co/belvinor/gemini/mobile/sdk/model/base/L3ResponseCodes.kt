package jp.co.belvinor.gemini.mobile.sdk.model.base

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition

/**
 * L3 response code
 */
internal class L3ResponseCodes : BitLayout {

    constructor() : super() {
        // Four 4-bit digits make up a 16-bit layout that ResponseCodes embeds as its nested L3
        // field.
        setFields(
            mutableListOf(
                FieldDefinition(l3RespCode1, 4),
                FieldDefinition(l3RespCode2, 4),
                FieldDefinition(l3RespCode3, 4),
                FieldDefinition(l3RespCode4, 4)
            )
        )
    }

    /**
     * Parse the response L3 code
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
     * Returns the L3 response code 1
     * @return Response code
     */
    fun getL3RespCode1(): Long {
        return getValue(l3RespCode1)
    }

    /**
     * Returns the L3 response code 2
     * @return Response code
     */
    fun getL3RespCode2(): Long {
        return getValue(l3RespCode2)
    }

    /**
     * Returns the L3 response code 3
     * @return Response code
     */
    fun getL3RespCode3(): Long {
        return getValue(l3RespCode3)
    }

    /**
     * Returns the L3 response code 4
     * @return Response code
     */
    fun getL3RespCode4(): Long {
        return getValue(l3RespCode4)
    }

    /**
     * Returns a combined L3 response code
     * @return Response code
     */
    fun getCombinedCode(): Long {
        // Digit 4 is the most significant hex digit: digits 4, 3, 2, 1 of values 1, 2, 3, 4
        // combine to 0x1234 = 4660.
        return getL3RespCode4() * 16 * 16 * 16 +
            getL3RespCode3() * 16 * 16 +
            getL3RespCode2() * 16 +
            getL3RespCode1()
    }

    private val l3RespCode1 = "L3_resp_code_mu_1"
    private val l3RespCode2 = "L3_resp_code_mu_2"
    private val l3RespCode3 = "L3_resp_code_mu_3"
    private val l3RespCode4 = "L3_resp_code_mu_4"
}
