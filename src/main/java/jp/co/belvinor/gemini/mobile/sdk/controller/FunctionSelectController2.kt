/*
 * Reads a unit's function-select settings at one address, compares them with the backup settings
 * from GeminiMobileController, and writes back the backup values for the entries that differ.
 * startRequest queues a read and sets GET_DATA; each reply is parsed into settings and the list of
 * changes in pendingSettings is rebuilt. When the read job completes, a successful monitor
 * response code leads to sendSettings, which queues one write per pending pair and sets SEND_DATA.
 * Write replies are collected in order against pendingSettings through sendIndex, and the
 * completed write job hands them to the delegate and returns to IDLE. Both callbacks branch on
 * state, so state must be set before each job is executed.
 */
package jp.co.belvinor.gemini.mobile.sdk.controller

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.ErrorCode
import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError
import jp.co.belvinor.gemini.mobile.sdk.delegate.FunctionSelectCallback
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileFunctionSelectData
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Command
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Session
import jp.co.belvinor.gemini.mobile.sdk.model.ble.SessionStore
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.FunctionSelectSendResponse
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.FunctionSelectSettings
import jp.co.belvinor.gemini.mobile.sdk.model.setting.FunctionModeSettings
import jp.co.belvinor.gemini.mobile.sdk.model.setting.FunctionSelectSettings2
import jp.co.belvinor.gemini.mobile.sdk.model.setting.UnitAddress
import jp.co.belvinor.gemini.mobile.sdk.model.setting.UnitModeValue

/**
 * ファンクション・セレクト
 */
internal class FunctionSelectController2 :JobHandler {
    /**
     * Receives failure, result and Bluetooth-state callbacks; while null, every outcome is
     * dropped.
     */
    private var delegate: FunctionSelectCallback? = null
    /**
     * Chooses how onResponseReceived and onJobCompleted treat the current job.
     */
    private var state = State.IDLE
    private var address = 0
    private var unitNo = GeminiMobileFunctionSelectData.UnitNo.COMMON
    /**
     * Index into pendingSettings of the next expected write reply; sendSettings resets it to 0 and
     * only an accepted reply advances it.
     */
    private var sendIndex = 0
    /**
     * Merged results of the read phase; buildChangedSettings compares its settings map with the
     * backup.
     */
    private var settings: FunctionSelectSettings = FunctionSelectSettings()
    /**
     * Key/value pairs in ascending key order; sendSettings sends one write command per pair in
     * this order.
     */
    private var pendingSettings: List<Pair<Int, Int>> = mutableListOf()
    /**
     * Parsed write replies, handed to the delegate when the write job completes.
     */
    private var responses: MutableList<FunctionSelectSendResponse> = mutableListOf()

    /**
     * The constructor value is not kept as a property, so only the constant names are used.
     */
    internal enum class State(value: Int) {
        IDLE(0),
        GET_DATA(1),
        SEND_DATA(2)
    }

    /**
     * Returns FAILURE for UNDEFINE without queuing anything; otherwise returns whatever executeJob
     * returns for the single read command.
     */
    fun startRequest(
        address: Int,
        unitNo: GeminiMobileFunctionSelectData.UnitNo
    ): GeminiMobileSDK.Result {
        val store = SessionStore(this)
        this.address = address
        this.unitNo = unitNo
        // The rejected unit number is still stored above, so address and unitNo hold the failed
        // request's values afterwards.
        if (unitNo == GeminiMobileFunctionSelectData.UnitNo.UNDEFINE) {
            return GeminiMobileSDK.Result.FAILURE
        }
        // The read command's payload is built from the address and the unit number.
        val addr = UnitAddress()
        addr.setAddress(this.address.toLong())
        addr.setUnitNo(this.unitNo.toRequestValue())
        val cmd = Command(
            0,
            0,
            addr.data
        )
        val ses = Session(12L)
        ses.addCommand(cmd)
        store.addSession(ses)
        // State is set before the job runs so that replies and onJobCompleted are handled as the
        // read phase.
        state = State.GET_DATA
        return executeJob(store)
    }

    // MARK: - Select Job Handler
    override fun onJobCompleted() {
        when (this.state) {
            State.IDLE -> {
            }
            State.GET_DATA -> {
                // The monitor read must report SUCCESS for this address and unit before anything
                // is written back.
                if (this.settings.getMonitorResponseCode(
                        this.address,
                        this.unitNo
                    ) != GeminiMobileFunctionSelectData.ResponseCode.SUCCESS
                ) {
                    this.delegate?.onFailure(this, null)
                    // fail
                } else {
                    if (this.pendingSettings.size > 0) {
                        val result = this.sendSettings()
                        if (result != GeminiMobileSDK.Result.SUCCESS) {
                            this.delegate?.onFailure(
                                this,
                                GeminiMobileSDKError(
                                    ErrorCode.FAILED_TO_SEND_FUNCTION_SELECT
                                )
                            )
                        }
                    } else {
                        // Nothing differs from the backup, so there is no write phase and the
                        // delegate gets an empty list.
                        this.delegate?.onResponsesReceived(this, arrayListOf())
                    }
                }
            }
            State.SEND_DATA -> {
                // The delegate receives the controller's own responses list, not a copy made here.
                this.delegate?.onResponsesReceived(this, this.responses)
                this.state = State.IDLE
            }
        }
    }

