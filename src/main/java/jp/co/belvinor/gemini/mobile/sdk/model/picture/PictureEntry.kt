/*
 * Serialises a picture entry as the payload built from its id, with the raw picture bytes appended
 * after it.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.picture

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.ProtocolUtils

class PictureEntry(private val pictureId: Long, private val picDataMc: ByteBuffer) {
    fun toResponseData(): ByteBuffer {
        return ProtocolUtils.longToPayload(pictureId).apply {
            append(picDataMc)
        }
    }
}
