/*
 * Exposes one SDK object whose public methods first check the current connection state and then
 * hand the work to ResponseDispatcher: they queue a device command, read or edit held settings, or
 * convert between mode enums. The state is one value of the State enum, each value a single bit,
 * and every checked method passes the states it accepts to isValidRequest as a bit mask. Calls
 * must start with setKey, which moves the state from INITIALIZING to IDLE; before that, checked
 * methods report KEY_NOT_SET, null or an empty string. Within this object only setKey, logout and
 * the start and stop methods for scanning, monitoring and function-select monitoring change the
 * state. Command results from the dispatcher are narrowed to a few pass-through codes, and every
 * other code becomes FAILURE.
 */
package jp.co.belvinor.gemini.mobile.sdk.controller

import android.app.Application
import androidx.annotation.Keep
import app.context.AppContextHolder
import java.util.Date
import jp.co.belvinor.gemini.mobile.sdk.delegate.GeminiMobileSDKDelegate
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileFunctionSelectData
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileServiceData
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.StaticPropertyData
import jp.co.belvinor.gemini.mobile.sdk.model.data.AutoCleanSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.AutoRecoverySetTempSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.Co2DisplaySetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.ContrastSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.DaylightSavingTimeSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.DesignSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.DetailModelCodeSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.InitialSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.LockSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.MainDisplaySetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.OnOffTimerSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.OutdoorSilentModeSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.PreventMisplacementTimerSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.RegisterBleDeviceNameSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.RegisterModelAndSerialSettingForMulti
import jp.co.belvinor.gemini.mobile.sdk.model.data.RegisterModelAndSerialSettingForSlim
import jp.co.belvinor.gemini.mobile.sdk.model.data.RegisterNameSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.RegisterShopSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.RemoteControllerDisplaySetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.SaveEnergyOpertaionSchedule
import jp.co.belvinor.gemini.mobile.sdk.model.data.SetTempRangeLimitSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.WeeklySchedulePatternSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.WeeklyScheduleSetting
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.Co2Emission
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.CurrentOperationStatus
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.ElectricityConsumption
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.ErrorHistory
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.ErrorRespiteHistory
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.FunctionSelectSendResponse
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.FunctionSelectSettings
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.GeneralStatus
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.OperationData
import jp.co.belvinor.gemini.mobile.sdk.model.struct.SaveEnergySetting
import jp.co.belvinor.gemini.mobile.sdk.model.struct.SchedulePattern
import jp.co.belvinor.gemini.mobile.sdk.model.struct.SilentModeSetting

/**
 * Entry point of the SDK; every call is checked against the current [State] first.
 */
object GeminiMobileSDK : DelegateHolder() {

    /**
     * The key that setKey compares against. A call with any other string returns INVALID_KEY and
     * leaves the state untouched.
     */
    private var apiKey = "AC_R-Melremo-ApiKey"

    private var minMonitorInterval = 1.0       // min value of [monitorInterval]

    private var maxMonitorInterval = 30.0      // max value of [monitorInterval]

    /**
     * Magnitude bound for setTemp. Values from -799.9 to 799.9 inclusive pass, so 799.9 is
     * accepted and 800.0 returns INVALID_SET before the current mode is read.
     */
    private var tempLimit = 799.9

    /**
     * Mask of every state except INITIALIZING: 2|4|8|16|32 = 62. Methods gated by it fail only
     * while setKey has not yet succeeded, and then they fail with KEY_NOT_SET.
     */
    private val operableStates =
            State.IDLE.rawValue or
                    State.SCANNING.rawValue or
                    State.LOGGED_IN.rawValue or
                    State.MONITORING.rawValue or
                    State.FUNCTION_SELECTING.rawValue

    /**
     * IDLE|SCANNING = 6. startScanDevice uses it, so a scan can be restarted while one is running.
     * From LOGGED_IN the check gives INVALID_STATE, because this mask holds no logged-in bit.
     */
    private val scanStates =
            State.IDLE.rawValue or
                    State.SCANNING.rawValue

    /**
     * LOGGED_IN|MONITORING|FUNCTION_SELECTING = 56. The mask contains logged-in bits, so a call
     * from IDLE or SCANNING is reported as NOT_LOGIN rather than INVALID_STATE.
     */
    private val loggedInStates =
            State.LOGGED_IN.rawValue or
                    State.MONITORING.rawValue or
                    State.FUNCTION_SELECTING.rawValue

    /**
     * Current SDK state, INITIALIZING until setKey succeeds. In this object only updateState
     * assigns it, and it always holds a single State value, never a combination of bits.
     */
    internal var state = State.INITIALIZING

    /**
     * Returns the raw state with no validation. Unlike the checked methods it works before setKey,
     * and it then reports INITIALIZING.
     */
    fun getInternalState(): State = state

    /**
     * Polling interval handed to ResponseDispatcher.startStatusMonitoring. startMonitor overwrites
     * it only after the 1.0 to 30.0 range check passes, so a rejected call keeps the previous
     * value.
     */
    internal var monitorInterval = 5.0

    /**
     * Timeout passed to startScanDeviceWithTimeout. startScanDevice stores the caller's value here
     * with no range check and then calls startScan, so a direct internal startScan call reuses the
     * last stored value.
     */
    internal var scanDeviceInterval = 5.0

    /**
     * One instance, created with the object and returned as is by getStaticPropertyData, so every
     * caller receives the same object.
     */
    val staticData = StaticPropertyData()

    /**
     * Allowed in every state after setKey. The dispatcher result is not inspected and the SDK
     * state is not changed here, so the call returns SUCCESS whenever the key is set. isClearQueue
     * is forwarded unchanged.
     */
    fun disconnect(isClearQueue: Boolean = false): Result {
        isValidRequest(operableStates).takeIf {
            it != Result.SUCCESS
        }?.let { return it }

        ResponseDispatcher.disconnect(isClearQueue)
        return Result.SUCCESS
    }


