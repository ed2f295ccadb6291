/*
 * Requests the daily and monthly CO2 emission records with codes 12 and 13 in one session 5, and
 * stores each reply that isLoaded accepts through ResponseDispatcher. Results here go to
 * ResponseDispatcher, while the other controllers use GeminiMobileController. Completion always
 * calls onReady, and transport failures go to onFailure with the given error.
 */
package jp.co.belvinor.gemini.mobile.sdk.controller

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError
import jp.co.belvinor.gemini.mobile.sdk.delegate.TaskCallback
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Command
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Session
import jp.co.belvinor.gemini.mobile.sdk.model.ble.SessionStore
import jp.co.belvinor.gemini.mobile.sdk.model.setting.DailyEmissionHistory
import jp.co.belvinor.gemini.mobile.sdk.model.setting.MonthlyEmissionHistory

class StatusReadController : JobHandler {

    // ===== 参照 =====
    private var listener: TaskCallback? = null

    fun setListener(listener: TaskCallback?) {
        this.listener = listener
    }

    override fun onJobCompleted() {
        listener?.onReady(this)
    }


    /**
     * Replies outside session 5 and group 0, or with any other code, are ignored without error.
     */
    override fun onResponseReceived(sessionId: Long, group: Long, code: Long, l3Payload: ByteBuffer) {
        if (sessionId == 5L && group == 0L) {
            when (code) {
                12L -> {
                    val daily = DailyEmissionHistory(l3Payload)
                    // A payload rejected by isLoaded is dropped and nothing is stored.
                    if (daily.isLoaded(l3Payload)) {
                        ResponseDispatcher.updateGlobalDailyCo2Emission(daily)
                    }

                }
                13L -> {
                    val monthly = MonthlyEmissionHistory(l3Payload)
                    // Monthly uses the same isLoaded check, and a rejected payload is dropped as
                    // well.
                    if (monthly.isLoaded(l3Payload)) {
                        ResponseDispatcher.updateGlobalMonthlyCo2Emission(monthly)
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

    /**
     * Both requests go in a single session 5, so their responses arrive through the same
     * onResponseReceived.
     */
    fun requestCo2Emission(): GeminiMobileSDK.Result {
        val manager = SessionStore(this)

        // The list holds both the daily (12) and monthly (13) requests, in that order, each with
        // an empty payload.
        val dailyCommands: MutableList<Command> =
            mutableListOf(
                Command(0 ,12,ByteBuffer()),
                Command(0,13,ByteBuffer()),

            )

        val session = Session(5)
        session.addCommands(dailyCommands)
        manager.addSession(session)

        return super.executeJob(manager)
    }

    /**
     * Transport failures pass their error straight through to the listener.
     */
    override fun didFailToCommunicate(error : GeminiMobileSDKError?) {
        listener?.onFailure(this, error)
    }
}
