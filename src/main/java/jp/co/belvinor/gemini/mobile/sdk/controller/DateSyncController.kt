/*
 * Fetches the remote controller's date with code 14 and, once a date is present, the timely and
 * daily electricity records with codes 28 and 29, all over session 5, and hands each accepted
 * reply to GeminiMobileController. requestRemoteDate and requestElectricityConsumption each build
 * a SessionStore, reset receivedCount and set totalCount before calling executeJob. Every reply,
 * parsed or not, raises receivedCount and reports a percentage to the listener. Completion reports
 * onReady only while GeminiMobileController holds a remote controller date, and
 * requestElectricityConsumption returns TIME_SETTING_IS_NOT_SET until one is there.
 */
package jp.co.belvinor.gemini.mobile.sdk.controller

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.ErrorCode
import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError
import jp.co.belvinor.gemini.mobile.sdk.delegate.NodeCallback
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Command
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Session
import jp.co.belvinor.gemini.mobile.sdk.model.ble.SessionStore
import jp.co.belvinor.gemini.mobile.sdk.model.setting.DailyElectricityHistory
import jp.co.belvinor.gemini.mobile.sdk.model.setting.ElectricityConsumptionTimely
import jp.co.belvinor.gemini.mobile.sdk.model.setting.SetTimeData

class DateSyncController : JobHandler {

    private var listener: NodeCallback? = null

    // ===== 内部状態 =====
    private var receivedCount: Int = 0
    /**
     * Number of replies the current request expects. It is the divisor of the progress percentage
     * and is set by each request method before executeJob.
     */
    private var totalCount: Int = 0

    fun setListener(listener: NodeCallback?) {
        this.listener = listener
    }

    override fun onJobCompleted() {
        // Both request kinds are judged by this one check, so an electricity job also ends in
        // onFailure when no remote controller date is stored.
        val remote = GeminiMobileController.getGlobalElectricityConsumption()?.remoteControllerDate
        if (remote != null) {
            listener?.onReady(this)
        } else {
            listener?.onFailure(this, GeminiMobileSDKError(ErrorCode.FAILED_DATE_FROM_REMOTE_CONTROLLER))
        }
    }

    override fun onResponseReceived(sessionId: Long, group: Long, code: Long, l3Payload: ByteBuffer) {
        // Only session 5, group 0 replies are parsed, but any other reply still counts toward
        // progress below.
        if (sessionId == 5L && group == 0L) {
            when (code) {
                14L -> {
                    val set = SetTimeData(l3Payload)
                    // The store is updated only when readFrom accepts the payload. A rejected
                    // payload stores nothing but still advances progress.
                    val ok = set.readFrom(l3Payload)
                    if (ok) {
                        val setObj = SetTimeData(l3Payload)
                        setObj.readFrom(l3Payload)
                        GeminiMobileController.updateRemoteControllerDate(setObj)
                    }
                }
                28L -> {
                    val info = ElectricityConsumptionTimely(l3Payload)
                    val ok = info.readFrom(l3Payload)
                    if (ok) {
                        GeminiMobileController.updateGlobalTimelyElectricity(info)
                    }
                }
                29L -> {
                    val daily = DailyElectricityHistory(l3Payload)
                    // Daily history is checked with isLoaded where the other two codes use
                    // readFrom.
                    if (daily.isLoaded(l3Payload)) {
                        GeminiMobileController.updateDayMonthElectricity(daily)
                    }
                }
            }
        }
        // 受信件数から進捗率(%)を通知
        receivedCount++
        listener?.onProgressChanged(this, ((receivedCount * 100) / totalCount))
    }

    override fun onEnabledChanged(enabled: Boolean) {
        listener?.onBluetoothStateChanged(this, enabled)
    }

    override fun onJobDiscarded() {
        super.onJobDiscarded()
    }

    // 時刻設定済みの場合のみ、レコード 28 / 29 を全件要求する
    fun requestElectricityConsumption(): GeminiMobileSDK.Result {
        val manager = SessionStore(this)
        // The Elvis return leaves before the counters are reset, so a refused call keeps the
        // previous progress values.
        GeminiMobileController.getGlobalElectricityConsumption()?.remoteControllerDate
            ?: return GeminiMobileSDK.Result.TIME_SETTING_IS_NOT_SET

        receivedCount = 0
        // 32 timely requests (orders 0..31) plus 14 daily ones (orders 0..13) make 46 expected
        // replies. After 23 replies progress reads 23*100/46 = 50, and integer division rounds
        // down.
        totalCount = (31 - 0 + 1) + (13 - 0 + 1)

        val timely: MutableList<Command> = mutableListOf()
        for (order in 0..31) {
            // Each request payload is one byte holding the order index. All orders stay below 128,
            // so toByte keeps the value unchanged.
            val req = ByteBuffer(byteArrayOf(order.toByte()))
            val cmd = Command(0, 28.toLong(), req)
            timely.add(cmd)
        }

        val daily: MutableList<Command> = mutableListOf()
        for (order in 0..13) {
            val req = ByteBuffer(byteArrayOf(order.toByte()))
            val cmd = Command(0, 29.toLong(), req)
            daily.add(cmd)
        }

        // Timely commands go first and daily ones after them, all in a single session 5.
        val commands: MutableList<Command> = mutableListOf()
        commands.addAll(timely)
        commands.addAll(daily)

        val session = Session(5)
        session.addCommands(commands)
        manager.addSession(session)

        return super.executeJob(manager)
    }

    fun requestRemoteDate(): GeminiMobileSDK.Result {
        val manager = SessionStore(this)
        receivedCount = 0
        // One command means one expected reply, and that single reply reports 100.
        totalCount = 1

        val req = ByteBuffer()
        val attribute = Command(0, 14.toLong(), req)

        val session = Session(5)
        session.addCommand(attribute)
        manager.addSession(session)

        return  super.executeJob(manager)
    }

    override fun didFailToCommunicate(error : GeminiMobileSDKError?) {
        listener?.onFailure(this, error)
    }
}
