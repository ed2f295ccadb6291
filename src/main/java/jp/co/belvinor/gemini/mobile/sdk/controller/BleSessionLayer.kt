/*
 * Runs the session state machine that sits above the BLE link. startSession, endSession and
 * sendData check the shared SessionState, move it to a pending state and send a level-2 frame
 * through BleSubLayer. Replies arrive in didReceiveL2Pdu, which checks the phase type against the
 * pending state and then either completes the step, schedules a timed retry or reports an error.
 * Link events such as connect, disconnect and Bluetooth on/off also move the state and are
 * forwarded to the SessionCallback. The state, user info, current session ID and callback are
 * process-wide fields of this singleton. User info must be set before startSession, because from
 * IDLE startSession only opens the connection and didConnect sends the first Control.
 */
package jp.co.belvinor.gemini.mobile.sdk.controller

import app.context.callback.ByteBuffer
import app.context.callback.ScheduledTimer
import app.ble.central.Peripheral
import java.util.TimerTask
import jp.co.belvinor.gemini.mobile.sdk.ErrorCode
import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError
import jp.co.belvinor.gemini.mobile.sdk.delegate.LinkEventDelegate
import jp.co.belvinor.gemini.mobile.sdk.delegate.SessionCallback
import jp.co.belvinor.gemini.mobile.sdk.model.base.LoginData
import jp.co.belvinor.gemini.mobile.sdk.model.base.PhaseData
import jp.co.belvinor.gemini.mobile.sdk.model.base.ResponseCodes
import jp.co.belvinor.gemini.mobile.sdk.model.base.UserInfo

/**
 * As an object, every field here is shared by all callers. The object receives link events because
 * init registers it as BleSubLayer's fallback delegate.
 */
internal object BleSessionLayer : LinkEventDelegate {
    /**
     * Returns the object itself, so callers going through instance get the same singleton.
     */
    val instance get() = this
    private val logger get() = SdkLogger
    /**
     * Only updateState assigns this field, so each transition goes through its log line.
     */
    private var state = SessionState.IDLE
    private var userInfo: UserInfo? = null
    /**
     * Holds 0xFF until sendControl is called with a session ID; afterwards it holds the ID last
     * sent in a Control-A.
     */
    private var currentSessionId: Long = 0xFF // 存在しないセッションID
    private var sessionCallback: SessionCallback? = null

    enum class SessionState(value: Int) {
        IDLE(0),
        CONNECTING(1),
        START_SESSION(2),
        COMPLETE_START_SESSION(3),
        DATA_SESSION(4),
        COMPLETE_DATA_SESSION(5),
        END_SESSION(6),
        COMPLETE_END_SESSION(7),
        DISCONNECTING(8),
        WAIT_RESTART_JOB(9),
    }

    /**
     * Runs on first access to the object, so registration happens then and not at class load time.
     */
    init {
        // シングルトンの BleSubLayer 側に登録してもらう
        BleSubLayer.setFallbackDelegate(this)
    }

    /**
     * didReceiveL2Pdu schedules this on response code 0x08. run() reads the state at the moment
     * the timer fires, not the state at the time it was scheduled.
     */
    class SessionRetryTask : TimerTask() {
        override fun run() {
            retry()
        }
    }

    internal fun setCallback(d: SessionCallback?) {
        sessionCallback = d
    }

    internal fun setUserInfo(info: UserInfo?) {
        userInfo = info
    }

    /**
     * Fails without user info because Control-A carries the login data. From IDLE this only starts
     * a BLE connection, and the Control is sent later from didConnect.
     */
    internal fun startSession(sessionId: Long): GeminiMobileSDK.Result {
        // Checked before the state so that a start without credentials fails in any state.
        if (userInfo == null) {
            BleSubLayer.reportError(GeminiMobileSDKError(ErrorCode.INVALID_PASSWORD))
            return GeminiMobileSDK.Result.FAILURE
        }

        // A start is allowed only from IDLE, which reconnects first, or from COMPLETE_END_SESSION,
        // where the link is still up and only a new Control-A is needed.
        if (state == SessionState.IDLE) {
            // BLE 切断状態から始める場合は BLE 接続から
            val r = BleSubLayer.connect()
            if (r == GeminiMobileSDK.Result.SUCCESS) {
                // State changes only on success, so a failed connect leaves IDLE and the call can
                // simply be repeated.
                updateState(SessionState.CONNECTING)
            }
            return r
        } else if (state == SessionState.COMPLETE_END_SESSION) {
            // セッション終了済みならセッションを発行して継続
            updateState(SessionState.START_SESSION)
        } else {
            // セッション開始APIを禁止する状態
            return GeminiMobileSDK.Result.FAILURE
        }

        // Phase type 0 is the start phase that isExpectedPhase expects in START_SESSION. A
        // non-null sessionId makes this a Control-A carrying LoginData.
        return sendControl(0L, sessionId)
    }

