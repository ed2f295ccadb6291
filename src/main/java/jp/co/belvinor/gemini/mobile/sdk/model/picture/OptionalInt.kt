/*
 * Reads one unsigned short from a response buffer. A null read leaves value at 0 with isPresent
 * false, so absence can be told from a real zero.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.picture

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.ProtocolUtils

class OptionalInt(fromResponseData: ByteBuffer) {
    val value: Long
    val isPresent: Boolean

    init {
        val parsed = ProtocolUtils.readUnsignedShort(fromResponseData)
        value = parsed?.toLong() ?: 0L
        isPresent = parsed != null
    }
}