    /**
     * Queues the service-data requests chosen by the flags in one sendRequests call, together with
     * operationDataAddress and requestDataType, which may be null. It needs a logged-in state,
     * unlike the overload with no arguments, which only reads the held service data.
     */
    @Keep
    fun getServiceData(
            isRemoteControllerName: Boolean,
            isModelAndSerial: Boolean,
            isErrorHistory: Boolean,
            isCo2Emission: Boolean,
            isElectricityConsumption: Boolean,
            isErrorRespiteHistory: Boolean,
            operationDataAddress: Long?,
            requestDataType: GeminiMobileData.RequestDataType?,
            isServiceMode: Boolean = false
    ): Result {

        isValidRequest(loggedInStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        return ResponseDispatcher.sendRequests(
                isRemoteControllerName,
                isModelAndSerial,
                isErrorHistory,
                isCo2Emission,
                isElectricityConsumption,
                isErrorRespiteHistory,
                operationDataAddress,
                requestDataType,
                isServiceMode
        ).let {
            // Collapses dispatcher codes to four outcomes. SUCCESS, UNACCEPTABLE_COMMAND and
            // QUEUE_IS_FULL are returned as they are, and any other code, for example
            // NO_SESSION_COMMANDS, becomes FAILURE. The same narrowing follows most command calls
            // below.
            if (it == Result.SUCCESS || it == Result.UNACCEPTABLE_COMMAND || it == Result.QUEUE_IS_FULL) {
                it
            } else {
                Result.FAILURE
            }
        }
    }

    /**
     * Resets the dispatcher's service data and passes isDataOnly on unchanged. It runs in any
     * state after setKey and returns SUCCESS once that check passes.
     */
    @Keep
    fun initServiceData(isDataOnly: Boolean = false): Result {

        isValidRequest(operableStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        ResponseDispatcher.resetServiceData(isDataOnly)
        return Result.SUCCESS
    }

    /**
     * Needs exactly IDLE. From LOGGED_IN or MONITORING the check returns INVALID_STATE, because
     * the IDLE mask (2) holds no logged-in bit. Both flags go to requestSettingsForFlag unchanged.
     */
    @Keep
    fun sendAllSettings(isSkipSyncTime: Boolean, isIgnoreIncorrectParam: Boolean = false): Result {

        isValidRequest(State.IDLE).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        return ResponseDispatcher.requestSettingsForFlag(isSkipSyncTime, isIgnoreIncorrectParam).let {
            if (it == Result.SUCCESS || it == Result.UNACCEPTABLE_COMMAND || it == Result.QUEUE_IS_FULL) {
                it
            } else {
                Result.FAILURE
            }
        }

    }
    /**
     * Sets the temperature of whichever setpoint the current mode uses. The checks run in order:
     * logged-in state, the tempLimit range, then setTempFollowByMode. For example, 25.0 in COOLING
     * becomes the cooling setpoint, while 25.0 in a mode that setTempFollowByMode does not handle
     * returns UNACCEPTABLE_COMMAND.
     */
    @Keep
    fun setTemp(temp: Double, isLower: Boolean? = null): Result {

        isValidRequest(loggedInStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        if (temp < -tempLimit || tempLimit < temp) {
            return Result.INVALID_SET
        }

        val setTemp = setTempFollowByMode(temp, isLower)

        // INVALID_SET is passed through as well, because setTempFollowByMode returns it when
        // DUAL_AUTO or SETBACK is active and isLower is null.
        return if (setTemp == Result.SUCCESS ||
                setTemp == Result.UNACCEPTABLE_COMMAND ||
                setTemp == Result.QUEUE_IS_FULL ||
                setTemp == Result.INVALID_SET
        ) {
            setTemp
        } else {
            Result.FAILURE
        }
    }

    /**
     * Cancels a pending electricity-consumption request through the dispatcher. It needs a
     * logged-in state, and the result is narrowed like the other commands.
     */
    @Keep
    fun cancelElectricityConsumptionDataRequest(): Result {

        isValidRequest(loggedInStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        val result = ResponseDispatcher.cancelElectricityConsumptionRequest()
        return if (result == Result.SUCCESS || result == Result.UNACCEPTABLE_COMMAND || result == Result.QUEUE_IS_FULL) {
            result
        } else {
            Result.FAILURE
        }
    }

    @Keep
    fun cancelServiceDataRequest(): Result {

        isValidRequest(loggedInStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        // Unlike the other commands, this returns the dispatcher's result without narrowing, so
        // any Result code can reach the caller.
        return ResponseDispatcher.cancelServiceDataRequest()
    }

    /**
     * Logs in as guest to a device. selectDevice must accept deviceId; otherwise INVALID_DEVICE_ID
     * comes back and no login is tried. It requires IDLE, and the selection is not reverted here
     * when loginAsGuest fails.
     */
    @Keep
    fun confirmConnection(deviceId: String): Result {

        isValidRequest(State.IDLE).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        if (!ResponseDispatcher.selectDevice(deviceId)) {
            return Result.INVALID_DEVICE_ID
        }

        val result = ResponseDispatcher.loginAsGuest()

        return if (result == Result.SUCCESS || result == Result.UNACCEPTABLE_COMMAND || result == Result.QUEUE_IS_FULL) {
            result
        } else {
            Result.FAILURE
        }
    }

    @Keep
    fun createOutdoorSilentModeSetting(startTime: Date?, endTime: Date?, level: GeminiMobileData.SilentLevel): SilentModeSetting? {

        // A failed check, including KEY_NOT_SET, collapses to null, so callers of these nullable
        // builders and getters cannot tell which check failed. operableStates covers every state
        // after INITIALIZING, so the validation step yields null only before setKey.
        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.createSilentModeSetting(startTime, endTime, level)
    }

    /**
     * Builds a fresh SaveEnergySetting and fills it from the untyped setting via fromObject. It
     * returns what copySaveEnergySetting gives back, not the filled object itself.
     */
    @Keep
    fun createSaveEnergyOperationSchedulePatternSetting(setting: Any): SaveEnergySetting? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        val saveEnergy = SaveEnergySetting()
        saveEnergy.fromObject(setting)

        return ResponseDispatcher.copySaveEnergySetting(saveEnergy)
    }

    @Keep
    fun createWeeklySchedulePatternSetting(setting: Any): SchedulePattern? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        // The pattern is created with 0L and filled by fromObject before it goes to
        // copySchedulePattern. The caller receives the dispatcher's returned value.
        val schedule = SchedulePattern(0L)
        schedule.fromObject(setting)

        return ResponseDispatcher.copySchedulePattern(schedule)
    }

    /**
     * Erases the error history on the device side through the dispatcher. It needs a logged-in
     * state, and the result is narrowed to SUCCESS, UNACCEPTABLE_COMMAND, QUEUE_IS_FULL or
     * FAILURE.
     */
    @Keep
    fun deleteErrorHistory(): Result {

        isValidRequest(loggedInStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        val result = ResponseDispatcher.eraseErrorHistory()
        return if (result == Result.SUCCESS || result == Result.UNACCEPTABLE_COMMAND || result == Result.QUEUE_IS_FULL) {
            result
        } else {
            Result.FAILURE
        }
    }

    @Keep
    fun deleteErrorRespiteHistory(): Result {

        isValidRequest(loggedInStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        val result = ResponseDispatcher.eraseErrorRespiteHistory()
        return if (result == Result.SUCCESS || result == Result.UNACCEPTABLE_COMMAND || result == Result.QUEUE_IS_FULL) {
            result
        } else {
            Result.FAILURE
        }
    }

    /**
     * A pure conversion through DetailMode.fromOperationMode. It needs no login, only a successful
     * setKey, and returns null otherwise.
     */
    @Keep
    fun detailModeConvertFromOperationMode(operationMode: GeminiMobileData.OperationMode): GeminiMobileData.DetailMode? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return GeminiMobileData.DetailMode.fromOperationMode(operationMode)
    }

    /**
     * Requests all settings. Like sendAllSettings it needs exactly IDLE, so it is refused with
     * INVALID_STATE while logged in or monitoring.
     */
    @Keep
    fun getAllSettings(): Result {

        isValidRequest(State.IDLE).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        val result = ResponseDispatcher.requestSettings()
        return if (result == Result.SUCCESS || result == Result.UNACCEPTABLE_COMMAND || result == Result.QUEUE_IS_FULL) {
            result
        } else {
            Result.FAILURE
        }
    }

    /**
     * This getter and the similar ones below return the dispatcher's value with no Result code.
     * Their only gate is that setKey has succeeded, and a failed gate shows up as null.
     */
    @Keep
    fun getAutoCleanSetting(): AutoCleanSetting? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getAutoCleanSetting()
    }

    @Keep
    fun getAutoRecoverySetTempSetting(): AutoRecoverySetTempSetting? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getAutoRecoverySetTempSetting()
    }

    @Keep
    fun getBleDeviceNameSetting(): RegisterBleDeviceNameSetting? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getRegisterBleDeviceNameSetting()
    }

    @Keep
    fun getCo2DisplaySetting(): Co2DisplaySetting? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getCo2DisplaySetting()
    }