    internal fun endSession(sessionId: Long): GeminiMobileSDK.Result {
        // Ending is allowed only after a start or a data exchange has completed, so it cannot
        // overlap a pending request.
        if (state != SessionState.COMPLETE_START_SESSION && state != SessionState.COMPLETE_DATA_SESSION) {
            // セッション終了APIを禁止する状態
            return GeminiMobileSDK.Result.FAILURE
        }
        // State is set before sending, so the reply is validated as an end-phase reply. If the
        // send fails, the state stays END_SESSION.
        updateState(SessionState.END_SESSION)

        return sendControl(1L, sessionId)
    }

    internal fun sendData(sessionId: Long, l3Pdu: ByteBuffer): GeminiMobileSDK.Result {
        if (state != SessionState.COMPLETE_START_SESSION && state != SessionState.COMPLETE_DATA_SESSION) {
            // データ送信APIを禁止する状態
            return GeminiMobileSDK.Result.FAILURE
        }
        // Moved to DATA_SESSION before sending so that the reply must carry phase type 2.
        updateState(SessionState.DATA_SESSION)

        return sendPayload(l3Pdu)
    }

    // sessionId があるときは Control-A, null の時は Control-C
    internal fun sendControl(phaseType: Long, sessionId: Long?): GeminiMobileSDK.Result {
        // Local copy so the null check holds even if setUserInfo runs meanwhile.
        val info = userInfo
        if (info != null) {
            // Send Control コマンドの組み立て
            val firstFlag = if (sessionId != null) 0x01L else 0x00L
            val l2Pdu = PhaseData(firstFlag, phaseType).build()
            if (sessionId != null) {
                val payload = LoginData(sessionId, info)
                l2Pdu.append(payload.build())
                logger.verbose("BleSubLayer2: -> Send Control-A: SessionID=${sessionId} PhaseType=${phaseType} firstSndFlg=${firstFlag}")

                // Later data replies are delivered to onDataReceived with this ID.
                currentSessionId = sessionId
            } else {
                logger.verbose("BleSubLayer2: -> Send Control-C")
            }
            return BleSubLayer.sendLevel2Frame(l2Pdu)
        }
        // Fails without user info even for Control-C, which carries no login data.
        return GeminiMobileSDK.Result.FAILURE
    }

    internal fun sendPayload(payload: ByteBuffer?): GeminiMobileSDK.Result {
        // Send Data コマンドの組み立て
        val firstFlg = if (payload != null) 0x01L else 0x00L
        val l2Pdu = PhaseData(firstFlg, 2).build()
        if (payload != null) {
            l2Pdu.append(payload)
        }

        return BleSubLayer.sendLevel2Frame(l2Pdu)
    }

    /**
     * Resends a header-only frame for the pending phase, with the phase type matching what
     * isExpectedPhase checks: 0 for start, 2 for data, 1 for end. In any other state the retry is
     * reported as INVALID_L2_STATE.
     */
    internal fun retry() {
        when (state) {
            SessionState.START_SESSION -> {
                val r = sendControl(0L, null)
                if (r != GeminiMobileSDK.Result.SUCCESS) {
                    BleSubLayer.reportError(GeminiMobileSDKError(ErrorCode.FAIL_TO_START_SESSION))
                }
            }

            SessionState.DATA_SESSION -> {
                val r = sendPayload(null)
                if (r != GeminiMobileSDK.Result.SUCCESS) {
                    BleSubLayer.reportError(GeminiMobileSDKError(ErrorCode.FAIL_TO_DATA_SESSION))
                }
            }

            SessionState.END_SESSION -> {
                val r = sendControl(1L, null)
                if (r != GeminiMobileSDK.Result.SUCCESS) {
                    BleSubLayer.reportError(GeminiMobileSDKError(ErrorCode.FAIL_TO_END_SESSION))
                }
            }

            else -> {
                BleSubLayer.reportError(GeminiMobileSDKError(ErrorCode.INVALID_L2_STATE))
            }
        }
    }

    override fun didStartScan() {
        super.didStartScan()
    }

    override fun didUpdateBleDeviceState(enabled: Boolean) {
        // Turning Bluetooth off drops the state to IDLE without a failure callback. The enabled
        // change is forwarded in both cases.
        if (!enabled) {
            resetToIdle()
        }
        sessionCallback?.onEnabledChanged(enabled)
    }

