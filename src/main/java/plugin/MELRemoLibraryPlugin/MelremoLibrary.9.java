package plugin.MELRemoLibraryPlugin;
import java.util.List;

import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError;
import jp.co.belvinor.gemini.mobile.sdk.delegate.GeminiMobileSDKDelegate;
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileServiceData;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova plugin that also acts as the SDK delegate: every delegate callback is turned into one
 * JSON object {"responseType": id, "detail": ...} and pushed to the single JavaScript callback
 * held in commandCallBackContext. The JavaScript side tells events apart only by the numeric
 * responseType, not by the result status.
 */
public class MelremoLibrary extends CordovaPlugin implements GeminiMobileSDKDelegate {

    /**
     * Shared by every delegate callback below; it stays null until some code stores a context
     * here. While it is null, each callback fails with a NullPointerException inside
     * sendPluginResultDidBleCommand. A newer context replaces the old one, so events go only to
     * whichever context was stored last.
     */
    private CallbackContext commandCallBackContext = null;

    /**
     * Every result is sent with keepCallback set, so one JavaScript callback can receive a stream
     * of events. If keepCallback were dropped, Cordova would release the callback after the first
     * result and later events would not arrive.
     */
    private void sendPluginResultDidBleCommand(PluginResult.Status status, JSONObject jsonObject) {
        PluginResult pluginResult = new PluginResult(status, jsonObject);
        // Must be set before sendPluginResult; the flag is read when the result is delivered.
        pluginResult.setKeepCallback(true);
        commandCallBackContext.sendPluginResult(pluginResult);
    }

