package plugin.MELRemoLibraryPlugin;
import jp.co.belvinor.gemini.mobile.sdk.delegate.GeminiMobileSDKDelegate;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Cordova bridge that routes each JavaScript action name to a handler method of the same name, and
 * also receives the SDK's GeminiMobileSDKDelegate callbacks.
 */
public class MelremoLibrary extends CordovaPlugin implements GeminiMobileSDKDelegate{

    /**
     * Always returns true, even for an action name that no case matches. Cordova therefore never
     * reports an invalid action to JavaScript. An unmatched name falls through the switch without
     * touching callbackContext, so the JavaScript callbacks for that call never fire.
     */
    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        // Every action runs on Cordova's shared thread pool rather than the WebView thread, so
        // execute returns at once. Handlers must not assume they run on the UI thread. Two calls
        // sent back to back may run at the same time or finish out of order. Any order that
        // matters, such as setKey before scanning or login before monitoring, has to be enforced
        // by the JavaScript caller waiting for each callback.
        cordova.getThreadPool().execute(new Runnable() {
            // Exceptions thrown here happen on the pool thread after execute has returned. They
            // never reach the "throws JSONException" of execute and never reach the JavaScript
            // callback. Each handler is responsible for reporting its own failures through
            // callbackContext.
            public void run() {
                // Switching on a String calls action.hashCode(), so a null action throws a
                // NullPointerException on the pool thread, and no callback is sent. Case labels
                // must match the JavaScript action strings exactly, including the spelling
                // "Opertaion" used in the SaveEnergy actions. Renaming either side alone leaves
                // the call unmatched.
                switch (action){
                    //region init
                    case "setKey":
                        // Runs as its own action, so nothing in this dispatcher stops other
                        // actions from running before it.
                        setKey(args, callbackContext);
                        break;
                    //endregion
                    //region connect
                    case "startScanDevice":
                        // Takes args while stopScanDevice does not. Each handler reads only the
                        // args it needs from the JSONArray.
                        startScanDevice(args, callbackContext);
                        break;
                    case "stopScanDevice":
                        // Handlers called without args ignore any arguments the JavaScript side
                        // passes.
                        stopScanDevice(callbackContext);
                        break;
                    case "confirmConnection":
                        confirmConnection(args, callbackContext);
                        break;
                    case "login":
                        login(args, callbackContext);
                        break;
                    case "logout":
                        logout(callbackContext);
                        break;
                    case "startMonitor":
                        startMonitor(args, callbackContext);
                        break;
                    case "stopMonitor":
                        stopMonitor(callbackContext);
                        break;
                    case "getOperationInfo":
                        getOperationInfo(callbackContext);
                        break;
                    case "setPower":
                        setPower(args, callbackContext);
                        break;
                    case "setMode":
                        setMode(args, callbackContext);
                        break;
                    case "setTemp":
                        setTemp(args, callbackContext);
                        break;
                    case "setSpeed":
                        setSpeed(args, callbackContext);
                        break;
                    case "setVane":
                        setVane(args, callbackContext);
                        break;
                    case "setVent":
                        setVent(args, callbackContext);
                        break;
                    case "setLouver":
                        setLouver(args, callbackContext);
                        break;
                    case "setRightLeft":
                        setRightLeft(args, callbackContext);
                        break;
                    case "setMoveEye":
                        setMoveEye(args, callbackContext);
                        break;
                    case "setHold":
                        setHold(args, callbackContext);
                        break;
                    case "isBluetoothEnabled":
                        isBluetoothEnabled(callbackContext);
                        break;
                    case "getCurrentDeviceName":
                        getCurrentDeviceName(callbackContext);
                        break;
                    case "getState":
                        getState(callbackContext);
                        break;
                    case "getGeneralStatus":
                        getGeneralStatus(callbackContext);
                        break;
                    case "getInternalState":
                        getInternalState(callbackContext);
                        break;
                    case "isConnectedDevice":
                        isConnectedDevice(callbackContext);
                        break;
                    case "isSoftwareUpdateUser":
                        isSoftwareUpdateUser(callbackContext);
                        break;
                    case "getData":
                        getData(callbackContext);
                        break;
                    case "setData":
                        setData(args, callbackContext);
                        break;
                    case "initData":
                        initData(callbackContext);
                        break;
                    //endregion
                    //region Operation Setting Info
                    case "getOnOffTimerSetting":
                        getOnOffTimerSetting(callbackContext);
                        break;
                    case "setOnOffTimerSetting":
                        setOnOffTimerSetting(args, callbackContext);
                        break;
                    case "getPreventMisplacementTimerSetting":
                        getPreventMisplacementTimerSetting(callbackContext);
                        break;
                    case "setPreventMisplacementTimerSetting":
                        setPreventMisplacementTimerSetting(args, callbackContext);
                        break;
                    case "getWeeklyScheduleSetting":
                        getWeeklyScheduleSetting(callbackContext);
                        break;
                    case "setWeeklyScheduleSetting":
                        setWeeklyScheduleSetting(args, callbackContext);
                        break;
                    case "getWeeklySchedulePatternSetting":
                        getWeeklySchedulePatternSetting(callbackContext);
                        break;
                    case "setWeeklySchedulePatternSetting":
                        setWeeklySchedulePatternSetting(args, callbackContext);
                        break;
                    case "sortWeeklySchedulePatternSetting":
                        sortWeeklySchedulePatternSetting(args, callbackContext);
                        break;
                    case "createWeeklySchedulePatternSetting":
                        createWeeklySchedulePatternSetting(args, callbackContext);
                        break;
                    case "getOutdoorSilentModeSetting":
                        getOutdoorSilentModeSetting(callbackContext);
                        break;
                    case "setOutdoorSilentModeSetting":
                        setOutdoorSilentModeSetting(args, callbackContext);
                        break;
                    case "setOutdoorSilentModeSettingOfDay":
                        setOutdoorSilentModeSettingOfDay(args, callbackContext);
                        break;
                    case "createOutdoorSilentModeSetting":
                        createOutdoorSilentModeSetting(args, callbackContext);
                        break;
                    case "getSetTempRangeLimitSetting":
                        getSetTempRangeLimitSetting(callbackContext);
                        break;
                    case "setSetTempRangeLimitSetting":
                        setSetTempRangeLimitSetting(args, callbackContext);
                        break;
                    case "getLockSetting":
                        getLockSetting(callbackContext);
                        break;
                    case "setLockSetting":
                        setLockSetting(args, callbackContext);
                        break;
                    case "getAutoRecoverySetTempSetting":
                        getAutoRecoverySetTempSetting(callbackContext);
                        break;
                    case "setAutoRecoverySetTempSetting":
                        setAutoRecoverySetTempSetting(args, callbackContext);
                        break;
                    case "getSaveEnergyOpertaionSchedule":
                        getSaveEnergyOpertaionSchedule(callbackContext);
                        break;
                    case "setSaveEnergyOpertaionSchedule":
                        setSaveEnergyOpertaionSchedule(args, callbackContext);
                        break;
                    case "setSaveEnergyOpertaionSchedulePattern":
                        setSaveEnergyOpertaionSchedulePattern(args, callbackContext);
                        break;
                    case "sortSaveEnergyOpertaionSchedulePatternSetting":
                        sortSaveEnergyOpertaionSchedulePatternSetting(args, callbackContext);
                        break;
                    case "createSaveEnergyOperationSchedulePatternSetting":
                        createSaveEnergyOperationSchedulePatternSetting(args, callbackContext);
                        break;
                    case "getDriveSetting":
                        getDriveSetting(callbackContext);
                        break;
                    case "setDriveSetting":
                        setDriveSetting(args, callbackContext);
                        break;
                    case "getDaylightSavingTimeSetting":
                        getDaylightSavingTimeSetting(callbackContext);
                        break;
                    case "setDaylightSavingTimeSetting":
                        setDaylightSavingTimeSetting(args, callbackContext);
                        break;
                    //endregion
                    //region Unit Setting Info
                    case "getRegisterNameSetting":
                        getRegisterNameSetting(callbackContext);
                        break;
                    case "setRegisterNameSetting":
                        setRegisterNameSetting(args, callbackContext);
                        break;
                    case "getBleDeviceNameSetting":
                        getBleDeviceNameSetting(callbackContext);
                        break;
                    case "setBleDeviceNameSetting":
                        setBleDeviceNameSetting(args, callbackContext);
                        break;
                    case "getMainDisplaySetting":
                        getMainDisplaySetting(callbackContext);
                        break;
                    case "setMainDisplaySetting":
                        setMainDisplaySetting(args, callbackContext);
                        break;
                    case "getRemoteControllerDisplaySetting":
                        getRemoteControllerDisplaySetting(callbackContext);
                        break;
                    case "setRemoteControllerDisplaySetting":
                        setRemoteControllerDisplaySetting(args, callbackContext);
                        break;
                    case "getDesignSetting":
                        getDesignSetting(callbackContext);
                        break;
                    case "setDesignSetting":
                        setDesignSetting(args, callbackContext);
                        break;
                    case "getContrastSetting":
                        getContrastSetting(callbackContext);
                        break;
                    case "setContrastSetting":
                        setContrastSetting(args, callbackContext);
                        break;
                    case "getCo2DisplaySetting":
                        getCo2DisplaySetting(callbackContext);
                        break;
                    case "setCo2DisplaySetting":
                        setCo2DisplaySetting(args, callbackContext);
                        break;
                    case "getAutoCleanSetting":
                        getAutoCleanSetting(callbackContext);
                        break;
                    case "setAutoCleanSetting":
                        setAutoCleanSetting(args, callbackContext);
                        break;
                    case "getRegisterShopSetting":
                        getRegisterShopSetting(callbackContext);
                        break;
                    case "setRegisterShopSetting":
                        setRegisterShopSetting(args, callbackContext);
                        break;
                    //endregion
                    //region Advanced Setting Info
                    case "getDetailModelCode":
                        // Unlike most getters, this one receives args.
                        getDetailModelCode(args, callbackContext);
                        break;
                    case "setDetailModelCodeSetting":
                        setDetailModelCodeSetting(args, callbackContext);
                        break;
                    case "isSlim":
                        isSlim(callbackContext);
                        break;
                    case "isVentAndAirConditioning":
                        isVentAndAirConditioning(callbackContext);
                        break;
                    case "isElectricityConsumptionDisp":
                        isElectricityConsumptionDisp(callbackContext);
                        break;
                    case "getErrorHistory":
                        getErrorHistory(callbackContext);
                        break;
                    case "getCo2Emission":
                        getCo2Emission(callbackContext);
                        break;
                    case "getElectricityConsumption":
                        getElectricityConsumption(callbackContext);
                        break;
                    case "getErrorRespiteHistory":
                        getErrorRespiteHistory(callbackContext);
                        break;
                    case "getRegisterModelAndSerialSettingForSlim":
                        getRegisterModelAndSerialSettingForSlim(callbackContext);
                        break;
                    case "setRegisterModelAndSerialSettingForSlim":
                        setRegisterModelAndSerialSettingForSlim(args, callbackContext);
                        break;
                    case "setRegisterModelSettingForSlim":
                        setRegisterModelSettingForSlim(args, callbackContext);
                        break;
                    case "setRegisterSerialSettingForSlim":
                        setRegisterSerialSettingForSlim(args, callbackContext);
                        break;
                    case "getRegisterModelAndSerialSettingForMulti":
                        getRegisterModelAndSerialSettingForMulti(callbackContext);
                        break;
                    case "setRegisterModelAndSerialSettingForMulti":
                        setRegisterModelAndSerialSettingForMulti(args, callbackContext);
                        break;
                    case "isEditableMultiInfo":
                        isEditableMultiInfo(args, callbackContext);
                        break;
                    case "setRegisterModelSettingForMulti":
                        setRegisterModelSettingForMulti(args, callbackContext);
                        break;
                    case "setRegisterSerialSettingForMulti":
                        setRegisterSerialSettingForMulti(args, callbackContext);
                        break;
                    //endregion
                    //region Service Data
                    case "getServiceData":
                        getServiceData(callbackContext);
                        break;
                    case "setServiceData":
                        setServiceData(args, callbackContext);
                        break;
                    case "initServiceData":
                        initServiceData(args, callbackContext);
                        break;
                    case "getServiceDataDetailModelCode":
                        // Receives args like getDetailModelCode.
                        getServiceDataDetailModelCode(args, callbackContext);
                        break;
                    case "getServiceDataConnectedType":
                        getServiceDataConnectedType(callbackContext);
                        break;
                    case "setServiceDataConnectedType":
                        setServiceDataConnectedType(args, callbackContext);
                        break;
                    case "getServiceDataRegisterNameSetting":
                        getServiceDataRegisterNameSetting(callbackContext);
                        break;
                    case "getServiceDataModelAndSerialSettingForSlim":
                        getServiceDataModelAndSerialSettingForSlim(callbackContext);
                        break;
                    case "getServiceDataModelAndSerialSettingForMulti":
                        getServiceDataModelAndSerialSettingForMulti(callbackContext);
                        break;
                    case "getServiceDataErrorHistory":
                        getServiceDataErrorHistory(callbackContext);
                        break;
                    case "getServiceDataCo2Emission":
                        getServiceDataCo2Emission(callbackContext);
                        break;
                    case "getServiceDataAddress":
                        getServiceDataAddress(callbackContext);
                        break;
                    case "getServiceDataOperationData":
                        getServiceDataOperationData(callbackContext);
                        break;
                    case "getServiceDataDateCreated":
                        getServiceDataDateCreated(callbackContext);
                        break;
                    case "setServiceDataDateCreated":
                        setServiceDataDateCreated(args, callbackContext);
                        break;
                    case "updateServiceDataDetailModelCode":
                        // Called without args, unlike updateDetailModelCode below, which receives
                        // them.
                        updateServiceDataDetailModelCode(callbackContext);
                        break;
                    case "getServiceDataElectricityConsumption":
                        getServiceDataElectricityConsumption(callbackContext);
                        break;
                    case "isServiceElectricityConsumptionDisp":
                        isServiceElectricityConsumptionDisp(callbackContext);
                        break;
                    case "setServiceDataElectricityConsumptionDisp":
                        setServiceDataElectricityConsumptionDisp(args, callbackContext);
                        break;
                    case "getServiceDataErrorRespiteHistory":
                        getServiceDataErrorRespiteHistory(callbackContext);
                        break;
                    //endregion
                    //region Function Select Info
                    case "getFunctionSelectReceive":
                        getFunctionSelectReceive(callbackContext);
                        break;
                    case "getFunctionSelectSend":
                        getFunctionSelectSend(callbackContext);
                        break;
                    case "getFunctionSelectSendResult":
                        getFunctionSelectSendResult(callbackContext);
                        break;
                    case "initFunctionSelectData":
                        initFunctionSelectData(args, callbackContext);
                        break;
                    case "setFunctionSelectSend":
                        setFunctionSelectSend(args, callbackContext);
                        break;
                    case "setFunctionSelectSave":
                        setFunctionSelectSave(args, callbackContext);
                        break;
                    case "loadFunctionSelectSave":
                        loadFunctionSelectSave(args, callbackContext);
                        break;
                    //endregion
                    //region Send Data
                    case "disconnect":
                        // Receives args, unlike logout, which is called without them.
                        disconnect(args, callbackContext);
                        break;
                    case "setDevice":
                        setDevice(args, callbackContext);
                        break;
                    case "getCurrentUser":
                        getCurrentUser(callbackContext);
                        break;
                    case "setUser":
                        setUser(args, callbackContext);
                        break;
                    case "getDeviceVersion":
                        getDeviceVersion(args, callbackContext);
                        break;
                    case "updateDetailModelCode":
                        updateDetailModelCode(args, callbackContext);
                        break;
                    case "loginAdmin":
                        loginAdmin(args, callbackContext);
                        break;
                    case "getAllSettings":
                        getAllSettings(callbackContext);
                        break;
                    case "sendAllSettings":
                        sendAllSettings(args, callbackContext);
                        break;
                    case "syncTime":
                        syncTime(callbackContext);
                        break;
                    case "getErrorInfo":
                        getErrorInfo(callbackContext);
                        break;
                    case "deleteErrorHistory":
                        deleteErrorHistory(callbackContext);
                        break;
                    case "getCo2EmissionInfo":
                        getCo2EmissionInfo(callbackContext);
                        break;
                    case "getElectricityConsumptionDate":
                        getElectricityConsumptionDate(callbackContext);
                        break;
                    case "getElectricityConsumptionAmount":
                        getElectricityConsumptionAmount(callbackContext);
                        break;
                    case "cancelElectricityConsumptionDataRequest":
                        cancelElectricityConsumptionDataRequest(callbackContext);
                        break;
                    case "getErrorRespiteInfo":
                        getErrorRespiteInfo(callbackContext);
                        break;
                    case "deleteErrorRespiteHistory":
                        deleteErrorRespiteHistory(callbackContext);
                        break;
                    case "getModelAndSerialInfo":
                        getModelAndSerialInfo(callbackContext);
                        break;
                    case "setModelAndSerialInfo":
                        // Called without args even though its name starts with "set". Any input it
                        // uses does not come from this call's JSONArray.
                        setModelAndSerialInfo(callbackContext);
                        break;
                    case "sendLogoImage":
                        sendLogoImage(args, callbackContext);
                        break;
                    case "canFirmwareUpdate":
                        canFirmwareUpdate(callbackContext);
                        break;
                    case "startFirmwareUpdate":
                        // Start, end and query of the firmware update are separate actions.
                        // Because of the thread pool, a later action can begin before an earlier
                        // one has finished, so the caller must wait for each callback.
                        startFirmwareUpdate(callbackContext);
                        break;
                    case "endFirmwareUpdate":
                        endFirmwareUpdate(callbackContext);
                        break;
                    case "getServiceDataInfo":
                        getServiceDataInfo(args, callbackContext);
                        break;
                    case "cancelServiceDataRequest":
                        cancelServiceDataRequest(callbackContext);
                        break;
                    case "getFunctionSelectInfo":
                        getFunctionSelectInfo(args, callbackContext);
                        break;
                    case "setFunctionSelectInfo":
                        setFunctionSelectInfo(args, callbackContext);
                        break;
                    case "startFunctionSelectMonitor":
                        startFunctionSelectMonitor(callbackContext);
                        break;
                    case "stopFunctionSelectMonitor":
                        stopFunctionSelectMonitor(callbackContext);
                        break;
                    case "startFunctionSelect":
                        startFunctionSelect(callbackContext);
                        break;
                    case "stopFunctionSelect":
                        stopFunctionSelect(callbackContext);
                        break;
                    //endregion
                    //region Operation Conversion
                    case "operationModeConvertToDetailMode":
                        // The two conversion actions go in opposite directions, and each receives
                        // the value to convert through args.
                        operationModeConvertToDetailMode(args, callbackContext);
                        break;
                    case "detailModeConvertFromOperationMode":
                        detailModeConvertFromOperationMode(args, callbackContext);
                        break;
                    case "getStaticPropertyData":
                        getStaticPropertyData(callbackContext);
                        break;
                    case "getDetailModelCodeList":
                        getDetailModelCodeList(args, callbackContext);
                        break;
                    //endregion
                }
            }
        });
        // Returned before the Runnable has run. True only means the action was queued, not that it
        // matched a case or succeeded.
        return true;
    }



}