    override fun didConnect() {
        // Set before sending so the reply is checked as a start-phase reply.
        updateState(SessionState.START_SESSION)

        // Sends a Control-A with session ID 0 and phase type 0, which sets currentSessionId to 0.
        sendControl(0x00, 0x00)
    }

    override fun didDisconnect(error: Error?, userCanceled: Boolean) {
        // Captured before the reset to IDLE, because the old state decides which callback runs.
        val oldState = state
        updateState(SessionState.IDLE)
        when (oldState) {
            // Reached after a successful end when currentSessionId is 1.
            SessionState.DISCONNECTING -> {
                sessionCallback?.onSessionEnded()
            }
            // Reached after a start reply with code 0x02 that canceled the connection.
            SessionState.WAIT_RESTART_JOB -> {
                sessionCallback?.onJobRestartRequested()
            }
            // A disconnect while already idle, for example after handleError, reports nothing.
            SessionState.IDLE -> {

            }
            else -> {
                // Any other state means the link dropped mid-session.
                val e = if (userCanceled) {
                    ErrorCode.USER_CANCELED
                } else {
                    ErrorCode.DISCONNECTED_BY_DEVICE
                }
                sessionCallback?.didFailToCommunicate(GeminiMobileSDKError(e, null, error))
            }
        }
    }

    override fun didReceivePdu(data: ByteBuffer) {
        super.didReceivePdu(data)
    }

    /**
     * Checks proceed in order: the header must parse, then the phase type must match the pending
     * state, then the state-specific response is checked.
     */
    override fun didReceiveL2Pdu(l2Pdu: ByteBuffer, error: Error?) {
        val r = PhaseData(l2Pdu)
        if (!r.parseResponse(l2Pdu)) {
            BleSubLayer.reportError(GeminiMobileSDKError(ErrorCode.INVALID_L2_HEADER))
            return
        }

        if (!isExpectedPhase(r)) {
            BleSubLayer.reportError(GeminiMobileSDKError(ErrorCode.INVALID_L2_HEADER))
            return
        }
        when (state) {
            SessionState.START_SESSION -> {
                val response = parseResponse(l2Pdu)
                if (response == null) {
                    BleSubLayer.reportError(GeminiMobileSDKError(ErrorCode.INVALID_L2_PAYLOAD))
                    return
                }

                when (response.getL2RespCode()) {
                    0x00L -> {
                        updateState(SessionState.COMPLETE_START_SESSION)
                        sessionCallback?.onSessionStarted()
                    }

                    // A single retry is scheduled with a 1.0 interval; repeat is false. The state
                    // is unchanged, so retry resends the same phase.
                    0x08L -> {
                        ScheduledTimer(1.0, SessionRetryTask(), false)
                    }

                    0x09L -> {
                        BleSubLayer.reportError(GeminiMobileSDKError(ErrorCode.ERROR_FROM_DEVICE, response.getL3RespCode().getCombinedCode(), null))
                    }

                    0x0AL -> {
                        BleSubLayer.reportError(GeminiMobileSDKError(ErrorCode.INVALID_PASSWORD))
                    }

                    // When L3JobController allows a retry, the link is dropped and didDisconnect
                    // later reports onJobRestartRequested. If cancelConnection fails, the state
                    // stays START_SESSION and nothing is reported.
                    0x02L -> {
                        if (!L3JobController.canRetry()) {
                            BleSubLayer.reportError(GeminiMobileSDKError(ErrorCode.INVALID_L2_RESPONSE))
                        } else {
                            /*
                             1. 端末とBLE接続を解除する(BleSubLayer.cancelConnection)
                             2. BleSessionLayer.WAIT_RESTART_JOB に遷移する
                             */
                            if (BleSubLayer.cancelConnection() == GeminiMobileSDK.Result.SUCCESS) {
                                updateState(SessionState.WAIT_RESTART_JOB)
                            }
                        }
                    }

                    else -> {
                        BleSubLayer.reportError(GeminiMobileSDKError(ErrorCode.INVALID_L2_RESPONSE))
                    }
                }
            }

            SessionState.DATA_SESSION -> {
                // The return code is read from index 1, so at least two bytes are needed.
                if (l2Pdu.size() <= 1) {
                    BleSubLayer.reportError(GeminiMobileSDKError(ErrorCode.INVALID_L2_PAYLOAD))
                    return
                }

                // The mask reads the byte as unsigned: byte 0xFF becomes -1 as a Long and 255
                // after masking.
                val retCode = l2Pdu.getBytes()[1].toLong() and 0xFF
                when (retCode) {
                    0x00L -> {
                        updateState(SessionState.COMPLETE_DATA_SESSION)

                        sessionCallback?.let {
                            // Skips r.size bytes of header and one return-code byte, and passes
                            // the rest on as the L3 PDU.
                            val l3Pdu = l2Pdu.slice(r.size+1..l2Pdu.size())
                            it.onDataReceived(currentSessionId, l3Pdu)
                        }
                    }

                    0x08L -> {
                        ScheduledTimer(1.0, SessionRetryTask(), false)
                    }

                    else -> {
                        BleSubLayer.reportError(GeminiMobileSDKError(ErrorCode.INVALID_L2_RESPONSE))
                    }
                }
            }

            SessionState.END_SESSION -> {
                val response = parseResponse(l2Pdu)
                if (response == null) {
                    BleSubLayer.reportError(GeminiMobileSDKError(ErrorCode.INVALID_L2_PAYLOAD))
                    return
                }

                when (response.getL2RespCode()) {
                    0x00L -> {
                        var requestDisconnect = false
                        // Only when currentSessionId is 1 does a successful end also drop the
                        // link; didDisconnect then reports onSessionEnded. Otherwise the link
                        // stays up in COMPLETE_END_SESSION, so startSession can issue a new
                        // session without reconnecting.
                        if (currentSessionId == 1L) {
                            val r = BleSubLayer.cancelConnection()
                            if (r == GeminiMobileSDK.Result.SUCCESS) {
                                requestDisconnect = true

                                updateState(SessionState.DISCONNECTING)
                            }
                        }

                        // リクエストが送れてない場合は即時に END SESSION として扱う
                        if (!requestDisconnect) {
                            updateState(SessionState.COMPLETE_END_SESSION)
                            sessionCallback?.onSessionEnded()
                        }
                    }

                    0x08L -> {
                        ScheduledTimer(1.0, SessionRetryTask(), false)
                    }

                    0x09L -> {
                        BleSubLayer.reportError(GeminiMobileSDKError(ErrorCode.ERROR_FROM_DEVICE, response.getL3RespCode().getCombinedCode(), null))
                    }

                    0x0AL -> {
                        BleSubLayer.reportError(GeminiMobileSDKError(ErrorCode.INVALID_PASSWORD))
                    }

                    else -> {
                        BleSubLayer.reportError(GeminiMobileSDKError(ErrorCode.INVALID_L2_RESPONSE))
                    }
                }
            }

            else -> {
                // Replies that arrive while no request is pending, such as in a COMPLETE_ state,
                // are rejected here.
                BleSubLayer.reportError(GeminiMobileSDKError(ErrorCode.INVALID_L2_STATE))
            }
        }
    }

