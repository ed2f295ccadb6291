/*
 * Builds one batch of read requests for settings and operation data and sends them as up to two
 * sessions: id 5 for settings and id 7 for operation data. Each decoded reply is stored into
 * GeminiMobileController. While commands are built, a ReceiveState is appended to
 * pendingReceiveStates for each step the caller should be told about. sendRequests clears that
 * queue, reports its first entry when executeJob returns SUCCESS, and onResponseReceived reports
 * the next entry after each reply that does not return early. The number of queued states must
 * therefore match the number of replies that fall through to notifyNextReceiveState, or the
 * reported states drift. Readiness, Bluetooth changes and failures go to the optional delegate.
 */
package jp.co.belvinor.gemini.mobile.sdk.controller

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError
import jp.co.belvinor.gemini.mobile.sdk.delegate.ReceiveStateCallback
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileServiceData
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Command
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Session
import jp.co.belvinor.gemini.mobile.sdk.model.ble.SessionStore
import jp.co.belvinor.gemini.mobile.sdk.model.setting.DailyElectricityHistory
import jp.co.belvinor.gemini.mobile.sdk.model.setting.DailyEmissionHistory
import jp.co.belvinor.gemini.mobile.sdk.model.setting.ElectricityConsumptionTimely
import jp.co.belvinor.gemini.mobile.sdk.model.setting.ErrorHistoryInfo
import jp.co.belvinor.gemini.mobile.sdk.model.setting.ErrorHistoryInfo2
import jp.co.belvinor.gemini.mobile.sdk.model.setting.HistoryNumber
import jp.co.belvinor.gemini.mobile.sdk.model.setting.HistoryNumberReset
import jp.co.belvinor.gemini.mobile.sdk.model.setting.IndexRequest
import jp.co.belvinor.gemini.mobile.sdk.model.setting.IndexReset
import jp.co.belvinor.gemini.mobile.sdk.model.setting.ModelNameReader
import jp.co.belvinor.gemini.mobile.sdk.model.setting.MonthlyEmissionHistory
import jp.co.belvinor.gemini.mobile.sdk.model.setting.RcNameHistory
import jp.co.belvinor.gemini.mobile.sdk.model.setting.RespiteInfo
import jp.co.belvinor.gemini.mobile.sdk.model.setting.SerialNumberReader
import jp.co.belvinor.gemini.mobile.sdk.model.setting.SetTimeData
import jp.co.belvinor.gemini.mobile.sdk.model.status.AddressRequest
import jp.co.belvinor.gemini.mobile.sdk.model.status.CompressorStatus
import jp.co.belvinor.gemini.mobile.sdk.model.status.UnitStatus
import jp.co.belvinor.gemini.mobile.sdk.ProtocolUtils
import jp.co.belvinor.gemini.mobile.sdk.ProtocolUtils.RecordType

class MonitorSessionController : JobHandler {
    /**
     * Nullable, so states and events are computed but not reported until setDelegate is called.
     */
    private var delegate : ReceiveStateCallback? = null
    /**
     * Holds the last state that notifyNextReceiveState popped. The initial value stays until the
     * first pop.
     */
    private var receiveState : GeminiMobileServiceData.ReceiveState = GeminiMobileServiceData.ReceiveState.REMOTE_CONTROLLER_NAME
    /**
     * Equals the last index of the 0 until 16 loop in createSettingCommands, so only the final
     * 0x14 reply can advance past MODEL_AND_SERIAL_SETTING.
     */
    private val lastModelSerialIndex : Long = 15

    /**
     * FIFO of states to report. Each state is queued when its commands are built and reported in
     * that same order: settings before operation data. Cleared at the start of every sendRequests
     * call.
     */
    private var pendingReceiveStates = mutableListOf<GeminiMobileServiceData.ReceiveState>()

    /**
     * Wraps an address and the type's request value in an AddressRequest payload. The same payload
     * shape is used for both the 0x02 and 0x03 operation requests.
     */
    private fun makeRequestPayload(address: Long, type: GeminiMobileData.RequestDataType): ByteBuffer {
        val request = AddressRequest()
        request.setAddress(address)
        request.setRequestData(type.toRequestValue())
        return request.data
    }

