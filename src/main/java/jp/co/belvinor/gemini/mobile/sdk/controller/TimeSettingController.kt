/*
 * Sends the phone's current date and time to the device as a single job: submitTimeSetting packs
 * them into one command on session 0x05 and hands the job to executeJob. Completion, failure and
 * Bluetooth changes are forwarded to the RemoteCallback delegate, while responses and discards
 * fall back to JobHandler's defaults.
 */
package jp.co.belvinor.gemini.mobile.sdk.controller

import app.context.callback.ByteBuffer
import java.util.Date
import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError
import jp.co.belvinor.gemini.mobile.sdk.delegate.RemoteCallback
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.DateTimeSetting
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.SecondSetting
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.TimeOfDay
import jp.co.belvinor.gemini.mobile.sdk.model.setting.SetTimeData2
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Command
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Session
import jp.co.belvinor.gemini.mobile.sdk.model.ble.SessionStore

class TimeSettingController : JobHandler {

    private var delegate: RemoteCallback? = null

    override fun onJobCompleted() {
        delegate?.onReady(this)
    }

    override fun onResponseReceived(sessionId: Long, group: Long, code: Long, payload: ByteBuffer) {
        super.onResponseReceived(sessionId, group, code, payload)
    }

    fun setDelegate(delegate: RemoteCallback?) {
        this.delegate = delegate
    }

    override fun onEnabledChanged(enabled: Boolean) {
        delegate?.onBluetoothStateChanged(this, enabled)
    }

    override fun onJobDiscarded() {
        super.onJobDiscarded()
    }

    override fun didFailToCommunicate(e: GeminiMobileSDKError?) {
        delegate?.onFailure(this, e)
    }

    fun submitTimeSetting(): GeminiMobileSDK.Result {
        val customJob = SessionStore(this)

        // The date and the seconds are both read from the clock at call time, with minute step
        // ONE.
        val dateTimeSetting = DateTimeSetting(TimeOfDay.MinuteStep.ONE)
        dateTimeSetting.setDate(Date())
        val second = SecondSetting(Date())

        val rawDataList = SetTimeData2(1L, BleSubLayer.minorVersion)
        rawDataList.setTimeData(dateTimeSetting)
        rawDataList.setSecond(second)
        // Group 0x01 and code 0x0E, with the encoded time data as the payload.
        val command = Command(0x01L, 0x0EL, rawDataList.data)
        val session = Session(0x05L)
        session.addCommand(command)
        customJob.addSession(session)
        // Returns executeJob's result; how the send turns out arrives later through the delegate
        // callbacks.
        return executeJob(customJob)
    }

}
