/*
 * Sends erase and full-read requests for code 30 over session 5 and stores each accepted reply
 * through GeminiMobileController.updateGlobalErrorRespiteHistory. requestAllRespiteHistory clears
 * the stored respite history, then asks for entries 0 to 31 with one command each, so the accepted
 * replies rebuild it from empty. Replies outside session 5, group 0 and code 30, or rejected by
 * RespiteInfo.isValid, are dropped. Completion always reports onReady, and transport failures go
 * to onFailure.
 */
package jp.co.belvinor.gemini.mobile.sdk.controller

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError
import jp.co.belvinor.gemini.mobile.sdk.delegate.SettingCallback
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Command
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Session
import jp.co.belvinor.gemini.mobile.sdk.model.ble.SessionStore
import jp.co.belvinor.gemini.mobile.sdk.model.setting.HistoryEraseReset
import jp.co.belvinor.gemini.mobile.sdk.model.setting.HistoryNumberReset
import jp.co.belvinor.gemini.mobile.sdk.model.setting.RespiteInfo

/**
 * Reads and erases the error respite history held as record 30.
 */
class ScheduleController : JobHandler {
    // ===== 参照 =====
    private var listener: SettingCallback? = null

    fun setListener(listener: SettingCallback?) {
        this.listener = listener
    }


    /**
     * This override only passes through to JobHandler.
     */
    override fun executeJob(jobData: SessionStore): GeminiMobileSDK.Result {
        return super.executeJob(jobData)
    }

    override fun onJobCompleted() {
        listener?.onReady(this)
    }


    override fun onResponseReceived(sessionId: Long, group: Long, code: Long, l3Payload: ByteBuffer) {
        if( sessionId == 5L && group == 0L){
            if( code == 30L){
                val respite = RespiteInfo(l3Payload)
                // An invalid payload is dropped without notifying the listener, and the job still
                // completes with onReady.
                if(respite.isValid(l3Payload)) {
                    GeminiMobileController.updateGlobalErrorRespiteHistory(respite)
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

    // ===== 公開API：猶予情報消去リクエスト =====
    fun requestRespiteHistoryErase() : GeminiMobileSDK.Result {
        val manager = SessionStore(this)

        // 猶予情報
        val erase = HistoryEraseReset()
        erase.setHistErase(1)
        // Erase uses 1 as the first Command argument where reads use 0, and takes its payload from
        // HistoryEraseReset. No local data is cleared here.
        val attribute = Command(1, 30.toLong(), erase.data)

        val session = Session(5)
        session.addCommand(attribute)
        manager.addSession(session)
        return executeJob(manager)
    }

    // ===== 公開API：全件猶予情報リクエスト =====
    fun requestAllRespiteHistory(): GeminiMobileSDK.Result {
        val manager = SessionStore(this)
        // The clear happens before the commands are built, so the store is empty even when
        // executeJob then refuses the job.
        GeminiMobileController.clearErrorRespiteHistory()
        val commands: MutableList<Command> = mutableListOf()

        // 猶予情報
        val number = HistoryNumberReset()
        // The entry count is fixed at 32 (0..31), while HistoryController sizes its loop from the
        // minor version.
        for (order in 0 until 32) {
            number.setHistNumber(order.toLong())
            commands.add(Command(0, 30.toLong(), number.data))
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
