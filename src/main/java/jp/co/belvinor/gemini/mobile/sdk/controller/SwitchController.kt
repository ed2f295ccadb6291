/*
 * Sends a single-byte enable or disable command and reports the outcome to the delegate. Both send
 * methods build one session holding one command and differ only in the payload byte, 0x01 for
 * enable and 0x00 for disable. Completion calls onReady, and communication failures call
 * onFailure. Replies go to the JobHandler default.
 */
package jp.co.belvinor.gemini.mobile.sdk.controller

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError
import jp.co.belvinor.gemini.mobile.sdk.delegate.UnitCallback
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Command
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Session
import jp.co.belvinor.gemini.mobile.sdk.model.ble.SessionStore

/**
 * スイッチ
 */
internal class SwitchController : JobHandler {
    // スイッチ
    private var delegate: UnitCallback? = null

    // MARK: - Switch Job Handler
    override fun onJobCompleted() {
        // onReady carries no reply data, so the delegate learns only that the job finished.
        this.delegate?.onReady(this)
    }

    /**
     * Replies are left to the JobHandler default, and nothing here reads the payload.
     */
    override fun onResponseReceived(sessionId: Long, group: Long, code: Long, l3Payload: ByteBuffer) {
        super.onResponseReceived(sessionId, group, code, l3Payload)
    }

    fun setDelegate(delegate: UnitCallback?) {
        this.delegate = delegate
    }

    override fun onEnabledChanged(enabled: Boolean) {
        this.delegate?.onBluetoothStateChanged(this, enabled)
    }

    override fun onJobDiscarded() {
        super.onJobDiscarded()
    }

    /**
     * The returned result covers only starting the job; success is seen later through
     * onJobCompleted or didFailToCommunicate.
     */
    fun sendDisable(): GeminiMobileSDK.Result {
        val store = SessionStore(this)
        val cmd = Command(
            1,
            1,
            ByteBuffer(byteArrayOf(0x00))
        )
        val session = Session(12L)
        session.addCommand(cmd)

        store.addSession(session)

        return executeJob(store)
    }

    /**
     * Identical to sendDisable except for the payload byte.
     */
    fun sendEnable(): GeminiMobileSDK.Result {
        val store = SessionStore(this)
        val cmd = Command(
            1,
            1,
            ByteBuffer(byteArrayOf(0x01))
        )
        val session = Session(12L)
        session.addCommand(cmd)

        store.addSession(session)

        return executeJob(store)
    }

    override fun didFailToCommunicate(error: GeminiMobileSDKError?) {
        this.delegate?.onFailure(this, error)
    }
}
