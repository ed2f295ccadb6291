/*
 * Sends air-conditioner settings and status reads as queued jobs, and turns the unit's replies
 * into shared status and listener callbacks. Each setter passes only its own field to
 * buildJobData. buildJobData lays that field over the current operation status and encodes the
 * full state in session 4. executeJob drops an identical job waiting at the tail of the queue
 * before handing the store to the base handler. Replies are sorted in onResponseReceived by
 * session id and code: feature info, monitor status or a clock check. A clock-check result seen
 * there changes what onJobCompleted reports to the listener.
 */
package jp.co.belvinor.gemini.mobile.sdk.controller

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError
import jp.co.belvinor.gemini.mobile.sdk.ProtocolUtils
import jp.co.belvinor.gemini.mobile.sdk.delegate.ControlCallback
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.DetailMode
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.Louver
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.MoveEye
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.OperationMode
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.RightLeft
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.VentMode
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.WindDirection
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.WindDirectionControl
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.WindPower
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Command
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Session
import jp.co.belvinor.gemini.mobile.sdk.model.ble.SessionStore
import jp.co.belvinor.gemini.mobile.sdk.model.aircon.UnitFeatureInfo
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.SignedTemperature
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.TemperatureSetpoints
import jp.co.belvinor.gemini.mobile.sdk.model.monitor.status.AcControlData
import jp.co.belvinor.gemini.mobile.sdk.model.monitor.status.MonitorStatus

class MainDisplayController : JobHandler {

    // region requests

    private var timeSettingNotSet: Boolean? = null

    /**
     * Every field is always sent, so a call that changes one field still carries the current
     * values of all the others. Each argument left null keeps the value already in the status
     * object returned by getCurrentOperationStatus, which is modified in place. The result is
     * session 4 with two commands: the encoded control data, then an empty command with arguments
     * 2 and 0.
     */
    private fun buildJobData(
        isPower: Boolean? = null,
        opMode: OperationMode? = null,
        cool: Double? = null,
        heat: Double? = null,
        auto: Double? = null,
        setbackUpper: Double? = null,
        setbackLower: Double? = null,
        fanSpeed: WindPower? = null,
        fanVane: WindDirection? = null,
        vent: VentMode? = null,
        louver: Louver? = null,
        hold: Boolean? = null,
        rightLeft: RightLeft? = null,
        moveEye: MoveEye? = null,
    ): Session {
        val operationStatus = GeminiMobileController.getCurrentOperationStatus()

        // Each non-null argument overwrites its field here, before encoding, so the temperatures
        // and flags below read the merged values.
        isPower?.let { operationStatus.isPowerOn = it }
        opMode?.let { operationStatus.detailMode = DetailMode.fromOperationMode(it) }
        cool?.let { operationStatus.coolingTemp = it }
        heat?.let { operationStatus.heatingTemp = it }
        auto?.let { operationStatus.autoTemp = it }
        setbackUpper?.let { operationStatus.upperSetbackTemp = it }
        setbackLower?.let { operationStatus.lowerSetbackTemp = it }
        fanSpeed?.let { operationStatus.speed = it }
        fanVane?.let { operationStatus.direction = it }
        vent?.let { operationStatus.vent = it }
        louver?.let { operationStatus.louver = it }
        hold?.let { operationStatus.isHoldOn = it }
        rightLeft?.let { operationStatus.rightLeft = it }
        moveEye?.let { operationStatus.moveEye = it }

        // All five setpoints are rebuilt from the merged status, including those the caller did
        // not pass.
        val setTemperature = TemperatureSetpoints()
        setTemperature.setCool(SignedTemperature(operationStatus.coolingTemp))
        setTemperature.setHeat(SignedTemperature(operationStatus.heatingTemp))
        setTemperature.setAuto(SignedTemperature(operationStatus.autoTemp))
        setTemperature.setSetbackUpper(SignedTemperature(operationStatus.upperSetbackTemp))
        setTemperature.setSetbackLower(SignedTemperature(operationStatus.lowerSetbackTemp))

        val data = AcControlData()
        // Booleans are sent as 1 or 0 in a Long, as is hold below.
        data.setPower((if (operationStatus.isPowerOn) 1 else 0).toLong())
        data.setUnitMode(DetailMode.toRequestValue2(operationStatus.detailMode))
        data.setSetTemp(setTemperature)
        data.setFanSpeed(operationStatus.speed.toRequestValue())

        val general = GeminiMobileController.getGeneralStatus()
        val uiVane = operationStatus.direction
        // Four-step vane units use shifted position values.
        val protoVane = when (general.windDirectionControl) {
            // For example, on a FOUR_STEP_WITH_SWING unit a UI value of THREE is sent as FOUR. ONE
            // and any value beyond FOUR pass through unchanged, as do all values on other unit
            // types.
            WindDirectionControl.FOUR_STEP_NO_SWING,
            WindDirectionControl.FOUR_STEP_WITH_SWING,
                -> when (uiVane) {
                WindDirection.TWO -> WindDirection.THREE
                WindDirection.THREE -> WindDirection.FOUR
                WindDirection.FOUR -> WindDirection.FIVE
                else -> uiVane
            }

            else -> uiVane
        }
        data.setVane(protoVane.toRequestValue())
        data.setLouver(operationStatus.louver.toRequestValue())
        data.setVent(operationStatus.vent.toRequestValue())
        data.setHold((if (operationStatus.isHoldOn) 1 else 0).toLong())
        data.setRightLeft(operationStatus.rightLeft.toRequestValue())
        data.setMoveEye(operationStatus.moveEye.toRequestValue())

        // A flag is true only for an argument the caller passed, so fields merely copied from the
        // current status stay unflagged. For example, setLouver raises only the louver flag.
        data.updateFlags(
            isPower != null,
            opMode != null,
            cool != null,
            heat != null,
            auto != null,
            setbackUpper != null,
            setbackLower != null,
            fanSpeed != null,
            fanVane != null,
            louver != null,
            vent != null,
            hold != null,
            rightLeft != null,
            moveEye != null,
        )

        // hasMatchingJob in onResponseReceived is called with 4, 1, 1, which matches this session
        // id and the first two arguments of this command.
        val cmd1 = Command(1L, 1L, data.data)
        val cmd2 = Command(2L, 0L, ByteBuffer())

        return Session(4L).apply {
            addCommand(cmd1)
            addCommand(cmd2)
        }
    }

