/*
 * Reads and erases the error history over session 5, code 23, and picks one of two record formats
 * with ProtocolUtils.Helpers.isValidRange. The check is made for 1, BleSubLayer.minorVersion and
 * ERROR_HISTORY_AND_HA_DEVICE. When it passes, requestAllHistory clears the stored history, asks
 * for each entry by number, and parses each reply as an ErrorHistoryInfo item. Otherwise it sends
 * one request with an empty payload and parses the reply as ErrorHistoryInfo2. The same check runs
 * again for every reply, so request and parser agree only while minorVersion stays the same.
 */
package jp.co.belvinor.gemini.mobile.sdk.controller

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError
import jp.co.belvinor.gemini.mobile.sdk.ProtocolUtils
import jp.co.belvinor.gemini.mobile.sdk.delegate.StateCallback
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Command
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Session
import jp.co.belvinor.gemini.mobile.sdk.model.ble.SessionStore
import jp.co.belvinor.gemini.mobile.sdk.model.setting.ErrorHistoryInfo
import jp.co.belvinor.gemini.mobile.sdk.model.setting.ErrorHistoryInfo2
import jp.co.belvinor.gemini.mobile.sdk.model.setting.HistoryErase
import jp.co.belvinor.gemini.mobile.sdk.model.setting.HistoryNumber

class HistoryController : JobHandler {

    // ===== 参照 =====
    private var listener: StateCallback? = null

    fun setListener(listener: StateCallback?) {
        this.listener = listener
    }

    /**
     * This override only passes through. requestHistoryErase calls it while requestAllHistory
     * calls super directly, and both reach the same code.
     */
    override fun executeJob(jobData: SessionStore): GeminiMobileSDK.Result {
        return super.executeJob(jobData)
    }

    /**
     * Completion is reported however many replies were accepted. A parse that fails is dropped
     * without telling the listener.
     */
    override fun onJobCompleted() {
        listener?.onReady(this)
    }

    override fun onResponseReceived(sessionId: Long, group: Long, code: Long, l3Payload: ByteBuffer) {
        if (sessionId == 5L && group == 0L) {
            when (code) {
                23L -> {
                    // This repeats requestAllHistory's version test for each reply, so the parser
                    // follows the current minorVersion.
                    if (ProtocolUtils.Helpers.isValidRange(1, BleSubLayer.minorVersion, ProtocolUtils.RecordType.ERROR_HISTORY_AND_HA_DEVICE)) {
                        val history = ErrorHistoryInfo(l3Payload)
                        if (history.readFrom(l3Payload)) {
                            GeminiMobileController.updateGlobalErrorHistoryItem(history)

                        }
                    } else {
                        // ErrorHistoryInfo2 gets the same 1 and minor version that
                        // ErrorHistoryInfo2.calcEntryCount uses elsewhere.
                        val history = ErrorHistoryInfo2(l3Payload, 1, BleSubLayer.minorVersion)
                        if (history.isValid(l3Payload)) {
                            GeminiMobileController.updateGlobalErrorHistory(history)

                        }
                    }
                }
            }
        }
    }

    override fun onEnabledChanged(enabled: Boolean) {
        listener?.onBluetoothStateChanged(this, enabled)
    }

    override fun onJobDiscarded() {
        super.onJobDiscarded()
    }

    // ===== 公開API：履歴消去リクエスト =====
    fun requestHistoryErase(): GeminiMobileSDK.Result {
        val manager = SessionStore(this)

        val erase = HistoryErase()
        erase.setHistErase(1)
        // Erase sends one code-23 command with first argument 1, where reads use 0. Nothing stored
        // locally is cleared by this call.
        var attribute = Command(1, 23, erase.data)

        var session = Session(5)
        session.addCommand(attribute)
        manager.addSession(session)
        return executeJob(manager)
    }

    // ===== 公開API：全件履歴リクエスト =====
    fun requestAllHistory(): GeminiMobileSDK.Result {
        val manager = SessionStore(this)
        val commands: MutableList<Command> = mutableListOf()
        // Clearing first lets the per-entry updates rebuild the history from empty.
        if (ProtocolUtils.Helpers.isValidRange(1, BleSubLayer.minorVersion, ProtocolUtils.RecordType.ERROR_HISTORY_AND_HA_DEVICE)) {
            // 履歴情報
            GeminiMobileController.clearErrorHistory()
            // calcEntryCount sets how many numbered requests go out. A count of 10, for example,
            // sends history numbers 0 through 9.
            val max = ErrorHistoryInfo2.calcEntryCount(1, BleSubLayer.minorVersion)
            val number = HistoryNumber()
            for (order in 0L until max) {
                number.setHistNumber(order)
                commands.add(Command(0, 23.toLong(), number.data))
            }
        } else {
            // Older format: a single request with an empty payload fetches the history in one
            // reply.
            commands.add(Command(0, 23.toLong(), ByteBuffer()))
        }

        val session = Session(5)
        session.addCommands(commands)
        manager.addSession(session)
        return super.executeJob(manager)
    }

    override fun didFailToCommunicate(error : GeminiMobileSDKError?) {
        listener?.onFailure(this, error)
    }
}
