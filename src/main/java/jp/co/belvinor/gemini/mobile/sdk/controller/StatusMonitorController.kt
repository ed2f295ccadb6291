/*
 * Polls device status by repeatedly submitting a one-command job on session 0x04 to
 * L3JobController. startPolling submits at once, and each completion, discard or failure calls
 * scheduleRetry. scheduleRetry arms a single timer for intervalSeconds, and that timer's task runs
 * refreshStatus to submit again. Valid status replies go to GeminiMobileController unless a job
 * with session 0x04, group 0x01 and code 0x01 is still queued. stopPolling ends the loop by
 * clearing polling and the timer.
 */
package jp.co.belvinor.gemini.mobile.sdk.controller

import app.context.callback.ByteBuffer
import app.context.callback.ScheduledTimer
import java.util.TimerTask
import jp.co.belvinor.gemini.mobile.sdk.ErrorCode
import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError
import jp.co.belvinor.gemini.mobile.sdk.delegate.AirCallback
import jp.co.belvinor.gemini.mobile.sdk.model.monitor.status.MonitorStatus
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Command
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Session
import jp.co.belvinor.gemini.mobile.sdk.model.ble.SessionStore

/**
 * ステータスモニタ要求
 */
class StatusMonitorController : JobHandler {

    /** ステータス取得を実行可能かどうか */
    private var ready = true

    /** ポーリング中かどうかのフラグ */
    private var polling = false

    /** 通信状態をユーザーに通知するdelegate  */
    private var delegate: AirCallback? = null

    /** 再送用のタイマ  */
    private var retryTimer: ScheduledTimer? = null

    /** Status Request を送る間隔 (秒)  */
    private var intervalSeconds = 5.0

    /** 再送タスク  */
    inner class StatusRetryTask : TimerTask() {
        override fun run() {
            // refreshStatus cancels this timer first, which clears retryTimer so the next
            // scheduleRetry can arm a new one.
            refreshStatus()
        }
    }

    // ---------
    // JobHandlerの実装


    override fun onJobCompleted() {
        delegate?.onReady(this)
        scheduleRetry()
    }

    override fun onResponseReceived(
        sessionId: Long,
        group: Long,
        code: Long,
        payload: ByteBuffer
    ) {
        // The group is not checked; any reply on session 0x04 with code 0x00 is parsed as status.
        if (sessionId == 0x04L && code == 0x00L) {
            // パースして、GeminiMobileControllerに送信するのみ。
            val res = MonitorStatus(payload, 1L, BleSubLayer.minorVersion)
            if (res.isResponseValid(payload)) {
                // 設定変更ジョブが終わってからさらにステータスを取得しに行って上書きしないように確認する。
                if(!L3JobController.hasMatchingJob(0x04, 0x01, 0x01))
                    GeminiMobileController.updateCurrentOperationStatus(res)
                else
                    SdkLogger.verbose("StatusMonitorController: didSendData -> Current Status is not Updated due to Setting Job Exists in the Queue.")
            }
        }
    }


    /** デリゲートを設定する * * @param delegate 受け取り用のoncallback関数 */
    fun setDelegate(delegate: AirCallback?) {
        this.delegate = delegate
    }

    override fun onEnabledChanged(enabled: Boolean) {
        delegate?.onBluetoothStateChanged(this, enabled)
    }

    override fun onJobDiscarded() {
        scheduleRetry()
    }

    val isReady: Boolean
        get() = ready

    /**
     * ready is assigned only here, becoming true just when nothing else is queued; it starts out
     * true.
     */
    override fun didFailToCommunicate(e: GeminiMobileSDKError?) {
        // ステータス取得の実行可能状態に変更
        ready = L3JobController.isQueueEmpty()
        // ユーザーへコールバック通知
        delegate?.onFailure(this, e)
        // ステータス再送のセット
        scheduleRetry()
    }

    fun startPolling(interval: Double) {
        polling = true
        intervalSeconds = interval
        // SUCCESS also covers a job that was only queued behind a busy controller.
        if (submitStatusJob() != GeminiMobileSDK.Result.SUCCESS) {
            scheduleRetry()
        }
    }

    fun refreshStatus() {
        // キャンセル
        cancelRetryTimer()

        // 再送処理
        if (submitStatusJob() != GeminiMobileSDK.Result.SUCCESS) {
            delegate?.onFailure(
                this,
                GeminiMobileSDKError(ErrorCode.FAILED_TO_GET_STATUS_MONITOR)
            )
            scheduleRetry()
        }
    }

    fun stopPolling() {
        polling = false
        cancelRetryTimer()
    }

    private fun submitStatusJob(): GeminiMobileSDK.Result {
        // Job生成
        val job = SessionStore(this)

        // Command作成
        val command = Command(0x02L, 0x00L, ByteBuffer())

        // Session作成
        var session = Session(0x04L)
        session.addCommand(command)

        // Jobに追加
        job.addSession(session)

        // L3JobControllerにJobを登録してもらう。
        return L3JobController.submitJob(job)
    }

    private fun cancelRetryTimer() {
        retryTimer?.stop()
        retryTimer = null
    }

    private fun scheduleRetry() {
        // After stopPolling, completions and failures schedule nothing.
        if (!polling) {
            return
        }

        // At most one timer is pending; a call made while one is armed does nothing.
        if (retryTimer == null) {
            retryTimer =
                ScheduledTimer(intervalSeconds, StatusRetryTask(), false)
        }
    }

}