    /**
     * Any of the five temperatures may be null to keep its current value. A call with all five
     * null still sends a full session with no flags set.
     */
    fun setTemperatures(
        cool: Double?,
        heat: Double?,
        auto: Double?,
        upperTh: Double?,
        lowerTh: Double?,
    ): GeminiMobileSDK.Result {
        // Every setter below follows the same three steps. It makes a one-session store owned by
        // this handler, adds a session with a single field filled in, and goes through the
        // overridden executeJob.
        val jobData = SessionStore(this)
        jobData.addSession(
            buildJobData(
                cool = cool,
                heat = heat,
                auto = auto,
                setbackUpper = upperTh,
                setbackLower = lowerTh
            )
        )
        return executeJob(jobData)
    }

    fun setLouver(louver: Louver): GeminiMobileSDK.Result {
        val jobData = SessionStore(this)
        jobData.addSession(buildJobData(louver = louver))
        return executeJob(jobData)
    }

    fun setMoveEye(moveEye: MoveEye): GeminiMobileSDK.Result {
        val jobData = SessionStore(this)
        jobData.addSession(buildJobData(moveEye = moveEye))
        return executeJob(jobData)
    }

    fun setOperationMode(mode: OperationMode): GeminiMobileSDK.Result {
        val jobData = SessionStore(this)
        jobData.addSession(buildJobData(opMode = mode))
        return executeJob(jobData)
    }

    fun setRightLeft(rightLeft: RightLeft): GeminiMobileSDK.Result {
        val jobData = SessionStore(this)
        jobData.addSession(buildJobData(rightLeft = rightLeft))
        return executeJob(jobData)
    }

    fun setVent(vent: VentMode): GeminiMobileSDK.Result {
        val jobData = SessionStore(this)
        jobData.addSession(buildJobData(vent = vent))
        return executeJob(jobData)
    }

    fun setWindDirection(direction: WindDirection): GeminiMobileSDK.Result {
        val jobData = SessionStore(this)
        jobData.addSession(buildJobData(fanVane = direction))
        return executeJob(jobData)
    }

    fun setWindPower(speed: WindPower): GeminiMobileSDK.Result {
        val jobData = SessionStore(this)
        jobData.addSession(buildJobData(fanSpeed = speed))
        return executeJob(jobData)
    }

