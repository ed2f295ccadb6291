/*
 * Acts as the single internal hub that every SDK call passes through. Each request method creates
 * a new controller, registers this object as its listener, and returns the controller's immediate
 * Result. The outcome arrives later through one of the callback overrides, and each override
 * forwards it to one ServiceEventListener. Shared state lives here: the discovered device list
 * that scan callbacks fill and selectDevice reads, the login user that is mirrored into
 * BleSessionLayer, editable settings in data, and service results in serviceData. Separate
 * "global" history, emission and consumption objects sit beside their nullable serviceData copies.
 * The expected order is setDelegate, then a scan, then login with a uuid from that scan, then
 * requests.
 */
package jp.co.belvinor.gemini.mobile.sdk.controller

import java.util.Date
import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError
import jp.co.belvinor.gemini.mobile.sdk.delegate.AirCallback
import jp.co.belvinor.gemini.mobile.sdk.delegate.ApplianceCallback
import jp.co.belvinor.gemini.mobile.sdk.delegate.ControlCallback
import jp.co.belvinor.gemini.mobile.sdk.delegate.DataResultCallback
import jp.co.belvinor.gemini.mobile.sdk.delegate.FunctionSelectCallback
import jp.co.belvinor.gemini.mobile.sdk.delegate.ModeCallback
import jp.co.belvinor.gemini.mobile.sdk.delegate.NodeCallback
import jp.co.belvinor.gemini.mobile.sdk.delegate.ReceiveStateCallback
import jp.co.belvinor.gemini.mobile.sdk.delegate.RemoteCallback
import jp.co.belvinor.gemini.mobile.sdk.delegate.ResultCallback
import jp.co.belvinor.gemini.mobile.sdk.delegate.ScheduleCallback
import jp.co.belvinor.gemini.mobile.sdk.delegate.ServiceEventListener
import jp.co.belvinor.gemini.mobile.sdk.delegate.SettingCallback
import jp.co.belvinor.gemini.mobile.sdk.delegate.SettingValueCallback
import jp.co.belvinor.gemini.mobile.sdk.delegate.StateCallback
import jp.co.belvinor.gemini.mobile.sdk.delegate.StatusCallback
import jp.co.belvinor.gemini.mobile.sdk.delegate.TaskCallback
import jp.co.belvinor.gemini.mobile.sdk.delegate.TimerCallback
import jp.co.belvinor.gemini.mobile.sdk.delegate.UnitCallback
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileFunctionSelectData
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileServiceData
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Peripheral
import jp.co.belvinor.gemini.mobile.sdk.model.base.UserInfo
import jp.co.belvinor.gemini.mobile.sdk.model.aircon.UnitFeatureInfo
import jp.co.belvinor.gemini.mobile.sdk.model.monitor.status.MonitorStatus
import jp.co.belvinor.gemini.mobile.sdk.model.status.CompressorStatus
import jp.co.belvinor.gemini.mobile.sdk.model.status.UnitStatus
import jp.co.belvinor.gemini.mobile.sdk.model.setting.DailyElectricityHistory
import jp.co.belvinor.gemini.mobile.sdk.model.setting.DailyEmissionHistory
import jp.co.belvinor.gemini.mobile.sdk.model.setting.ElectricityConsumptionTimely
import jp.co.belvinor.gemini.mobile.sdk.model.setting.ErrorHistoryInfo
import jp.co.belvinor.gemini.mobile.sdk.model.setting.ErrorHistoryInfo2
import jp.co.belvinor.gemini.mobile.sdk.model.setting.MonthlyEmissionHistory
import jp.co.belvinor.gemini.mobile.sdk.model.setting.RespiteInfo
import jp.co.belvinor.gemini.mobile.sdk.model.setting.SetTimeData
import jp.co.belvinor.gemini.mobile.sdk.model.ConcatHelper
import jp.co.belvinor.gemini.mobile.sdk.model.CharacterSet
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
 * ResponseDispatcher is another name for this same singleton, so code using either name reaches
 * the same fields and the same delegate.
 */
internal typealias ResponseDispatcher = GeminiMobileController

/**
 * As a Kotlin object there is one instance per process. State set by one call, such as the
 * selected device or login user, stays visible to every later call until it is replaced or reset.
 * Each callback interface is implemented by overloads that differ in the controller parameter
 * type, so every controller type reaches its own handler.
 */