    // delegate
    @Override
    public void didUpdateBleDeviceState(boolean enable) {
        // Shape of every event: responseType holds ResponseType.id, and detail, when present,
        // holds the event data.
        JSONObject jsonObject = new JSONObject();
        // A JSONException is swallowed, so a partly built object is still sent. In that case, the
        // JavaScript side may see responseType without detail.
        try {
            jsonObject.accumulate("responseType", ResponseType.didUpdateBleDeviceState.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("enable", enable);
            jsonObject.accumulate("detail", detail);
        } catch (JSONException e) {

        }
        // This state change is reported with ERROR status even when enable is true, so JavaScript
        // has to read detail.enable rather than go by the status.
        sendPluginResultDidBleCommand(PluginResult.Status.ERROR, jsonObject);
        return;
    }

    @Override
    public void didDiscoverDevice(String name, String uuid, long rssi) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didDiscoverDevice.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("name", name);
            detail.accumulate("uuid", uuid);
            detail.accumulate("rssi", rssi);
            jsonObject.accumulate("detail", detail);
        } catch (JSONException e) {

        }
        sendPluginResultDidBleCommand(PluginResult.Status.OK, jsonObject);
        return;
    }

    @Override
    public void didLoseDevice(String uuid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didLoseDevice.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("uuid", uuid);
            jsonObject.accumulate("detail", detail);
        } catch (JSONException e) {

        }
        sendPluginResultDidBleCommand(PluginResult.Status.OK, jsonObject);
        return;
    }

    @Override
    public void didConfirmConnection() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didConfirmConnection.id);
        } catch (JSONException e) {

        }
        sendPluginResultDidBleCommand(PluginResult.Status.OK, jsonObject);
        return;
    }

    @Override
    public void didFailToConfirmConnection(GeminiMobileSDKError e) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didFailToConfirmConnection.id);
            // e is dereferenced without a null check, unlike the other failure callbacks, so a
            // null error here throws before anything is sent.
            jsonObject.accumulate("detail", e.toJsonObject());
        } catch (JSONException err) {

        }
        sendPluginResultDidBleCommand(PluginResult.Status.ERROR, jsonObject);
        return;
    }

    @Override
    public void didLogin() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didLogin.id);
        } catch (JSONException e) {
            
        }
        sendPluginResultDidBleCommand(PluginResult.Status.OK, jsonObject);
        return;
    }

    @Override
    public void didFailToLogin(GeminiMobileSDKError e) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didFailToLogin.id);
            // A null error still produces an event, so JavaScript always learns that login failed,
            // with detail set to null.
            if (e != null) {
                jsonObject.accumulate("detail", e.toJsonObject());
            } else {
                // With JSONObject.accumulate, a null value removes the key or leaves it absent
                // rather than storing JSON null. The sent object then has no detail key.
                jsonObject.accumulate("detail", null);
            }
        } catch (JSONException err) {
            
        }
        sendPluginResultDidBleCommand(PluginResult.Status.ERROR, jsonObject);
        return;
    }

    @Override
    public void didUpdateStatus() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didUpdateStatus.id);
            jsonObject.accumulate("detail", null);
        } catch (JSONException e) {
            
        }
        sendPluginResultDidBleCommand(PluginResult.Status.OK, jsonObject);
        return;
    }

    @Override
    public void didFailToUpdateStatus(GeminiMobileSDKError e, boolean isJobEmpty) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didFailToUpdateStatus.id);
            JSONObject detail = new JSONObject();
            if (e != null) {
                // The error goes under detail.error here, not directly under detail as in the
                // single-error callbacks. When e is null, the nested key is named "detail" instead
                // of "error", and it is left absent by the null rule above.
                detail.accumulate("error", e.toJsonObject());
            } else {
                detail.accumulate("detail", null);
            }
            detail.accumulate("isJobEmpty", isJobEmpty);
            jsonObject.accumulate("detail", detail);
        } catch (JSONException err) {
            
        }
        sendPluginResultDidBleCommand(PluginResult.Status.ERROR, jsonObject);
        return;
    }

    @Override
    public void didSendCommand() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didSendCommand.id);
            jsonObject.accumulate("detail", null);
        } catch (JSONException e) {
            
        }
        sendPluginResultDidBleCommand(PluginResult.Status.OK, jsonObject);
        return;
    }

    /**
     * Intentionally produces no event, so JavaScript is not notified through this plugin when this
     * callback fires.
     */
    @Override
    public void didSendCommandWithTimeInfo(boolean withTimeInfo) {
    }

    @Override
    public void didFailToCommunicate(GeminiMobileSDKError e) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didFailToCommunicate.id);
            if (e != null) {
                jsonObject.accumulate("detail", e.toJsonObject());
            } else {
                jsonObject.accumulate("detail", null);
            }
        } catch (JSONException err) {
            
        }
        sendPluginResultDidBleCommand(PluginResult.Status.ERROR, jsonObject);
        return;
    }

    @Override
    public void didLoginAdmin(Boolean isTimeIsNotSet) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didLoginAdmin.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("isTimeIsNotSet", isTimeIsNotSet);
            jsonObject.accumulate("detail", detail);
        } catch (JSONException e) {
            
        }
        sendPluginResultDidBleCommand(PluginResult.Status.OK, jsonObject);
        return;
    }

    @Override
    public void didFailToLoginAdmin(GeminiMobileSDKError e) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didFailToLoginAdmin.id);
            if (e != null) {
                jsonObject.accumulate("detail", e.toJsonObject());
            } else {
                jsonObject.accumulate("detail", null);
            }
        } catch (JSONException err) {
            
        }
        sendPluginResultDidBleCommand(PluginResult.Status.ERROR, jsonObject);
        return;
    }

    @Override
    public void didSendAdminSettings(String bleDefaultDeviceName, List<Integer> excludedCommands) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didSendAdminSettings.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("bleDefaultDeviceName", bleDefaultDeviceName);
            // listIntToJsonArray and listErrorToJsonArray are used here but are not defined in
            // this class body.
            detail.accumulate("excludedCommands", listIntToJsonArray(excludedCommands));
            jsonObject.accumulate("detail", detail);
        } catch (JSONException e) {
            
        }
        sendPluginResultDidBleCommand(PluginResult.Status.OK, jsonObject);
        return;
    }

    @Override
    public void didFailToSendAdminSettings(List<GeminiMobileSDKError> errors) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didFailToSendAdminSettings.id);
            JSONObject detail = new JSONObject();
            // Unlike the other failure callbacks, this one carries a list of errors, wrapped as
            // detail.errors.
            detail.accumulate("errors", listErrorToJsonArray(errors));
            jsonObject.accumulate("detail", detail);
        } catch (JSONException e) {
            
        }
        sendPluginResultDidBleCommand(PluginResult.Status.ERROR, jsonObject);
        return;
    }

    @Override
    public void didReceiveAdminSettings(List<Integer> excludedCommands) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didReceiveAdminSettings.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("excludedCommands", listIntToJsonArray(excludedCommands));
            jsonObject.accumulate("detail", detail);
        } catch (JSONException e) {
            
        }
        sendPluginResultDidBleCommand(PluginResult.Status.OK, jsonObject);
        return;
    }

    @Override
    public void didFailToReceiveAdminSettings(GeminiMobileSDKError e) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didFailToReceiveAdminSettings.id);
            if (e != null) {
                jsonObject.accumulate("detail", e.toJsonObject());
            } else {
                jsonObject.accumulate("detail", null);
            }
        } catch (JSONException err) {
            
        }
        sendPluginResultDidBleCommand(PluginResult.Status.ERROR, jsonObject);
        return;
    }

    @Override
    public void didSyncTime() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didSyncTime.id);
            jsonObject.accumulate("detail", null);
        } catch (JSONException e) {
            
        }
        sendPluginResultDidBleCommand(PluginResult.Status.OK, jsonObject);
        return;
    }

    @Override
    public void didFailToSyncTime(GeminiMobileSDKError e) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didFailToSyncTime.id);
            if (e != null) {
                jsonObject.accumulate("detail", e.toJsonObject());
            } else {
                jsonObject.accumulate("detail", null);
            }
        } catch (JSONException error) {
            
        }
        sendPluginResultDidBleCommand(PluginResult.Status.ERROR, jsonObject);
        return;
    }

    @Override
    public void didSendLogoImage() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didSendLogoImage.id);
            jsonObject.accumulate("detail", null);
        } catch (JSONException e) {
            
        }
        sendPluginResultDidBleCommand(PluginResult.Status.OK, jsonObject);
        return;
    }

    @Override
    public void didFailToSendLogoImage(GeminiMobileSDKError e) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didFailToSendLogoImage.id);
            if (e != null) {
                jsonObject.accumulate("detail", e.toJsonObject());
            } else {
                jsonObject.accumulate("detail", null);
            }
        } catch (JSONException err) {
            
        }
        sendPluginResultDidBleCommand(PluginResult.Status.ERROR, jsonObject);
        return;
    }

    @Override
    public void didUpdateReceiveServiceSettingsState(GeminiMobileServiceData.ReceiveState state, Integer progress) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didUpdateReceiveServiceSettingsState.id);
            JSONObject detail = new JSONObject();
            // The raw value of the state is sent, so JavaScript compares it against the SDK's raw
            // values and not against enum names.
            detail.accumulate("state", state.getRawValue());
            detail.accumulate("subState", progress);
            jsonObject.accumulate("detail", detail);
        } catch (JSONException e) {
            
        }
        sendPluginResultDidBleCommand(PluginResult.Status.OK, jsonObject);
        return;
    }

    @Override
    public void didSendElectricityConsumptionUpdateState(int progress) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didSendElectricityConsumptionUpdateState.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("progress", progress);
            jsonObject.accumulate("detail", detail);
        } catch (JSONException e) {
            
        }
        sendPluginResultDidBleCommand(PluginResult.Status.OK, jsonObject);
        return;
    }

    @Override
    public void didSendFunctionSelectSetting() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didSendFunctionSelectSetting.id);
            jsonObject.accumulate("detail", null);
        } catch (JSONException e) {
            
        }
        sendPluginResultDidBleCommand(PluginResult.Status.OK, jsonObject);
        return;
    }

    @Override
    public void didUpdateFunctionSelectStatus() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didUpdateFunctionSelectStatus.id);
            jsonObject.accumulate("detail", null);
        } catch (JSONException e) {
            
        }
        sendPluginResultDidBleCommand(PluginResult.Status.OK, jsonObject);
        return;
    }

    @Override
    public void didFailToUpdateFunctionSelectStatus(GeminiMobileSDKError e, boolean isJobEmpty) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didFailToUpdateFunctionSelectStatus.id);
            JSONObject detail = new JSONObject();
            if (e != null) {
                // Same nesting as in didFailToUpdateStatus: the error goes under detail.error, and
                // isJobEmpty is always included.
                detail.accumulate("error", e.toJsonObject());
            } else {
                detail.accumulate("detail", null);
            }
            detail.accumulate("isJobEmpty", isJobEmpty);
            jsonObject.accumulate("detail", detail);
        } catch (JSONException err) {
            
        }
        sendPluginResultDidBleCommand(PluginResult.Status.ERROR, jsonObject);
        return;
    }

    @Override
    public void didSendFunctionSelectStatus() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didSendFunctionSelectStatus.id);
            jsonObject.accumulate("detail", null);
        } catch (JSONException e) {
            
        }
        sendPluginResultDidBleCommand(PluginResult.Status.OK, jsonObject);
        return;
    }

    @Override
    public void didFailToSendFunctionSelectStatus(GeminiMobileSDKError e) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didFailToSendFunctionSelectStatus.id);
            if (e != null) {
                jsonObject.accumulate("detail", e.toJsonObject());
            } else {
                jsonObject.accumulate("detail", null);
            }
        } catch (JSONException err) {
            
        }
        sendPluginResultDidBleCommand(PluginResult.Status.ERROR, jsonObject);
        return;
    }

    /**
     * The numeric ids are the contract with the JavaScript side; names are never sent. Existing
     * ids must not be renumbered or reused. New entries take the next free number, currently 192.
     * Ids are unique but not grouped: entries after 184 are not delegate events despite the
     * section comment. Only the did* entries are used in this class.
     */
    protected enum ResponseType {
        // action
        setKey(0),
        startScanDevice(1),
        stopScanDevice(2),
        confirmConnection(3),
        login(4),
        logout(5),
        startMonitor(6),
        stopMonitor(7),
        getOperationInfo(8),
        setPower(9),
        setMode(10),
        setTemp(11),
        setSpeed(12),
        setVane(13),
        setVent(14),
        setLouver(15),
        setRightLeft(16),
        setMoveEye(17),
        setHold(18),
        // operation info
        isBluetoothEnabled(19),
        getCurrentDeviceName(20),
        getState(21),
        getGeneralStatus(22),
        getInternalState(23),
        isConnectedDevice(24),
        // setting data
        isSoftwareUpdateUser(25),
        getData(26),
        setData(27),
        initData(28),
        // item settings
        getOnOffTimerSetting(29),
        setOnOffTimerSetting(30),
        getPreventMisplacementTimerSetting(31),
        setPreventMisplacementTimerSetting(32),
        getWeeklyScheduleSetting(33),
        setWeeklyScheduleSetting(34),
        getWeeklySchedulePatternSetting(35),
        setWeeklySchedulePatternSetting(36),
        sortWeeklySchedulePatternSetting(37),
        createWeeklySchedulePatternSetting(38),
        getOutdoorSilentModeSetting(39),
        setOutdoorSilentModeSetting(40),
        setOutdoorSilentModeSettingOfDay(41),
        createOutdoorSilentModeSetting(42),
        getSetTempRangeLimitSetting(43),
        setSetTempRangeLimitSetting(44),
        getLockSetting(45),
        setLockSetting(46),
        getAutoRecoverySetTempSetting(47),
        setAutoRecoverySetTempSetting(48),
        getSaveEnergyOpertaionSchedule(49),
        setSaveEnergyOpertaionSchedule(50),
        setSaveEnergyOpertaionSchedulePattern(51),
        sortSaveEnergyOpertaionSchedulePatternSetting(52),
        createSaveEnergyOperationSchedulePatternSetting(53),
        getDriveSetting(54),
        setDriveSetting(55),
        getDaylightSavingTimeSetting(56),
        setDaylightSavingTimeSetting(57),
        getRegisterNameSetting(58),
        setRegisterNameSetting(59),
        getBleDeviceNameSetting(60),
        setBleDeviceNameSetting(61),
        getMainDisplaySetting(62),
        setMainDisplaySetting(63),
        getRemoteControllerDisplaySetting(64),
        setRemoteControllerDisplaySetting(65),
        getDesignSetting(66),
        setDesignSetting(67),
        getContrastSetting(68),
        setContrastSetting(69),
        getCo2DisplaySetting(70),
        setCo2DisplaySetting(71),
        getAutoCleanSetting(72),
        setAutoCleanSetting(73),
        getRegisterShopSetting(74),
        setRegisterShopSetting(75),
        getDetailModelCode(76),
        setDetailModelCodeSetting(77),
        isSlim(78),
        isVentAndAirConditioning(79),
        isElectricityConsumptionDisp(80),
        getErrorHistory(81),
        getCo2Emission(82),
        getElectricityConsumption(83),
        getRegisterModelAndSerialSettingForSlim(84),
        setRegisterModelAndSerialSettingForSlim(85),
        setRegisterModelSettingForSlim(86),
        setRegisterSerialSettingForSlim(87),
        getRegisterModelAndSerialSettingForMulti(88),
        setRegisterModelAndSerialSettingForMulti(89),
        isEditableMultiInfo(90),
        setRegisterModelSettingForMulti(91),
        setRegisterSerialSettingForMulti(92),
        // service setting data
        getServiceData(93),
        setServiceData(94),
        initServiceData(95),
        getServiceDataDetailModelCode(96),
        getServiceDataConnectedType(97),
        setServiceDataConnectedType(98),
        getServiceDataRegisterNameSetting(99),
        getServiceDataModelAndSerialSettingForSlim(100),
        getServiceDataModelAndSerialSettingForMulti(101),
        getServiceDataErrorHistory(102),
        getServiceDataCo2Emission(103),
        getServiceDataAddress(104),
        setServiceDataAddress(105),
        getServiceDataOperationData(106),
        getServiceDataDateCreated(107),
        setServiceDataDateCreated(108),
        updateServiceDataDetailModelCode(109),
        getServiceDataElectricityConsumption(110),
        isServiceElectricityConsumptionDisp(111),
        setServiceDataElectricityConsumptionDisp(112),
        // function select
        getFunctionSelectReceive(113),
        getFunctionSelectSend(114),
        getFunctionSelectSendResult(115),
        initFunctionSelectData(116),
        setFunctionSelectSend(117),
        setFunctionSelectSave(118),
        loadFunctionSelectSave(119),
        // others
        disconnect(120),
        setDevice(121),
        getCurrentUser(122),
        setUser(123),
        getDeviceVersion(124),
        updateDetailModelCode(125),
        loginAdmin(126),
        getAllSettings(127),
        sendAllSettings(128),
        syncTime(129),
        getErrorInfo(130),
        deleteErrorHistory(131),
        getCo2EmissionInfo(132),
        getElectricityConsumptionDate(133),
        getElectricityConsumptionAmount(134),
        cancelElectricityConsumptionDataRequest(135),
        getModelAndSerialInfo(136),
        setModelAndSerialInfo(137),
        sendLogoImage(138),
        canFirmwareUpdate(139),
        startFirmwareUpdate(140),
        endFirmwareUpdate(141),
        getServiceDataInfo(142),
        cancelServiceDataRequest(143),
        getFunctionSelectInfo(144),
        setFunctionSelectInfo(145),
        startFunctionSelectMonitor(146),
        stopFunctionSelectMonitor(147),
        startFunctionSelect(148),
        stopFunctionSelect(149),
        operationModeConvertToDetailMode(150),
        detailModeConvertFromOperationMode(151),
        getStaticPropertyData(152),
        getDetailModelCodeList(153),
        // delegate
        didUpdateBleDeviceState(154),
        didDiscoverDevice(155),
        didLoseDevice(156),
        didConfirmConnection(157),
        didFailToConfirmConnection(158),
        didLogin(159),
        didFailToLogin(160),
        didUpdateStatus(161),
        didFailToUpdateStatus(162),
        didSendCommand(163),
        didFailToCommunicate(164),
        didLoginAdmin(165),
        didFailToLoginAdmin(166),
        didSendAdminSettings(167),
        didFailToSendAdminSettings(168),
        didReceiveAdminSettings(169),
        didFailToReceiveAdminSettings(170),
        didUpdateFirmware(171),
        didFailToUpdateFirmware(172),
        didUpdateFirmwareUpdateState(173),
        didSyncTime(174),
        didFailToSyncTime(175),
        didSendLogoImage(176),
        didFailToSendLogoImage(177),
        didUpdateReceiveServiceSettingsState(178),
        didSendElectricityConsumptionUpdateState(179),
        didSendFunctionSelectSetting(180),
        didUpdateFunctionSelectStatus(181),
        didFailToUpdateFunctionSelectStatus(182),
        didSendFunctionSelectStatus(183),
        didFailToSendFunctionSelectStatus(184),
        setInternalState(185),
        getMigrateSettings(186),
        deleteMigrateSettings(187),
        getErrorRespiteHistory(188),
        getServiceDataErrorRespiteHistory(189),
        getErrorRespiteInfo(190),
        deleteErrorRespiteHistory(191),
        // reserved
        reservedCommandId(10000);
        /**
         * Read directly by the callbacks as ResponseType.X.id; it is never reassigned after
         * construction.
         */
        private int id;

        ResponseType(int id) {
            this.id = id;
        }
    }
}