    /**
     * Only the payload of the first command of the first session is checked: a job at the tail of
     * the queue with the same payload is dropped; an empty store or session skips that step but
     * still runs the base job.
     */
    override fun executeJob(jobData: SessionStore): GeminiMobileSDK.Result {
        if (jobData.sessions.size > 0) {
            val session = jobData.sessions[0]
            if (session.commands.size > 0) {
                val command = session.commands[0]
                L3JobController.removeLastJobIfMatches(command.payload)
            }
        }

        return super.executeJob(jobData)
    }

    // endregion

    // region public

    private var listener: ControlCallback? = null

    fun setListener(listener: ControlCallback?) {
        this.listener = listener
    }

    /**
     * Turning power off goes through the same path, so the other current settings are sent along
     * with it.
     */
    fun setPower(isPower: Boolean): GeminiMobileSDK.Result {
        val jobData = SessionStore(this)
        jobData.addSession(buildJobData(isPower = isPower))
        return executeJob(jobData)
    }

    fun requestStatus(): GeminiMobileSDK.Result {
        val jobData = SessionStore(this)
        // The same empty command closes every setting session. Here it is the only command in
        // session 4.
        val cmdGet = Command(
            2L,
            0L,
            ByteBuffer()
        )
        val session = Session(4L)
        session.addCommand(cmdGet)
        jobData.addSession(session)
        // Calls the base executeJob directly, so this read-only request skips the payload check
        // done for setting requests.
        return super.executeJob(jobData)
    }

    fun setHoldOn(isHoldOn: Boolean): GeminiMobileSDK.Result {
        val jobData = SessionStore(this)
        jobData.addSession(buildJobData(hold = isHoldOn))
        return executeJob(jobData)
    }

    // endregion

    // region JobHandler

    override fun onJobCompleted() {
        // Once a clock-setting result has been seen, onJobCompleted reports that result instead of
        // readiness.
        timeSettingNotSet?.let {
            listener?.onSentWithTimeInfo(this, it)
        } ?: run {
            listener?.onReady(this)
        }
    }

    override fun onResponseReceived(
        sessionId: Long,
        group: Long,
        code: Long,
        payload: ByteBuffer,
    ) {
        // The group argument plays no part in this choice. Only the session id and the code select
        // a branch.
        when {
            sessionId == 3L && code == 0L -> {
                val featureInfo = UnitFeatureInfo(
                    payload,
                    1L,
                    BleSubLayer.minorVersion
                )
                // A payload that fails its validity check is ignored, and the earlier general
                // status stays in place.
                if (featureInfo.isResponseValid(payload)) {
                    GeminiMobileController.updateGeneralStatus(featureInfo)
                }
            }

            sessionId == 4L && code == 0L -> {
                // Only a queued job with session 4 and command values 1 and 1 blocks the update. A
                // queued setting was built from the current status, and replacing that status now
                // would let a stale reading overwrite it.
                if (!L3JobController.hasMatchingJob(
                        4L,
                        1L,
                        1L
                    )
                ) {
                    val monitorStatus = MonitorStatus(
                        payload,
                        1L,
                        BleSubLayer.minorVersion
                    )
                    if (monitorStatus.isResponseValid(payload)) {
                        GeminiMobileController.updateCurrentOperationStatus(monitorStatus)
                    }
                } else {
                    SdkLogger.verbose("MainDisplayController: didSendData -> Current Status is not Updated due to Setting Job Exists in the Queue.")
                }
            }

            sessionId == 5L && code == 14L -> {
                // Only the TIME_SETTING_IS_NOT_SET result sets the flag. Any other result leaves
                // the flag as it was.
                val result = ProtocolUtils.checkClockSetting(payload, false)
                if (result == GeminiMobileSDK.Result.TIME_SETTING_IS_NOT_SET) {
                    timeSettingNotSet = true
                }
            }
        }
    }

    /**
     * With no listener set, both this Bluetooth state change and the failure below are dropped.
     */
    override fun onEnabledChanged(enabled: Boolean) {
        listener?.onBluetoothStateChanged(this, enabled)
    }

    override fun didFailToCommunicate(error: GeminiMobileSDKError?) {
        listener?.onFailure(this, error)
    }

    // endregion

}