    @Keep
    fun getCo2Emission(): Co2Emission? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getCo2EmissionData()
    }

    /**
     * Needs a logged-in state, whereas getCo2Emission, which reads through getCo2EmissionData,
     * only needs the key to be set.
     */
    @Keep
    fun getCo2EmissionInfo(): Result {

        isValidRequest(loggedInStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        val result = ResponseDispatcher.requestCo2Data()
        return if (result == Result.SUCCESS || result == Result.UNACCEPTABLE_COMMAND || result == Result.QUEUE_IS_FULL) {
            result
        } else {
            Result.FAILURE
        }
    }

    @Keep
    fun getContrastSetting(): ContrastSetting? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getContrastSetting()
    }

    /**
     * Gated by the logged-in mask, unlike most getters. A failed check, for example from IDLE,
     * yields an empty string rather than null, because the return type is non-null.
     */
    @Keep
    fun getCurrentDeviceName(): String {

        isValidRequest(loggedInStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return ""
        }

        return ResponseDispatcher.getSelectedDeviceName()
    }

    @Keep
    fun getCurrentUser(): GeminiMobileData.LoginUserType? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getLoginUserType()
    }

    @Keep
    fun getData(): GeminiMobileData? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getData()
    }

    @Keep
    fun getDaylightSavingTimeSetting(): DaylightSavingTimeSetting? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getDaylightSavingTimeSetting()
    }

    @Keep
    fun getDesignSetting(): DesignSetting? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getDesignSetting()
    }

    /**
     * Passes enablePresume to getDetailModelCodeSettingOrDefault. getServiceDataDetailModelCode is
     * the service-data counterpart and calls a separate dispatcher method with the same flag.
     */
    @Keep
    fun getDetailModelCode(enablePresume: Boolean): DetailModelCodeSetting? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getDetailModelCodeSettingOrDefault(enablePresume)
    }

    /**
     * Builds a new list from the DetailModelCode enum, not from the dispatcher. Each raw value
     * from 0 up to, but not including, NOT_DEFINE's raw value is looked up. Values with no
     * matching code are skipped, so gaps in the numbering leave no null entries.
     */
    @Keep
    fun getDetailModelCodeList(): List<DetailModelCodeSetting>? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        val ret: MutableList<DetailModelCodeSetting> = mutableListOf()
        for (i in 0 until GeminiMobileData.DetailModelCode.NOT_DEFINE.rawValue) {
            val code = GeminiMobileData.DetailModelCode.fromRawValue(i)
            if (code != null) {
                val setting = DetailModelCodeSetting()
                setting.setSetting(code)
                ret.add(setting)
            }
        }

        return ret
    }

    /**
     * Returns an empty string instead of null when the key is not set, in line with
     * getCurrentDeviceName's non-null return type.
     */
    @Keep
    fun getDeviceVersion(): String {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return ""
        }

        return ResponseDispatcher.getFirmwareVersion()
    }

    @Keep
    fun getDriveSetting(): InitialSetting? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getInitialSetting()
    }

    @Keep
    fun getElectricityConsumption(): ElectricityConsumption? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getGlobalElectricityConsumption()
    }

    /**
     * Queues the electricity-consumption amount request. getElectricityConsumptionDate is the same
     * pattern for the date request; both need a logged-in state.
     */
    @Keep
    fun getElectricityConsumptionAmount(): Result {

        isValidRequest(loggedInStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        val result = ResponseDispatcher.requestElectricityConsumptionAmount()
        return if (result == Result.SUCCESS || result == Result.UNACCEPTABLE_COMMAND || result == Result.QUEUE_IS_FULL) {
            result
        } else {
            Result.FAILURE
        }

    }

    @Keep
    fun getElectricityConsumptionDate(): Result {

        isValidRequest(loggedInStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        val result = ResponseDispatcher.requestElectricityConsumptionDate()
        return if (result == Result.SUCCESS || result == Result.UNACCEPTABLE_COMMAND || result == Result.QUEUE_IS_FULL) {
            result
        } else {
            Result.FAILURE
        }

    }

    @Keep
    fun getErrorHistory(): ErrorHistory? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getErrorHistory()
    }

    /**
     * Queues the error-history request. The held history is read separately through
     * getErrorHistory, which only needs the key.
     */
    @Keep
    fun getErrorInfo(): Result {

        isValidRequest(loggedInStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        val result = ResponseDispatcher.requestErrorHistory()
        return if (result == Result.SUCCESS || result == Result.UNACCEPTABLE_COMMAND || result == Result.QUEUE_IS_FULL) {
            result
        } else {
            Result.FAILURE
        }
    }

    @Keep
    fun getErrorRespiteHistory(): ErrorRespiteHistory? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getErrorRespiteHistory()
    }

    /**
     * Queues the error-respite history request with the same login check and result narrowing as
     * getErrorInfo.
     */
    @Keep
    fun getErrorRespiteInfo(): Result {

        isValidRequest(loggedInStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        val result = ResponseDispatcher.requestErrorRespiteHistory()
        return if (result == Result.SUCCESS || result == Result.UNACCEPTABLE_COMMAND || result == Result.QUEUE_IS_FULL) {
            result
        } else {
            Result.FAILURE
        }
    }

    /**
     * Sends selectFunction for the address and unit. It needs a logged-in state but not
     * FUNCTION_SELECTING, so it also runs while MONITORING.
     */
    @Keep
    fun getFunctionSelectInfo(address: Int, unitNo: GeminiMobileFunctionSelectData.UnitNo): Result {

        isValidRequest(loggedInStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        val result = ResponseDispatcher.selectFunction(address, unitNo)
        return if (result == Result.SUCCESS || result == Result.UNACCEPTABLE_COMMAND || result == Result.QUEUE_IS_FULL) {
            result
        } else {
            Result.FAILURE
        }
    }

    /**
     * Reads the dispatcher's function-select settings. getFunctionSelectSend instead reads the
     * backup settings that setFunctionSelectSend fills through setFunctionSelectBackupValues.
     */
    @Keep
    fun getFunctionSelectReceive(): FunctionSelectSettings? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getFunctionSelectSettings()
    }

    @Keep
    fun getFunctionSelectSend(): FunctionSelectSettings? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getFunctionSelectBackupSettings()
    }

    @Keep
    fun getFunctionSelectSendResult(): List<FunctionSelectSendResponse>? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getFunctionSelectSendResponses()
    }

    /**
     * Unlike most getters it requires a logged-in state, so from IDLE it returns null. setHold,
     * setLouver, setMoveEye, setRightLeft, setSpeed, setVane and setVent call it for their
     * capability checks after their own login check has passed.
     */
    @Keep
    fun getGeneralStatus(): GeneralStatus? {

        isValidRequest(loggedInStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getGeneralStatus()
    }

    @Keep
    fun getLockSetting(): LockSetting? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getLockSetting()
    }

    @Keep
    fun getMainDisplaySetting(): MainDisplaySetting? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getMainDisplaySetting()
    }

    /**
     * Triggers refreshServiceInfo on the dispatcher. It needs a logged-in state, and the result is
     * narrowed like the other commands.
     */
    @Keep
    fun getModelAndSerialInfo(): Result {

        isValidRequest(loggedInStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        val result = ResponseDispatcher.refreshServiceInfo()
        return if (result == Result.SUCCESS || result == Result.UNACCEPTABLE_COMMAND || result == Result.QUEUE_IS_FULL) {
            result
        } else {
            Result.FAILURE
        }
    }

    @Keep
    fun getOnOffTimerSetting(): OnOffTimerSetting? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getOnOffTimerSetting()
    }

    /**
     * Queues requestMainDisplay and returns the narrowed Result. No operation data is returned by
     * this call.
     */
    @Keep
    fun getOperationInfo(): Result {

        isValidRequest(loggedInStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        val result = ResponseDispatcher.requestMainDisplay()
        return if (result == Result.SUCCESS || result == Result.UNACCEPTABLE_COMMAND || result == Result.QUEUE_IS_FULL) {
            result
        } else {
            Result.FAILURE
        }
    }

    @Keep
    fun getOutdoorSilentModeSetting(): OutdoorSilentModeSetting? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getOutdoorSilentModeSetting()
    }

    @Keep
    fun getPreventMisplacementTimerSetting(): PreventMisplacementTimerSetting? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getPreventMisplacementTimerSetting()
    }

    @Keep
    fun getRegisterModelAndSerialSettingForMulti(): RegisterModelAndSerialSettingForMulti? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getMultiSerialSetting()
    }

    @Keep
    fun getRegisterModelAndSerialSettingForSlim(): RegisterModelAndSerialSettingForSlim? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getSlimSerialSetting()
    }

    @Keep
    fun getRegisterNameSetting(): RegisterNameSetting? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getRegisterNameSetting()
    }

    @Keep
    fun getRegisterShopSetting(): RegisterShopSetting? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getRegisterShopSetting()
    }

    @Keep
    fun getRemoteControllerDisplaySetting(): RemoteControllerDisplaySetting? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getRemoteControllerDisplaySetting()
    }

    @Keep
    fun getSaveEnergyOpertaionSchedule(): SaveEnergyOpertaionSchedule? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getSaveEnergyOperationSchedule()
    }

    /**
     * Reads the held service data behind the key check alone. It differs from the overload with
     * request flags, which needs a login and queues requests.
     */
    @Keep
    fun getServiceData(): GeminiMobileServiceData? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getServiceData()
    }

    @Keep
    fun getServiceDataAddress(): Long? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getAddress()
    }

    @Keep
    fun getServiceDataCo2Emission(): Co2Emission? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getCo2Emission()
    }

    @Keep
    fun getServiceDataConnectedType(): GeminiMobileData.ConnectedUnitType? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getConnectedUnitType()
    }

    @Keep
    fun getServiceDataDateCreated(): Date? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getDateCreated()
    }

    @Keep
    fun getServiceDataDetailModelCode(enablePresume: Boolean): DetailModelCodeSetting? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getDetailModelCodeSettingOrDefaultForService(enablePresume)
    }

    @Keep
    fun getServiceDataElectricityConsumption(): ElectricityConsumption? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getElectricityConsumption()
    }

    @Keep
    fun getServiceDataErrorHistory(): ErrorHistory? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getErrorHistoryInfo()
    }

    @Keep
    fun getServiceDataErrorRespiteHistory(): ErrorRespiteHistory? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getErrorRespiteHistoryInfo()
    }

    /**
     * Uses getMultiSerialSettingOrNull. getRegisterModelAndSerialSettingForMulti uses
     * getMultiSerialSetting instead, whose result setRegisterModelAndSerialSettingForMulti calls
     * fromObject on directly.
     */
    @Keep
    fun getServiceDataModelAndSerialSettingForMulti(): RegisterModelAndSerialSettingForMulti? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getMultiSerialSettingOrNull()
    }

    @Keep
    fun getServiceDataModelAndSerialSettingForSlim(): RegisterModelAndSerialSettingForSlim? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getSlimSerialSettingOrNull()
    }

    @Keep
    fun getServiceDataOperationData(): OperationData? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getOperationData()
    }

    @Keep
    fun getServiceDataRegisterNameSetting(): RegisterNameSetting? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getRegisterNameSettingOrNull()
    }

    @Keep
    fun getSetTempRangeLimitSetting(): SetTempRangeLimitSetting? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getSetTempRangeLimitSetting()
    }

    /**
     * Returns the current operation status and, like getGeneralStatus, needs a logged-in state.
     * getInternalState is the method that returns the SDK's own State.
     */
    @Keep
    fun getState(): CurrentOperationStatus? {

        isValidRequest(loggedInStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getCurrentOperationStatus()
    }

    @Keep
    fun getStaticPropertyData(): StaticPropertyData? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return staticData
    }

    @Keep
    fun getWeeklySchedulePatternSetting(): WeeklySchedulePatternSetting? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getWeeklySchedulePatternSetting()
    }

    @Keep
    fun getWeeklyScheduleSetting(): WeeklyScheduleSetting? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getWeeklyScheduleSetting()
    }

    /**
     * Clears the dispatcher's data with resetData. It runs in any state after setKey, does not
     * change the SDK state and returns SUCCESS once the key check passes.
     */
    @Keep
    fun initData(): Result {

        isValidRequest(operableStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        ResponseDispatcher.resetData()
        return Result.SUCCESS
    }

    @Keep
    fun initFunctionSelectData(settingType: GeminiMobileFunctionSelectData.SettingType): Result {

        isValidRequest(operableStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        ResponseDispatcher.initFunctionSelect(settingType)
        return Result.SUCCESS
    }

    /**
     * Returns null before setKey. startScanDevice treats that null the same as false.
     */
    @Keep
    fun isBluetoothEnabled(): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.isBleEnabled()
    }

    /**
     * Reads the dispatcher's BLE connection flag rather than deriving it from the SDK state.
     */
    @Keep
    fun isConnectedDevice(): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.isBleConnected()
    }

    /**
     * Asks the dispatcher whether the multi entry at address can be edited. A null result also
     * comes from a failed key check.
     */
    @Keep
    fun isEditableMultiInfo(address: Long): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.isEditableMultiInfo(address)
    }

    @Keep
    fun isElectricityConsumptionDisp(): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.isElectricityConsumptionDisp()
    }

    @Keep
    fun isServiceElectricityConsumptionDisp(): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.isServiceElectricityConsumptionDisp()
    }

    @Keep
    fun isSlim(): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.isSlimUnit()
    }

    /**
     * True for LOGGED_IN, MONITORING and FUNCTION_SELECTING, the three states in loggedInStates.
     * isValidRequest calls it only after ruling out INITIALIZING, to choose between NOT_LOGIN and
     * INVALID_STATE.
     */
    internal fun isLoggedIn(): Boolean {
        return getInternalState() != State.INITIALIZING && getInternalState() != State.IDLE && getInternalState() != State.SCANNING
    }

    // executableStates is a bit set of State.rawValue values in which the request may run
    internal fun isValidRequest(executableStates: Int): Result {

        // Checked before the mask, so before setKey every gated method reports KEY_NOT_SET,
        // whatever mask it passes.
        if (state == State.INITIALIZING) {
            return Result.KEY_NOT_SET
        }

        // Tests the state's bit against the mask. Example: MONITORING (16) against operableStates
        // (62) gives 16, so the call passes; IDLE (2) against loggedInStates (56) gives 0, and the
        // code below picks the error.
        if (state.rawValue and executableStates == 0) {
            // If the mask accepts any logged-in state and the SDK is not logged in, the result is
            // NOT_LOGIN: IDLE against 56 gives NOT_LOGIN. Otherwise it is INVALID_STATE.
            // MONITORING (16) against LOGGED_IN (8) is logged in yet not accepted. SCANNING (4)
            // against IDLE (2) has no logged-in bit in the mask.
            if (State.LOGGED_IN.rawValue and executableStates > 0
                    || State.MONITORING.rawValue and executableStates > 0
                    || executableStates and State.FUNCTION_SELECTING.rawValue > 0
            ) {
                if (!isLoggedIn()) {
                    return Result.NOT_LOGIN
                }
            }

            return Result.INVALID_STATE
        }

        return Result.SUCCESS
    }

    /**
     * The single State's bit is the whole mask. startMonitor and startFunctionSelectMonitor pass
     * LOGGED_IN, so they are refused with INVALID_STATE while MONITORING or FUNCTION_SELECTING.
     */
    internal fun isValidRequest(executableState: State): Result {
        return isValidRequest(executableState.rawValue)
    }

    @Keep
    fun isVentAndAirConditioning(): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.isVentAndAirConditioningUnit()
    }

    /**
     * Builds a new GeminiMobileFunctionSelectData from the untyped input and passes it to
     * setFunctionSelectData. The state is unchanged, and SUCCESS is returned once the key check
     * passes.
     */
    @Keep
    fun loadFunctionSelectSave(functionSelectData: Any): Result {

        isValidRequest(operableStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        val settings = GeminiMobileFunctionSelectData()
        settings.fromObject(functionSelectData)

        ResponseDispatcher.setFunctionSelectData(settings)
        return Result.SUCCESS
    }

    /**
     * Login with deviceId and password
     */
    @Keep
    fun login(deviceId: String, password: String): Result {

        isValidRequest(State.IDLE).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        // Logs in as LoginUserType.USER with the given password. Besides the usual three
        // pass-through codes, INVALID_DEVICE_ID and INVALID_PASSWORD reach the caller, so a bad id
        // or password is not hidden as FAILURE. This method itself does not change the state.
        val result = ResponseDispatcher.login(deviceId, GeminiMobileData.LoginUserType.USER, password)
        return if (result == Result.SUCCESS || result == Result.UNACCEPTABLE_COMMAND || result == Result.QUEUE_IS_FULL || result == Result.INVALID_DEVICE_ID || result == Result.INVALID_PASSWORD) {
            result
        } else {
            Result.FAILURE
        }
    }

    /**
     * Calls startGetInfo with the given type. Like login it needs IDLE; it takes no password and
     * leaves the state unchanged here.
     */
    @Keep
    fun loginAdmin(type: GeminiMobileData.GetInfoType): Result {

        isValidRequest(State.IDLE).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        val result = ResponseDispatcher.startGetInfo(type)
        return if (result == Result.SUCCESS || result == Result.UNACCEPTABLE_COMMAND || result == Result.QUEUE_IS_FULL) {
            result
        } else {
            Result.FAILURE
        }
    }

    /**
     * Log out wih the current user when logged in
     */
    @Keep
    fun logout(): Result {

        isValidRequest(loggedInStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        // Monitoring must be stopped while the state is still MONITORING, because stopMonitor
        // accepts only that state. If IDLE were set first, stopMonitor would return INVALID_STATE
        // and status monitoring would be left running in the dispatcher. Each stop call moves the
        // state back to LOGGED_IN.
        if (state == State.MONITORING) {
            stopMonitor()
        }

        // Checked after the monitor branch. Both branches cannot run, because stopMonitor leaves
        // LOGGED_IN rather than FUNCTION_SELECTING.
        if (state == State.FUNCTION_SELECTING) {
            stopFunctionSelectMonitor()
        }

        // Device selection and login state are cleared before IDLE is set. A later login or
        // confirmConnection then passes its IDLE check.
        ResponseDispatcher.clearDeviceSelection()
        ResponseDispatcher.clearLoginState()
        updateState(State.IDLE)

        return Result.SUCCESS
    }

    /**
     * Converts a DetailMode into an OperationMode through OperationMode.fromDetailMode, the
     * reverse direction of detailModeConvertFromOperationMode. It needs only the key.
     */
    @Keep
    fun operationModeConvertToDetailMode(mode: GeminiMobileData.DetailMode): GeminiMobileData.OperationMode? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return GeminiMobileData.OperationMode.fromDetailMode(mode)
    }

    /**
     *  Sends a logo image of the given size to the device
     */
    @Keep
    fun sendLogoImage(width: Long, height: Long, data: List<Long>): Result {

        // Requires a logged-in state. width, height and the data list go to the dispatcher
        // unchanged; no size or length check is made here.
        isValidRequest(loggedInStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        val result = ResponseDispatcher.sendLogoImage(width, height, data)
        return if (result == Result.SUCCESS || result == Result.UNACCEPTABLE_COMMAND || result == Result.QUEUE_IS_FULL) {
            result
        } else {
            Result.FAILURE
        }
    }

    /**
     * This setter and the similar ones below edit settings through the dispatcher and return its
     * Boolean? as is. They are allowed in any state after setKey, and null comes back when the key
     * check fails.
     */
    @Keep
    fun setAutoCleanSetting(
            isAutoCleaningOn: Boolean,
            autoCleaningMode: GeminiMobileData.Cleaning,
            autoCleaningEnableTime: Date?,
            autoCleaningDisableTime: Date?
    ): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.setAutoCleanSetting(
                isAutoCleaningOn,
                autoCleaningMode,
                autoCleaningEnableTime,
                autoCleaningDisableTime
        )
    }

    @Keep
    fun setAutoRecoverySetTempSetting(
            isTempSettingAutoRecoveryOn: Boolean,
            recoveryTempCooling: Double?,
            recoveryTimeCooling: Double?,
            recoveryTempHeating: Double?,
            recoveryTimeHeating: Double?
    ): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.setAutoRecoverySetTempSetting(
                isTempSettingAutoRecoveryOn,
                recoveryTempCooling,
                recoveryTimeCooling,
                recoveryTempHeating,
                recoveryTimeHeating
        )
    }

    @Keep
    fun setBleDeviceNameSetting(
            bleDeviceName: List<Long>
    ): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.setRegisterBleDeviceNameSetting(
                bleDeviceName
        )
    }

    @Keep
    fun setCo2DisplaySetting(
            isDisplayLastResult: Boolean,
            coefficientOfCo2: Double?,
            collectionTime: Date?
    ): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.setCo2DisplaySetting(
                isDisplayLastResult,
                coefficientOfCo2,
                collectionTime
        )
    }

    @Keep
    fun setContrastSetting(
            contrast: Double,
            luminance: GeminiMobileData.Luminance,
            isSteadyLightOn: Boolean
    ): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.setContrastSetting(
                contrast,
                luminance,
                isSteadyLightOn
        )
    }

    /**
     * Fills the object returned by getData from the untyped input via fromObject and stores it
     * back through setData. The input is applied onto the dispatcher's current data object, not
     * onto a new one.
     */
    @Keep
    fun setData(data: Any): Result {

        isValidRequest(operableStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        val geminiMobileData = ResponseDispatcher.getData()
        geminiMobileData.fromObject(data)

        ResponseDispatcher.setData(geminiMobileData)
        return Result.SUCCESS
    }

    @Keep
    fun setDaylightSavingTimeSetting(
            isSummerTimeOn: Boolean,
            startDayOfWeek: GeminiMobileData.DayOfWeek,
            startWeekNumber: GeminiMobileData.Week,
            startMonth: GeminiMobileData.Month,
            startTime: Date?,
            forwardTo: Date?,
            endDayOfWeek: GeminiMobileData.DayOfWeek,
            endWeekNumber: GeminiMobileData.Week,
            endMonth: GeminiMobileData.Month,
            endTime: Date?,
            backwardTo: Date?
    ): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.setDaylightSavingTimeSetting(
                isSummerTimeOn,
                startDayOfWeek,
                startWeekNumber,
                startMonth,
                startTime,
                forwardTo,
                endDayOfWeek,
                endWeekNumber,
                endMonth,
                endTime,
                backwardTo
        )
    }

    /**
     * Registers DelegateDispatcher, not the caller's delegate, with the dispatcher, then stores
     * the caller's delegate in the delegate property inherited from DelegateHolder. Before setKey
     * it returns KEY_NOT_SET and stores nothing.
     */
    @Keep
    fun setDelegate(delegate: GeminiMobileSDKDelegate): Result {

        isValidRequest(operableStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        ResponseDispatcher.setDelegate(DelegateDispatcher)
        this.delegate = delegate

        return Result.SUCCESS
    }

    @Keep
    fun setDesignSetting(
            designColorSelect: GeminiMobileData.DesignColorSelect,
            hue: Double,
            designPattern: GeminiMobileData.DesignPattern,
            designTarget: GeminiMobileData.DesignTarget
    ): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.setDesignSetting(
                designColorSelect,
                hue,
                designPattern,
                designTarget
        )
    }

    @Keep
    fun setDetailModelCodeSetting(detailModelCodeSetting: GeminiMobileData.DetailModelCode): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.setDetailModelCode(detailModelCodeSetting)
    }

    /**
     *  Set device to use for future operations
     */
    @Keep
    fun setDevice(deviceId: String): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        // Makes the same selectDevice call as confirmConnection, but it is allowed in any state
        // after setKey and does not log in. A false from the dispatcher is returned as is and not
        // turned into INVALID_DEVICE_ID.
        return ResponseDispatcher.selectDevice(deviceId)
    }

    /**
     * Passes both flags to setInitialSetting, the same dispatcher setting that getDriveSetting
     * reads through getInitialSetting.
     */
    @Keep
    fun setDriveSetting(isUseAutoMode: Boolean, isUseSetback: Boolean): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.setInitialSetting(isUseAutoMode, isUseSetback)
    }

    /**
     * Starts a function-select request for the address and unit. Only the logged-in check gates
     * it, not FUNCTION_SELECTING.
     */
    @Keep
    fun setFunctionSelectInfo(address: Int, unitNo: GeminiMobileFunctionSelectData.UnitNo): Result {

        isValidRequest(loggedInStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        val result = ResponseDispatcher.startFunctionSelectRequest(address, unitNo)
        return if (result == Result.SUCCESS || result == Result.UNACCEPTABLE_COMMAND || result == Result.QUEUE_IS_FULL) {
            result
        } else {
            Result.FAILURE
        }
    }

    /**
     * Stores values for the given setting type and returns the dispatcher's resulting
     * function-select data. The map is passed unchanged, with no key or value checks here.
     */
    @Keep
    fun setFunctionSelectSave(
            type: GeminiMobileFunctionSelectData.SettingType,
            values: Map<Int, Int>
    ): GeminiMobileFunctionSelectData? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.setFunctionSelectValues(type, values)
    }

    /**
     * Stores the values as backup values, which getFunctionSelectSend reads back. Unlike
     * setFunctionSelectSave it returns a Result and takes no setting type.
     */
    @Keep
    fun setFunctionSelectSend(
            values: Map<Int, Int>
    ): Result {

        isValidRequest(operableStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        ResponseDispatcher.setFunctionSelectBackupValues(values)
        return Result.SUCCESS
    }

    @Keep
    fun setHold(isHoldOn: Boolean): Result {

        isValidRequest(loggedInStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        // Capability check: if the status says hold is not enabled, the command is refused with
        // UNACCEPTABLE_COMMAND. When getGeneralStatus returns null, the check is skipped and the
        // command is sent.
        getGeneralStatus()?.let {
            if (!it.isHoldEnabled) {
                return Result.UNACCEPTABLE_COMMAND
            }
        }

        val result = ResponseDispatcher.setHold(isHoldOn)
        return if (result == Result.SUCCESS || result == Result.UNACCEPTABLE_COMMAND || result == Result.QUEUE_IS_FULL) {
            result
        } else {
            Result.FAILURE
        }
    }

    @Keep
    fun setKey(apiKey: String, application: Application): Result {

        // Plain string equality. A matching key refreshes the app context on every call. A wrong
        // key returns INVALID_KEY even after an earlier successful setKey and leaves the state as
        // it was.
        if (apiKey == this.apiKey) {
            AppContextHolder.instance.setContext(application.applicationContext)

            // Initialize SDK
            if (state == State.INITIALIZING) {
                // Referencing ResponseDispatcher here initializes that object before the lifecycle
                // callbacks are registered and before the state leaves INITIALIZING.
                ResponseDispatcher
                // Registered only on the first successful call, behind the INITIALIZING check, so
                // repeated setKey calls do not add the handler again.
                application.registerActivityLifecycleCallbacks(ActivityLifecycleHandler.instance)
                updateState(State.IDLE)
            }

            // A repeated valid call returns SUCCESS without touching the state, so calling setKey
            // while LOGGED_IN keeps LOGGED_IN.
            return Result.SUCCESS
        }

        return Result.INVALID_KEY
    }

    @Keep
    fun setLockSetting(
            isLockOn: Boolean,
            isHotelModeOn: Boolean,
            isOnOffLockOn: Boolean,
            isRunningModeLockOn: Boolean,
            isTempLockOn: Boolean,
            isWindDirectionLockOn: Boolean,
            isMenuLockOn: Boolean,
            isHoldLockOn: Boolean,
            isWindSpeedLockOn: Boolean,
            isLouverControlLockOn: Boolean,
            isMenuHidden: Boolean
    ): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.setLockSetting(
                isLockOn,
                isHotelModeOn,
                isOnOffLockOn,
                isRunningModeLockOn,
                isTempLockOn,
                isWindDirectionLockOn,
                isMenuLockOn,
                isHoldLockOn,
                isWindSpeedLockOn,
                isLouverControlLockOn,
                isMenuHidden
        )
    }

    @Keep
    fun setLouver(louver: GeminiMobileData.Louver): Result {

        isValidRequest(loggedInStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        // The capability check runs before the range check. An out-of-range louver on a unit
        // without louver support therefore returns UNACCEPTABLE_COMMAND, not INVALID_SET.
        getGeneralStatus()?.let {
            if (!it.isLouver) {
                return Result.UNACCEPTABLE_COMMAND
            }
        }

        // Only raw values below ITEM_COUNT's raw value are sent. ITEM_COUNT itself and anything
        // above return INVALID_SET.
        if (louver.rawValue < GeminiMobileData.Louver.ITEM_COUNT.rawValue) {
            val result = ResponseDispatcher.setLouver(louver)
            return if (result == Result.SUCCESS || result == Result.UNACCEPTABLE_COMMAND || result == Result.QUEUE_IS_FULL) {
                result
            } else {
                Result.FAILURE
            }
        }

        return Result.INVALID_SET
    }

    @Keep
    fun setMainDisplaySetting(
            displayMode: GeminiMobileData.Display,
            isInvertColor: Boolean,
            isF4HoldingDown: Boolean,
            isDescriptionOfIcons: Boolean
    ): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.setMainDisplaySetting(
                displayMode,
                isInvertColor,
                isF4HoldingDown,
                isDescriptionOfIcons
        )
    }

    @Keep
    fun setMode(mode: GeminiMobileData.DetailMode): Result {

        isValidRequest(loggedInStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        // Rejects values at or above COUNT, and AUTO_COOLING and AUTO_HEATING, with INVALID_SET;
        // AUTO itself is allowed. Accepted values are converted with OperationMode.fromDetailMode
        // before sending.
        if (mode.rawValue >= GeminiMobileData.DetailMode.COUNT.rawValue || mode == GeminiMobileData.DetailMode.AUTO_COOLING || mode == GeminiMobileData.DetailMode.AUTO_HEATING) {
            return Result.INVALID_SET
        }

        val result = ResponseDispatcher.setOperationMode(GeminiMobileData.OperationMode.fromDetailMode(mode))
        return if (result == Result.SUCCESS || result == Result.UNACCEPTABLE_COMMAND || result == Result.QUEUE_IS_FULL) {
            result
        } else {
            Result.FAILURE
        }

    }

    /**
     * Calls sendModelAndSerialInfo behind the logged-in check and narrows its result like the
     * other commands.
     */
    @Keep
    fun setModelAndSerialInfo(): Result {

        isValidRequest(loggedInStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        val result = ResponseDispatcher.sendModelAndSerialInfo()
        return if (result == Result.SUCCESS || result == Result.UNACCEPTABLE_COMMAND || result == Result.QUEUE_IS_FULL) {
            result
        } else {
            Result.FAILURE
        }
    }

    @Keep
    fun setMoveEye(moveEye: GeminiMobileData.MoveEye): Result {

        isValidRequest(loggedInStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        // Same order as setLouver: isMoveEye is checked first, then the raw value must be below
        // MoveEye.ITEM_COUNT.
        getGeneralStatus()?.let {
            if (!it.isMoveEye) {
                return Result.UNACCEPTABLE_COMMAND
            }
        }

        if (moveEye.rawValue < GeminiMobileData.MoveEye.ITEM_COUNT.rawValue) {
            val result = ResponseDispatcher.setMoveEye(moveEye)
            return if (result == Result.SUCCESS || result == Result.UNACCEPTABLE_COMMAND || result == Result.QUEUE_IS_FULL) {
                result
            } else {
                Result.FAILURE
            }
        }

        return Result.INVALID_SET
    }

    @Keep
    fun setOnOffTimerSetting(
            isOperationTimerOn: Boolean,
            operationTime: Date?,
            stopTime: Date?,
            frequency: GeminiMobileData.OnOffTimerFrequncy
    ): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.setOnOffTimerSetting(isOperationTimerOn, operationTime, stopTime, frequency)
    }

    /**
     * Toggles outdoor silent mode as a whole. setOutdoorSilentModeSettingOfDay sets the time
     * window and level for one day of the week.
     */
    @Keep
    fun setOutdoorSilentModeSetting(isSilentModeOn: Boolean): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.setOutdoorSilentModeSetting(isSilentModeOn)
    }

    @Keep
    fun setOutdoorSilentModeSettingOfDay(
            startTime: Date?,
            endTime: Date?,
            level: GeminiMobileData.SilentLevel,
            dayOfWeek: GeminiMobileData.DayOfWeek
    ): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.setOutdoorSilentSetting(startTime, endTime, level, dayOfWeek)
    }

    /**
     * No capability or range check. Only the login check and the usual narrowing of the dispatcher
     * result apply.
     */
    @Keep
    fun setPower(isPowerOn: Boolean): Result {

        isValidRequest(loggedInStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        val result = ResponseDispatcher.setPower(isPowerOn)
        return if (result == Result.SUCCESS || result == Result.UNACCEPTABLE_COMMAND || result == Result.QUEUE_IS_FULL) {
            result
        } else {
            Result.FAILURE
        }
    }

    @Keep
    fun setPreventMisplacementTimerSetting(isPreventMisplacementTimerOn: Boolean, stopTime: Double?): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.setPreventMisplacementTimerSetting(isPreventMisplacementTimerOn, stopTime)
    }

    /**
     * Applies the untyped setting onto the object from getMultiSerialSetting and stores it back
     * with setMultiSerialSetting. It returns SUCCESS whenever the key is set, as no dispatcher
     * result is read. The Slim variant below follows the same pattern.
     */
    @Keep
    fun setRegisterModelAndSerialSettingForMulti(setting: Any): Result {

        isValidRequest(operableStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        val registerModelAndSerialSettingForMulti = ResponseDispatcher.getMultiSerialSetting()
        registerModelAndSerialSettingForMulti.fromObject(setting)
        ResponseDispatcher.setMultiSerialSetting(registerModelAndSerialSettingForMulti)

        return Result.SUCCESS
    }

    @Keep
    fun setRegisterModelAndSerialSettingForSlim(setting: Any): Result {

        isValidRequest(operableStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        val registerModelAndSerialSettingForSlim = ResponseDispatcher.getSlimSerialSetting()
        registerModelAndSerialSettingForSlim.fromObject(setting)
        ResponseDispatcher.setSlimSerialSetting(registerModelAndSerialSettingForSlim)

        return Result.SUCCESS
    }

    @Keep
    fun setRegisterModelSettingForMulti(address: Long, modelNumber: List<Int>): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.setModelNumberSettingForMulti(address, modelNumber)
    }

    @Keep
    fun setRegisterModelSettingForSlim(
            address: Long,
            ocModelNumber: List<Int>,
            ic1ModelNumber: List<Int>,
            ic2ModelNumber: List<Int>,
            ic3ModelNumber: List<Int>,
            ic4ModelNumber: List<Int>
    ): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.setSlimModelNumbers(
                address,
                ocModelNumber,
                ic1ModelNumber,
                ic2ModelNumber,
                ic3ModelNumber,
                ic4ModelNumber
        )
    }

    @Keep
    fun setRegisterNameSetting(controllerName: List<Long>): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.setRegisterNameSetting(controllerName)
    }

    @Keep
    fun setRegisterSerialSettingForMulti(address: Long, serialNumber: List<Int>): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.setSerialNumberSettingForMulti(address, serialNumber)
    }

    @Keep
    fun setRegisterSerialSettingForSlim(
            address: Long,
            ocSerialNumber: List<Int>,
            ic1SerialNumber: List<Int>,
            ic2SerialNumber: List<Int>,
            ic3SerialNumber: List<Int>,
            ic4SerialNumber: List<Int>
    ): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.setSlimSerialNumbers(
                address,
                ocSerialNumber,
                ic1SerialNumber,
                ic2SerialNumber,
                ic3SerialNumber,
                ic4SerialNumber
        )
    }

    @Keep
    fun setRegisterShopSetting(
            shopName: List<Int>,
            shopTel: List<Int>,
            serviceShopName: List<Int>,
            serviceShopTel: List<Int>
    ): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.setRegisterShopSetting(shopName, shopTel, serviceShopName, serviceShopTel)
    }

    @Keep
    fun setRemoteControllerDisplaySetting(
            isDisplayTime: Boolean,
            timeDisplay: GeminiMobileData.TimeDisplay,
            meridian: GeminiMobileData.Meridian,
            displaySuctionTemperature: Boolean,
            displayAutoMode: Boolean,
            isLEDOn: Boolean,
            displayTempUnit: GeminiMobileData.TempUnit,
            displayLighting: GeminiMobileData.Lighting,
            displaySign: GeminiMobileData.Sign,
            displayLanguage: GeminiMobileData.Language,
            isLogoDisplay: Boolean,
            isRelativeTempMode: Boolean,
            relativeTempRange: Double,
            coolingBasisTemp: Double,
            heatingBasisTemp: Double,
            autoBasisTemp: Double
    ): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.setRemoteControllerDisplaySetting(
                isDisplayTime,
                timeDisplay,
                meridian,
                displaySuctionTemperature,
                displayAutoMode,
                isLEDOn,
                displayTempUnit,
                displayLighting,
                displaySign,
                displayLanguage,
                isLogoDisplay,
                isRelativeTempMode,
                relativeTempRange,
                coolingBasisTemp,
                heatingBasisTemp,
                autoBasisTemp
        )
    }

    @Keep
    fun setRightLeft(rightLeft: GeminiMobileData.RightLeft): Result {

        isValidRequest(loggedInStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        // Refused when the unit reports RightLeftControl.NONE. Any other control value passes, and
        // then the raw value must be below RightLeft.ITEM_COUNT.
        getGeneralStatus()?.let {
            if (it.rightLeftControl == GeminiMobileData.RightLeftControl.NONE) {
                return Result.UNACCEPTABLE_COMMAND
            }
        }

        if (rightLeft.rawValue < GeminiMobileData.RightLeft.ITEM_COUNT.rawValue) {
            val result = ResponseDispatcher.setRightLeft(rightLeft)
            return if (result == Result.SUCCESS || result == Result.UNACCEPTABLE_COMMAND || result == Result.QUEUE_IS_FULL) {
                result
            } else {
                Result.FAILURE
            }
        }

        return Result.INVALID_SET
    }

    /**
     * Toggles the save-energy schedule. The per-day patterns are set by
     * setSaveEnergyOpertaionSchedulePattern using patternIndex and dayOfWeek.
     */
    @Keep
    fun setSaveEnergyOpertaionSchedule(isSaveEnergyOn: Boolean): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.setSaveEnergyOperationSchedule(isSaveEnergyOn)
    }

    @Keep
    fun setSaveEnergyOpertaionSchedulePattern(
            startTime: Date?,
            stopTime: Date?,
            save: Double?,
            patternIndex: Int,
            dayOfWeek: GeminiMobileData.DayOfWeek
    ): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.setSaveEnergySetting(
                startTime,
                stopTime,
                save,
                patternIndex,
                dayOfWeek)
    }

    /**
     * Same read, fill and store pattern as setData, applied to the object from getServiceData.
     */
    @Keep
    fun setServiceData(serviceData: Any): Result {

        isValidRequest(operableStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        val geminiMobileServiceData = ResponseDispatcher.getServiceData()
        geminiMobileServiceData.fromObject(serviceData)

        ResponseDispatcher.setServiceData(geminiMobileServiceData)
        return Result.SUCCESS
    }

    @Keep
    fun setServiceDataConnectedType(connectedUnitType: GeminiMobileData.ConnectedUnitType): Result {

        isValidRequest(operableStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        ResponseDispatcher.setConnectedUnitType(connectedUnitType)
        return Result.SUCCESS
    }

    @Keep
    fun setServiceDataDateCreated(dateCreated: Date?): Result {

        isValidRequest(operableStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        ResponseDispatcher.setDateCreated(dateCreated)
        return Result.SUCCESS
    }

    @Keep
    fun setServiceDataElectricityConsumptionDisp(isElectricityConsumptionDisp: Boolean): Result {

        isValidRequest(operableStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        ResponseDispatcher.setElectricityConsumptionDisp(isElectricityConsumptionDisp)
        return Result.SUCCESS
    }

    @Keep
    fun setSetTempRangeLimitSetting(
            isSetTempRangeOn: Boolean,
            coolingUpperLimit: Double,
            coolingLowerLimit: Double,
            heatingUpperLimit: Double,
            heatingLowerLimit: Double,
            autoUpperLimit: Double,
            autoLowerLimit: Double
    ): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.setSetTempRangeLimitSetting(
                isSetTempRangeOn,
                coolingUpperLimit,
                coolingLowerLimit,
                heatingUpperLimit,
                heatingLowerLimit,
                autoUpperLimit,
                autoLowerLimit
        )
    }

    @Keep
    fun setSpeed(speed: GeminiMobileData.WindPower): Result {

        isValidRequest(loggedInStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        // Refused when wind speed control is NONE. The bound is HIGH_POWER, not an item count, so
        // HIGH_POWER itself and any value after it return INVALID_SET.
        getGeneralStatus()?.let {
            if (it.windSpeedControl == GeminiMobileData.WindSpeedControl.NONE) {
                return Result.UNACCEPTABLE_COMMAND
            }
        }

        if (speed.rawValue < GeminiMobileData.WindPower.HIGH_POWER.rawValue) {
            val result = ResponseDispatcher.setWindPower(speed)
            return if (result == Result.SUCCESS || result == Result.UNACCEPTABLE_COMMAND || result == Result.QUEUE_IS_FULL) {
                result
            } else {
                Result.FAILURE
            }
        }

        return Result.INVALID_SET
    }

    // Routes the temperature to the setpoint that belongs to the current operation mode
    @Keep
    internal fun setTempFollowByMode(temp: Double, isLower: Boolean?): Result {

        var result = Result.SUCCESS
        // Reads the detail mode from the held operation status, so the chosen setpoint depends on
        // the last status the dispatcher holds, not on a mode given by the caller.
        val currentDetailMode =
                ResponseDispatcher.getCurrentOperationStatus().detailMode

        // Modes with two setpoints need isLower to pick one, and a null isLower is rejected with
        // INVALID_SET before any setpoint is chosen. All other modes ignore isLower.
        if (currentDetailMode == GeminiMobileData.DetailMode.DUAL_AUTO || currentDetailMode == GeminiMobileData.DetailMode.SETBACK) {
            isLower ?: return Result.INVALID_SET
        }

        // At most one of these five is set below, and setTemperatures receives the rest as null.
        var coolingTemp: Double? = null
        var heatingTemp: Double? = null
        var autoTemp: Double? = null
        var setbackTemp: Double? = null
        var lowSetbackTemp: Double? = null

        when (currentDetailMode) {
            GeminiMobileData.DetailMode.COOLING, GeminiMobileData.DetailMode.DRY -> {
                coolingTemp = temp
            }

            GeminiMobileData.DetailMode.HEATING, GeminiMobileData.DetailMode.BURNING_HEATING -> {
                heatingTemp = temp
            }

            GeminiMobileData.DetailMode.AUTO, GeminiMobileData.DetailMode.AUTO_COOLING, GeminiMobileData.DetailMode.AUTO_HEATING -> {
                autoTemp = temp
            }

            // DUAL_AUTO: isLower false sets the cooling setpoint and true sets the heating
            // setpoint. Example: 28.0 with false becomes coolingTemp 28.0, and the other four stay
            // null.
            GeminiMobileData.DetailMode.DUAL_AUTO -> {
                when (isLower) {
                    false -> {
                        coolingTemp = temp
                    }

                    true -> {
                        heatingTemp = temp
                    }

                    else -> {
                        return Result.INVALID_SET
                    }
                }
            }

            // SETBACK: false fills setbackTemp and true fills lowSetbackTemp.
            GeminiMobileData.DetailMode.SETBACK -> {
                when (isLower) {
                    false -> {
                        setbackTemp = temp
                    }

                    true -> {
                        lowSetbackTemp = temp
                    }

                    else -> {
                        return Result.INVALID_SET
                    }
                }
            }

            else -> {

            }
        }

        // If the mode matched no branch, all five are null and UNACCEPTABLE_COMMAND is returned
        // with nothing sent. result is still SUCCESS at the else-if, so a chosen setpoint is
        // always sent.
        if (coolingTemp == null && heatingTemp == null && autoTemp == null && setbackTemp == null && lowSetbackTemp == null) {
            result = Result.UNACCEPTABLE_COMMAND
        } else if (result == Result.SUCCESS) {
            result = ResponseDispatcher.setTemperatures(coolingTemp, heatingTemp, autoTemp, setbackTemp, lowSetbackTemp)
        }

        return result
    }

    /**
     * Stores the user type, which may be null, and the password in the dispatcher. No login is
     * sent and the state is not changed here.
     */
    @Keep
    fun setUser(userType: GeminiMobileData.LoginUserType?, password: String): Result {

        isValidRequest(operableStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        ResponseDispatcher.setLoginUserType(userType, password)
        return Result.SUCCESS
    }

    @Keep
    fun setVane(vane: GeminiMobileData.Vane): Result {

        isValidRequest(loggedInStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        // Refused when wind direction control is NONE. Unlike setLouver, there is no raw-value
        // bound; the conversion below decides whether the vane is usable.
        getGeneralStatus()?.let {
            if (it.windDirectionControl == GeminiMobileData.WindDirectionControl.NONE) {
                return Result.UNACCEPTABLE_COMMAND
            }
        }
        // A null result from toWindDirection means the vane has no wind direction, and the method
        // returns INVALID_SET.
        val windDirection = CurrentOperationStatus.toWindDirection(vane)

        var result = Result.SUCCESS
        windDirection?.let {
            result = ResponseDispatcher.setWindDirection(it)
            result = if (result == Result.SUCCESS || result == Result.UNACCEPTABLE_COMMAND || result == Result.QUEUE_IS_FULL) {
                result
            } else {
                Result.FAILURE
            }
        } ?: let {
            result = Result.INVALID_SET
        }

        return result
    }

    @Keep
    fun setVent(vent: GeminiMobileData.VentMode): Result {

        isValidRequest(loggedInStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        getGeneralStatus()?.let {
            if (!it.isVentMode) {
                return Result.UNACCEPTABLE_COMMAND
            }
        }

        // Written as a >= rejection rather than a < guard, with the same effect as the other enum
        // checks: raw values from ITEM_COUNT up return INVALID_SET.
        if (vent.rawValue >= GeminiMobileData.VentMode.ITEM_COUNT.rawValue) {
            return Result.INVALID_SET
        }

        val result = ResponseDispatcher.setVent(vent)
        return if (result == Result.SUCCESS || result == Result.UNACCEPTABLE_COMMAND || result == Result.QUEUE_IS_FULL) {
            result
        } else {
            Result.FAILURE
        }
    }

    /**
     * All seven values go to setSchedulePatternList unchanged. week is a Long here, while
     * sortSaveEnergyOpertaionSchedulePatternSetting takes week as an Int.
     */
    @Keep
    fun setWeeklySchedulePatternSetting(coolingTemperature: Double?, heatingTemperature: Double?, mode: GeminiMobileData.ScheduleOnOff, startupTime: Date?, setting: GeminiMobileData.WeeklyScheduleNo, pattern: GeminiMobileData.WeeklySchedulePattern, week: Long): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.setSchedulePatternList(
                coolingTemperature,
                heatingTemperature,
                mode,
                startupTime,
                setting,
                pattern,
                week
        )
    }

    @Keep
    fun setWeeklyScheduleSetting(isScheduleOn: Boolean, scheduleSelect: GeminiMobileData.ScheduleSelection): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.setWeeklyScheduleSetting(isScheduleOn, scheduleSelect)
    }

    /**
     * Returns the dispatcher's sorted list of save-energy pattern indexes for the given week. No
     * sorting happens in this method.
     */
    @Keep
    fun sortSaveEnergyOpertaionSchedulePatternSetting(week: Int): List<Long>? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.getSortedSaveEnergyIndexes(week)
    }

    /**
     * Reorders a weekly schedule through the dispatcher using sortedIndex. No length or content
     * check on sortedIndex is made here.
     */
    @Keep
    fun sortWeeklySchedulePatternSetting(setting: GeminiMobileData.WeeklyScheduleNo, week: Long, sortedIndex: List<Long>): Boolean? {

        isValidRequest(operableStates)?.takeIf {
            it == Result.SUCCESS
        } ?: let {
            return null
        }

        return ResponseDispatcher.sortSchedulePatternSetting(setting, week, sortedIndex)
    }

    /**
     * Starts a function-select sync without changing the SDK state. The FUNCTION_SELECTING state
     * is entered only through startFunctionSelectMonitor.
     */
    @Keep
    fun startFunctionSelect(): Result {

        isValidRequest(loggedInStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        val result = ResponseDispatcher.startFunctionSelectSync()
        return if (result == Result.SUCCESS || result == Result.UNACCEPTABLE_COMMAND || result == Result.QUEUE_IS_FULL) {
            result
        } else {
            Result.FAILURE
        }
    }

    @Keep
    fun startFunctionSelectMonitor(): Result {

        // Accepted only from LOGGED_IN, so it is refused with INVALID_STATE while MONITORING, and
        // stopMonitor must run first. On success the state becomes FUNCTION_SELECTING, which
        // stopFunctionSelectMonitor or logout later undo.
        isValidRequest(State.LOGGED_IN).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        ResponseDispatcher.startFunctionSelectMonitor()
        updateState(State.FUNCTION_SELECTING)
        return Result.SUCCESS
    }

    @Keep
    fun startMonitor(interval: Double): Result {

        // Only LOGGED_IN is accepted. A second call while MONITORING returns INVALID_STATE instead
        // of changing the interval, so stopMonitor must run first.
        val result = isValidRequest(State.LOGGED_IN)
        if (result != Result.SUCCESS) {
            return result
        }

        // Inclusive bounds: 1.0 and 30.0 are accepted, while 0.5 or 31.0 return INVALID_SET and
        // leave monitorInterval unchanged.
        if (interval < minMonitorInterval || maxMonitorInterval < interval) {
            return Result.INVALID_SET
        }

        // The interval is stored before monitoring starts, and the state becomes MONITORING only
        // after the dispatcher call, whatever that call does.
        monitorInterval = interval
        ResponseDispatcher.startStatusMonitoring(monitorInterval)
        updateState(State.MONITORING)

        return result
    }

    /**
     * START_SCAN_ALREADY_SCANNING counts as success: the state becomes SCANNING and that code is
     * returned. Any other code that is not SUCCESS becomes FAILURE, and the state stays as it was.
     */
    internal fun startScan(): Result {

        var result = ResponseDispatcher.startScanDeviceWithTimeout(scanDeviceInterval)
        result = if (result == Result.SUCCESS || result == Result.START_SCAN_ALREADY_SCANNING) {
            updateState(State.SCANNING)
            result
        } else {
            Result.FAILURE
        }

        return result
    }

    @Keep
    fun startScanDevice(interval: Double): Result {

        isValidRequest(scanStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        // isBluetoothEnabled runs its own key check and returns null only when that check fails.
        // Null and false both stop the scan with UNACCEPTABLE_COMMAND before the interval is
        // stored.
        if (isBluetoothEnabled() == null || isBluetoothEnabled() == false) {
            return Result.UNACCEPTABLE_COMMAND
        }

        scanDeviceInterval = interval
        return startScan()
    }

    /**
     * Counterpart of startFunctionSelect. Like it, this leaves the SDK state unchanged, unlike
     * stopFunctionSelectMonitor.
     */
    @Keep
    fun stopFunctionSelect(): Result {

        isValidRequest(loggedInStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        val result = ResponseDispatcher.stopFunctionSelectSync()
        return if (result == Result.SUCCESS || result == Result.UNACCEPTABLE_COMMAND || result == Result.QUEUE_IS_FULL) {
            result
        } else {
            Result.FAILURE
        }
    }

    @Keep
    fun stopFunctionSelectMonitor(): Result {

        // Only FUNCTION_SELECTING is accepted, and on success the state returns to LOGGED_IN.
        isValidRequest(State.FUNCTION_SELECTING).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        ResponseDispatcher.stopFunctionSelectMonitor()
        updateState(State.LOGGED_IN)

        return Result.SUCCESS
    }

    @Keep
    fun stopMonitor(): Result {

        // Only MONITORING is accepted, so from LOGGED_IN this returns INVALID_STATE. logout calls
        // it only when the state is MONITORING.
        val result = isValidRequest(State.MONITORING)
        if (result != Result.SUCCESS) {
            return result
        }

        ResponseDispatcher.stopStatusMonitoring()
        updateState(State.LOGGED_IN)

        return result
    }

    /**
     * Returns the dispatcher code without narrowing. Any result other than FAILURE, for example
     * STOP_SCAN_NOT_SCANNING, still moves the state to IDLE; only FAILURE leaves the state where
     * it was.
     */
    internal fun stopScan(): Result {

        val result = ResponseDispatcher.stopScanDevice()
        if (result != Result.FAILURE) {
            updateState(State.IDLE)
        }
        return result
    }

    @Keep
    fun stopScanDevice(): Result {

        // Requires SCANNING, so from IDLE it returns INVALID_STATE without calling the dispatcher.
        isValidRequest(State.SCANNING).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        return stopScan()
    }

    @Keep
    fun syncTime(): Result {

        // The mask is IDLE|56 = 58, so every state except SCANNING and INITIALIZING passes. From
        // SCANNING, the logged-in bits in the mask make isValidRequest return NOT_LOGIN rather
        // than INVALID_STATE.
        isValidRequest(State.IDLE.rawValue or loggedInStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        val result = ResponseDispatcher.syncTime()
        return if (result == Result.SUCCESS || result == Result.UNACCEPTABLE_COMMAND || result == Result.QUEUE_IS_FULL) {
            result
        } else {
            Result.FAILURE
        }
    }

    /**
     * Applies the detail model code in the dispatcher and returns SUCCESS once the key is set.
     * updateServiceDataDetailModelCode does the same for the service data.
     */
    @Keep
    fun updateDetailModelCode(): Result {

        isValidRequest(operableStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        ResponseDispatcher.applyDetailModelCode()
        return Result.SUCCESS
    }

    @Keep
    fun updateServiceDataDetailModelCode(): Result {

        isValidRequest(operableStates).takeIf {
            it != Result.SUCCESS
        }?.let {
            return it
        }

        ResponseDispatcher.applyDetailModelCodeToService()
        return Result.SUCCESS
    }

    /**
     * Assigns without checking the transition. The callers in this object check the current state
     * before calling it, except the internal startScan and stopScan.
     */
    internal fun updateState(newState: State) {
        state = newState
    }

    /**
     * Each value is one bit, so states combine into the Int masks used by isValidRequest; for
     * example IDLE|SCANNING = 6. INITIALIZING's bit is in none of the masks here, and
     * isValidRequest handles that state first.
     */
    enum class State(val rawValue: Int) {
        INITIALIZING(1),
        IDLE(2),
        SCANNING(4),
        LOGGED_IN(8),
        MONITORING(16),
        FUNCTION_SELECTING(32),
    }

    /**
     * rawValue gives each code a fixed Int. Besides codes passed on from ResponseDispatcher, this
     * object itself produces SUCCESS, FAILURE, INVALID_KEY, KEY_NOT_SET, NOT_LOGIN, INVALID_STATE,
     * INVALID_SET, INVALID_DEVICE_ID and UNACCEPTABLE_COMMAND.
     */
    @Keep
    enum class Result(val rawValue: Int) {
        FAILURE(0),
        SUCCESS(1),
        INVALID_DEVICE_ID(2),
        INVALID_PASSWORD(3),
        TIME_SETTING_IS_NOT_SET(100),
        TIME_SETTING_IS_EXCEEDED(101),
        START_SCAN_RESERVE_SCAN(10000),
        START_SCAN_ALREADY_SCANNING(10001),
        STOP_SCAN_NOT_SCANNING(10100),
        DISCONNECT_NOT_CONNECTING(10200),
        APPEND_JOB_NOT_AUTHORIZED(10300),
        UNACCEPTABLE_COMMAND(10301),
        QUEUE_IS_FULL(10302),
        NO_SESSION_COMMANDS(10303),
        JOB_START_JOB_NOT_EXIST(10400),
        INVALID_KEY(20010),
        KEY_NOT_SET(20011),
        NOT_LOGIN(20012),
        INVALID_SET(20013),
        INVALID_STATE(20014),
    }
}