    // 運転・詳細データの送信コマンドを作成
    fun createOperationDataCommands(
        address: Long?,
        type: GeminiMobileData.RequestDataType?,
        shouldRequestDetail: Boolean
    ): MutableList<Command> {
        val commands = mutableListOf<Command>()

        // A null address or type returns an empty list. Then sendRequests adds no session 7 and no
        // operation states are queued.
        if (address == null) {
            return commands
        }

        if (type == null) {
            return commands
        }

        // Only MODE1 adds the 0x02 request, but 0x03 is added for any non-null type. For example,
        // MODE1 with detail yields two commands and the states OPERATION_DATA then
        // DETAIL_OPERATION_DATA.
        if (type == GeminiMobileData.RequestDataType.MODE1) {
            commands.add(
                Command(0x00, 0x02, makeRequestPayload(address, type))
            )
            pendingReceiveStates.add(GeminiMobileServiceData.ReceiveState.OPERATION_DATA)
        }
        if (shouldRequestDetail) {
            commands.add(
                Command(0x00, 0x03, makeRequestPayload(address, type))
            )
            pendingReceiveStates.add(GeminiMobileServiceData.ReceiveState.DETAIL_OPERATION_DATA)
        }

        return commands
    }

    // 設定データの送信コマンドを作成
    fun createSettingCommands(
        shouldRequestRemoteControllerName: Boolean,
        shouldRequestModelAndSerialNumber: Boolean,
        shouldRequestErrorHistory: Boolean,
        shouldRequestCo2Emission: Boolean,
        shouldRequestElectricityConsumption: Boolean,
        shouldRequestErrorRespiteHistory: Boolean
    ): MutableList<Command> {
        // Blocks are appended in a fixed order, and their states are queued in that same order.
        // The replies are expected to arrive in that order for the reported states to line up.
        val commands = mutableListOf<Command>()

        // One command with an empty payload and one state. Its 0x10 reply always falls through, so
        // it advances the state.
        if (shouldRequestRemoteControllerName) {
            commands.add(Command(0x00, 0x10, ByteBuffer()))
            pendingReceiveStates.add(GeminiMobileServiceData.ReceiveState.REMOTE_CONTROLLER_NAME)
        }

        // 32 commands but one state, because 0x13 replies return early and 0x14 replies advance
        // the state only at lastModelSerialIndex.
        if (shouldRequestModelAndSerialNumber) {
            for (index in 0 until 16) {
                val indexRequest = IndexRequest()

                indexRequest.setIndex(index.toLong())
                commands.add(Command(0x00, 0x13, indexRequest.data))

                val indexReset = IndexReset()

                indexReset.setIndex(index.toLong())
                commands.add(Command(0x00, 0x14, indexReset.data))
            }
            pendingReceiveStates.add(GeminiMobileServiceData.ReceiveState.MODEL_AND_SERIAL_SETTING)
        }

        if (shouldRequestErrorHistory) {
            val catCode = 0x01L
            val minorVersion = BleSubLayer.minorVersion
            // With a valid range, one 0x17 command and one ERROR_HISTORY state are queued per
            // history number from ErrorHistoryInfo2.calcEntryCount. Otherwise a single unnumbered
            // request is sent.
            if (ProtocolUtils.isValidRange(catCode, minorVersion, RecordType.ERROR_HISTORY_AND_HA_DEVICE)) {
                // If this count is zero or less, the loop adds no commands and no ERROR_HISTORY
                // state for this block.
                val maxHistoryCount = ErrorHistoryInfo2.calcEntryCount(catCode, minorVersion)
                val hnum = HistoryNumber()
                for (hNo in 0L until maxHistoryCount) {
                    hnum.setHistNumber(hNo)
                    commands.add(Command(0x00, 0x17, hnum.data))
                    pendingReceiveStates.add(GeminiMobileServiceData.ReceiveState.ERROR_HISTORY)
                }
            } else {
                commands.add(Command(0x00, 0x17, ByteBuffer()))
                pendingReceiveStates.add(GeminiMobileServiceData.ReceiveState.ERROR_HISTORY)
            }
        }

        // History numbers 0–31 each get a 0x1E command and a state, since every 0x1E reply falls
        // through, whether or not it is valid.
        if (shouldRequestErrorRespiteHistory) {
            val maxHistoryCount = 32
            val hnum = HistoryNumberReset()
            for (hNo in 0 until maxHistoryCount) {
                hnum.setHistNumber(hNo.toLong())
                commands.add(Command(0x00, 0x1E, hnum.data))
                pendingReceiveStates.add(GeminiMobileServiceData.ReceiveState.ERROR_RESPITE_HISTORY)
            }
        }

        // Two commands and one state. The 0x0C reply returns early, so only the 0x0D reply
        // advances.
        if (shouldRequestCo2Emission) {
            commands.add(Command(0x00, 0x0C, ByteBuffer()))
            commands.add(Command(0x00, 0x0D, ByteBuffer()))
            pendingReceiveStates.add(GeminiMobileServiceData.ReceiveState.CO2_EMISSION)
        }

        // 1 + 32 + 14 = 47 commands and one state per 0x1D command. The 0x0E and 0x1C replies
        // return early, so the state is advanced by each 0x1D reply.
        if (shouldRequestElectricityConsumption) {
            commands.add(Command(0x00, 0x0E, ByteBuffer()))
            for (i in 0..31) {
                // A one-byte payload carrying the slot number 0–31.
                commands.add(Command(0x00, 0x1C, ByteBuffer(byteArrayOf(i.toByte()))))
            }
            for (i in 0..13) {
                // A one-byte payload carrying the slot number 0–13.
                commands.add(Command(0x00, 0x1D, ByteBuffer(byteArrayOf(i.toByte()))))
                pendingReceiveStates.add(GeminiMobileServiceData.ReceiveState.ELECTRICITY_CONSUMPTION)
            }
        }

        return commands
    }

