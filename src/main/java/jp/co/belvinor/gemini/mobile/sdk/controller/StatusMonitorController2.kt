/*
 * Polls device status in a repeating cycle while monitoring is on. start sends a status request;
 * when the job completes or is discarded, startTimer arms a ScheduledTimer whose PollTask calls
 * checkStatus, which clears the timer and sends the next request. startTimer does nothing while
 * monitoring is off or a timer already exists, so stop ends the cycle after the current job.
 * Failures are reported to the listener and re-arm the timer, and available records whether the
 * L3JobController queue was empty at the last communication failure.
 */
package jp.co.belvinor.gemini.mobile.sdk.controller

import app.context.callback.ByteBuffer
import app.context.callback.ScheduledTimer
import jp.co.belvinor.gemini.mobile.sdk.ErrorCode
import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError
import jp.co.belvinor.gemini.mobile.sdk.delegate.StatusCallback
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Command
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Session
import jp.co.belvinor.gemini.mobile.sdk.model.ble.SessionStore
import java.util.TimerTask

internal class StatusMonitorController2 : JobHandler {
    // 状態監視
    private var monitoring = false
    private var listener: StatusCallback? = null
    private var timer: ScheduledTimer? = null
    /**
     * Interval passed to every ScheduledTimer this controller creates.
     */
    private val intervalSeconds = 60.0
    /**
     * True until the first communication failure, then whether the job queue was empty at that
     * moment.
     */
    private var available = true

    private fun stopTimer() {
        this.timer?.stop()
        this.timer = null
    }

    /**
     * A stopped monitor or an already armed timer makes this a no-op, so repeated calls never
     * stack timers.
     */
    private fun startTimer() {
        if (!this.monitoring) {
            return
        }
        if (this.timer == null) {
            timer = ScheduledTimer(intervalSeconds, PollTask(), false)
        }
    }

    /**
     * A single command with an empty payload; its result tells only whether the job was submitted.
     */
    private fun requestStatus(): GeminiMobileSDK.Result {
        val store = SessionStore(this)
        val data = ByteBuffer()
        val cmd = Command(
            2,
            1,
            data
        )
        val ses = Session(12L)
        ses.addCommand(cmd)
        store.addSession(ses)
        // Submitted straight to L3JobController instead of going through
        // executeJob like the other controllers.
        return L3JobController.submitJob(store)
    }

    // MARK: - StatusMonitor Job Handler
    override fun onJobCompleted() {
        this.listener?.onReady(this)
        startTimer()
    }

    /**
     * Reply payloads are ignored; only job completion drives the polling cycle.
     */
    override fun onResponseReceived(sessionId: Long, group: Long, code: Long, l3Payload: ByteBuffer) {
    }

    fun setListener(listener: StatusCallback?) {
        this.listener = listener
    }

    override fun onEnabledChanged(enabled: Boolean) {
        this.listener?.onBluetoothStateChanged(this, enabled)
    }

    /**
     * A discarded poll still re-arms the timer, so polling continues.
     */
    override fun onJobDiscarded() {
        startTimer()
    }

    fun isAvailable():Boolean {
        return available
    }
    inner class PollTask : TimerTask() {
        override fun run() {
            this@StatusMonitorController2.checkStatus()
        }
    }

    fun checkStatus() {
        // The timer is cleared before the request, so the poll that follows comes from
        // onJobCompleted, onJobDiscarded or a failure path.
        stopTimer()
        if (requestStatus() != GeminiMobileSDK.Result.SUCCESS) {
            this.listener?.onFailure(
                this,
                GeminiMobileSDKError(
                    ErrorCode.FAILED_TO_GET_STATUS_MONITOR
                )
            )
            startTimer()
        }
    }
    override fun didFailToCommunicate(error: GeminiMobileSDKError?) {
        available = L3JobController.isQueueEmpty()
        this.listener?.onFailure(this, error)
        startTimer()
    }

    /**
     * On success the timer is armed later from onJobCompleted; on a failed submit it is armed
     * right away, and no failure is reported to the listener.
     */
    fun start() {
        this.monitoring = true
        val ret = requestStatus()
        if (ret != GeminiMobileSDK.Result.SUCCESS) {
            startTimer()
        }
    }

    /**
     * A request already in flight still calls back, but with monitoring false startTimer returns
     * early and no further poll runs.
     */
    fun stop() {
        this.monitoring = false
        stopTimer()
    }
}
