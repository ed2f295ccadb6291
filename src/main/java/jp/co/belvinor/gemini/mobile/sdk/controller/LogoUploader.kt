/*
 * Uploads a logo as one job in session 0x09. It sends a Control command carrying the time span,
 * followed by one Data command for each chunk of up to 1000 bytes, with chunks numbered from 0,
 * and hands the job to executeJob. While responses arrive, it checks that the picture IDs count up
 * from 0 in order. The JobHandler callbacks for completion, Bluetooth state and failure are passed
 * on to the ApplianceCallback delegate.
 */
package jp.co.belvinor.gemini.mobile.sdk.controller

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.ErrorCode
import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError
import jp.co.belvinor.gemini.mobile.sdk.delegate.ApplianceCallback
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Command
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Session
import jp.co.belvinor.gemini.mobile.sdk.model.ble.SessionStore
import jp.co.belvinor.gemini.mobile.sdk.model.picture.OptionalInt
import jp.co.belvinor.gemini.mobile.sdk.model.picture.PictureEntry
import jp.co.belvinor.gemini.mobile.sdk.model.picture.TimeSpan

internal class LogoUploader : JobHandler {
    private var delegate: ApplianceCallback? = null
    /**
     * The next picture ID expected in a data response. It is reset to 0 when executeJob returns
     * success.
     */
    private var expectedPictureId = 0L

    internal fun setDelegate(d: ApplianceCallback?) {
        delegate = d
    }

    internal fun uploadLogo(start: Long, end: Long, data: List<Long>): GeminiMobileSDK.Result {
        val sessionStore = SessionStore(this)

        // Send Control コマンドの組み立て
        val session = Session(0x09L)
        val timeSpan = TimeSpan(start, end)
        // Code 0x00 is the Control command carrying the time span, and code 0x01 marks the Data
        // commands added below.
        session.addCommand(Command(0x01, 0x00, timeSpan.build()))

        // Send Data コマンドの組み立て
        val chunks = splitIntoChunks(data)
        chunks.forEachIndexed { index, chunk ->
            val pictureEntry = PictureEntry(index.toLong(), chunk)
            session.addCommand(Command(0x01, 0x01, pictureEntry.toResponseData()))
        }
        sessionStore.addSession(session)

        val r = executeJob(sessionStore)
        if (r == GeminiMobileSDK.Result.SUCCESS) {
            expectedPictureId = 0L
        }

        return r
    }

    /**
     * Each value keeps only its low 8 bits, so 0x1FF becomes 0xFF. For example, 2500 values give
     * chunks of 1000, 1000 and 500 bytes, and exactly 2000 values give two chunks with no empty
     * one. Empty input gives no chunks.
     */
    private fun splitIntoChunks(data: List<Long>): List<ByteBuffer> {
        val chunks = mutableListOf<ByteBuffer>()
        val chunkSize = 1000

        var buffer = ByteBuffer()

        data.forEachIndexed { index, item ->
            buffer.append((item and 0xFF).toByte())

            // 1000バイトに達したら新しいバッファを作成
            if ((index + 1) % chunkSize == 0) {
                chunks.add(buffer)
                buffer = ByteBuffer()
            }
        }

        // 最後の不完全なチャンクも追加
        if (buffer.size() != 0) {
            chunks.add(buffer)
        }

        return chunks
    }

    override fun onJobCompleted() {
        delegate?.onReady(this)
    }

    override fun onJobDiscarded() {
        super.onJobDiscarded()
    }

    override fun onEnabledChanged(enabled: Boolean) {
        delegate?.onBluetoothStateChanged(this, enabled)
    }

    override fun didFailToCommunicate(error: GeminiMobileSDKError?) {
        delegate?.onFailure(this, error)
    }

    // 送られてきた PictureID が期待しているものか検証する
    override fun onResponseReceived(sessionId: Long, group: Long, code: Long, payload: ByteBuffer) {
        // Only data responses (code 0x01) in session 0x09 are checked, and a payload without an ID
        // is ignored.
        if (sessionId == 0x09L &&
            code == 0x01L
            ) {
            val pictureID = OptionalInt(payload)
            if (pictureID.isPresent) {
                // On a mismatch the failure is reported and the expected ID is not advanced.
                if (expectedPictureId != pictureID.value) {
                    val error = GeminiMobileSDKError(ErrorCode.INVALID_COMMAND_NO_FOR_UPLOAD_LOGO)
                    delegate?.onFailure(this, error)
                } else {
                    expectedPictureId += 1L
                }
            }
        }
    }
}