    override fun onResponseReceived(sessionId: Long, group: Long, code: Long, l3Payload: ByteBuffer) {
        when (this.state) {
            State.IDLE -> {
            }
            State.GET_DATA -> {
                // Each reply is merged into settings and the change list is rebuilt from the whole
                // merged map, so after the last reply it reflects all parsed data.
                parseSettings(payload = l3Payload)
                this.pendingSettings = buildChangedSettings()
            }
            State.SEND_DATA -> {
                // Only replies that applyResponse accepts are recorded; a rejected reply leaves
                // sendIndex where it is.
                val setting = FunctionModeSettings(l3Payload)
                if (setting.applyResponse(l3Payload)) {
                    val response = FunctionSelectSendResponse()
                    response.setData(setting)
                    // The response code is tagged with the key of the pair at sendIndex, which
                    // relies on replies arriving in the order the commands were sent.
                    response.updateResponseCode(this.address, this.unitNo, this.pendingSettings[this.sendIndex].first)
                    this.responses.add(response)
                    this.sendIndex++
                }
            }
        }
    }

    /**
     * Payloads that fail isLoaded are ignored; otherwise the header's address, unit number and
     * response code, plus all codes, are merged into settings.
     */
    fun parseSettings(payload: ByteBuffer) {
        var settings2 = FunctionSelectSettings2(payload)
        if (settings2.isLoaded(payload)) {
            val address = settings2.getHead().getAddressMb()
            val unit = settings2.getHead().getUnitNoMb()
            val responseCode = settings2.getHead().getResponseCodeMb()
            val codes = settings2.getAllCodes()
            settings.updateData(address, unit, responseCode, codes)
        }
    }

    fun setDelegate(delegate: FunctionSelectCallback?) {
        this.delegate = delegate
    }

    override fun onEnabledChanged(enabled: Boolean) {
        this.delegate?.onBluetoothStateChanged(this, enabled)
    }

    override fun onJobDiscarded() {
        super.onJobDiscarded()
    }

    /**
     * For each current key, it skips the key when the backup has the same value, when either value
     * is 0, or when the backup lacks the key; otherwise it takes the backup value. Example:
     * current {1:2, 3:5, 4:0, 7:1} and backup {1:2, 3:6, 4:9, 7:0} give [(3,6)], because 1 is
     * unchanged, 4 is 0 now and 7 is 0 in the backup. Keys found only in the backup are never
     * considered.
     */
    fun buildChangedSettings(): List<Pair<Int, Int>> {
        val changedSettings = mutableMapOf<Int, Int>()
        val maxSettings = this.settings.settings
        val maxBackupSettings = GeminiMobileController.getFunctionSelectBackupSettings().settings
        for( it in maxSettings) {
            val bakVal = maxBackupSettings[it.key]
            if( bakVal != null && bakVal == it.value ) continue  // 変わっていなければ送信対象とはしない
            // 値が0の項目は送信対象としない
            val v = maxBackupSettings[it.key]
            if( v != null && v == 0) continue
            if( it.value == 0) continue
            // 変化があるため送信対象
            maxBackupSettings[it.key]?.let { val2->
                changedSettings[it.key] = val2
            }
        }
        // Sorting by key fixes the order of the write commands, which sendIndex then follows.
        val sortedChangedSettings = changedSettings.toSortedMap()
        val pairList = mutableListOf<Pair<Int, Int>>()
        for ((key, value) in sortedChangedSettings) {
            pairList.add(Pair(key, value))
        }
        return pairList
    }

    /**
     * Address and unit number are set once on the shared UnitModeValue; mode and value are
     * overwritten for each pair before its data is placed in a command, and all commands go into
     * one session.
     */
    fun sendSettings(): GeminiMobileSDK.Result {
        val store = SessionStore(this)
        val mode = UnitModeValue()
        mode.setAddress(this.address.toLong())
        mode.setUnitNo(this.unitNo.toRequestValue())
        val session = Session(12L)
        this.pendingSettings.forEach {
            mode.setMode(it.first.toLong())
            mode.setValue(it.second.toLong())
            val cmd = Command(
                1,
                0,
                mode.data
            )
            session.addCommand(cmd)
        }
        store.addSession(session)

        // State and index are set before execution so that the first reply is matched to the first
        // pair.
        state = State.SEND_DATA
        sendIndex = 0
        return executeJob(store)
    }

    /**
     * Communication failures are passed to the delegate with the given error; state is not changed
     * here.
     */
    override fun didFailToCommunicate(error: GeminiMobileSDKError?) {
        this.delegate?.onFailure(this, error)
    }
}