internal object GeminiMobileController: SettingValueCallback, AirCallback, ScheduleCallback,
    ControlCallback, ResultCallback, DataResultCallback, RemoteCallback, StateCallback,
    TaskCallback, TimerCallback, ApplianceCallback, ReceiveStateCallback, NodeCallback,
    ModeCallback, FunctionSelectCallback, StatusCallback, UnitCallback, SettingCallback {

    /**
     * This is the only receiver of results. Every callback forwards with a safe call, so events
     * that arrive while it is null are dropped, not queued. Set it before starting any request
     * whose outcome matters.
     */
    private var delegate: ServiceEventListener? = null
    /**
     * Set only when selectDevice finds a matching uuid in deviceList, and cleared by
     * clearDeviceSelection. getSelectedDeviceName reads it.
     */
    private var selectedDevice: Peripheral? = null
    /**
     * Built by setLoginUserType. Every change to it is handed to BleSessionLayer in the same call,
     * so the two never disagree after a change. Null means no user.
     */
    private var loginHandler: UserInfo? = null
    /**
     * Holds the editable settings that the setters below modify in place. setData and resetData
     * swap the whole object, so any reference taken earlier from getData or a typed getter stops
     * seeing later edits.
     */
    private var data = GeminiMobileData()
    /**
     * Several sections of this object are nullable and are created on first write by the update
     * and set methods below: operationData, co2Emission, electricityConsumption, errorHistory,
     * errorRespiteHistory, and the name and serial settings.
     */
    private var serviceData = GeminiMobileServiceData()

    /**
     * Devices here are unique by uuid and capped at 64. onDeviceFound adds, onDeviceLost removes,
     * and the list is emptied when a scan starts or Bluetooth turns off. selectDevice can only
     * pick devices listed here.
     */
    private var deviceList: MutableList<Peripheral> = mutableListOf()

    /**
     * Updated in place by updateCurrentOperationStatus and never reassigned, so a reference from
     * getCurrentOperationStatus stays current.
     */
    private var currentOperationStatus: CurrentOperationStatus = CurrentOperationStatus()
    private var generalStatus: GeneralStatus = GeneralStatus()
    /**
     * These object-level histories and emissions are separate from the nullable copies inside
     * serviceData. The updateGlobal methods, plus a few plain update methods noted below, write
     * here; the rest write to serviceData.
     */
    private var errorHistory = ErrorHistory()
    private var co2Emission: Co2Emission = Co2Emission()

    private var electricityConsumption: ElectricityConsumption = ElectricityConsumption()

    /**
     * Working copies used by the multi and slim model and serial setters. They are distinct from
     * the copies held in serviceData, and refreshServiceInfo replaces both.
     */
    private var multiSerialSetting = RegisterModelAndSerialSettingForMulti(true)
    private var slimSerialSetting = RegisterModelAndSerialSettingForSlim(true)
    private var errorRespiteHistory = ErrorRespiteHistory()

    /**
     * Lives as long as this object, unlike the per-call request controllers. Its listener must
     * therefore be set when a scan starts and cleared when it stops.
     */
    private val scanController = ScanDeviceController()
    /**
     * Long-lived poller whose delegate is attached by startStatusMonitoring and detached by
     * stopStatusMonitoring.
     */
    private val statusMonitor = StatusMonitorController()

    /**
     * The unit reports its values into functionSelectSettings through
     * updateFunctionSelectSettings. functionSelectBackupSettings holds the values prepared
     * locally, and clearFunctionSelect rebuilds it from functionSelectSettings. initFunctionSelect
     * resets both together.
     */
    private var functionSelectSettings: FunctionSelectSettings = FunctionSelectSettings()
    private var functionSelectBackupSettings: FunctionSelectSettings =  FunctionSelectSettings()
    /**
     * onResponsesReceived replaces this list as a whole, never appends to it.
     */
    private var functionSelectSendResponses: List<FunctionSelectSendResponse> = ArrayList()
    private var functionSelectData: GeminiMobileFunctionSelectData = GeminiMobileFunctionSelectData()
    /**
     * Long-lived monitor controlled by startFunctionSelectMonitor and stopFunctionSelectMonitor.
     */
    private val functionSelectMonitor = StatusMonitorController2()

    /**
     * Runs when the object is first accessed, so the scan controller is stopped before any caller
     * can start a scan.
     */
    init {
        scanController.stopScan()
    }

    fun getErrorHistory(): ErrorHistory = errorHistory

    /**
     * The listener is cleared before stopping, so no found or lost callbacks reach this object
     * during or after the stop. deviceList is kept as it was.
     */
    fun stopScanDevice(): GeminiMobileSDK.Result {
        SdkLogger.verbose("GeminiMobileSDK: Stop Scan Device")
        scanController.setListener(null)
        return scanController.stop()
    }


    /**
     * Every request method follows this shape: a fresh controller, this object as listener, and
     * the controller's immediate Result returned. HistoryController then reports through onReady
     * or onFailure, which the delegate sees as didSendCommand or didFailToCommunicate.
     */
    fun requestErrorHistory(): GeminiMobileSDK.Result {
        val controller = HistoryController()
        controller.setListener(this)
        return controller.requestAllHistory()
    }


    /**
     * Unlike most requests, the outcome reaches the delegate as didSyncTime or didFailToSyncTime
     * rather than through the shared command callbacks.
     */
    fun syncTime(): GeminiMobileSDK.Result {
        val controller = TimeSettingController()
        controller.setDelegate(this)
        return controller.submitTimeSetting()
    }

    fun getErrorRespiteHistory(): ErrorRespiteHistory = errorRespiteHistory

    /**
     * Turns the region and remote controller type from BleSubLayer into a detail model code and
     * stores it in data. The Boolean returned by setDetailModelCode is discarded. onListReceived
     * runs this before notifying the delegate.
     */
    fun applyDetailModelCode() {
        val (first, second) = BleSubLayer.getRegionAndModel()
        setDetailModelCode(GeminiMobileData.DetailModelCode.fromRegionAndType(first, second))
    }

    /**
     * ScheduleController reports through the shared didSendCommand and didFailToCommunicate
     * callbacks.
     */
    fun requestErrorRespiteHistory(): GeminiMobileSDK.Result {
        val controller = ScheduleController()
        controller.setListener(this)
        return controller.requestAllRespiteHistory()
    }

    /**
     * Uses the same derivation as applyDetailModelCode but stores into serviceData, so the
     * user-side and service-side codes are set independently.
     */
    fun applyDetailModelCodeToService() {
        val (first, second) = BleSubLayer.getRegionAndModel()
        setDetailModelCodeForService(GeminiMobileData.DetailModelCode.fromRegionAndType(first, second))
    }

    fun getFunctionSelectSettings(): FunctionSelectSettings = functionSelectSettings

    fun getFunctionSelectBackupSettings(): FunctionSelectSettings = functionSelectBackupSettings

    fun getFunctionSelectSendResponses(): List<FunctionSelectSendResponse> = functionSelectSendResponses

    fun getGeneralStatus(): GeneralStatus = generalStatus

    /**
     * MainDisplayController success arrives as onReady, which the delegate sees as didSendCommand.
     * Failure arrives as didFailToCommunicate, and a reply carrying time information arrives as
     * didSendCommandWithTimeInfo. Every MainDisplayController request below uses this same path.
     */
    fun requestMainDisplay(): GeminiMobileSDK.Result {
        val controller = MainDisplayController()
        controller.setListener(this)
        return controller.requestStatus()
    }

    fun getLockSetting(): LockSetting = data.lockSetting

    fun getMainDisplaySetting(): MainDisplaySetting = data.mainDisplaySetting

    /**
     * Fresh working settings replace the old ones before the request goes out. Reads made before
     * the reply therefore see newly constructed values, not those from an earlier request.
     */
    fun refreshServiceInfo(): GeminiMobileSDK.Result {
        slimSerialSetting = RegisterModelAndSerialSettingForSlim(true)
        multiSerialSetting = RegisterModelAndSerialSettingForMulti(true)

        val controller = ModelSerialSettingController()
        controller.setDelegate(this)
        return controller.requestModelAndSerialSettings()
    }

    fun getOnOffTimerSetting(): OnOffTimerSetting = data.onOffTimerSetting

    fun getOutdoorSilentModeSetting(): OutdoorSilentModeSetting = data.outdoorSilentModeSetting

    fun getPreventMisplacementTimerSetting(): PreventMisplacementTimerSetting = data.preventMisplacementTimerSetting

    fun getMultiSerialSetting(): RegisterModelAndSerialSettingForMulti {
        return multiSerialSetting
    }

    fun getSlimSerialSetting(): RegisterModelAndSerialSettingForSlim {
        return slimSerialSetting
    }

    fun getRegisterNameSetting(): RegisterNameSetting {
        return data.registerNameSetting
    }

    fun getRegisterShopSetting(): RegisterShopSetting {
        return data.registerShopSetting
    }

    fun getRemoteControllerDisplaySetting(): RemoteControllerDisplaySetting {
        return data.remoteControllerDisplaySetting
    }

    fun getSaveEnergyOperationSchedule(): SaveEnergyOpertaionSchedule = data.saveEnergyOpertaionSchedule

    fun getServiceData(): GeminiMobileServiceData {
        return serviceData
    }

    /**
     * sendRequests overwrites this on every call. The operation data updates also use it as the
     * index into the slim model number list.
     */
    fun getAddress(): Long? {
        return serviceData.address
    }

    /**
     * Reads the serviceData copy, which stays null until updateMonthlyCo2Emission or
     * updateDailyCo2Emission first runs. getCo2EmissionData returns the separate object-level
     * emission instead.
     */
    fun getCo2Emission(): Co2Emission? {
        return serviceData.co2Emission
    }

    /**
     * setConnectedUnitType writes this value. isSlimUnit and isVentAndAirConditioningUnit do not
     * read it; they read generalStatus.
     */
    fun getConnectedUnitType(): GeminiMobileData.ConnectedUnitType {
        return serviceData.connectedUnitType
    }

    fun getDateCreated(): Date? {
        return serviceData.dateCreated
    }

    fun getSortedSaveEnergyIndexes(patternNo: Int): List<Long>? {
        return data.saveEnergyOpertaionSchedule.sortSaveEnergyOperationPatternSetting(patternNo)
    }

    /**
     * No controller is involved: cancelling means calling BleSubLayer.disconnect, the same call
     * cancelServiceDataRequest makes.
     */
    fun cancelElectricityConsumptionRequest(): GeminiMobileSDK.Result {
        return BleSubLayer.disconnect()
    }

    /**
     * FunctionSelectController reports through the shared didSendCommand and didFailToCommunicate
     * callbacks. startFunctionSelectRequest uses a different controller with its own response
     * callback.
     */
    fun selectFunction(address: Int, unitNo: GeminiMobileFunctionSelectData.UnitNo): GeminiMobileSDK.Result {
        val controller = FunctionSelectController()
        controller.setListener(this)
        return controller.selectFunction(address, unitNo)
    }

    /**
     * The upload outcome reaches the delegate as didSendLogoImage or didFailToSendLogoImage.
     */
    fun sendLogoImage(addr: Long, imageCRC: Long, data: List<Long>): GeminiMobileSDK.Result {
        val controller = LogoUploader()
        controller.setDelegate(this)
        return controller.uploadLogo(addr, imageCRC, data)
    }

    fun setTemperatures(comfortable: Double?, coolHeatMode: Double?, ecoComfortable: Double?,
                        autoComfortable: Double?, dehumidification: Double?): GeminiMobileSDK.Result {
        val controller = MainDisplayController()
        controller.setListener(this)
        return controller.setTemperatures(comfortable, coolHeatMode, ecoComfortable, autoComfortable, dehumidification)
    }

    /**
     * The steps run in a fixed order. First, the uuid must come from a scan so selectDevice can
     * bind its service to BleSubLayer. Next, the user info is built and handed to BleSessionLayer.
     * Only then does the connection controller log in. An unknown uuid returns INVALID_DEVICE_ID
     * with the login user untouched. Results arrive as onReady (didLogin), onLoggedIn
     * (didLoginAdmin), onFailure or onAdminFailure.
     */
    fun login(
        deviceId: String,
        userType: GeminiMobileData.LoginUserType,
        password: String
    ): GeminiMobileSDK.Result {
        if (!selectDevice(deviceId)) {
            return GeminiMobileSDK.Result.INVALID_DEVICE_ID
        }

        setLoginUserType(userType, password)

        // If setLoginUserType left no user info stored, no connection attempt starts.
        if (loginHandler == null) {
            return GeminiMobileSDK.Result.INVALID_PASSWORD
        }

        val controller = ConnectionController()
        controller.setListener(this)
        return controller.login()
    }

    /**
     * Uses the same ConnectionController callbacks as login, so an onReady or onFailure it raises
     * reaches the delegate as didLogin or didFailToLogin.
     */
    fun startGetInfo(type: GeminiMobileData.GetInfoType): GeminiMobileSDK.Result {
        val controller = ConnectionController()
        controller.setListener(this)
        return controller.startGetInfo(type)
    }

    fun setLouver(louver: GeminiMobileData.Louver): GeminiMobileSDK.Result {
        val controller = MainDisplayController()
        controller.setListener(this)
        return controller.setLouver(louver)
    }

    fun setMoveEye(moveEye: GeminiMobileData.MoveEye): GeminiMobileSDK.Result {
        val controller = MainDisplayController()
        controller.setListener(this)
        return controller.setMoveEye(moveEye)
    }

    fun setOperationMode(mode: GeminiMobileData.OperationMode): GeminiMobileSDK.Result {
        val controller = MainDisplayController()
        controller.setListener(this)
        return controller.setOperationMode(mode)
    }

    fun setRightLeft(rightLeft: GeminiMobileData.RightLeft): GeminiMobileSDK.Result {
        val controller = MainDisplayController()
        controller.setListener(this)
        return controller.setRightLeft(rightLeft)
    }

    fun setVent(vent: GeminiMobileData.VentMode): GeminiMobileSDK.Result {
        val controller = MainDisplayController()
        controller.setListener(this)
        return controller.setVent(vent)
    }

    fun setWindDirection(direction: GeminiMobileData.WindDirection): GeminiMobileSDK.Result {
        val controller = MainDisplayController()
        controller.setListener(this)
        return controller.setWindDirection(direction)
    }

    fun setWindPower(speed: GeminiMobileData.WindPower): GeminiMobileSDK.Result {
        val controller = MainDisplayController()
        controller.setListener(this)
        return controller.setWindPower(speed)
    }

    /**
     * isIgnoreIncorrectParam is accepted but not passed on. Only allowTimeExceeded reaches the
     * controller.
     */
    fun requestSettingsForFlag(allowTimeExceeded: Boolean, isIgnoreIncorrectParam: Boolean): GeminiMobileSDK.Result {
        val controller = SettingController()
        controller.setDelegate(this)
        return controller.requestSettings(allowTimeExceeded)
    }

    /**
     * The serviceData address and creation date are overwritten before the controller starts, so
     * data gathered in this batch is stamped with this call's address and the current time. A null
     * address clears the stored one. Progress reaches the delegate through onStateChanged as
     * didUpdateReceiveServiceSettingsState.
     */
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
        val controller = MonitorSessionController()
        controller.setDelegate(this)

        setAddress(address)
        setDateCreated(Date())

        return controller.sendRequests(
            shouldRequestRemoteControllerName,
            shouldRequestModelAndSerialNumber,
            shouldRequestErrorHistory,
            shouldRequestCo2Emission,
            shouldRequestElectricityConsumption,
            shouldRequestErrorRespiteHistory,
            address,
            type,
            shouldRequestDetail
        )
    }

    /**
     * toMutableMap builds a new map, so the caller's map is not held. The return value is the same
     * functionSelectData instance stored here, not a new object.
     */
    fun setFunctionSelectValues(type: GeminiMobileFunctionSelectData.SettingType, values: Map<Int, Int>): GeminiMobileFunctionSelectData {
        functionSelectData.setData(type, values.toMutableMap())
        return functionSelectData
    }

    /**
     * These three helpers only construct objects from their arguments and touch no field of this
     * object.
     */
    fun copySaveEnergySetting(setting: SaveEnergySetting): SaveEnergySetting {
        return SaveEnergySetting(setting)
    }

    fun copySchedulePattern(setting: SchedulePattern): SchedulePattern {
        return SchedulePattern(setting)
    }

    fun createSilentModeSetting(start: Date?, end: Date?, level: GeminiMobileData.SilentLevel): SilentModeSetting {
        return SilentModeSetting(start, end, level)
    }

    /**
     * The delegate is attached before polling starts so the first poll result can reach onReady or
     * onFailure. span is passed straight to startPolling.
     */
    fun startStatusMonitoring(span: Double) {
        statusMonitor.setDelegate(this)
        statusMonitor.startPolling(span)
    }

    /**
     * Writes only to functionSelectSettings. The backup changes only when clearFunctionSelect
     * copies these values across.
     */
    fun updateFunctionSelectSettings(
        address: Long,
        unitNo: Long,
        responseCode: Long,
        values: List<Int>
    ): Unit {
        functionSelectSettings.updateData(address, unitNo, responseCode, values)
    }

    fun setAddress(value: Long?) {
        serviceData.address = value
    }

    fun setDateCreated(value: Date?) {
        serviceData.dateCreated = value
    }

    fun setFunctionSelectBackupValues(values: Map<Int, Int>) {
        functionSelectBackupSettings.setValues(values)
    }

    /**
     * onReady marks a finished plain login (didLogin). onLoggedIn passes on whether the unit
     * reports its time as unset (didLoginAdmin). onFailure and onAdminFailure go to separate
     * delegate methods.
     */
    override fun onReady(controller: ConnectionController) {
        delegate?.didLogin()
    }

    override fun onLoggedIn(controller: ConnectionController, isTimeNotSet: Boolean?) {
        delegate?.didLoginAdmin(isTimeNotSet)
    }

    override fun onFailure(controller: ConnectionController, error: GeminiMobileSDKError?) {
        delegate?.didFailToLogin(error)
    }

    override fun onBluetoothStateChanged(loginController: ConnectionController, enabled: Boolean) {
        delegate?.didUpdateBleDeviceState(enabled)
    }

    /**
     * applyDetailModelCode runs first, so the delegate can already read the derived detail model
     * code while handling didReceiveAdminSettings.
     */
    override fun onListReceived(controller: DeviceSettingsFetcher, excludedCommands: List<Int>) {
        applyDetailModelCode()
        delegate?.didReceiveAdminSettings(excludedCommands)
    }

    override fun onError(controller: DeviceSettingsFetcher, error: GeminiMobileSDKError?) {
        delegate?.didFailToReceiveAdminSettings(error)
    }

    override fun onBluetoothStateChanged(adminAppDataReceiveController: DeviceSettingsFetcher, enabled: Boolean) {
        delegate?.didUpdateBleDeviceState(enabled)
    }

    /**
     * Hands the delegate the BLE default device name together with the commands listed as
     * excluded.
     */
    override fun onStringListReceived(
        controller: SettingController,
        bleDefaultDeviceName: String,
        excludedCommands: List<Int>
    ) {
        delegate?.didSendAdminSettings(bleDefaultDeviceName, excludedCommands)
    }

    override fun onErrorsReceived(
        controller: SettingController,
        errors: List<GeminiMobileSDKError>
    ) {
        delegate?.didFailToSendAdminSettings(errors)
    }

    override fun onBluetoothStateChanged(adminAppDataSendController: SettingController, enabled: Boolean) {
        delegate?.didUpdateBleDeviceState(enabled)
    }

    /**
     * Several controller types share this success and failure mapping: MainDisplay,
     * MonitorSession, ModelSerialSetting, StatusRead, DateSync, History, Schedule and
     * FunctionSelect. The delegate therefore cannot tell from didSendCommand or
     * didFailToCommunicate alone which request finished.
     */
    override fun onReady(controller: MainDisplayController) {
        delegate?.didSendCommand()
    }

    override fun onFailure(controller: MainDisplayController, error: GeminiMobileSDKError?) {
        delegate?.didFailToCommunicate(error)
    }

    override fun onSentWithTimeInfo(controller: MainDisplayController, isTimeNotSet: Boolean) {
        delegate?.didSendCommandWithTimeInfo(isTimeNotSet)
    }

    /**
     * Searches linearly by uuid and removes the first match, which is enough because onDeviceFound
     * never lists a uuid twice. The delegate is told of the loss even when the uuid was never
     * listed, such as a device turned away by the 64-entry cap.
     */
    override fun onDeviceLost(controller: ScanDeviceController, uuid: String) {
        var foundIndex = -1
        for (idx in deviceList.indices) {
            if (deviceList[idx].uuid == uuid) {
                foundIndex = idx
                break
            }
        }

        if (foundIndex >= 0) {
            val device = deviceList[foundIndex]

            val message = "GeminiMobileSDK: Remove device: ${device.name}[${device.uuid}]"
            SdkLogger.verbose(message)
            deviceList.removeAt(foundIndex)
        }

        delegate?.didLoseDevice(uuid)
    }

    /**
     * A device with a null service is neither listed nor reported. selectDevice later passes
     * device.service to BleSubLayer.
     */
    override fun onDeviceFound(controller: ScanDeviceController, deviceInfo: Peripheral) {
        if (deviceInfo.service == null) {
            return
        }

        // return@forEach only ends the current lambda call, so the rest of the list is still
        // walked. The flag ends up the same either way.
        var alreadyListed = false
        deviceList.forEach {
            if (it.uuid == deviceInfo.uuid) {
                alreadyListed = true
                return@forEach
            }
        }

        // A device already listed skips both the cap and the add but is still reported again
        // below, so the delegate can receive many discoveries for one uuid.
        if (!alreadyListed) {

            // At most 64 discovered devices are kept
            if (deviceList.size >= 0x40) {
                // Returning here also skips the delegate call at the end, so a new device found
                // when 64 are already listed is never reported at all.
                return
            }

            deviceList.add(deviceInfo)

            val message = "GeminiMobileSDK: Found new device: ${deviceInfo.name}[${deviceInfo.uuid}], RSSI: ${deviceInfo.timestamp}"
            SdkLogger.verbose(message)
        }

        // Reached for both newly added devices and repeat sightings of listed ones.
        delegate?.didDiscoverDevice(deviceInfo.name, deviceInfo.uuid, deviceInfo.timestamp)
    }

    /**
     * Bluetooth turning off clears the discovered list, so every device has to be scanned again
     * before login.
     */
    override fun onBluetoothStateChanged(controller: ScanDeviceController, enabled: Boolean) {
        SdkLogger.verbose("GeminiMobileSDK: Update BLE State: $enabled")
        if (!enabled) {
            deviceList.clear()
        }
        delegate?.didUpdateBleDeviceState(enabled)
    }

    override fun onReady(controller: LogoUploader) {
        delegate?.didSendLogoImage()
    }

    override fun onFailure(controller: LogoUploader, error: GeminiMobileSDKError?) {
        delegate?.didFailToSendLogoImage(error)
    }

    override fun onBluetoothStateChanged(sendLogoImageController: LogoUploader, enabled: Boolean) {
        delegate?.didUpdateBleDeviceState(enabled)
    }

    override fun onReady(controller: MonitorSessionController) {
        delegate?.didSendCommand()
    }

    override fun onFailure(controller: MonitorSessionController, error: GeminiMobileSDKError?) {
        delegate?.didFailToCommunicate(error)
    }

    /**
     * errorCommands can be null and is passed on unchanged with the receive state.
     */
    override fun onStateChanged(
        controller: MonitorSessionController,
        state: GeminiMobileServiceData.ReceiveState,
        errorCommands: Int?
    ) {
        delegate?.didUpdateReceiveServiceSettingsState(state, errorCommands)
    }

    override fun onBluetoothStateChanged(serviceDataReceiveController: MonitorSessionController, enabled: Boolean) {
        delegate?.didUpdateBleDeviceState(enabled)
    }

    override fun onReady(controller: ModelSerialSettingController) {
        delegate?.didSendCommand()
    }

    override fun onFailure(controller: ModelSerialSettingController, error: GeminiMobileSDKError?) {
        delegate?.didFailToCommunicate(error)
    }

    override fun onBluetoothStateChanged(serviceInfoController: ModelSerialSettingController, enabled: Boolean) {
        delegate?.didUpdateBleDeviceState(enabled)
    }

    /**
     * Each successful poll raises didUpdateStatus. A failure also passes the controller's isReady
     * flag with the error.
     */
    override fun onReady(controller: StatusMonitorController) {
        delegate?.didUpdateStatus()
    }

    override fun onFailure(controller: StatusMonitorController, error: GeminiMobileSDKError?) {
        delegate?.didFailToUpdateStatus(error, controller.isReady)
    }

    override fun onBluetoothStateChanged(statusMonitorController: StatusMonitorController, enabled: Boolean) {
        delegate?.didUpdateBleDeviceState(enabled)
    }


    /**
     * Time sync has its own pair of delegate methods rather than the shared command pair.
     */
    override fun onReady(controller: TimeSettingController) {
        delegate?.didSyncTime()
    }

    override fun onFailure(controller: TimeSettingController, error: GeminiMobileSDKError?) {
        delegate?.didFailToSyncTime(error)
    }

    override fun onBluetoothStateChanged(syncTimeController: TimeSettingController, enabled: Boolean) {
        delegate?.didUpdateBleDeviceState(enabled)
    }


    override fun onReady(controller: StatusReadController) {
        delegate?.didSendCommand()
    }

    override fun onFailure(controller: StatusReadController, error: GeminiMobileSDKError?) {
        delegate?.didFailToCommunicate(error)
    }

    override fun onBluetoothStateChanged(co2EmissionController: StatusReadController, enabled: Boolean) {
        delegate?.didUpdateBleDeviceState(enabled)
    }

    override fun onReady(controller: DateSyncController) {
        delegate?.didSendCommand()
    }

    /**
     * The DateSyncController progress value is passed on unchanged as
     * didSendElectricityConsumptionUpdateState.
     */
    override fun onProgressChanged(
        controller: DateSyncController,
        progress: Int
    ) {
        delegate?.didSendElectricityConsumptionUpdateState(progress)
    }

    override fun onFailure(controller: DateSyncController, error: GeminiMobileSDKError?) {
        delegate?.didFailToCommunicate(error)
    }

    override fun onBluetoothStateChanged(electricityConsumptionController: DateSyncController, enabled: Boolean) {
        delegate?.didUpdateBleDeviceState(enabled)
    }

    override fun onReady(controller: HistoryController) {
        delegate?.didSendCommand()
    }

    override fun onFailure(controller: HistoryController, error: GeminiMobileSDKError?) {
        delegate?.didFailToCommunicate(error)
    }

    override fun onBluetoothStateChanged(errorHistoryController: HistoryController, enabled: Boolean) {
        delegate?.didUpdateBleDeviceState(enabled)
    }


    override fun onReady(controller: ScheduleController) {
        delegate?.didSendCommand()
    }

    override fun onFailure(controller: ScheduleController, error: GeminiMobileSDKError?) {
        delegate?.didFailToCommunicate(error)
    }

    override fun onBluetoothStateChanged(errorRespiteHistoryController: ScheduleController, enabled: Boolean) {
        delegate?.didUpdateBleDeviceState(enabled)
    }

    override fun onReady(controller: FunctionSelectController) {
        delegate?.didSendCommand()
    }

    override fun onFailure(controller: FunctionSelectController, error: GeminiMobileSDKError?) {
        delegate?.didFailToCommunicate(error)
    }

    override fun onBluetoothStateChanged(functionSelectDataReceiveController: FunctionSelectController, enabled: Boolean) {
        delegate?.didUpdateBleDeviceState(enabled)
    }

    /**
     * The responses are stored only when a delegate is set. With no listener, the previous
     * responses are kept and the new ones are discarded.
     */
    override fun onResponsesReceived(controller: FunctionSelectController2, sendResult: List<FunctionSelectSendResponse>) {
        if (delegate != null) {
            functionSelectSendResponses = sendResult

            delegate!!.didSendFunctionSelectSetting()
        }
    }

    override fun onFailure(controller: FunctionSelectController2, error: GeminiMobileSDKError?) {
        delegate?.didFailToCommunicate(error)
    }

    override fun onBluetoothStateChanged(functionSelectDataSendController: FunctionSelectController2, enabled: Boolean) {
        delegate?.didUpdateBleDeviceState(enabled)
    }

    /**
     * A failure here also passes controller.isAvailable() with the error, mirroring the isReady
     * flag of the status monitor.
     */
    override fun onReady(controller: StatusMonitorController2) {
        delegate?.didUpdateFunctionSelectStatus()
    }

    override fun onFailure(controller: StatusMonitorController2, error: GeminiMobileSDKError?) {
        delegate?.didFailToUpdateFunctionSelectStatus(error, controller.isAvailable())
    }

    override fun onBluetoothStateChanged(functionSelectMonitorController: StatusMonitorController2, enabled: Boolean) {
        delegate?.didUpdateBleDeviceState(enabled)
    }

    /**
     * SwitchController results use dedicated delegate methods, so enabling or disabling function
     * select sync is distinguishable from other commands.
     */
    override fun onReady(controller: SwitchController) {
        delegate?.didSendFunctionSelectStatus()
    }

    override fun onFailure(controller: SwitchController, error: GeminiMobileSDKError?) {
        delegate?.didFailToSendFunctionSelectStatus(error)
    }

    override fun onBluetoothStateChanged(functionSelectStatusController: SwitchController, enabled: Boolean) {
        delegate?.didUpdateBleDeviceState(enabled)
    }

    /**
     * Replaces any earlier delegate. The parameter is non-null, so this method cannot detach it.
     */
    fun setDelegate(delegate: ServiceEventListener) {
        this.delegate = delegate
    }

    /**
     * Writes serviceData only. isSlimUnit and isVentAndAirConditioningUnit read generalStatus, so
     * their answers do not change here.
     */
    fun setConnectedUnitType(connectedUnitType: GeminiMobileData.ConnectedUnitType) {
        serviceData.connectedUnitType = connectedUnitType
    }

    /**
     * Each user type maps to one UserInfo factory, and GUEST ignores the password. A null type
     * clears the user. The result is pushed to BleSessionLayer in every branch, including null.
     */
    fun setLoginUserType(type: GeminiMobileData.LoginUserType?, password: String) {
        if (type != null) {
            when (type) {
                GeminiMobileData.LoginUserType.GUEST -> {
                    loginHandler = UserInfo.createGuest()
                }

                GeminiMobileData.LoginUserType.USER -> {
                    loginHandler = UserInfo.createUser(password)
                }

                GeminiMobileData.LoginUserType.ADMIN -> {
                    loginHandler = UserInfo.createAdmin(password)
                }

                GeminiMobileData.LoginUserType.SERVICE -> {
                    loginHandler = UserInfo.createService(password)
                }
            }
        } else {
            loginHandler = null
        }

        BleSessionLayer.setUserInfo(loginHandler)
    }

    fun setData(data: GeminiMobileData) {
        this.data = data
    }

    /**
     * Each settings object is cleared before initSet, so nothing from a previous setting type
     * survives into the new one.
     */
    fun initFunctionSelect(settingType: GeminiMobileFunctionSelectData.SettingType) {
        functionSelectSettings.clear()
        functionSelectBackupSettings.clear()
        functionSelectSettings.initSet(settingType)
        functionSelectBackupSettings.initSet(settingType)
    }

    /**
     * After both objects are re-initialised for the new type, only the backup receives the values.
     * functionSelectSettings keeps its initial contents until the unit reports through
     * updateFunctionSelectSettings.
     */
    fun setFunctionSelectData(functionSelectData: GeminiMobileFunctionSelectData) {
        this.functionSelectData = functionSelectData

        initFunctionSelect(functionSelectData.settingType)
        functionSelectBackupSettings.setValues(this.functionSelectData.values)
    }

    fun setServiceData(serviceData: GeminiMobileServiceData) {
        this.serviceData = serviceData
    }

    fun setMultiSerialSetting(setting: RegisterModelAndSerialSettingForMulti) {
        multiSerialSetting = RegisterModelAndSerialSettingForMulti(setting)
    }

    fun setSlimSerialSetting(setting: RegisterModelAndSerialSettingForSlim) {
        slimSerialSetting = RegisterModelAndSerialSettingForSlim(setting)
    }

    /**
     * generalStatus is the source for isElectricityConsumptionDisp, isSlimUnit and
     * isVentAndAirConditioningUnit, so this update changes their answers.
     */
    fun updateGeneralStatus(rsp: UnitFeatureInfo) {
        generalStatus.updateStatus(rsp)
    }

    /**
     * operationData is created on first use, then filled from the unit status. The model number is
     * looked up only when serviceData has both an address and slim settings; otherwise an empty
     * model number is stored.
     */
    fun updateDetailOperationData(bleMaintenanceWithNoFuncCorrectDetailOperationDataMonRsp: UnitStatus) {
        if (serviceData.operationData == null) {
            serviceData.operationData = OperationData()
        }
        serviceData.operationData!!.updateDetailInfo(bleMaintenanceWithNoFuncCorrectDetailOperationDataMonRsp)

        var modelNumber = ""

        val addr = serviceData.address
        val settings = serviceData.registerModelAndSerialSettingForSlim

        // The outdoor unit model number of the selected address, joined into one string
        if (addr != null && settings != null) {
            val setting = settings.modelAndSerialNumberSettingListForSlim[addr.toInt()]
            modelNumber = ConcatHelper.join(setting.ocModelNumber.map { it.toInt() }
                .map { value: Int ->
                    CharacterSet.fromRawValue(value)
                })
        }

        // The second argument is always an empty string, here and in updateOperationData.
        serviceData.operationData!!.updateInfo(modelNumber,"")
    }

    /**
     * Follows the same flow as updateDetailOperationData but is fed compressor status. For
     * example, with address 2 and slim settings present, entry 2's ocModelNumber supplies the
     * character codes that are mapped and joined.
     */
    fun updateOperationData(bleMaintenanceWithNoFuncCorrectOperationDataMonRsp: CompressorStatus) {
        if (serviceData.operationData == null) {
            serviceData.operationData = OperationData()
        }
        serviceData.operationData!!.updateInfo(bleMaintenanceWithNoFuncCorrectOperationDataMonRsp)

        var modelNumber = ""

        val addr = serviceData.address
        val settings = serviceData.registerModelAndSerialSettingForSlim

        if (addr != null && settings != null) {
            val setting = settings.modelAndSerialNumberSettingListForSlim[addr.toInt()]
            modelNumber = ConcatHelper.join(setting.ocModelNumber.map { it.toInt() }
                .map { value: Int ->
                    CharacterSet.fromRawValue(value)!!
                })
        }

        serviceData.operationData!!.updateInfo(modelNumber,"")
    }

    /**
     * Updated in place, so earlier references from getCurrentOperationStatus see the change.
     */
    fun updateCurrentOperationStatus(rsp: MonitorStatus) {
        currentOperationStatus.updateStatus(rsp)
    }

    /**
     * The serviceData emission is created on first write. The object-level co2Emission changes
     * only through updateGlobalMonthlyCo2Emission and updateGlobalDailyCo2Emission.
     */
    fun updateMonthlyCo2Emission(bleMonthlyCo2EmissionMonRsp: MonthlyEmissionHistory) {
        if (serviceData.co2Emission == null) {
            serviceData.co2Emission = Co2Emission()
        }
        serviceData.co2Emission!!.updateMonthlyInfo(bleMonthlyCo2EmissionMonRsp)
    }

    fun updateDailyCo2Emission(bleDailyCo2EmissionMonRsp: DailyEmissionHistory) {
        if (serviceData.co2Emission == null) {
            serviceData.co2Emission = Co2Emission()
        }
        serviceData.co2Emission!!.updateDailyInfo(bleDailyCo2EmissionMonRsp)
    }

    /**
     * Writes the object-level electricityConsumption, while updateTimelyElectricity below writes
     * the serviceData copy. The serviceData counterpart of this method is
     * updateServiceDayMonthElectricity.
     */
    fun updateDayMonthElectricity(bleDayMonthElectricityConsumptionMonRsp: DailyElectricityHistory) {
        electricityConsumption.updateDayMonthInfo(bleDayMonthElectricityConsumptionMonRsp)
    }

    fun updateTimelyElectricity(bleTimelyElectricityConsumptionMonRsp: ElectricityConsumptionTimely) {
        if (serviceData.electricityConsumption == null) {
            serviceData.electricityConsumption = ElectricityConsumption()
        }
        serviceData.electricityConsumption!!.updateTimelyInfo(bleTimelyElectricityConsumptionMonRsp)
    }

    /**
     * Writes the object-level consumption. updateServiceRemoteControllerDate is the serviceData
     * counterpart.
     */
    fun updateRemoteControllerDate(bleTimesetMonRsp: SetTimeData) {
        electricityConsumption.updateRemoteControllerDate(bleTimesetMonRsp)
    }


    /**
     * updateInfo is overloaded for ErrorHistoryInfo and ErrorHistoryInfo2. Both methods create the
     * serviceData history on first write.
     */
    fun updateErrorHistoryItem(bleErrorHistItemMonRsp: ErrorHistoryInfo) {
        if (serviceData.errorHistory == null) {
            serviceData.errorHistory = ErrorHistory()
        }
        serviceData.errorHistory!!.updateInfo(bleErrorHistItemMonRsp)
    }

    fun updateErrorHistory(bleErrorHistMonRsp: ErrorHistoryInfo2) {
        if (serviceData.errorHistory == null) {
            serviceData.errorHistory = ErrorHistory()
        }
        serviceData.errorHistory!!.updateInfo(bleErrorHistMonRsp)
    }

    /**
     * Creates the serviceData respite history on first write. updateGlobalErrorRespiteHistory
     * writes the object-level one instead.
     */
    fun updateErrorRespiteHistory(bleErrorRespiteHistMonRsp: RespiteInfo) {
        if (serviceData.errorRespiteHistory == null) {
            serviceData.errorRespiteHistory = ErrorRespiteHistory()
        }
        serviceData.errorRespiteHistory!!.updateInfo(bleErrorRespiteHistMonRsp)
    }

    /**
     * Resets the BLE link, then the session layer, then the L3 job session with the flag.
     * selectedDevice, loginHandler and deviceList are not touched; clearDeviceSelection and
     * clearLoginState do that separately.
     */
    fun disconnect(resetSession: Boolean) {
        SdkLogger.verbose("GeminiMobileSDK: Disconnect")

        BleSubLayer.reset()
        BleSessionLayer.resetToIdle()
        L3JobController.resetSession(resetSession)
    }

    /**
     * This and the other data setters create no controller. They call the setting object held in
     * data and return its Boolean.
     */
    fun setContrastSetting(
        display: Double,
        luminance: GeminiMobileData.Luminance,
        mainDisplayControl: Boolean
    ): Boolean {
        return data.contrastSetting.setSetting(display, luminance, mainDisplayControl)
    }

    /**
     * Checks the working multi copy, not the one in serviceData.
     */
    fun isEditableMultiInfo(address: Long): Boolean {
        return multiSerialSetting.isEditableInfo(address)
    }


    /**
     * Writes the model number to multiSerialSetting.
     */
    fun setMultiModelNumber(address: Long, modelNumber: List<Int>): Boolean {
        return multiSerialSetting.setModelNumberSetting(address, modelNumber)
    }

    /**
     * Writes the working slim copy. setSlimModelNumbersOnService writes the serviceData one.
     */
    fun setSlimModelNumbers(
        address: Long,
        ocModelNumber: List<Int>,
        ic1ModelNumber: List<Int>,
        ic2ModelNumber: List<Int>,
        ic3ModelNumber: List<Int>,
        ic4ModelNumber: List<Int>): Boolean {
        return slimSerialSetting.setModelNumberSetting(address, ocModelNumber, ic1ModelNumber, ic2ModelNumber, ic3ModelNumber, ic4ModelNumber)
    }

    /**
     * When operationTime is null, the cool and heat temperatures become null and the mode becomes
     * UNSET, whatever was passed. For example, (24.0, 20.0, any mode, null, ...) is stored as
     * (null, null, UNSET, null, ...). With a time given, every argument passes through unchanged.
     */
    fun setSchedulePatternList(
        tempCoolSetTemp: Double?,
        tempHeatSetTemp: Double?,
        mode: GeminiMobileData.ScheduleOnOff,
        operationTime: Date?,
        setting: GeminiMobileData.WeeklyScheduleNo,
        pattern: GeminiMobileData.WeeklySchedulePattern,
        targetTemp: Long
    ): Boolean {
        return data.weeklySchedulePatternSetting.setSchedulePatternList(
            if (operationTime == null) null else tempCoolSetTemp,
            if (operationTime == null) null else tempHeatSetTemp,
            (if (operationTime == null) GeminiMobileData.ScheduleOnOff.UNSET else mode),
            operationTime,
            setting,
            pattern,
            targetTemp
        )
    }

    /**
     * The first uuid match wins, and its service is bound to BleSubLayer here, before any
     * connection. On no match, neither selectedDevice nor BleSubLayer changes, so an earlier
     * selection stays active.
     */
    fun selectDevice(deviceId: String): Boolean {
        for (device in deviceList) {
            if (deviceId == device.uuid) {
                selectedDevice = device
                BleSubLayer.setPeripheral(device.service)
                return true
            }
        }

        return false
    }

    fun setSaveEnergySetting(
        schedule: Date?,
        scheduleTime: Date?,
        entryPatternNo: Double?,
        target: Int,
        dayOfWeek: GeminiMobileData.DayOfWeek
    ): Boolean {
        return data.saveEnergyOpertaionSchedule.setSaveEnergySettingList(
            schedule,
            scheduleTime,
            entryPatternNo,
            target,
            dayOfWeek
        )
    }

    fun setOutdoorSilentSetting(
        startTime: Date?,
        endTime: Date?,
        level: GeminiMobileData.SilentLevel,
        dayOfWeek: GeminiMobileData.DayOfWeek
    ): Boolean {
        return data.outdoorSilentModeSetting.setSettingOfDay(startTime, endTime, level, dayOfWeek)
    }

    fun setRegisterBleDeviceNameSetting(bleDeviceName: List<Long>): Boolean {
        return data.registerBleDeviceNameSetting.setSetting(bleDeviceName.toMutableList())
    }

    fun setRegisterShopSetting(
        shopName: List<Int>,
        shopTel: List<Int>,
        serviceShopName: List<Int>,
        serviceShopTel: List<Int>
    ): Boolean {
        return data.registerShopSetting.setSetting(shopName.toMutableList(), shopTel.toMutableList(), serviceShopName.toMutableList(), serviceShopTel.toMutableList())
    }

    fun setDesignSetting(designColorSelect: GeminiMobileData.DesignColorSelect, setting: Double, designPattern: GeminiMobileData.DesignPattern, designTarget: GeminiMobileData.DesignTarget): Boolean {
        return data.designSetting.setSetting(designColorSelect, setting, designPattern, designTarget)
    }

    fun setDetailModelCode(detailModelCodeSetting: GeminiMobileData.DetailModelCode): Boolean {
        return data.detailModelCodeSetting.setSetting(detailModelCodeSetting)
    }

    fun setMainDisplaySetting(
        displayMode: GeminiMobileData.Display,
        economirror: Boolean,
        screenShielding: Boolean,
        ecoInvestSign: Boolean
    ): Boolean {
        return data.mainDisplaySetting.setSetting(
            displayMode,
            economirror,
            screenShielding,
            ecoInvestSign
        )
    }

    fun sortSchedulePatternSetting(
        setting: GeminiMobileData.WeeklyScheduleNo,
        current: Long,
        sortedIndex: List<Long>
    ): Boolean {
        // The sorted indexes are handed over as a new mutable list built from the caller's list.
        return data.weeklySchedulePatternSetting.sortSchedulePatternSetting(
            setting,
            current,
            sortedIndex.toMutableList()
        )
    }

    fun setSetTempRangeLimitSetting(
        autoVisibility: Boolean,
        autoSetTempUpperLimit: Double,
        autoSetTempLowerLimit: Double,
        manualCoolSetTempUpperLimit: Double,
        manualCoolSetTempLowerLimit: Double,
        manualHeatSetTempUpperLimit: Double,
        manualHeatSetTempLowerLimit: Double
    ): Boolean {
        return data.setTempRangeLimitSetting.setSetting(
            autoVisibility, autoSetTempUpperLimit, autoSetTempLowerLimit, manualCoolSetTempUpperLimit, manualCoolSetTempLowerLimit, manualHeatSetTempUpperLimit, manualHeatSetTempLowerLimit
        )
    }

    fun setPreventMisplacementTimerSetting(enable: Boolean, setTime: Double?): Boolean {
        return data.preventMisplacementTimerSetting.setSetting(enable, setTime)
    }

    fun setAutoRecoverySetTempSetting(
        actualTemperatureManualCorrection: Boolean,
        autoRecoverySetTempForLimitRangeAuto: Double?,
        autoRecoverySetTempForLimitRangeCool: Double?,
        autoRecoverySetTempForLimitRangeHeat: Double?,
        autoRecoverySetTempForLimitRangeDehumidification: Double?
    ): Boolean {
        return data.autoRecoverySetTempSetting.setSetting(
            actualTemperatureManualCorrection,
            autoRecoverySetTempForLimitRangeAuto,
            autoRecoverySetTempForLimitRangeCool,
            autoRecoverySetTempForLimitRangeHeat,
            autoRecoverySetTempForLimitRangeDehumidification
        )
    }

    fun setCo2DisplaySetting(
        carbonDioxideToggle: Boolean,
        carbonDioxideGoal: Double?,
        carbonDioxideGoalCalendarFix: Date?
    ): Boolean {
        return data.co2DisplaySetting.setSetting(
            carbonDioxideToggle,
            carbonDioxideGoal,
            carbonDioxideGoalCalendarFix
        )
    }

    fun setOnOffTimerSetting(
        toggle: Boolean,
        fromScheduleTime: Date?,
        toScheduleTime: Date?,
        frequency: GeminiMobileData.OnOffTimerFrequncy
    ): Boolean {
        return data.onOffTimerSetting.setSetting(
            toggle,
            fromScheduleTime,
            toScheduleTime,
            frequency
        )
    }

    fun setAutoCleanSetting(
        togle: Boolean,
        autoCleaningMode: GeminiMobileData.Cleaning,
        fromScheduleTime: Date?,
        toScheduleTime: Date?
    ): Boolean {
        return data.autoCleanSetting.setSetting(
            togle,
            autoCleaningMode,
            fromScheduleTime,
            toScheduleTime
        )
    }

    fun setDaylightSavingTimeSetting(
        begin: Boolean,
        startDayOfWeek: GeminiMobileData.DayOfWeek,
        startWeekNumber: GeminiMobileData.Week,
        startMonth: GeminiMobileData.Month,
        start_time: Date?,
        ago_time: Date?,
        endDayOfWeek: GeminiMobileData.DayOfWeek,
        endWeekNumber: GeminiMobileData.Week,
        endMonth: GeminiMobileData.Month,
        end_time: Date?,
        late_time: Date?
    ): Boolean {
        return data.daylightSavingTimeSetting.setSetting(
            begin,
            startDayOfWeek,
            startWeekNumber,
            startMonth,
            start_time,
            ago_time,
            endDayOfWeek,
            endWeekNumber,
            endMonth,
            end_time,
            late_time
        )
    }

    fun setWeeklyScheduleSetting(
        weeklyScheduleMode: Boolean,
        scheduleSelect: GeminiMobileData.ScheduleSelection
    ): Boolean {
        return data.weeklyScheduleSetting.setSetting(weeklyScheduleMode, scheduleSelect)
    }

    fun setRemoteControllerDisplaySetting(
        timeAir: Boolean,
        timeDisplay: GeminiMobileData.TimeDisplay,
        meridian: GeminiMobileData.Meridian,
        timeDisplayOperate1Minute: Boolean,
        operateStatus: Boolean,
        defrostStatus: Boolean,
        displayTempUnit: GeminiMobileData.TempUnit,
        displayLighting: GeminiMobileData.Lighting,
        displaySign: GeminiMobileData.Sign,
        displayLanguage: GeminiMobileData.Language,
        menu: Boolean,
        humidifier: Boolean,
        humidityThreshold: Double,
        lowerLimitTemp: Double,
        heaterLowerLimitTemp: Double,
        heaterUpperLimitTemp: Double
    ): Boolean {
        return data.remoteControllerDisplaySetting.setSetting(
            timeAir,
            timeDisplay,
            meridian,
            timeDisplayOperate1Minute,
            operateStatus,
            defrostStatus,
            displayTempUnit,
            displayLighting,
            displaySign,
            displayLanguage,
            menu,
            humidifier,
            humidityThreshold,
            lowerLimitTemp,
            heaterLowerLimitTemp,
            heaterUpperLimitTemp
        )
    }

    fun setLockSetting(
        operationMode: Boolean,
        temperatureLock: Boolean,
        ventMode: Boolean,
        windDirection: Boolean,
        windPower: Boolean,
        operationModeChange: Boolean,
        realTempDisplay: Boolean,
        outdoorTempDisplay: Boolean,
        sngMode: Boolean,
        recoveryMode: Boolean,
        outdoor2DegC: Boolean
    ): Boolean {
        return data.lockSetting.setSetting(
            operationMode,
            temperatureLock,
            ventMode,
            windDirection,
            windPower,
            operationModeChange,
            realTempDisplay,
            outdoorTempDisplay,
            sngMode,
            recoveryMode,
            outdoor2DegC
        )
    }

    /**
     * Null until updateTimelyElectricity, updateServiceDayMonthElectricity or
     * updateServiceRemoteControllerDate creates it. getGlobalElectricityConsumption returns the
     * other object.
     */
    fun getElectricityConsumption(): ElectricityConsumption? {
        return serviceData.electricityConsumption
    }

    fun cancelServiceDataRequest(): GeminiMobileSDK.Result {
        return BleSubLayer.disconnect()
    }

    /**
     * Clearing first means every device must be seen again before login can select it. The
     * listener is set before the scan starts so early discoveries are not missed.
     */
    fun startScanDeviceWithTimeout(timeout: Double): GeminiMobileSDK.Result {
        SdkLogger.verbose("GeminiMobileSDK : Start Scan Device -> Remove Device List")
        deviceList.clear()
        scanController.setListener(this)
        return scanController.startScan(timeout)
    }

    fun getMonitorResponseCode(address: Int, unitNo: GeminiMobileFunctionSelectData.UnitNo): GeminiMobileFunctionSelectData.ResponseCode {
        return functionSelectSettings.getMonitorResponseCode(address, unitNo)
    }

    /**
     * With the default true, the stored setting is returned as is. With false, BleSubLayer is
     * asked for region and type; only when both are UNDEFINED is a fresh default returned, and
     * that default is not stored. One defined value is enough to return the stored setting.
     */
    fun getDetailModelCodeSettingOrDefault(isCaller: Boolean = true): DetailModelCodeSetting {
        if (!isCaller) {
            val (first, second) = BleSubLayer.getRegionAndModel(false)

            if (first == GeminiMobileData.Region.UNDEFINED && second == GeminiMobileData.RemoteControllerType.UNDEFINED) {
                return DetailModelCodeSetting()
            }
        }
        return data.detailModelCodeSetting
    }

    /**
     * loginAsGuest uses this confirmation path, which has its own delegate methods.
     */
    override fun onConnectionConfirmed(controller: ConnectionController) {
        delegate?.didConfirmConnection()
    }

    override fun onConfirmConnectionFailed(controller: ConnectionController, error: GeminiMobileSDKError?) {
        delegate?.didFailToConfirmConnection(error)
    }

    override fun onBluetoothStateChanged(mainDisplayController: MainDisplayController, enabled: Boolean) {
        delegate?.didUpdateBleDeviceState(enabled)
    }

    /**
     * Object-level values written by the updateGlobal methods are the ones returned by
     * getCo2EmissionData, getGlobalElectricityConsumption, getErrorHistory and
     * getErrorRespiteHistory. None of those fields is ever reassigned.
     */
    fun updateGlobalMonthlyCo2Emission(bleMonthlyCo2EmissionMonRsp: MonthlyEmissionHistory) {
        this.co2Emission.updateMonthlyInfo(bleMonthlyCo2EmissionMonRsp)
    }

    fun updateGlobalDailyCo2Emission(bleDailyCo2EmissionMonRsp: DailyEmissionHistory) {
        this.co2Emission.updateDailyInfo(bleDailyCo2EmissionMonRsp)
    }


    /**
     * Creates the serviceData consumption on first write, then applies the day and month data.
     */
    fun updateServiceDayMonthElectricity(bleDayMonthElectricityConsumptionMonRsp: DailyElectricityHistory) {
        if(serviceData.electricityConsumption == null) {
            serviceData.electricityConsumption = ElectricityConsumption()
        }
        serviceData.electricityConsumption!!.updateDayMonthInfo(bleDayMonthElectricityConsumptionMonRsp)
    }


    fun updateGlobalTimelyElectricity(bleTimelyElectricityConsumptionMonRsp: ElectricityConsumptionTimely) {
        this.electricityConsumption.updateTimelyInfo(bleTimelyElectricityConsumptionMonRsp)
    }

    fun updateServiceRemoteControllerDate(bleTimesetMonRsp: SetTimeData) {
        if(serviceData.electricityConsumption == null) {
            serviceData.electricityConsumption = ElectricityConsumption()
        }
        serviceData.electricityConsumption!!.updateRemoteControllerDate(bleTimesetMonRsp)
    }

    fun updateGlobalErrorHistoryItem(rsp: ErrorHistoryInfo) {

        this.errorHistory.updateInfo(rsp)
    }

    fun updateGlobalErrorHistory(rsp: ErrorHistoryInfo2) {
        this.errorHistory.updateInfo(rsp)
    }

    fun updateGlobalErrorRespiteHistory(bleErrorRespiteHistMonRsp: RespiteInfo) {
        this.errorRespiteHistory.updateInfo(bleErrorRespiteHistMonRsp)
    }


    /**
     * Writes the serial number to multiSerialSetting.
     */
    fun setMultiSerialNumber(address: Long, serialNumber: List<Int>): Boolean {
        return multiSerialSetting.setSerialNumberSetting(address, serialNumber)

    }

    fun setSlimSerialNumbers(
        address: Long,
        ocSerialNumber: List<Int>,
        ic1SerialNumber: List<Int>,
        ic2SerialNumber: List<Int>,
        ic3SerialNumber: List<Int>,
        ic4SerialNumber: List<Int>): Boolean {
        return slimSerialSetting.setSerialNumberSetting(address, ocSerialNumber, ic1SerialNumber, ic2SerialNumber, ic3SerialNumber, ic4SerialNumber)
    }


    fun setRegisterNameSetting(controllerName: List<Long>): Boolean {
        return data.registerNameSetting.setSetting(controllerName)
    }


    fun setDetailModelCodeForService(detailModelCodeSetting: GeminiMobileData.DetailModelCode): Boolean {
        return serviceData.detailModelCodeSetting.setSetting(detailModelCodeSetting)
    }

    fun setInitialSetting(timeAirComfortVoice: Boolean, mainDisplayControl: Boolean): Boolean {
        return data.initialSetting.setSetting(timeAirComfortVoice, mainDisplayControl)
    }

    fun getErrorHistoryInfo(): ErrorHistory? {
        return serviceData.errorHistory
    }

    /**
     * The target address and unit are recorded on the backup before the request starts. Replies
     * arrive through onResponsesReceived, which stores them only while a delegate is set, or
     * through onFailure.
     */
    fun startFunctionSelectRequest(address: Int, unitNo: GeminiMobileFunctionSelectData.UnitNo): GeminiMobileSDK.Result {
        val controller = FunctionSelectController2()
        controller.setDelegate(this)

        functionSelectBackupSettings.setAddressAndUnitNo(address, unitNo)

        return controller.startRequest(address, unitNo)
    }


    /**
     * Follows the same rule as getDetailModelCodeSettingOrDefault, but returns the serviceData
     * setting and the flag has no default.
     */
    fun getDetailModelCodeSettingOrDefaultForService(isDefault: Boolean): DetailModelCodeSetting {
        if (!isDefault) {
            val (first, second) = BleSubLayer.getRegionAndModel(false)

            if (first == GeminiMobileData.Region.UNDEFINED && second == GeminiMobileData.RemoteControllerType.UNDEFINED) {
                return DetailModelCodeSetting()
            }
        }

        return serviceData.detailModelCodeSetting
    }


    /**
     * Clears only the object-level history. The serviceData copy from getErrorHistoryInfo is left
     * as it is.
     */
    fun clearErrorHistory() {
        errorHistory.clearItems()
    }

    override fun onAdminFailure(controller: ConnectionController, error: GeminiMobileSDKError?) {
        delegate?.didFailToLoginAdmin(error)
    }

    /**
     * Creates the serviceData section with the same constructor argument used for the working
     * copies, then writes into it. The other OnService setters follow the same pattern.
     */
    fun setModelNumberSettingForMulti(address: Long, modelNumber: List<Int>): Boolean {
        if (serviceData.registerModelAndSerialSettingForMulti == null) {
            serviceData.registerModelAndSerialSettingForMulti = RegisterModelAndSerialSettingForMulti(true)
        }
        return serviceData.registerModelAndSerialSettingForMulti!!.setModelNumberSetting(address, modelNumber)
    }

    fun setSlimModelNumbersOnService(
        address: Long,
        ocModelNumber: List<Int>,
        ic1ModelNumber: List<Int>,
        ic2ModelNumber: List<Int>,
        ic3ModelNumber: List<Int>,
        ic4ModelNumber: List<Int>): Boolean {
        if (serviceData.registerModelAndSerialSettingForSlim == null) {
            serviceData.registerModelAndSerialSettingForSlim = RegisterModelAndSerialSettingForSlim(true)
        }
        return serviceData.registerModelAndSerialSettingForSlim!!.setModelNumberSetting(address, ocModelNumber, ic1ModelNumber, ic2ModelNumber, ic3ModelNumber, ic4ModelNumber)
    }


    fun setRegisterNameSettingOnService(controllerName: List<Long>): Boolean {
        if (serviceData.registerNameSetting == null) {
            serviceData.registerNameSetting = RegisterNameSetting()
        }
        return serviceData.registerNameSetting!!.setSetting(controllerName)
    }

    fun getErrorRespiteHistoryInfo(): ErrorRespiteHistory? {
        return serviceData.errorRespiteHistory
    }

    /**
     * Clears only the object-level respite history, not the serviceData copy.
     */
    fun clearErrorRespiteHistory() {
        errorRespiteHistory.clearItems()
    }

    /**
     * The admin path resets the existing object in place, so references from getServiceData stay
     * live. The other path swaps in a new object, leaving earlier references pointing at data this
     * object no longer holds.
     */
    fun resetServiceData(isAdmin: Boolean) {
        if (isAdmin) {
            serviceData.initData()
        }
        else
            serviceData = GeminiMobileServiceData()
    }

    fun setSerialNumberSettingForMulti(address: Long, serialNumber: List<Int>): Boolean {
        if (serviceData.registerModelAndSerialSettingForMulti == null) {
            serviceData.registerModelAndSerialSettingForMulti = RegisterModelAndSerialSettingForMulti(true)
        }
        return serviceData.registerModelAndSerialSettingForMulti!!.setSerialNumberSetting(address, serialNumber)
    }

    fun setSlimSerialNumbersOnService(
        address: Long,
        ocSerialNumber: List<Int>,
        ic1SerialNumber: List<Int>,
        ic2SerialNumber: List<Int>,
        ic3SerialNumber: List<Int>,
        ic4SerialNumber: List<Int>): Boolean {
        if (serviceData.registerModelAndSerialSettingForSlim == null) {
            serviceData.registerModelAndSerialSettingForSlim = RegisterModelAndSerialSettingForSlim(true)
        }
        return serviceData.registerModelAndSerialSettingForSlim!!.setSerialNumberSetting(address, ocSerialNumber, ic1SerialNumber, ic2SerialNumber, ic3SerialNumber, ic4SerialNumber)
    }

    /**
     * Returns null when the setting is absent.
     */
    fun getMultiSerialSettingOrNull(): RegisterModelAndSerialSettingForMulti? = serviceData.registerModelAndSerialSettingForMulti

    /**
     * Unlike login, this makes no deviceList lookup and selects no device, so it relies on a
     * peripheral already set through selectDevice. The guest user is pushed to BleSessionLayer
     * before confirmConnection runs.
     */
    fun loginAsGuest(): GeminiMobileSDK.Result {
        setLoginUserType(GeminiMobileData.LoginUserType.GUEST, "")
        val controller = ConnectionController()
        controller.setListener(this)
        return controller.confirmConnection()
    }

    /**
     * Hold and power changes use the shared MainDisplayController path.
     */
    fun setHold(isHoldOn: Boolean): GeminiMobileSDK.Result {
        val controller = MainDisplayController()
        controller.setListener(this)
        return controller.setHoldOn(isHoldOn)
    }

    /**
     * Returns null when the setting is absent.
     */
    fun getSlimSerialSettingOrNull(): RegisterModelAndSerialSettingForSlim? = serviceData.registerModelAndSerialSettingForSlim

    /**
     * The backup is cleared, then takes its target from functionSelectSettings, with a missing
     * address becoming 0 and a missing unit becoming COMMON. Finally it copies those settings'
     * values. For example, address 5 with no unit gives a backup targeting 5 and COMMON.
     */
    fun clearFunctionSelect() {
        functionSelectBackupSettings.clear()
        functionSelectBackupSettings.setAddressAndUnitNo(functionSelectSettings.address?.toInt() ?: 0, functionSelectSettings.unitNo ?: GeminiMobileFunctionSelectData.UnitNo.COMMON)
        functionSelectBackupSettings.setValues(functionSelectSettings.settings)
    }

    fun setOutdoorSilentModeSetting(weeklyData: Boolean): Boolean {
        return data.outdoorSilentModeSetting.setSetting(weeklyData)
    }


    fun getOperationData(): OperationData? {
        return serviceData.operationData
    }

    /**
     * Erasing reports through the same HistoryController callbacks as requesting the history.
     */
    fun eraseErrorHistory(): GeminiMobileSDK.Result {
        val controller = HistoryController()
        controller.setListener(this)
        return controller.requestHistoryErase()
    }

    fun setPower(isPowerOn: Boolean): GeminiMobileSDK.Result {
        val controller = MainDisplayController()
        controller.setListener(this)
        return controller.setPower(isPowerOn)
    }

    /**
     * Returns null when the setting is absent.
     */
    fun getRegisterNameSettingOrNull(): RegisterNameSetting? = serviceData.registerNameSetting

    fun eraseErrorRespiteHistory(): GeminiMobileSDK.Result {
        val controller = ScheduleController()
        controller.setListener(this)
        return controller.requestRespiteHistoryErase()
    }

    fun setSaveEnergyOperationSchedule(schedule: Boolean): Boolean {
        return data.saveEnergyOpertaionSchedule.setSetting(schedule)
    }

    fun getSetTempRangeLimitSetting(): SetTempRangeLimitSetting {
        return data.setTempRangeLimitSetting
    }

    /**
     * DeviceSettingsFetcher reports through onListReceived, which also stores the detail model
     * code, or through onError.
     */
    fun requestSettings(): GeminiMobileSDK.Result {
        val controller = DeviceSettingsFetcher()
        controller.setDelegate(this)
        return controller.fetchAllSettings()
    }

    /**
     * isServiceElectricityConsumptionDisp reads this flag. isElectricityConsumptionDisp reads
     * generalStatus instead.
     */
    fun setElectricityConsumptionDisp(data: Boolean) {
        serviceData.isElectricityConsumptionDisp = data
    }

    fun getCurrentOperationStatus(): CurrentOperationStatus {
        return currentOperationStatus
    }

    fun getAutoCleanSetting(): AutoCleanSetting {
        return data.autoCleanSetting
    }

    fun getWeeklySchedulePatternSetting(): WeeklySchedulePatternSetting {
        return data.weeklySchedulePatternSetting
    }

    fun getAutoRecoverySetTempSetting(): AutoRecoverySetTempSetting {
        return data.autoRecoverySetTempSetting
    }

    fun getWeeklyScheduleSetting(): WeeklyScheduleSetting {
        return data.weeklyScheduleSetting
    }

    fun getRegisterBleDeviceNameSetting(): RegisterBleDeviceNameSetting {
        return data.registerBleDeviceNameSetting
    }

    /**
     * Earlier references to the replaced settings object no longer reflect edits made through the
     * setters.
     */
    fun resetData() {
        data = GeminiMobileData()
    }

    fun getCo2DisplaySetting(): Co2DisplaySetting = data.co2DisplaySetting

    /**
     * The nullable value from BleSubLayer.poweredOn is passed through unchanged.
     */
    fun isBleEnabled(): Boolean? {
        return BleSubLayer.poweredOn
    }

    fun getCo2EmissionData(): Co2Emission {
        return co2Emission
    }

    fun isBleConnected(): Boolean {
        return BleSubLayer.isConnectingOrConnected()
    }

    fun requestCo2Data(): GeminiMobileSDK.Result {
        val controller = StatusReadController()
        controller.setListener(this)
        return controller.requestCo2Emission()
    }

    fun isElectricityConsumptionDisp(): Boolean {
        return generalStatus.isElectricityConsumptionDisp
    }

    fun getContrastSetting(): ContrastSetting {
        return data.contrastSetting
    }

    /**
     * A flag that was never set is reported as false.
     */
    fun isServiceElectricityConsumptionDisp(): Boolean {
        if (serviceData.isElectricityConsumptionDisp == null) {
            return false
        }
        return serviceData.isElectricityConsumptionDisp!!
    }

    /**
     * Returns an empty string when no device is selected.
     */
    fun getSelectedDeviceName(): String {
        if(selectedDevice != null)
            return selectedDevice!!.name
        else
            return ""
    }

    /**
     * Reads the unit type from generalStatus, filled by updateGeneralStatus, not from serviceData.
     */
    fun isSlimUnit(): Boolean {
        return generalStatus.connectedUnitType == GeminiMobileData.ConnectedUnitType.SLIM
    }

    /**
     * Null when no login user is stored.
     */
    fun getLoginUserType(): GeminiMobileData.LoginUserType? {
        return loginHandler?.loginUserType
    }

    fun isVentAndAirConditioningUnit(): Boolean {
        return generalStatus.connectedUnitType == GeminiMobileData.ConnectedUnitType.VENT_AND_AIR_CONDITIONING
    }

    fun getData(): GeminiMobileData {
        return data
    }

    fun getDaylightSavingTimeSetting(): DaylightSavingTimeSetting {
        return data.daylightSavingTimeSetting
    }

    fun getDesignSetting(): DesignSetting {
        return data.designSetting
    }


    fun getFirmwareVersion(): String {
        return BleSubLayer.productName
    }

    fun getInitialSetting(): InitialSetting {
        return data.initialSetting
    }

    fun getGlobalElectricityConsumption(): ElectricityConsumption? {
        return this.electricityConsumption
    }

    fun requestElectricityConsumptionAmount(): GeminiMobileSDK.Result {
        val controller = DateSyncController()
        controller.setListener(this)
        return controller.requestElectricityConsumption()
    }

    /**
     * The object-level consumption is cleared before the date request, while
     * requestElectricityConsumptionAmount keeps existing values.
     */
    fun requestElectricityConsumptionDate(): GeminiMobileSDK.Result {

        this.electricityConsumption.clear()
        val controller = DateSyncController()

        controller.setListener(this)
        return controller.requestRemoteDate()
    }

    /**
     * Also detaches the peripheral from BleSubLayer. deviceList is kept, so selectDevice can pick
     * the device again without rescanning.
     */
    fun clearDeviceSelection() {
        selectedDevice = null
        BleSubLayer.setPeripheral(null)
    }

    /**
     * Has the same effect as passing a null type to setLoginUserType.
     */
    fun clearLoginState() {
        loginHandler = null
        BleSessionLayer.setUserInfo(loginHandler)
    }


    /**
     * Outcomes reach the delegate through the shared didSendCommand and didFailToCommunicate pair.
     */
    fun sendModelAndSerialInfo(): GeminiMobileSDK.Result {
        val controller = ModelSerialSettingController()
        controller.setDelegate(this)
        return controller.sendModelAndSerialSettings()
    }

    /**
     * Enable and disable both go through a new SwitchController, whose results use dedicated
     * delegate methods.
     */
    fun startFunctionSelectSync(): GeminiMobileSDK.Result {
        val controller = SwitchController()
        controller.setDelegate(this)
        return controller.sendEnable()
    }

    /**
     * The listener is attached before start. stopFunctionSelectMonitor stops first and detaches
     * afterwards, so callbacks raised while stopping still arrive.
     */
    fun startFunctionSelectMonitor() {
        functionSelectMonitor.setListener(this)
        functionSelectMonitor.start()
    }

    fun stopFunctionSelectSync(): GeminiMobileSDK.Result {
        val controller = SwitchController()
        controller.setDelegate(this)
        return controller.sendDisable()
    }


    fun stopFunctionSelectMonitor() {
        functionSelectMonitor.stop()
        functionSelectMonitor.setListener(null)
    }

    /**
     * Uses the same order as stopFunctionSelectMonitor: polling stops before the delegate is
     * detached.
     */
    fun stopStatusMonitoring() {
        statusMonitor.stopPolling()
        statusMonitor.setDelegate(null)
    }

}