    fun sendRequests(
        shouldRequestRemoteControllerName: Boolean,
        shouldRequestModelAndSerialNumber: Boolean,
        shouldRequestErrorHistory: Boolean,
        shouldRequestCo2Emission: Boolean,
        shouldRequestElectricityConsumption: Boolean,
        shouldRequestErrorRespiteHistory: Boolean,
        address: Long?,
        type: GeminiMobileData.RequestDataType?,
        shouldRequestDetail: Boolean
    ): GeminiMobileSDK.Result {
        // A fresh store per call. Session ids 5 and 7 must match the ids that onResponseReceived
        // dispatches on.
        val ss = SessionStore(this)
        // Needed before building because both create methods only append. Without it, states left
        // from an earlier call would be reported first.
        pendingReceiveStates.clear()

        // 設定データの送信コマンドを取得
        val settingCommands = createSettingCommands(
            shouldRequestRemoteControllerName,
            shouldRequestModelAndSerialNumber,
            shouldRequestErrorHistory,
            shouldRequestCo2Emission,
            shouldRequestElectricityConsumption,
            shouldRequestErrorRespiteHistory
        )

        // With no settings requested, session 5 is left out entirely.
        if (settingCommands.size > 0) {
            val session = Session(5L)
            session.addCommands(settingCommands)
            ss.addSession(session)
        }

        // 運転・詳細データの送信コマンドを取得
        val operationDataCommands = createOperationDataCommands(
            address,
            type,
            shouldRequestDetail
        )

        // Session 7 is added after session 5, matching the queue order in which settings states
        // come before operation states.
        if (operationDataCommands.size > 0) {
            val session = Session(7L)
            session.addCommands(operationDataCommands)
            ss.addSession(session)
        }

        // 送信するコマンドがない場合はResult.NO_SESSION_COMMANDSを返却
        if (ss.sessions.size == 0) {
            return GeminiMobileSDK.Result.NO_SESSION_COMMANDS
        }

        // コマンド送信を実行
        val result = executeJob(ss)

        // The first queued state is reported only on SUCCESS. On any other result the queue keeps
        // its entries until the next sendRequests clears them.
        if (result == GeminiMobileSDK.Result.SUCCESS) {
            notifyNextReceiveState()
        }

        return result
    }