    override fun didDiscoverDevice(name: String?, uuid: String, rssi: Long, peripheral: Peripheral) {
        super.didDiscoverDevice(name, uuid, rssi, peripheral)
    }

    override fun didFailToCommunicate(error: GeminiMobileSDKError?) {
        handleError(error)
    }

    /**
     * Null is rejected. Only the three pending states constrain the phase type (0 start, 2 data, 1
     * end); in any other state every phase passes.
     */
    internal fun isExpectedPhase(phase: PhaseData?): Boolean {
        if (phase == null) {
            return false
        }

        if (state == SessionState.START_SESSION) {
            if (phase.getPhaseType() != 0L) {
                return false
            }
        } else if (state == SessionState.DATA_SESSION) {
            if (phase.getPhaseType() != 2L) {
                return false
            }
        } else if (state == SessionState.END_SESSION) {
            if (phase.getPhaseType() != 1L) {
                return false
            }
        }

        return true
    }

    /**
     * Resets to IDLE before notifying, so the callback can start a session again right away.
     */
    internal fun handleError(error: GeminiMobileSDKError?) {
        logger.info("BleSubLayer2: Handle Error [${error?.errorNo}(${error?.errorString})]")
        resetToIdle()
        sessionCallback?.didFailToCommunicate(error)
    }

    internal fun resetToIdle() {
        updateState(SessionState.IDLE)
    }

    internal fun updateState(chgState: SessionState) {
        // Repeated transitions to the same state are skipped and not logged.
        if (state == chgState) {
            return
        }
        logger.verbose("BleSubLayer2: UpdateState[${state} -> ${chgState}]")
        state = chgState
    }

    internal fun parseResponse(l2Pdu: ByteBuffer): ResponseCodes? {
        // Drops the first byte and parses the response codes from the rest. Returns null when that
        // parse fails.
        val payload = l2Pdu.slice(1..l2Pdu.size())
        val r = ResponseCodes(payload)
        return if (r.parseResponse(payload)) {
            r
        } else {
            null
        }
    }
}