    override fun onJobCompleted() {
        delegate?.onReady(this)
    }

    /**
     * Every branch that does not return reaches the notifyNextReceiveState call at the end, so
     * each such reply pops exactly one state. Codes that return, and unknown session, group or
     * code combinations, pop none.
     */
    override fun onResponseReceived(sessionId: Long, group: Long, code: Long, payload: ByteBuffer) {
        when {
            sessionId == 5L && group == 0L -> {
                when (code) {
                    0x10L -> {
                        val reply = RcNameHistory(payload)

                        // A reply that fails isLoaded is not stored but still falls through and
                        // advances the state.
                        if (reply.isLoaded(payload)) {
                            GeminiMobileController.setRegisterNameSettingOnService(reply.rcNames())
                        }
                    }
                    0x13L -> {
                        val readData = ModelNameReader(payload)

                        if (readData.isValid(payload)) {
                            handleModelRegisterResponse(readData)
                        }

                        // Returns whether valid or not, so model replies never advance the state.
                        return
                    }
                    0x14L -> {
                        val readData = SerialNumberReader(payload)

                        if (readData.isValid(payload)) {
                            handleSerialRegisterResponse(readData)

                            // 最後のインデックスを受信したときのみ次のreceiveStateに移行
                            if (readData.getIndex() != lastModelSerialIndex) {
                                return
                            }
                        } else {
                            // An invalid serial reply returns without advancing, whatever its
                            // index.
                            return
                        }
                    }
                    0x17L -> {
                        val catCode = 0x01L
                        val minorVersion = BleSubLayer.minorVersion
                        // Uses the same catCode and isValidRange test as createSettingCommands to
                        // pick the decoder, with minorVersion read again at reply time. Either
                        // way, the reply falls through and advances once per 0x17 reply.
                        if (ProtocolUtils.isValidRange(catCode, minorVersion, RecordType.ERROR_HISTORY_AND_HA_DEVICE)) {
                            val err1 = ErrorHistoryInfo(payload)
                            if (err1.readFrom(payload)) {
                                GeminiMobileController.updateErrorHistoryItem(err1)
                            }
                        } else {
                            val errProv2 = ErrorHistoryInfo2(payload, catCode, minorVersion)
                            if (errProv2.isValid(payload)) {
                                GeminiMobileController.updateErrorHistory(errProv2)
                            }
                        }
                    }
                    0x0CL -> {
                        val dailyHistory = DailyEmissionHistory(payload)

                        if (dailyHistory.isLoaded(payload)) {
                            GeminiMobileController.updateDailyCo2Emission(dailyHistory)
                        }

                        // Returns so that the CO2 pair advances only once, on the 0x0D reply.
                        return
                    }
                    0x0DL -> {
                        val monthlyHistory = MonthlyEmissionHistory(payload)

                        if (monthlyHistory.isLoaded(payload)) {
                            GeminiMobileController.updateMonthlyCo2Emission(monthlyHistory)
                        }
                    }
                    0x0EL -> {
                        val settingData = SetTimeData(payload)

                        if (settingData.readFrom(payload)) {
                            GeminiMobileController.updateServiceRemoteControllerDate(settingData)
                        }

                        // The date reply belongs to the electricity block but does not advance the
                        // state.
                        return
                    }
                    0x1CL -> {
                        val settingData = ElectricityConsumptionTimely(payload)

                        if (settingData.readFrom(payload)) {
                            GeminiMobileController.updateTimelyElectricity(settingData)
                        }

                        // The 32 timely replies never advance the state.
                        return
                    }
                    0x1DL -> {
                        val electricHistory = DailyElectricityHistory(payload)

                        if (electricHistory.isLoaded(payload)) {
                            // Falls through even when isLoaded is false, giving one advance per
                            // queued ELECTRICITY_CONSUMPTION state.
                            GeminiMobileController.updateServiceDayMonthElectricity(electricHistory)
                        }
                    }
                    0x1EL -> {
                        val info = RespiteInfo(payload)

                        if (info.isValid(payload)) {
                            GeminiMobileController.updateErrorRespiteHistory(info)
                        }
                    }
                    else -> { return }
                }
            }
            // Operation replies: both 0x02 and 0x03 fall through, matching the one state queued
            // per command.
            sessionId == 7L && group == 0L -> {
                when (code) {
                    0x02L -> {
                        val reply = CompressorStatus(payload)

                        if (reply.isResponseValid(payload)) {
                            GeminiMobileController.updateOperationData(reply)
                        }
                    }
                    0x03L -> {
                        val reply = UnitStatus(payload)

                        if (reply.isResponseValid(payload)) {
                            GeminiMobileController.updateDetailOperationData(reply)
                        }
                    }
                    else -> { return }
                }
            }
            else -> { return }
        }

        // 次のreceiveStateに移行
        notifyNextReceiveState()
    }

    fun setDelegate(delegate: ReceiveStateCallback?) {
        this.delegate = delegate
    }

    /**
     * Same decoding as ModelSerialSettingController's reply handler, but values go to the
     * service-side setters. isValid has already been checked by the caller.
     */
    internal fun handleModelRegisterResponse(data: ModelNameReader) {
        val mnetAddress = data.getAddress()

        // AHUアドレス分のデータを設定
        if (GeminiMobileController.isSlimUnit()) {
            val ocModelNumber = data.getOcModelCodes()
            val ic1ModelNumber = data.getIc1ModelCodes()
            val ic2ModelNumber = data.getIc2ModelCodes()
            val ic3ModelNumber = data.getIc3ModelCodes()
            val ic4ModelNumber = data.getIc4ModelCodes()
            GeminiMobileController.setSlimModelNumbersOnService(mnetAddress, ocModelNumber, ic1ModelNumber, ic2ModelNumber, ic3ModelNumber, ic4ModelNumber)
        } else {
            val modelNumber = data.getIc1ModelCodes()
            GeminiMobileController.setModelNumberSettingForMulti(mnetAddress, modelNumber)
        }
    }

    /**
     * Serial counterpart of handleModelRegisterResponse, with the same slim and multi split and
     * the same service-side storage.
     */
    internal fun handleSerialRegisterResponse(data: SerialNumberReader) {
        val mnetAddress = data.getAddress()

        // AHUアドレス分のデータを設定
        if (GeminiMobileController.isSlimUnit()) {
            val ocSerialNumber = data.getOcSerialCodes()
            val ic1SerialNumber = data.getIc1SerialCodes()
            val ic2SerialNumber = data.getIc2SerialCodes()
            val ic3SerialNumber = data.getIc3SerialCodes()
            val ic4SerialNumber = data.getIc4SerialCodes()
            GeminiMobileController.setSlimSerialNumbersOnService(mnetAddress, ocSerialNumber, ic1SerialNumber, ic2SerialNumber, ic3SerialNumber, ic4SerialNumber)
        } else {
            val serialNumber = data.getIc1SerialCodes()
            GeminiMobileController.setSerialNumberSettingForMulti(mnetAddress, serialNumber)
        }
    }

    override fun onEnabledChanged(enabled: Boolean) {
        delegate?.onBluetoothStateChanged(this, enabled)
    }

    override fun onJobDiscarded() {
        super.onJobDiscarded()
    }

    /**
     * Pops the head of the queue into receiveState and reports it with a null third argument. An
     * empty queue does nothing, and receiveState keeps its last value. Because this method is
     * public, any outside call also consumes a state.
     */
    fun notifyNextReceiveState() {
        if (pendingReceiveStates.size > 0) {
            receiveState = pendingReceiveStates.removeAt(0)
            delegate?.onStateChanged(this, receiveState, null)
        }
    }

    override fun didFailToCommunicate(error: GeminiMobileSDKError?) {
        delegate?.onFailure(this, error)
    }
}
