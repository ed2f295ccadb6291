/*
 * Bridges Cordova JavaScript calls to the GeminiMobileSDK singleton, and turns the SDK's results
 * and delegate callbacks into JSON plugin results. execute runs each action on the Cordova thread
 * pool, where a switch on the action name picks a private handler. The handler converts the string
 * arguments, calls the SDK, and replies with an object holding a numeric responseType and a detail
 * payload. Handlers that start a Bluetooth exchange first take over commandCallBackContext and
 * keep it open, and the delegate methods later push their events to that same callback. Delegate
 * events reach JavaScript only after setKey succeeds, because setKey is where this plugin is
 * registered as the SDK delegate.
 */
package plugin.MELRemoLibraryPlugin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError;
import jp.co.belvinor.gemini.mobile.sdk.controller.GeminiMobileSDK;
import jp.co.belvinor.gemini.mobile.sdk.delegate.GeminiMobileSDKDelegate;
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData;
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileFunctionSelectData;
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileServiceData;
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.StaticPropertyData;
import jp.co.belvinor.gemini.mobile.sdk.model.data.AutoCleanSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.AutoRecoverySetTempSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.Co2DisplaySetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.ContrastSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.DaylightSavingTimeSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.DesignSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.DetailModelCodeSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.InitialSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.LockSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.MainDisplaySetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.OnOffTimerSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.OutdoorSilentModeSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.PreventMisplacementTimerSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.RegisterBleDeviceNameSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.RegisterModelAndSerialSettingForMulti;
import jp.co.belvinor.gemini.mobile.sdk.model.data.RegisterModelAndSerialSettingForSlim;
import jp.co.belvinor.gemini.mobile.sdk.model.data.RegisterNameSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.RegisterShopSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.RemoteControllerDisplaySetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.SaveEnergyOpertaionSchedule;
import jp.co.belvinor.gemini.mobile.sdk.model.data.SetTempRangeLimitSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.WeeklySchedulePatternSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.WeeklyScheduleSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.Co2Emission;
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.CurrentOperationStatus;
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.ElectricityConsumption;
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.ErrorHistory;
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.ErrorRespiteHistory;
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.FunctionSelectSendResponse;
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.FunctionSelectSettings;
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.GeneralStatus;
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.OperationData;
import jp.co.belvinor.gemini.mobile.sdk.model.struct.SaveEnergySetting;
import jp.co.belvinor.gemini.mobile.sdk.model.struct.SchedulePattern;
import jp.co.belvinor.gemini.mobile.sdk.model.struct.SilentModeSetting;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements GeminiMobileSDKDelegate so the SDK can call back into this object. Every delegate
 * method sends its event through commandCallBackContext, which ties asynchronous SDK events to the
 * last Bluetooth command started from JavaScript.
 */
public class MelremoLibrary extends CordovaPlugin implements GeminiMobileSDKDelegate {
	private static final String jsonResultString = "result";
	private static final String jsonMelremoGeminiMobileSDKState = "state";
	private static final String jsonNumString = "num";
	private static final String jsonDateString = "date";
	private static final String jsonDetailString = "detail";
	private static final String jsonErrorString = "error";
	private static final String jsonCallBackTypeString = "responseType";
	private static final String jsonMelremoString = "str";
	private static final String jsonIsJobEmptyString = "isJobEmpty";
	
	/**
	 * Holds the callback of the latest Bluetooth command, kept open with keepCallback so it can
	 * receive several results. updateBleCommandId replaces it after closing the previous one.
	 * sendPluginResultStartBleCommand and sendPluginResultDidBleCommand both write to it. It
	 * starts as null, so delegate events raised before the first such command have no receiver.
	 */
	private CallbackContext commandCallBackContext = null;
	/**
	 * Every handler and every delegate event goes through this single SDK object, the INSTANCE
	 * constant. All actions therefore talk to the same SDK instance, whichever pool thread runs
	 * them.
	 */
	private GeminiMobileSDK geminiMobileSDK = GeminiMobileSDK.INSTANCE;

	/**
	 * If Plugin receive new command, this function be called.
	 * Send callback of result to current commandCallBackContext, if that is existed.
	 *
	 * @param newCallBackContext
	 *            CallBackContext of new command
	 */
	private void updateBleCommandId(CallbackContext newCallBackContext) {
		// If an earlier command's callback is still held, it gets one final OK result whose
		// responseType is reservedCommandId (10000). That result leaves keepCallback unset, so
		// Cordova releases the old JavaScript callback. Later delegate events go only to the new
		// callback.
		if (commandCallBackContext != null) {
			JSONObject returnObj = new JSONObject();
			try {
				// Only responseType is set and there is no detail key, so JavaScript can tell this
				// closing notice from a real command reply by the id alone.
				returnObj.accumulate(jsonCallBackTypeString, ResponseType.reservedCommandId.id);
			} catch (JSONException e) {

			}
			// The JSONException catch above is empty, but accumulate on a fresh object with a
			// fixed key does not fail in practice. The notice is sent even if the object somehow
			// stayed empty.
			PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, returnObj);
			commandCallBackContext.sendPluginResult(pluginResult);
		}
		// The swap happens after the old callback has been closed, so the closing notice never
		// reaches the callback of the command that caused it.
		commandCallBackContext = newCallBackContext;

	}

	/**
	 * Send callback to user.
	 *
	 */
	private void sendPluginResultStartBleCommand(GeminiMobileSDK.Result result, JSONObject retData) {
		// Shared by all BLE command handlers, so they report their first reply the same way. The
		// body is always the handler's JSON, and only the status depends on the SDK result.
		PluginResult pluginResult;

		// SUCCESS becomes OK, and any other Result value becomes ERROR. ERROR makes Cordova call
		// the JavaScript error callback with the same JSON body, so both branches can read
		// responseType and detail.
		if (result == GeminiMobileSDK.Result.SUCCESS) {
			pluginResult = new PluginResult(PluginResult.Status.OK, retData);
		} else {
			pluginResult = new PluginResult(PluginResult.Status.ERROR, retData);
		}
		// Keeping the callback open lets the delegate methods deliver the command's outcome later
		// through the same callback. Without it, Cordova would drop the callback after this first
		// reply. The field must already hold the caller's callback, which is why every caller runs
		// updateBleCommandId before this.
		pluginResult.setKeepCallback(true);
		// The reply goes to the shared field, not to a callback parameter. A handler that skipped
		// updateBleCommandId would send its reply to whichever command last took the slot.
		commandCallBackContext.sendPluginResult(pluginResult);
	}

	private Date convertDate(String str) {
		// A new formatter is built on every call, because SimpleDateFormat keeps mutable parsing
		// state and handlers run on Cordova pool threads. The pattern accepts the ISO form with
		// three digits of milliseconds and a trailing Z, the shape JavaScript's Date.toISOString
		// produces.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		// The Z is quoted as a literal in the pattern, so the zone does not come from the text.
		// This setting makes the fields read as UTC instead of the device's local zone, which
		// would shift the time by the local offset.
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date retDate = null;
		// The four-letter string "null" counts as no value and yields null. Text that does not
		// match the pattern also ends as null, because the ParseException is caught and retDate
		// keeps its initial value.
		if(!"null".equals(str)) {
			try {
				retDate = format.parse(str);
			} catch (ParseException e) {
				//TODO handle exception
			}
		}
		// Callers pass the result straight to the SDK, so a null Date here reaches the SDK
		// unchanged.
		return retDate;
	}

	/**
	 * Returns null for the string "null". Otherwise Boolean.parseBoolean gives true only for
	 * "true" in any letter case, so "TRUE" gives true, while "1", "yes", "on" or "" all give false
	 * rather than an error.
	 */
	private Boolean convertBoolean(String str) {
		Boolean retBoolean = null;
		if(!"null".equals(str)) {
			retBoolean = Boolean.parseBoolean(str);
		}
		return retBoolean;
	}

	/**
	 * Uses the same "null" rule as the other converters. Any other text must be a number that
	 * Double.parseDouble accepts, for example "25.5" gives 25.5 and "-3" gives -3.0. The Double is
	 * boxed so that null can stand for an absent value.
	 */
	private Double convertDouble(String str) {
		Double retDouble = null;
		if(!"null".equals(str)) {
			retDouble = Double.parseDouble(str);
		}
		return retDouble;
	}

	/**
	 * Long.parseLong takes whole numbers only. "3" gives 3 and "-12" gives -12, while "3.0" or
	 * "1e3" cannot be read as a long. Used for addresses and week values, which the SDK takes as
	 * Long.
	 */
	private Long convertLong(String str) {
		Long retLong = null;
		if(!"null".equals(str)) {
			retLong = Long.parseLong(str);
		}
		return retLong;
	}

	/**
	 * Used for plain integer arguments and for both the keys and the values in convertMapInt. "7"
	 * gives 7, and "null" gives null instead of a number.
	 */
	private Integer convertInt(String str) {
		Integer retInt = null;
		if(!"null".equals(str)) {
			retInt = Integer.parseInt(str);
		}
		return retInt;
	}

	/**
	 * Reads the JSON array element by element with getLong, which also accepts numeric strings and
	 * cuts fractions, so "2.9" gives 2. An element that cannot be read is skipped, so ["1", "x",
	 * 3] gives [1, 3] and every later value moves down one position. An empty array gives an empty
	 * list, never null.
	 */
	private List<Long> convertListLong(JSONArray jsonArray) {
		List<Long> retList = new ArrayList<Long>();
		for (int runCnt = 0; runCnt < jsonArray.length(); runCnt++) {
			try {
				// The try sits inside the loop, so one bad element costs only that element and the
				// loop goes on with the next index.
				retList.add(jsonArray.getLong(runCnt));
			} catch (JSONException e) {
				//TODO handle exception
			}
		}
		return retList;
	}

	/**
	 * Same skipping rule as convertListLong, but with getInt. For example [65, "66", "z"] gives
	 * [65, 66]. The shop, model and serial handlers build their integer lists here.
	 */
	private List<Integer> convertListInt(JSONArray jsonArray) {
		List<Integer> retList = new ArrayList<Integer>();
		for (int runCnt = 0; runCnt < jsonArray.length(); runCnt++) {
			try {
				retList.add(jsonArray.getInt(runCnt));
			} catch (JSONException e) {
				//TODO handle exception
			}
		}
		return retList;
	}

	/**
	 * Turns a JSON object such as {"3": "1", "5": 2} into the map {3=1, 5=2}. Each key and each
	 * value goes through its string form and convertInt, so a value of "null" becomes a null entry
	 * and a key of "null" becomes a null key. HashMap keeps no order, so nothing may depend on the
	 * order of the JSON keys.
	 */
	private Map<Integer, Integer> convertMapInt(JSONObject jsonObject) {
		Map<Integer, Integer> retMap = new HashMap<Integer, Integer>();
		Iterator<String> iteratorKey = jsonObject.keys();
		try{
			while(iteratorKey.hasNext()){
				String currentKey = iteratorKey.next();
				// The value's toString lets both JSON numbers and numeric strings through
				// convertInt. A value like 2.5 prints as "2.5", which Integer.parseInt cannot
				// read.
				retMap.put(convertInt(currentKey), convertInt(jsonObject.get(currentKey).toString()));
			}
		}catch (JSONException e) {
			//TODO handle exception
		}
		return retMap;
	}

	/**
	 * Copies the integers in list order, and an empty list gives an empty JSON array. The admin
	 * settings delegates use it for excludedCommands.
	 */
	private JSONArray listIntToJsonArray(List<Integer> intList) {
		JSONArray retArr = new JSONArray();
		for(int runCnt = 0; runCnt < intList.size(); runCnt++){
			retArr.put(intList.get(runCnt));
		}
		return retArr;
	}
	
	/**
	 * Used for the "num" arrays of the two sort handlers. Order is kept, so the SDK's sorted
	 * sequence reaches JavaScript unchanged.
	 */
	private JSONArray listLongToJsonArray(List<Long> longList) {
		JSONArray retArr = new JSONArray();
		for(int runCnt = 0; runCnt < longList.size(); runCnt++){
			retArr.put(longList.get(runCnt));
		}
		return retArr;
	}
	
	/**
	 * Each SDK error is converted by its own toJsonObject, so the array holds one object per
	 * error, in the order the SDK reported them.
	 */
	private JSONArray listErrorToJsonArray(List<GeminiMobileSDKError> errorList) {
		JSONArray retArr = new JSONArray();
		for(int runCnt = 0; runCnt < errorList.size(); runCnt++){
			retArr.put(errorList.get(runCnt).toJsonObject());
		}
		return retArr;
	}	

    /**
     * Hands the work to Cordova's thread pool and returns true at once, so the WebView thread
     * never waits on Bluetooth or SDK calls, and every reply arrives later through
     * callbackContext. Because true is returned before the switch runs, an action name that
     * matches no case produces no reply at all, instead of Cordova's invalid-action error.
     */
    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        // action, args and callbackContext are final, so the anonymous Runnable can capture them.
        // Different actions may run at the same time on different pool threads.
        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                // Each case passes the args array and the callback through unchanged. The handlers
                // read their own argument positions, so the JavaScript side must pass the values
                // in the order each handler expects.
                switch (action){
                    //region init
                    case "setKey":
                        // setKey replies on its own callback and does not touch
                        // commandCallBackContext. This makes it the usual first call, since it is
                        // also where the delegate is registered.
                        setKey(args, callbackContext);
                        break;
                    //endregion
                    //region connect
                    case "startScanDevice":
                        // startScanDevice, confirmConnection, login, startMonitor,
                        // getOperationInfo and the setters from setPower to setHold are BLE
                        // commands that take over commandCallBackContext. stopScanDevice, logout
                        // and stopMonitor answer once on their own callback.
                        startScanDevice(args, callbackContext);
                        break;
                    case "stopScanDevice":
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
                    // From isBluetoothEnabled to initData, the handlers are direct queries or data
                    // updates. Each answers once on its own callback and leaves the shared BLE
                    // callback alone.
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
                        // The setting handlers below read or write values through the SDK and
                        // reply once with status OK. Success or failure travels inside detail, as
                        // a Boolean or as a Result raw value.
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
                        // The unit setting group works the same way: one OK reply per call, with
                        // the SDK's answer in detail.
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
                        // getDetailModelCode is the only getter in this group that takes an
                        // argument, a single flag passed through convertBoolean.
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
                        // Service data actions read or change the SDK's stored service data. Each
                        // answers once and never takes over the shared BLE callback.
                        getServiceData(callbackContext);
                        break;
                    case "setServiceData":
                        setServiceData(args, callbackContext);
                        break;
                    case "initServiceData":
                        initServiceData(args, callbackContext);
                        break;
                    case "getServiceDataDetailModelCode":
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
                        // Function select data actions also answer once on their own callback. The
                        // BLE side of function select, such as startFunctionSelect, sits further
                        // down.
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
                        // In this group, disconnect, setDevice, getCurrentUser, setUser,
                        // getDeviceVersion and updateDetailModelCode answer directly. From
                        // loginAdmin on, most actions start BLE commands. The exceptions are
                        // cancelElectricityConsumptionDataRequest, canFirmwareUpdate,
                        // endFirmwareUpdate, cancelServiceDataRequest and
                        // stopFunctionSelectMonitor, which answer once on their own callback.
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
                        setModelAndSerialInfo(callbackContext);
                        break;
                    case "sendLogoImage":
                        sendLogoImage(args, callbackContext);
                        break;
                    case "canFirmwareUpdate":
                        canFirmwareUpdate(callbackContext);
                        break;
                    case "startFirmwareUpdate":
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
                        // The conversion and static data handlers are pure lookups. They answer
                        // once and never touch commandCallBackContext.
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
        // Returning true tells Cordova the action was taken. The real result, success or error,
        // only ever comes from the pooled Runnable.
        return true;
    }

    private void setKey(final JSONArray args, final CallbackContext callbackContext) {

        // setKey never calls updateBleCommandId, so a BLE command already in flight keeps its
        // callback while the key is being set.
        JSONObject response = new JSONObject();

        GeminiMobileSDK.Result result;
        try {
            String key = args.getString(0);

            // The key and the Android application object go to the SDK. Only if that step succeeds
            // is this plugin registered as the delegate, and the delegate step's Result then
            // replaces the first one. A failure at either step therefore ends as ERROR.
            result = geminiMobileSDK.setKey(key, cordova.getActivity().getApplication());
            if (result == GeminiMobileSDK.Result.SUCCESS) {
                result = geminiMobileSDK.setDelegate(this);
            }
            // The reply carries the raw value of whichever Result was assigned last. JavaScript
            // sees the delegate step's outcome when the key step passed, and the key step's
            // outcome otherwise.
            response.accumulate("responseType", MelremoLibrary.ResponseType.setKey.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result.getRawValue());
            response.accumulate("detail", detail);
        } catch (JSONException e) {
            // A missing first argument makes args.getString throw before anything is accumulated.
            // result then becomes FAILURE, and an empty object is sent with ERROR status.
            result = GeminiMobileSDK.Result.FAILURE;
        }

        PluginResult.Status pluginStatus;
        if (result == GeminiMobileSDK.Result.SUCCESS) {
            pluginStatus = PluginResult.Status.OK;
        } else {
            pluginStatus = PluginResult.Status.ERROR;
        }

        // This reply leaves keepCallback unset, so the setKey callback is finished after this
        // single result.
        callbackContext.sendPluginResult(new PluginResult(pluginStatus, response));
    }

    /**
     * Expects args[0] to be a number in string form; it is passed to the SDK as the scan interval.
     * The reply is routed through sendPluginResultStartBleCommand, like the other BLE commands.
     */
    private void startScanDevice(final JSONArray args, final CallbackContext callbackContext) {
        // Taking over the shared callback first means that the didDiscoverDevice and didLoseDevice
        // events raised during this scan go to this call's JavaScript callback.
        updateBleCommandId(callbackContext);

        JSONObject response = new JSONObject();

        GeminiMobileSDK.Result result;
        try {
            // Index 0 is read as a string, so JavaScript may pass the interval as a number or as
            // text. A missing argument throws and the reply becomes an ERROR with an empty body.
            String strSecond = args.getString(0);

            // The text "null" gives a null interval, which is passed to the SDK as it is. Any
            // other value must be numeric for convertDouble.
            Double interval = convertDouble(strSecond);
            result = geminiMobileSDK.startScanDevice(interval);
            response.accumulate("responseType", MelremoLibrary.ResponseType.startScanDevice.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result.getRawValue());
            response.accumulate("detail", detail);
        } catch (JSONException e) {
            result = GeminiMobileSDK.Result.FAILURE;
        }

        // The reply keeps the callback open, so the same JavaScript function keeps receiving
        // discovery events after this first answer.
        sendPluginResultStartBleCommand(result, response);
    }

    private void stopScanDevice(final CallbackContext callbackContext) {

        // Stopping a scan does not take over commandCallBackContext. The scan's callback stays
        // registered, while this call gets a single reply of its own.
        GeminiMobileSDK.Result result = geminiMobileSDK.stopScanDevice();

        JSONObject response = new JSONObject();
        try {
            response.accumulate("responseType", MelremoLibrary.ResponseType.stopScanDevice.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result.getRawValue());
            response.accumulate("detail", detail);
        } catch (JSONException e) {}

        // Status follows the SDK result alone. An ignored JSON failure above can only make the
        // body emptier, never change OK into ERROR.
        PluginResult.Status pluginStatus = null;
        if (result== GeminiMobileSDK.Result.SUCCESS) {
            pluginStatus = PluginResult.Status.OK;
        } else {
            pluginStatus = PluginResult.Status.ERROR;
        }

        callbackContext.sendPluginResult(new PluginResult(pluginStatus, response));
    }

    private void confirmConnection(final JSONArray args, final CallbackContext callbackContext) {
        // The callback held before this call is closed with the reserved notice, and this call's
        // callback receives the delegate events that follow, such as didConfirmConnection or
        // didFailToConfirmConnection.
        updateBleCommandId(callbackContext);

        JSONObject response = new JSONObject();

        GeminiMobileSDK.Result result;

        try {
            // The single argument is the device address string from the scan, passed to the SDK
            // without any check here.
            String macAddress = args.getString(0);

            result = geminiMobileSDK.confirmConnection(macAddress);
            response.accumulate("responseType", MelremoLibrary.ResponseType.confirmConnection.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result.getRawValue());
            response.accumulate("detail", detail);
        } catch (JSONException e) {
            result = GeminiMobileSDK.Result.FAILURE;
        }

        sendPluginResultStartBleCommand(result, response);
    }

    private void login(final JSONArray args, final CallbackContext callbackContext) {
        // The callback stays open, so the result of the login, reported later through didLogin or
        // didFailToLogin, reaches this call's JavaScript callback.
        updateBleCommandId(callbackContext);

        JSONObject response = new JSONObject();

        GeminiMobileSDK.Result result;
        try {
            // Positions matter: index 0 is the user id and index 1 the passcode. A missing
            // passcode throws before the SDK is called, and the reply is an ERROR with an empty
            // body.
            String userId = args.getString(0);
            String passcode = args.getString(1);

            result = geminiMobileSDK.login(userId, passcode);
            response.accumulate("responseType", MelremoLibrary.ResponseType.login.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result.getRawValue());
            response.accumulate("detail", detail);
        } catch (JSONException e) {
            result = GeminiMobileSDK.Result.FAILURE;
        }

        sendPluginResultStartBleCommand(result, response);
    }

    private void logout(final CallbackContext callbackContext) {

        // Unlike login, logout is not treated as a BLE command. It answers once on its own
        // callback, and the status mirrors the SDK result.
        GeminiMobileSDK.Result result = geminiMobileSDK.logout();

        JSONObject response = new JSONObject();
        try {
            response.accumulate("responseType", MelremoLibrary.ResponseType.logout.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result.getRawValue());
            response.accumulate("detail", detail);
        } catch (JSONException e) {}

        PluginResult.Status pluginStatus = null;
        if (result== GeminiMobileSDK.Result.SUCCESS) {
            pluginStatus = PluginResult.Status.OK;
        } else {
            pluginStatus = PluginResult.Status.ERROR;
        }

        callbackContext.sendPluginResult(new PluginResult(pluginStatus, response));
    }

    private void startMonitor(final JSONArray args, final CallbackContext callbackContext) {
        // Once monitoring has started, status events such as didUpdateStatus and
        // didFailToUpdateStatus go to this call's callback, until another BLE command takes the
        // slot.
        updateBleCommandId(callbackContext);

        JSONObject response = new JSONObject();

        GeminiMobileSDK.Result result;

        try {
            String strSecond = args.getString(0);

            // monitorTime follows the convertDouble rules: "null" gives null and "1.5" gives 1.5.
            Double monitorTime = convertDouble(strSecond);

            result = geminiMobileSDK.startMonitor(monitorTime);
            response.accumulate("responseType", MelremoLibrary.ResponseType.startMonitor.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result.getRawValue());
            response.accumulate("detail", detail);
        } catch (JSONException e) {
            result = GeminiMobileSDK.Result.FAILURE;
        }

        sendPluginResultStartBleCommand(result, response);
    }

    private void stopMonitor(final CallbackContext callbackContext) {

        // stopMonitor leaves commandCallBackContext in place, so the monitor's callback can still
        // get any final event.
        GeminiMobileSDK.Result result = geminiMobileSDK.stopMonitor();

        JSONObject response = new JSONObject();
        // The status starts as ERROR and becomes OK only after the whole response has been built
        // and the SDK reported SUCCESS.
        PluginResult.Status pluginStatus = PluginResult.Status.ERROR;

        try {
            response.accumulate("responseType", MelremoLibrary.ResponseType.stopMonitor.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result.getRawValue());
            response.accumulate("detail", detail);
            if (result== GeminiMobileSDK.Result.SUCCESS) {
                pluginStatus = PluginResult.Status.OK;
            }
        } catch (JSONException e) {
            result = GeminiMobileSDK.Result.FAILURE;
        }

        callbackContext.sendPluginResult(new PluginResult(pluginStatus, response));
    }

    private void getOperationInfo(final CallbackContext callbackContext) {
        // Taking over the shared callback here makes the events raised by this request arrive on
        // this call's callback.
        updateBleCommandId(callbackContext);

        // The SDK call only starts the request. This reply carries the SDK's Result, not operation
        // data.
        GeminiMobileSDK.Result result = geminiMobileSDK.getOperationInfo();

        JSONObject response = new JSONObject();

        try {
            response.accumulate("responseType", MelremoLibrary.ResponseType.getOperationInfo.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result.getRawValue());
            response.accumulate("detail", detail);
        } catch (JSONException e) {
            result = GeminiMobileSDK.Result.FAILURE;
        }

        sendPluginResultStartBleCommand(result, response);
    }

    private void setPower(final JSONArray args, final CallbackContext callbackContext) {
        updateBleCommandId(callbackContext);

        JSONObject response = new JSONObject();

        GeminiMobileSDK.Result result;

        try {
            String power = args.getString(0);

            // convertBoolean turns "true" into true, and every other string except "null" into
            // false. An unexpected value such as "on" is therefore sent as false rather than
            // rejected.
            Boolean powerBool = convertBoolean(power);
            // A Boolean object is passed, so the "null" case reaches the SDK as null rather than
            // false.
            result = geminiMobileSDK.setPower(powerBool);
            response.accumulate("responseType", MelremoLibrary.ResponseType.setPower.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result.getRawValue());
            response.accumulate("detail", detail);
        } catch (JSONException e) {
            result = GeminiMobileSDK.Result.FAILURE;
        }

        sendPluginResultStartBleCommand(result, response);
    }

    private void setMode(final JSONArray args, final CallbackContext callbackContext) {
        updateBleCommandId(callbackContext);

        JSONObject response = new JSONObject();

        GeminiMobileSDK.Result result;

        try {
            String strMode = args.getString(0);
            // The argument is an ordinal into DetailMode.values(). "0" picks the first declared
            // constant and "2" the third, so the JavaScript numbering must follow the SDK enum's
            // declaration order.
            int indexNum = Integer.parseInt(strMode);
            GeminiMobileData.DetailMode mode = GeminiMobileData.DetailMode.values()[indexNum];


            // The Result only says whether the command was accepted for sending. Later delegate
            // events carry the outcome of the exchange itself.
            result = geminiMobileSDK.setMode(mode);
            response.accumulate("responseType", MelremoLibrary.ResponseType.setMode.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result.getRawValue());
            response.accumulate("detail", detail);
        } catch (JSONException e) {
            result = GeminiMobileSDK.Result.FAILURE;
        }

        sendPluginResultStartBleCommand(result, response);
    }

    private void setTemp(final JSONArray args, final CallbackContext callbackContext) {
        updateBleCommandId(callbackContext);

        JSONObject response = new JSONObject();

        GeminiMobileSDK.Result result;

        try {
            // Two arguments in order: the temperature as a decimal string and the cooling-mode
            // flag as a boolean string. For example ["24.5", "true"] sends 24.5 and true.
            String temp = args.getString(0);
            String enableCoolingMode = args.getString(1);

            Double tempValue = convertDouble(temp);
            Boolean enableCoolingModeValue = convertBoolean(enableCoolingMode);
            // Either value may be "null", which passes null to the SDK for that parameter.
            result = geminiMobileSDK.setTemp(tempValue, enableCoolingModeValue);
            response.accumulate("responseType", MelremoLibrary.ResponseType.setTemp.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result.getRawValue());
            response.accumulate("detail", detail);
        } catch (JSONException e) {
            result = GeminiMobileSDK.Result.FAILURE;
        }

        sendPluginResultStartBleCommand(result, response);
    }

    private void setSpeed(final JSONArray args, final CallbackContext callbackContext) {
        updateBleCommandId(callbackContext);

        JSONObject response = new JSONObject();

        GeminiMobileSDK.Result result;

        try {
            String strWindPower = args.getString(0);
            // The wind power is an ordinal into WindPower.values(), read the same way as the mode
            // in setMode. "1" picks the second declared constant.
            int indexNum = Integer.parseInt(strWindPower);
            GeminiMobileData.WindPower windPower = GeminiMobileData.WindPower.values()[indexNum];

            // Like the other operation setters, this is a BLE command, so the SDK Result sets the
            // first reply's status to OK or ERROR.
            result = geminiMobileSDK.setSpeed(windPower);
            response.accumulate("responseType", MelremoLibrary.ResponseType.setSpeed.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result.getRawValue());
            response.accumulate("detail", detail);
        } catch (JSONException e) {
            result = GeminiMobileSDK.Result.FAILURE;
        }

        sendPluginResultStartBleCommand(result, response);
    }

    private void setVane(final JSONArray args, final CallbackContext callbackContext) {
        updateBleCommandId(callbackContext);

        JSONObject response = new JSONObject();

        GeminiMobileSDK.Result result;

        try {
            String strVane = args.getString(0);
            // The vane position is an ordinal into Vane.values(). Its meaning depends entirely on
            // the declaration order of that enum.
            int indexNum = Integer.parseInt(strVane);
            GeminiMobileData.Vane vane = GeminiMobileData.Vane.values()[indexNum];

            result = geminiMobileSDK.setVane(vane);
            response.accumulate("responseType", MelremoLibrary.ResponseType.setVane.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result.getRawValue());
            response.accumulate("detail", detail);
        } catch (JSONException e) {
            result = GeminiMobileSDK.Result.FAILURE;
        }

        sendPluginResultStartBleCommand(result, response);
    }

    private void setVent(final JSONArray args, final CallbackContext callbackContext) {
        updateBleCommandId(callbackContext);

        JSONObject response = new JSONObject();

        GeminiMobileSDK.Result result;

        try {
            String strVent = args.getString(0);
            // The vent mode index selects from VentMode.values(). For example "0" selects the
            // first declared mode.
            int indexNum = Integer.parseInt(strVent);
            GeminiMobileData.VentMode ventMode = GeminiMobileData.VentMode.values()[indexNum];

            result = geminiMobileSDK.setVent(ventMode);
            response.accumulate("responseType", MelremoLibrary.ResponseType.setVent.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result.getRawValue());
            response.accumulate("detail", detail);
        } catch (JSONException e) {
            result = GeminiMobileSDK.Result.FAILURE;
        }

        sendPluginResultStartBleCommand(result, response);
    }

    private void setLouver(final JSONArray args, final CallbackContext callbackContext) {
        updateBleCommandId(callbackContext);

        JSONObject response = new JSONObject();

        GeminiMobileSDK.Result result;

        try {
            String strLouver = args.getString(0);
            // The louver setting is an ordinal into Louver.values(), parsed with Integer.parseInt.
            int indexNum = Integer.parseInt(strLouver);
            GeminiMobileData.Louver louver = GeminiMobileData.Louver.values()[indexNum];

            result = geminiMobileSDK.setLouver(louver);
            response.accumulate("responseType", MelremoLibrary.ResponseType.setLouver.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result.getRawValue());
            response.accumulate("detail", detail);
        } catch (JSONException e) {
            result = GeminiMobileSDK.Result.FAILURE;
        }

        sendPluginResultStartBleCommand(result, response);
    }

    private void setRightLeft(final JSONArray args, final CallbackContext callbackContext) {
        updateBleCommandId(callbackContext);

        JSONObject response = new JSONObject();

        GeminiMobileSDK.Result result;

        try {
            String strRightLeft = args.getString(0);
            // The value is an index into RightLeft.values(), so "3" selects the fourth declared
            // constant.
            int indexNum = Integer.parseInt(strRightLeft);
            GeminiMobileData.RightLeft rightLeft = GeminiMobileData.RightLeft.values()[indexNum];

            result = geminiMobileSDK.setRightLeft(rightLeft);
            response.accumulate("responseType", MelremoLibrary.ResponseType.setRightLeft.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result.getRawValue());
            response.accumulate("detail", detail);
        } catch (JSONException e) {
            result = GeminiMobileSDK.Result.FAILURE;
        }

        sendPluginResultStartBleCommand(result, response);
    }

    private void setMoveEye(final JSONArray args, final CallbackContext callbackContext) {
        updateBleCommandId(callbackContext);

        JSONObject response = new JSONObject();

        GeminiMobileSDK.Result result;

        try {
            String strMoveEye = args.getString(0);
            // The index picks a constant from MoveEye.values() by position in the SDK enum.
            int indexNum = Integer.parseInt(strMoveEye);
            GeminiMobileData.MoveEye moveEye = GeminiMobileData.MoveEye.values()[indexNum];

            result = geminiMobileSDK.setMoveEye(moveEye);
            response.accumulate("responseType", MelremoLibrary.ResponseType.setMoveEye.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result.getRawValue());
            response.accumulate("detail", detail);
        } catch (JSONException e) {
            result = GeminiMobileSDK.Result.FAILURE;
        }

        sendPluginResultStartBleCommand(result, response);
    }

    private void setHold(final JSONArray args, final CallbackContext callbackContext) {
        updateBleCommandId(callbackContext);

        JSONObject response = new JSONObject();

        GeminiMobileSDK.Result result;

        try {
            String strHold = args.getString(0);
            boolean hold = convertBoolean(strHold);

            // The hold flag goes through the same BLE command path as the other operation setters,
            // and the SDK Result decides the first reply's status.
            result = geminiMobileSDK.setHold(hold);
            response.accumulate("responseType", MelremoLibrary.ResponseType.setHold.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result.getRawValue());
            response.accumulate("detail", detail);
        } catch (JSONException e) {
            result = GeminiMobileSDK.Result.FAILURE;
        }

        sendPluginResultStartBleCommand(result, response);
    }

    private void isBluetoothEnabled(final CallbackContext callbackContext) {

        // The SDK's Boolean is read before the response is built, so the reply always reflects the
        // adapter state at the moment of the call.
        Boolean result = geminiMobileSDK.isBluetoothEnabled();

        JSONObject response = new JSONObject();
        try {
            response.accumulate("responseType", MelremoLibrary.ResponseType.isBluetoothEnabled.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result);
            response.accumulate("detail", detail);
        } catch (JSONException e) {}

        // Status is always OK. The answer itself is in detail.result, so JavaScript has to read
        // that value and cannot rely on the error callback.
        PluginResult.Status pluginStatus = PluginResult.Status.OK;

        callbackContext.sendPluginResult(new PluginResult(pluginStatus, response));
    }

    private void getCurrentDeviceName(final CallbackContext callbackContext) {

        // The name is read from the SDK. No Bluetooth exchange is started, so the reply comes back
        // at once.
        String result = geminiMobileSDK.getCurrentDeviceName();

        JSONObject response = new JSONObject();

        try {
            response.accumulate("responseType", MelremoLibrary.ResponseType.getCurrentDeviceName.id);
            JSONObject detail = new JSONObject();
            // The name goes under the key "str", not "result". If the SDK returns null,
            // accumulating null leaves str out of the detail object.
            detail.accumulate("str", result);
            response.accumulate("detail", detail);
        } catch (JSONException e) {}
        PluginResult.Status pluginStatus = PluginResult.Status.OK;

        callbackContext.sendPluginResult(new PluginResult(pluginStatus, response));
    }

    private void getState(final CallbackContext callbackContext) {

        // Reads the status object the SDK already holds. Fresh values come from BLE commands such
        // as getOperationInfo or startMonitor.
        CurrentOperationStatus result = geminiMobileSDK.getState();

        JSONObject response = new JSONObject();

        try {
            response.accumulate("responseType", MelremoLibrary.ResponseType.getState.id);
            // Unlike the setters, detail here is the status object itself, not a wrapper with a
            // result key. A null status leaves detail out of the response, since accumulating null
            // adds no key.
            if (result != null) {
                response.accumulate("detail", result.toJsonObject());
            } else {
                response.accumulate("detail", null);
            }
        } catch (JSONException e) {}

        PluginResult.Status pluginStatus = PluginResult.Status.OK;

        callbackContext.sendPluginResult(new PluginResult(pluginStatus, response));
    }

    private void getGeneralStatus(final CallbackContext callbackContext) {

        GeneralStatus result = geminiMobileSDK.getGeneralStatus();

        JSONObject response = new JSONObject();

        try {
            response.accumulate("responseType", MelremoLibrary.ResponseType.getGeneralStatus.id);
            // Same shape as getState: detail is the general status object, or absent when the SDK
            // has none.
            if (result != null) {
                response.accumulate("detail", result.toJsonObject());
            } else {
                response.accumulate("detail", null);
            }
        } catch (JSONException e) {}

        PluginResult.Status pluginStatus = PluginResult.Status.OK;

        callbackContext.sendPluginResult(new PluginResult(pluginStatus, response));
    }

    private void getInternalState(final CallbackContext callbackContext) {

        GeminiMobileSDK.State result = geminiMobileSDK.getInternalState();

        JSONObject response = new JSONObject();
        try {
            response.accumulate("responseType", MelremoLibrary.ResponseType.getInternalState.id);
            JSONObject detail = new JSONObject();
            // The internal state is sent as its raw value under detail.result, with status OK
            // whatever the state is.
            detail.accumulate("result", result.getRawValue());
            response.accumulate("detail", detail);
        } catch (JSONException e) {
            result = GeminiMobileSDK.State.IDLE;
        }

        PluginResult.Status pluginStatus = PluginResult.Status.OK;

        callbackContext.sendPluginResult(new PluginResult(pluginStatus, response));
    }

    private void isConnectedDevice(final CallbackContext callbackContext) {

        // Whether a device is connected comes straight from the SDK, and the reply is always OK.
        Boolean result = geminiMobileSDK.isConnectedDevice();

        JSONObject response = new JSONObject();

        try {
            response.accumulate("responseType", MelremoLibrary.ResponseType.isConnectedDevice.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result);
            response.accumulate("detail", detail);
        } catch (JSONException e) {}

        PluginResult.Status pluginStatus = PluginResult.Status.OK;

        callbackContext.sendPluginResult(new PluginResult(pluginStatus, response));
    }

    private void isSoftwareUpdateUser(final CallbackContext callbackContext) {

        Boolean result = false;

        JSONObject response = new JSONObject();

        try {
            response.accumulate("responseType", MelremoLibrary.ResponseType.isSoftwareUpdateUser.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result);
            response.accumulate("detail", detail);
        } catch (JSONException e) {}

        PluginResult.Status pluginStatus = PluginResult.Status.OK;

        callbackContext.sendPluginResult(new PluginResult(pluginStatus, response));
    }

    private void getData(final CallbackContext callbackContext) {

        // Reads the SDK's current data model. The whole model is serialized by its own
        // toJsonObject and sent in one reply.
        GeminiMobileData result = geminiMobileSDK.getData();

        JSONObject response = new JSONObject();

        try {
            response.accumulate("responseType", MelremoLibrary.ResponseType.getData.id);
            if (result != null) {
                response.accumulate("detail", result.toJsonObject());
            } else {
                response.accumulate("detail", null);
            }
        } catch (JSONException e) {}

        PluginResult.Status pluginStatus = PluginResult.Status.OK;

        callbackContext.sendPluginResult(new PluginResult(pluginStatus, response));
    }

    private void setData(final JSONArray args, final CallbackContext callbackContext) {

        JSONObject response = new JSONObject();

        GeminiMobileSDK.Result result;
        try {
            // The first argument must be a JSON object. It is handed to the SDK unchanged, and the
            // SDK's Result goes to detail.result while the Cordova status stays OK.
            JSONObject geminiData = args.getJSONObject(0);
            // A missing or non-object argument throws JSONException before this call, and the
            // reply is then an empty object with status OK.
            result = geminiMobileSDK.setData(geminiData);
            response.accumulate("responseType", MelremoLibrary.ResponseType.setData.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result.getRawValue());
            response.accumulate("detail", detail);
        } catch (JSONException e) {
            result = GeminiMobileSDK.Result.FAILURE;
        }

        PluginResult.Status pluginStatus = PluginResult.Status.OK;

        callbackContext.sendPluginResult(new PluginResult(pluginStatus, response));
    }

    private void initData(final CallbackContext callbackContext) {

        // Resets the SDK's data through one call. The outcome is in detail.result, not in the
        // Cordova status.
        GeminiMobileSDK.Result result = geminiMobileSDK.initData();

        JSONObject response = new JSONObject();

        try {
            response.accumulate("responseType", MelremoLibrary.ResponseType.initData.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result.getRawValue());
            response.accumulate("detail", detail);
        } catch (JSONException e) {}

        PluginResult.Status pluginStatus = PluginResult.Status.OK;

        callbackContext.sendPluginResult(new PluginResult(pluginStatus, response));
    }

    private void getOnOffTimerSetting(final CallbackContext callbackContext) {

        OnOffTimerSetting result = geminiMobileSDK.getOnOffTimerSetting();

        JSONObject response = new JSONObject();

        try {
            response.accumulate("responseType", MelremoLibrary.ResponseType.getOnOffTimerSetting.id);
            // The timer setting is serialized whole as detail, and a null setting leaves the key
            // out.
            if (result != null) {
                response.accumulate("detail", result.toJsonObject());
            } else {
                response.accumulate("detail", null);
            }
        } catch (JSONException e) {}

        PluginResult.Status pluginStatus = PluginResult.Status.OK;

        callbackContext.sendPluginResult(new PluginResult(pluginStatus, response));
    }

    private void setOnOffTimerSetting(JSONArray args, CallbackContext callbackContext) {
        // (1. (boolean)isOperationTimerOn(boolean))
        // (2. (String)onTime(Date))
        // (3. (String)offTime(Date))
        // (4. (int)frequency(int))
        JSONObject result = new JSONObject();
        try {
            // The two times go through convertDate, so each must be an ISO string with
            // milliseconds and a trailing Z, or "null".
            Boolean isOperationTimerOn = convertBoolean(args.getString(0));
            Date onTime = convertDate(args.getString(1));
            Date offTime = convertDate(args.getString(2));
            // The frequency string is an ordinal into OnOffTimerFrequncy.values(). "0" selects the
            // first declared frequency.
            GeminiMobileData.OnOffTimerFrequncy frequency = GeminiMobileData.OnOffTimerFrequncy.values()[Integer.parseInt(args.getString(3))];

            // The SDK answers with a Boolean, not a Result. It is placed under detail.result, and
            // the Cordova status is OK either way.
            Boolean tempRet = geminiMobileSDK.setOnOffTimerSetting(isOperationTimerOn, onTime, offTime, frequency);
            result.accumulate("responseType", ResponseType.setOnOffTimerSetting.id);
            JSONObject innerResult = new JSONObject();
            innerResult.accumulate("result", tempRet);
            result.accumulate("detail", innerResult);
        } catch (JSONException e) {
        }
        // A JSONException while reading the arguments skips the SDK call entirely, and the reply
        // is then an empty object.
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result);
        callbackContext.sendPluginResult(pluginResult);
    }

    // Return PreventMisplacementTimerSetting
    private void getPreventMisplacementTimerSetting(CallbackContext callbackContext) {
        PreventMisplacementTimerSetting tempRet = geminiMobileSDK.getPreventMisplacementTimerSetting();
        JSONObject result = new JSONObject();
        try {
            result.accumulate("responseType", ResponseType.getPreventMisplacementTimerSetting.id);
            // detail is the setting object itself, or missing when the SDK returns null.
            if (tempRet != null) {
                result.accumulate("detail", tempRet.toJsonObject());
            } else {
                result.accumulate("detail", null);
            }
        } catch (JSONException e) {
        }
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result);
        callbackContext.sendPluginResult(pluginResult);
    }

    // (1. (boolean)isPreventMisplacementTimerOn(boolean))
    // (2. (double)stopTime(double))
    // Return true/false
    private void setPreventMisplacementTimerSetting(JSONArray args, CallbackContext callbackContext) {
        JSONObject result = new JSONObject();
        try {
            Boolean isPreventMisplacementTimerOn = convertBoolean(args.getString(0));
            // stopTime is a decimal string passed as a Double. "null" passes null, so the SDK
            // receives no stop time.
            Double stopTime = convertDouble(args.getString(1));
            // Both values are passed to the SDK in the order shown, switch first, and its Boolean
            // answer becomes detail.result.
            Boolean tempRet = geminiMobileSDK.setPreventMisplacementTimerSetting(isPreventMisplacementTimerOn, stopTime);
            result.accumulate("responseType", ResponseType.setPreventMisplacementTimerSetting.id);
            JSONObject innerResult = new JSONObject();
            innerResult.accumulate("result", tempRet);
            result.accumulate("detail", innerResult);
        } catch (JSONException e) {
        }
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result);
        callbackContext.sendPluginResult(pluginResult);
    }

    // Return WeeklyScheduleSetting
    private void getWeeklyScheduleSetting(CallbackContext callbackContext) {
        WeeklyScheduleSetting tempRet = geminiMobileSDK.getWeeklyScheduleSetting();
        JSONObject result = new JSONObject();
        try {
            result.accumulate("responseType", ResponseType.getWeeklyScheduleSetting.id);
            // The weekly schedule setting is returned whole, in the same single-reply pattern as
            // the other getters.
            if (tempRet != null) {
                result.accumulate("detail", tempRet.toJsonObject());
            } else {
                result.accumulate("detail", null);
            }
        } catch (JSONException e) {
        }
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result);
        callbackContext.sendPluginResult(pluginResult);
    }
    
    private void setWeeklyScheduleSetting(JSONArray args, CallbackContext callbackContext) {
        // (1. (boolean)activationSwitch(boolean))
        // (2. (int)settingNo(ScheduleSelection))
        // Return true/false
        JSONObject result = new JSONObject();
        try {
            Boolean activationSwitch = convertBoolean(args.getString(0));
            // The setting number is an ordinal into ScheduleSelection.values(), so "1" selects the
            // second declared constant. Index 0 is the activation flag.
            GeminiMobileData.ScheduleSelection settingNo = GeminiMobileData.ScheduleSelection.values()[Integer.parseInt(args.getString(1))];
            // The Boolean from the SDK goes to detail.result. A JSON failure while reading the
            // arguments leaves the reply empty.
            Boolean tempRet = geminiMobileSDK.setWeeklyScheduleSetting(activationSwitch, settingNo);
            result.accumulate("responseType", ResponseType.setWeeklyScheduleSetting.id);
            JSONObject innerResult = new JSONObject();
            innerResult.accumulate("result", tempRet);
            result.accumulate("detail", innerResult);
        } catch (JSONException e) {
        }
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result);
        callbackContext.sendPluginResult(pluginResult);
    }
    
    // Return WeeklySchedulePatternSetting
    private void getWeeklySchedulePatternSetting(CallbackContext callbackContext) {
        WeeklySchedulePatternSetting tempRet = geminiMobileSDK.getWeeklySchedulePatternSetting();
        JSONObject result = new JSONObject();
        try {
            result.accumulate("responseType", ResponseType.getWeeklySchedulePatternSetting.id);
            // The pattern setting is serialized through its own toJsonObject, or left out when
            // null.
            if (tempRet != null) {
                result.accumulate("detail", tempRet.toJsonObject());
            } else {
                result.accumulate("detail", null);
            }
        } catch (JSONException e) {
        }
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result);
        callbackContext.sendPluginResult(pluginResult);
    }
    
    // (1. (Double)coolingTemperature(Double))
    // (2. (Double)heatingTemperature(Double))
    // (3. (ScheduleOnOff)scheduleOnOff(int))
    // (4. (Date)time(Date))
    // (5. (WeeklyScheduleNo)weeklyScheduleNo(int))
    // (6. (WeeklySchedulePattern)weeklySchedulePattern(int))
    // (7. (Long)week(long))
    // Return true/false
    private void setWeeklySchedulePatternSetting(JSONArray args, CallbackContext callbackContext) {
        // Argument order must match the seven positions listed above. Indices 2, 4 and 5 are enum
        // ordinals, and index 6, the week, is parsed as a long.
        JSONObject result = new JSONObject();
        try {
            Double coolingTemperature = convertDouble(args.getString(0));
            Double heatingTemperature = convertDouble(args.getString(1));
            GeminiMobileData.ScheduleOnOff  scheduleOnOff = GeminiMobileData.ScheduleOnOff.values()[Integer.parseInt(args.getString(2))];
            // The time uses the convertDate format. A string in another shape silently becomes
            // null rather than failing the call.
            Date time = convertDate(args.getString(3));
            GeminiMobileData.WeeklyScheduleNo weeklyScheduleNo = GeminiMobileData.WeeklyScheduleNo.values()[Integer.parseInt(args.getString(4))];
            GeminiMobileData.WeeklySchedulePattern weeklySchedulePattern = GeminiMobileData.WeeklySchedulePattern.values()[Integer.parseInt(args.getString(5))];
            // convertLong rejects fractions, so the week value must be a whole-number string such
            // as "5".
            Long week = convertLong(args.getString(6));
            // All seven values are passed by position, and the SDK's Boolean is reported under
            // detail.result.
            Boolean tempRet = geminiMobileSDK.setWeeklySchedulePatternSetting(coolingTemperature, heatingTemperature,scheduleOnOff,time,weeklyScheduleNo,weeklySchedulePattern,week);
            result.accumulate("responseType", ResponseType.setWeeklySchedulePatternSetting.id);
            JSONObject innerResult = new JSONObject();
            innerResult.accumulate("result", tempRet);
            result.accumulate("detail", innerResult);
        } catch (JSONException e) {
        }
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result);
        callbackContext.sendPluginResult(pluginResult);
    }

    /**
     * Arguments are read in the order 1, 2, 0. A failure on the week or the index list
     * happens before the enum ordinal is parsed.
     */
    private void sortWeeklySchedulePatternSetting(JSONArray args, CallbackContext callbackContext) {
        // (1. (WeeklyScheduleNo: Int)setting(int))
        // (2. (long: week)week(long))
        // (3. (List<long>)sortedIndex(ArrayList<long>))
        // Return {List<long>}, empty when sorting fails
        JSONObject result = new JSONObject();
        try {
            Long week = convertLong(args.getString(1));
            // Each element of the index array goes through getLong, so unreadable entries are
            // dropped before the SDK sees the list.
            List<Long> sortedIndex = convertListLong(args.getJSONArray(2));
            GeminiMobileData.WeeklyScheduleNo setting = GeminiMobileData.WeeklyScheduleNo.values()[Integer.parseInt(args.getString(0))];
            // week is unboxed here. If convertLong yields null, this line throws
            // NullPointerException, which is outside the catch.
            Boolean tempRet = geminiMobileSDK.sortWeeklySchedulePatternSetting(setting, week.longValue(), sortedIndex);
            // The list returned to the caller is the same list object passed to the SDK, so it
            // reflects whatever state the SDK left it in. When the SDK reports false, or null for a
            // refused request, it is replaced by an empty list. An empty "num" therefore means the
            // sort failed.
            if (!Boolean.TRUE.equals(tempRet)) {
                sortedIndex = new ArrayList<Long>();
            }
            result.accumulate("responseType", ResponseType.sortWeeklySchedulePatternSetting.id);
            JSONObject innerResult = new JSONObject();
            // The array is built from the list after the success check above, so it is either the
            // SDK's sorted list or an empty array.
            innerResult.accumulate("num", listLongToJsonArray(sortedIndex));
            result.accumulate("detail", innerResult);
        } catch (JSONException e) {
        }
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result);
        callbackContext.sendPluginResult(pluginResult);
    }

    // Return SchedulePattern
    private void createWeeklySchedulePatternSetting(JSONArray args, CallbackContext callbackContext) {
        JSONObject result = new JSONObject();
        try {
            // The first argument is a JSON object passed straight to the SDK, which builds a
            // SchedulePattern from it. This handler returns the pattern as detail and does not
            // store it.
            JSONObject setting = args.getJSONObject(0);
            SchedulePattern tempRet = geminiMobileSDK.createWeeklySchedulePatternSetting(setting);
            result.accumulate("responseType", ResponseType.createWeeklySchedulePatternSetting.id);
            if (tempRet != null) {
                result.accumulate("detail", tempRet.toJsonObject());
            } else {
                result.accumulate("detail", null);
            }
        } catch (JSONException e) {
        }
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result);
        callbackContext.sendPluginResult(pluginResult);
    }
    // Return OutdoorSilentModeSetting
    private void getOutdoorSilentModeSetting(CallbackContext callbackContext) {
        OutdoorSilentModeSetting tempRet = geminiMobileSDK.getOutdoorSilentModeSetting();
        JSONObject result = new JSONObject();
        try {
            result.accumulate("responseType", ResponseType.getOutdoorSilentModeSetting.id);
            // The outdoor silent mode setting is serialized whole and sent as detail.
            if (tempRet != null) {
                result.accumulate("detail", tempRet.toJsonObject());
            } else {
                result.accumulate("detail", null);
            }
        } catch (JSONException e) {
        }
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result);
        callbackContext.sendPluginResult(pluginResult);
    }

    // (1. (boolean)activationSwitch(boolean))
    // Return true/false
    private void setOutdoorSilentModeSetting(JSONArray args, CallbackContext callbackContext) {
        JSONObject result = new JSONObject();
        try {
            // This value is the activation switch for outdoor silent mode.
            Boolean isSilentModeOn = convertBoolean (args.getString(0));
            // One Boolean goes to the SDK, and its Boolean answer is sent back under
            // detail.result.
            Boolean tempRet = geminiMobileSDK.setOutdoorSilentModeSetting(isSilentModeOn);
            result.accumulate("responseType", ResponseType.setOutdoorSilentModeSetting.id);
            JSONObject innerResult = new JSONObject();
            innerResult.accumulate("result", tempRet);
            result.accumulate("detail", innerResult);
        } catch (JSONException e) {
        }
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result);
        callbackContext.sendPluginResult(pluginResult);
    }

    // (1. (Date)startDate(Date))
    // (2. (Date)endDate(Date))
    // (3. (SilentLevel)level(int))
    // (4. (DayOfWeek)dayWeek(int))
    // Return true/false
    private void setOutdoorSilentModeSettingOfDay(JSONArray args, CallbackContext callbackContext) {
        JSONObject result = new JSONObject();
        try {
            Date startDate = convertDate(args.getString(0));
            Date endDate = convertDate(args.getString(1));
            // The level and the day are ordinals into SilentLevel and DayOfWeek. For example, "0"
            // with "6" picks the first declared level and the seventh declared day.
            GeminiMobileData.SilentLevel level = GeminiMobileData.SilentLevel.values()[Integer.parseInt(args.getString(2))];
            GeminiMobileData.DayOfWeek dayWeek = GeminiMobileData.DayOfWeek.values()[Integer.parseInt(args.getString(3))];
            Boolean tempRet = geminiMobileSDK.setOutdoorSilentModeSettingOfDay(startDate, endDate, level, dayWeek);
            result.accumulate("responseType", ResponseType.setOutdoorSilentModeSettingOfDay.id);
            JSONObject innerResult = new JSONObject();
            // Here the SDK's Boolean is reported under the "num" key, not "result", so the
            // JavaScript reader must look for detail.num.
            innerResult.accumulate("num", tempRet);
            result.accumulate("detail", innerResult);
        } catch (JSONException e) {
        }
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result);
        callbackContext.sendPluginResult(pluginResult);
    }

    // Return SilentModeSetting
    private void createOutdoorSilentModeSetting(JSONArray args, CallbackContext callbackContext) {
        // (1. (Date)startDate(Date))
        // (2. (Date)endDate(Date))
        // (3. (SilentLevel)level(int))
        JSONObject result = new JSONObject();
        
        try {
            Date startDate = convertDate(args.getString(0));
            Date endDate = convertDate(args.getString(1));
            GeminiMobileData.SilentLevel level = GeminiMobileData.SilentLevel.values()[Integer.parseInt(args.getString(2))];
            // Builds a SilentModeSetting from a start date, an end date and a level without
            // applying it, and the new object is returned as detail.
            SilentModeSetting tempRet = geminiMobileSDK.createOutdoorSilentModeSetting(startDate, endDate, level);
            result.accumulate("responseType", ResponseType.createOutdoorSilentModeSetting.id);
            if (tempRet != null) {
                result.accumulate("detail", tempRet.toJsonObject());
            } else {
                result.accumulate("detail", null);
            }
        } catch (JSONException e) {
        }
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result);
        callbackContext.sendPluginResult(pluginResult);
    }

    // Return SetTempRangeLimitSetting
    private void getSetTempRangeLimitSetting(CallbackContext callbackContext) {
        SetTempRangeLimitSetting tempRet = geminiMobileSDK.getSetTempRangeLimitSetting();
        JSONObject result = new JSONObject();
        try {
            result.accumulate("responseType", ResponseType.getSetTempRangeLimitSetting.id);
            // The limit setting is sent whole as detail, or left out when the SDK has none.
            if (tempRet != null) {
                result.accumulate("detail", tempRet.toJsonObject());
            } else {
                result.accumulate("detail", null);
            }
        } catch (JSONException e) {
        }
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result);
        callbackContext.sendPluginResult(pluginResult);
    }

    // (1. (boolean)isSetTempRangeOn(boolean))
    // (2.-7. (double)temperature limits(double))
    //return true/false
    private void  setSetTempRangeLimitSetting(JSONArray args, CallbackContext callbackContext) {
        // Seven arguments are required in a fixed order: the switch, then six limits in the order
        // cooling upper, cooling lower, heating upper, heating lower, auto upper, auto lower.
        // Swapping positions silently sends values to the wrong limit.
        JSONObject result = new JSONObject();
        try {
            Boolean isSetTempRangeOn = convertBoolean(args.getString(0));
            Double coolingUpperLimit = convertDouble(args.getString(1));
            Double coolingLowerLimit = convertDouble(args.getString(2));
            Double heatingUpperLimit =convertDouble(args.getString(3));
            Double heatingLowerLimit = convertDouble(args.getString(4));
            Double autoUpperLimit =convertDouble(args.getString(5));
            Double autoLowerLimit = convertDouble(args.getString(6));
            // Any limit may be "null", which passes a null Double. The SDK returns a Boolean that
            // becomes detail.result.
            Boolean tempRet = geminiMobileSDK.setSetTempRangeLimitSetting(isSetTempRangeOn, coolingUpperLimit, coolingLowerLimit, heatingUpperLimit, heatingLowerLimit, autoUpperLimit, autoLowerLimit);
            result.accumulate("responseType", ResponseType.setSetTempRangeLimitSetting.id);
            JSONObject innerResult = new JSONObject();
            innerResult.accumulate("result", tempRet);
            result.accumulate("detail", innerResult);
        } catch (JSONException e) {
        }
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result);
        callbackContext.sendPluginResult(pluginResult);
    }

    // Return LockSetting
    private void getLockSetting(CallbackContext callbackContext) {
        LockSetting tempRet = geminiMobileSDK.getLockSetting();
        JSONObject result = new JSONObject();
        try {
            result.accumulate("responseType", ResponseType.getLockSetting.id);
            // The lock setting comes back as one object built by its own toJsonObject.
            if (tempRet != null) {
                result.accumulate("detail", tempRet.toJsonObject());
            } else {
                result.accumulate("detail", null);
            }
        } catch (JSONException e) {
        }
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result);
        callbackContext.sendPluginResult(pluginResult);
    }

    // (1.-11. (boolean)lock flags(boolean))
    // Return true/false
    private void setLockSetting(JSONArray args, CallbackContext callbackContext) {
        // Eleven booleans are required, and their position decides which lock flag each one sets.
        // Index 0 goes to isLockOn and index 10 goes to isMenuHidden.
        JSONObject result = new JSONObject();
        try {
            Boolean isLockOn = convertBoolean(args.getString(0));
            Boolean isHotelModeOn = convertBoolean(args.getString(1));
            Boolean isOnOffLockOn= convertBoolean(args.getString(2));
            Boolean isRunningModeLockOn = convertBoolean(args.getString(3));
            Boolean isTempLockOn = convertBoolean(args.getString(4));
            Boolean isWindDirectionLockOn = convertBoolean(args.getString(5));
            Boolean isMenuLockOn = convertBoolean(args.getString(6));
            Boolean isHoldLockOn = convertBoolean(args.getString(7));
            Boolean isWindSpeedLockOn = convertBoolean(args.getString(8));
            Boolean isLouverControlLockOn = convertBoolean(args.getString(9));
            Boolean isMenuHidden = convertBoolean(args.getString(10));
            // A missing flag at any of the eleven positions throws before the SDK call, so the
            // reply then has neither responseType nor detail.
            Boolean tempRet = geminiMobileSDK.setLockSetting(isLockOn, isHotelModeOn, isOnOffLockOn, isRunningModeLockOn, isTempLockOn, isWindDirectionLockOn, isMenuLockOn, isHoldLockOn, isWindSpeedLockOn, isLouverControlLockOn, isMenuHidden);
            result.accumulate("responseType", ResponseType.setLockSetting.id);
            JSONObject innerResult = new JSONObject();
            innerResult.accumulate("result", tempRet);
            result.accumulate("detail", innerResult);
        } catch (JSONException e) {
        }
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result);
        callbackContext.sendPluginResult(pluginResult);
    }

    // Return AutoRecoverySetTempSetting
    private void getAutoRecoverySetTempSetting(CallbackContext callbackContext) {
        AutoRecoverySetTempSetting tempRet = geminiMobileSDK.getAutoRecoverySetTempSetting();
        JSONObject result = new JSONObject();
        try {
            result.accumulate("responseType", ResponseType.getAutoRecoverySetTempSetting.id);
            // The auto recovery setting is returned whole in detail.
            if (tempRet != null) {
                result.accumulate("detail", tempRet.toJsonObject());
            } else {
                result.accumulate("detail", null);
            }
        } catch (JSONException e) {
        }
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result);
        callbackContext.sendPluginResult(pluginResult);
    }

    // (1. (boolean)isTempSettingAutoRecoveryOn(boolean))
    // (2. (double)recoveryTempCooling)
    // (3. (double)recoveryTimeCooling)
    // (4. (double)recoveryTempHeating)
    // (5. (double)recoveryTimeHeating)
    // Return true/false
    private void setAutoRecoverySetTempSetting(JSONArray args, CallbackContext callbackContext) {
        // The positional order is the switch, then the cooling recovery temperature and time,
        // then the heating recovery temperature and time. Nothing here checks their ranges. Any
        // such rule is left to the SDK.
        JSONObject result = new JSONObject();
        try {
            Boolean isTempSettingAutoRecoveryOn = convertBoolean(args.getString(0));
            Double recoveryTempCooling = convertDouble(args.getString(1));
            Double recoveryTimeCooling = convertDouble(args.getString(2));
            Double recoveryTempHeating = convertDouble(args.getString(3));
            Double recoveryTimeHeating = convertDouble(args.getString(4));
            // All four numbers are Doubles, and "null" at any position passes null for that value.
            Boolean tempRet = geminiMobileSDK.setAutoRecoverySetTempSetting(isTempSettingAutoRecoveryOn ,recoveryTempCooling, recoveryTimeCooling, recoveryTempHeating, recoveryTimeHeating);
            result.accumulate("responseType", ResponseType.setAutoRecoverySetTempSetting.id);
            JSONObject innerResult = new JSONObject();
            innerResult.accumulate("result", tempRet);
            result.accumulate("detail", innerResult);
        } catch (JSONException e) {
        }
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result);
        callbackContext.sendPluginResult(pluginResult);
    }

    // Return SaveEnergyOpertaionSchedule
    private void getSaveEnergyOpertaionSchedule(CallbackContext callbackContext) {
        SaveEnergyOpertaionSchedule tempRet = geminiMobileSDK.getSaveEnergyOpertaionSchedule();
        JSONObject result = new JSONObject();
        try {
            result.accumulate("responseType", ResponseType.getSaveEnergyOpertaionSchedule.id);
            // The save energy schedule is read from the SDK and sent whole as detail.
            if (tempRet != null) {
                result.accumulate("detail", tempRet.toJsonObject());
            } else {
                result.accumulate("detail", null);
            }
        } catch (JSONException e) {
        }
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result);
        callbackContext.sendPluginResult(pluginResult);
    }

    // (1. (boolean)schedule(boolean))
    // Return true/false
    private void setSaveEnergyOpertaionSchedule(JSONArray args, CallbackContext callbackContext) {
        JSONObject result = new JSONObject();
        try {
            // A single flag string. "null" passes a null Boolean to the SDK.
            Boolean saveEnergyOpertaionSchedule = convertBoolean(args.getString(0));
            Boolean tempRet = geminiMobileSDK.setSaveEnergyOpertaionSchedule(saveEnergyOpertaionSchedule);
            result.accumulate("responseType", ResponseType.setSaveEnergyOpertaionSchedule.id);
            JSONObject innerResult = new JSONObject();
            innerResult.accumulate("result", tempRet);
            result.accumulate("detail", innerResult);
        } catch (JSONException e) {
        }
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result);
        callbackContext.sendPluginResult(pluginResult);
    }

    // (1. (Date)startDate(Date))
    // (2. (Date)endDate(Date))
    // (3. (Double)save(Double))
    // (4. (Integer)patternIndex(Integer))
    // (5. (int)dayOfWeek(int))
    // Return true/false
    private void setSaveEnergyOpertaionSchedulePattern(JSONArray args, CallbackContext callbackContext) {
        // patternIndex is parsed as an Integer, while save is a Double. A fractional pattern
        // index such as "2.5" will not convert as an int.
        JSONObject result = new JSONObject();
        try {
            // Both dates use the convertDate format, and a string in another shape becomes null.
            Date startDate = convertDate(args.getString(0));
            Date endDate = convertDate(args.getString(1));
            Double save = convertDouble(args.getString(2));
            Integer patternIndex = convertInt(args.getString(3));
            // dayOfWeek is an ordinal into DayOfWeek, read the same way as in
            // setOutdoorSilentModeSettingOfDay.
            GeminiMobileData.DayOfWeek dayOfWeek = GeminiMobileData.DayOfWeek.values()[Integer.parseInt(args.getString(4))];
            // Five values go to the SDK by position, and its Boolean becomes detail.result.
            Boolean tempRet = geminiMobileSDK.setSaveEnergyOpertaionSchedulePattern(startDate, endDate, save, patternIndex, dayOfWeek);
            result.accumulate("responseType", ResponseType.setSaveEnergyOpertaionSchedulePattern.id);
            JSONObject innerResult = new JSONObject();
            innerResult.accumulate("result", tempRet);
            result.accumulate("detail", innerResult);
        } catch (JSONException e) {
        }
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result);
        callbackContext.sendPluginResult(pluginResult);
    }

    /**
     * 省エネ運転スケジュールパターン並び替えリクエスト.
     *
     * @param args            引数
     * @param callbackContext コールバックコンテキスト
     */
    private void sortSaveEnergyOpertaionSchedulePatternSetting(JSONArray args, CallbackContext callbackContext) {
        JSONObject resultJson = new JSONObject();
        try {
            // The week arrives from JavaScript as a string and is converted here.
            // args.getString(0) throws a JSONException when the first argument is missing.
            Integer week = convertInt(args.getString(0));

            // The SDK returns the pattern numbers in their new order.
            List<Long> outPatternNumbers = geminiMobileSDK.sortSaveEnergyOpertaionSchedulePatternSetting(week);

            // A null list is replaced by an empty one, so detail.num is always an array once the
            // call gets this far.
            if (outPatternNumbers == null) {
                outPatternNumbers = new ArrayList<Long>();
            }

            resultJson.accumulate("responseType", ResponseType.sortSaveEnergyOpertaionSchedulePatternSetting.id);
            JSONObject detailJson = new JSONObject();
            detailJson.accumulate("num", listLongToJsonArray(outPatternNumbers));
            resultJson.accumulate("detail", detailJson);
        } catch (JSONException e) {

        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * 省エネ運転スケジュールパターン作成リクエスト.
     *
     * @param args            引数
     * @param callbackContext コールバックコンテキスト
     */
    private void createSaveEnergyOperationSchedulePatternSetting(JSONArray args, CallbackContext callbackContext) {
        JSONObject resultJson = new JSONObject();
        try {
            JSONObject inPatternParam = args.getJSONObject(0);
            
            // The first argument object is turned into a SaveEnergySetting by the SDK. A null
            // result leaves detail out.
            SaveEnergySetting detail = geminiMobileSDK.createSaveEnergyOperationSchedulePatternSetting(inPatternParam);

            resultJson.accumulate("responseType", ResponseType.createSaveEnergyOperationSchedulePatternSetting.id);
            if (detail != null) {
                resultJson.accumulate("detail", detail.toJsonObject());
            } else {
                resultJson.accumulate("detail", null);
            }
        } catch (JSONException e) {

        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * 駆動初期設定取得.
     *
     * @param callbackContext コールバックコンテキスト
     */
    private void getDriveSetting(CallbackContext callbackContext) {
        InitialSetting detail = geminiMobileSDK.getDriveSetting();

        JSONObject resultJson = new JSONObject();
        try {
            resultJson.accumulate("responseType", ResponseType.getDriveSetting.id);
            // The drive setting is returned whole, using the same null rule as the other getters.
            if(detail != null){
                resultJson.accumulate("detail", detail.toJsonObject());
            } else {
                resultJson.accumulate("detail", null);
            }
        } catch (JSONException e) {

        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * 駆動初期設定登録リクエスト.
     *
     * @param args            引数
     * @param callbackContext コールバックコンテキスト
     */
    private void setDriveSetting(JSONArray args, CallbackContext callbackContext) {
        JSONObject resultJson = new JSONObject();
        try {
            // Both flags come in as strings in the order isUseAutoMode, isUseSetback. This order
            // must match both the JavaScript side and the SDK signature.
            Boolean isUseAutoMode = convertBoolean(args.getString(0));
            Boolean isUseSetback = convertBoolean(args.getString(1));

            // Both flags go to the SDK together, and its Boolean becomes detail.result.
            Boolean result = geminiMobileSDK.setDriveSetting(isUseAutoMode, isUseSetback);

            resultJson.accumulate("responseType", ResponseType.setDriveSetting.id);
            JSONObject detailJson = new JSONObject();
            detailJson.accumulate("result", result);
            resultJson.accumulate("detail", detailJson);
        } catch (JSONException e) {

        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * サマータイム情報取得.
     *
     * @param callbackContext コールバックコンテキスト
     */
    private void getDaylightSavingTimeSetting(CallbackContext callbackContext) {
        DaylightSavingTimeSetting detail = geminiMobileSDK.getDaylightSavingTimeSetting();

        JSONObject resultJson = new JSONObject();
        try {
            resultJson.accumulate("responseType", ResponseType.getDaylightSavingTimeSetting.id);
            // The daylight saving time setting is serialized whole, or left out when null.
            if(detail != null){
                resultJson.accumulate("detail", detail.toJsonObject());
            } else {
                resultJson.accumulate("detail", null);
            }
        } catch (JSONException e) {

        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * サマータイム情報登録リクエスト.
     */
    private void setDaylightSavingTimeSetting(JSONArray args, CallbackContext callbackContext) {
        JSONObject resultJson = new JSONObject();
        try {
            // The values() arrays are fetched once and indexed by the ordinals below. The same
            // DayOfWeek, Week and Month arrays serve both the start group and the end group.
            GeminiMobileData.DayOfWeek dayOfWeekIds[] = GeminiMobileData.DayOfWeek.values();
            GeminiMobileData.Week weekIds[] = GeminiMobileData.Week.values();
            GeminiMobileData.Month monthIds[] = GeminiMobileData.Month.values();

            // Index 0 is the on or off switch for daylight saving time.
            Boolean isSummerTimeOn = convertBoolean(args.getString(0));
            // The arguments are read by fixed position, 0 to 10. The start group at 1 to 5 is day
            // of week, week number, month, start time and the time to move forward to. The end
            // group at 6 to 10 is day of week, week number, month, end time and the time to move
            // back to.
            GeminiMobileData.DayOfWeek startDayOfWeek = dayOfWeekIds[Integer.parseInt(args.getString(1))];
            GeminiMobileData.Week startWeekNumber = weekIds[Integer.parseInt(args.getString(2))];
            GeminiMobileData.Month startMonth = monthIds[Integer.parseInt(args.getString(3))];
            Date startTime = convertDate(args.getString(4));
            Date forwardTo = convertDate(args.getString(5));
            GeminiMobileData.DayOfWeek endDayOfWeek = dayOfWeekIds[Integer.parseInt(args.getString(6))];
            GeminiMobileData.Week endWeekNumber = weekIds[Integer.parseInt(args.getString(7))];
            GeminiMobileData.Month endMonth = monthIds[Integer.parseInt(args.getString(8))];
            Date endTime = convertDate(args.getString(9));
            Date backwardTo = convertDate(args.getString(10));

            // Eleven values are passed by position, and the SDK's Boolean is the only result
            // field.
            Boolean result = geminiMobileSDK.setDaylightSavingTimeSetting(isSummerTimeOn, startDayOfWeek,
                startWeekNumber, startMonth, startTime, forwardTo, endDayOfWeek, endWeekNumber, endMonth,
                endTime, backwardTo);

            resultJson.accumulate("responseType", ResponseType.setDaylightSavingTimeSetting.id);
            JSONObject detailJson = new JSONObject();
            detailJson.accumulate("result", result);
            resultJson.accumulate("detail", detailJson);
        } catch (JSONException e) {

        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * コントローラー名称取得.
     *
     * @param callbackContext コールバックコンテキスト
     */
    private void getRegisterNameSetting(CallbackContext callbackContext) {
        RegisterNameSetting detail = geminiMobileSDK.getRegisterNameSetting();

        JSONObject resultJson = new JSONObject();
        try {
            resultJson.accumulate("responseType", ResponseType.getRegisterNameSetting.id);
            // The registered name setting is read from the SDK and sent whole.
            if(detail != null){
                resultJson.accumulate("detail", detail.toJsonObject());
            } else {
                resultJson.accumulate("detail", null);
            }
        } catch (JSONException e) {

        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * コントローラー名称登録リクエスト.
     *
     * @param args            引数
     * @param callbackContext コールバックコンテキスト
     */
    private void setRegisterNameSetting(JSONArray args, CallbackContext callbackContext) {
        JSONObject resultJson = new JSONObject();
        try {
            // The name arrives as an array of numbers, one list element per array entry, not as a
            // string. convertListLong drops any entry it cannot read.
            List<Long> names = convertListLong(args.getJSONArray(0));

            // The SDK's Boolean answer goes back under detail.result.
            Boolean result = geminiMobileSDK.setRegisterNameSetting(names);

            resultJson.accumulate("responseType", ResponseType.setRegisterNameSetting.id);
            JSONObject detailJson = new JSONObject();
            detailJson.accumulate("result", result);
            resultJson.accumulate("detail", detailJson);
        } catch (JSONException e) {

        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Bluetooth機器名称登録情報取得.
     *
     * @param callbackContext コールバックコンテキスト
     */
    private void getBleDeviceNameSetting(CallbackContext callbackContext) {
        RegisterBleDeviceNameSetting detail = geminiMobileSDK.getBleDeviceNameSetting();

        JSONObject resultJson = new JSONObject();
        try {
            resultJson.accumulate("responseType", ResponseType.getBleDeviceNameSetting.id);
            // The BLE device name setting is returned whole as detail.
            if(detail != null){
                resultJson.accumulate("detail", detail.toJsonObject());
            } else {
                resultJson.accumulate("detail", null);
            }
        } catch (JSONException e) {

        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * Bluetooth機器名称登録リクエスト.
     *
     * @param args            引数
     * @param callbackContext コールバックコンテキスト
     */
    private void setBleDeviceNameSetting(JSONArray args, CallbackContext callbackContext) {
        JSONObject resultJson = new JSONObject();
        try {
            // The same number-array form as setRegisterNameSetting. Unreadable entries shift the
            // later values down.
            List<Long> names = convertListLong(args.getJSONArray(0));

            Boolean result = geminiMobileSDK.setBleDeviceNameSetting(names);

            resultJson.accumulate("responseType", ResponseType.setBleDeviceNameSetting.id);
            JSONObject detailJson = new JSONObject();
            detailJson.accumulate("result", result);
            resultJson.accumulate("detail", detailJson);
        } catch (JSONException e) {

        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * 本体表示設定情報取得.
     *
     * @param callbackContext コールバックコンテキスト
     */
    private void getMainDisplaySetting(CallbackContext callbackContext) {
        MainDisplaySetting detail = geminiMobileSDK.getMainDisplaySetting();

        JSONObject resultJson = new JSONObject();
        try {
            resultJson.accumulate("responseType", ResponseType.getMainDisplaySetting.id);
            // The main display setting comes back whole in detail.
            if(detail != null){
                resultJson.accumulate("detail", detail.toJsonObject());
            } else {
                resultJson.accumulate("detail", null);
            }
        } catch (JSONException e) {

        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * 本体表示設定リクエスト.
     */
    private void setMainDisplaySetting(JSONArray args, CallbackContext callbackContext) {
        JSONObject resultJson = new JSONObject();
        try {
            GeminiMobileData.Display modeIds[] = GeminiMobileData.Display.values();

            // Mode is an ordinal into GeminiMobileData.Display. The three flags that follow are
            // invert colour, F4 holding down and description of icons, in that order.
            GeminiMobileData.Display mode = modeIds[Integer.parseInt(args.getString(0))];
            Boolean isInvertColor = convertBoolean(args.getString(1));
            Boolean isF4HoldingDown = convertBoolean(args.getString(2));
            Boolean isDescriptionOfIcons = convertBoolean(args.getString(3));

            // Four values in the order mode, invert colour, F4 holding down, description of icons.
            // The Boolean answer becomes detail.result.
            Boolean result = geminiMobileSDK.setMainDisplaySetting(mode, isInvertColor, isF4HoldingDown, isDescriptionOfIcons);

            resultJson.accumulate("responseType", ResponseType.setMainDisplaySetting.id);
            JSONObject detailJson = new JSONObject();
            detailJson.accumulate("result", result);
            resultJson.accumulate("detail", detailJson);
        } catch (JSONException e) {

        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * リモコン本体表示設定情報取得.
     *
     * @param callbackContext コールバックコンテキスト
     */
    private void getRemoteControllerDisplaySetting(CallbackContext callbackContext) {
        RemoteControllerDisplaySetting detail = geminiMobileSDK.getRemoteControllerDisplaySetting();

        JSONObject resultJson = new JSONObject();
        try {
            resultJson.accumulate("responseType", ResponseType.getRemoteControllerDisplaySetting.id);
            // The remote controller display setting is read from the SDK and sent whole.
            if(detail != null){
                resultJson.accumulate("detail", detail.toJsonObject());
            } else {
                resultJson.accumulate("detail", null);
            }
        } catch (JSONException e) {

        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * リモコン本体表示設定リクエスト.
     */
    private void setRemoteControllerDisplaySetting(JSONArray args, CallbackContext callbackContext) {
        JSONObject resultJson = new JSONObject();
        try {
            // Sixteen positional arguments. The six values() arrays are indexed by the ordinals at
            // positions 1, 2, 6, 7, 8 and 9, and the other positions hold booleans or decimals.
            GeminiMobileData.TimeDisplay timeDisplayIds[] = GeminiMobileData.TimeDisplay.values();
            GeminiMobileData.Meridian meridianIds[] = GeminiMobileData.Meridian.values();
            GeminiMobileData.TempUnit tempUnitIds[] = GeminiMobileData.TempUnit.values();
            GeminiMobileData.Lighting lightingIds[] = GeminiMobileData.Lighting.values();
            GeminiMobileData.Sign signIds[] = GeminiMobileData.Sign.values();
            GeminiMobileData.Language languageIds[] = GeminiMobileData.Language.values();

            // The booleans sit at positions 0, 3, 4, 5, 10 and 11. Each goes through
            // convertBoolean, so any text other than "true" becomes false.
            Boolean isDisplayTime = convertBoolean(args.getString(0));
            GeminiMobileData.TimeDisplay timeDisplay = timeDisplayIds[Integer.parseInt(args.getString(1))];
            GeminiMobileData.Meridian meridian = meridianIds[Integer.parseInt(args.getString(2))];
            Boolean displaySuctionTemperature = convertBoolean(args.getString(3));
            Boolean displayAutoMode = convertBoolean(args.getString(4));
            Boolean isLEDOn = convertBoolean(args.getString(5));
            GeminiMobileData.TempUnit tempUnit = tempUnitIds[Integer.parseInt(args.getString(6))];
            GeminiMobileData.Lighting displayLighting = lightingIds[Integer.parseInt(args.getString(7))];
            GeminiMobileData.Sign displaySign = signIds[Integer.parseInt(args.getString(8))];
            GeminiMobileData.Language language = languageIds[Integer.parseInt(args.getString(9))];
            Boolean isLogoDisplay = convertBoolean(args.getString(10));
            Boolean isRelativeTempMode = convertBoolean(args.getString(11));
            // The relative temperature range and the three basis temperatures are parsed as
            // doubles, so fractional values pass through unchanged. Their ranges are not checked
            // here and are left to the SDK.
            Double relativeTempRange = convertDouble(args.getString(12));
            Double coolingBasisTemp = convertDouble(args.getString(13));
            Double heatingBasisTemp = convertDouble(args.getString(14));
            Double autoBasisTemp = convertDouble(args.getString(15));
            // All sixteen values go to the SDK in the order read, and its Boolean becomes
            // detail.result.
            Boolean result = geminiMobileSDK.setRemoteControllerDisplaySetting(isDisplayTime, timeDisplay, meridian,
                displaySuctionTemperature, displayAutoMode, isLEDOn, tempUnit, displayLighting, displaySign, language, isLogoDisplay,
                isRelativeTempMode, relativeTempRange, coolingBasisTemp, heatingBasisTemp, autoBasisTemp);

            resultJson.accumulate("responseType", ResponseType.setRemoteControllerDisplaySetting.id);
            JSONObject detailJson = new JSONObject();
            detailJson.accumulate("result", result);
            resultJson.accumulate("detail", detailJson);
        } catch (JSONException e) {

        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * デザイン設定情報リクエスト.
     *
     * @param callbackContext コールバックコンテキスト
     */
    private void getDesignSetting(CallbackContext callbackContext) {
        DesignSetting detail = geminiMobileSDK.getDesignSetting();

        JSONObject resultJson = new JSONObject();
        try {
            resultJson.accumulate("responseType", ResponseType.getDesignSetting.id);
            // The design setting is returned whole in detail.
            if(detail != null){
                resultJson.accumulate("detail", detail.toJsonObject());
            } else {
                resultJson.accumulate("detail", null);
            }
        } catch (JSONException e) {

        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * デザイン設定情報登録リクエスト.
     */
    private void setDesignSetting(JSONArray args, CallbackContext callbackContext) {
        JSONObject resultJson = new JSONObject();
        try {
            GeminiMobileData.DesignColorSelect colorSelectIds[] = GeminiMobileData.DesignColorSelect.values();
            GeminiMobileData.DesignPattern patternIds[] = GeminiMobileData.DesignPattern.values();
            GeminiMobileData.DesignTarget targetIds[] = GeminiMobileData.DesignTarget.values();

            // Argument 1, the hue, is a double placed between two enum indexes. Positions 0,
            // 2 and 3 are ordinals.
            GeminiMobileData.DesignColorSelect colorSelect = colorSelectIds[Integer.parseInt(args.getString(0))];
            Double hue = convertDouble(args.getString(1));
            GeminiMobileData.DesignPattern pattern = patternIds[Integer.parseInt(args.getString(2))];
            GeminiMobileData.DesignTarget target = targetIds[Integer.parseInt(args.getString(3))];

            // The four values go to the SDK in the order colour, hue, pattern, target.
            Boolean result = geminiMobileSDK.setDesignSetting(colorSelect, hue, pattern, target);

            resultJson.accumulate("responseType", ResponseType.setDesignSetting.id);
            JSONObject detailJson = new JSONObject();
            detailJson.accumulate("result", result);
            resultJson.accumulate("detail", detailJson);
        } catch (JSONException e) {

        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * コントラスト設定情報リクエスト.
     *
     * @param callbackContext コールバックコンテキスト
     */
    private void getContrastSetting(CallbackContext callbackContext) {
        ContrastSetting detail = geminiMobileSDK.getContrastSetting();

        JSONObject resultJson = new JSONObject();
        try {
            resultJson.accumulate("responseType", ResponseType.getContrastSetting.id);
            // The contrast setting is sent whole, or left out when null.
            if(detail != null){
                resultJson.accumulate("detail", detail.toJsonObject());
            } else {
                resultJson.accumulate("detail", null);
            }
        } catch (JSONException e) {

        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * コントラスト設定情報登録リクエスト.
     */
    private void setContrastSetting(JSONArray args, CallbackContext callbackContext) {
        JSONObject resultJson = new JSONObject();
        try {
            GeminiMobileData.Luminance luminanceIds[] = GeminiMobileData.Luminance.values();

            // The numeric contrast value comes first. The luminance ordinal and the steady light
            // flag follow it.
            Double contrast = convertDouble(args.getString(0));
            GeminiMobileData.Luminance luminance = luminanceIds[Integer.parseInt(args.getString(1))];
            Boolean isSteadyLightOn = convertBoolean(args.getString(2));

            // The Boolean answer of the SDK goes back under detail.result.
            Boolean result = geminiMobileSDK.setContrastSetting(contrast, luminance, isSteadyLightOn);

            resultJson.accumulate("responseType", ResponseType.setContrastSetting.id);
            JSONObject detailJson = new JSONObject();
            detailJson.accumulate("result", result);
            resultJson.accumulate("detail", detailJson);
        } catch (JSONException e) {

        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * CO2表示設定情報リクエスト.
     *
     * @param callbackContext コールバックコンテキスト
     */
    private void getCo2DisplaySetting(CallbackContext callbackContext) {
        Co2DisplaySetting detail = geminiMobileSDK.getCo2DisplaySetting();

        JSONObject resultJson = new JSONObject();
        try {
            resultJson.accumulate("responseType", ResponseType.getCo2DisplaySetting.id);
            // The CO2 display setting is returned as detail.
            if(detail != null){
                resultJson.accumulate("detail", detail.toJsonObject());
            } else {
                resultJson.accumulate("detail", null);
            }
        } catch (JSONException e) {

        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * CO2表示設定情報登録リクエスト.
     */
    private void setCo2DisplaySetting(JSONArray args, CallbackContext callbackContext) {
        JSONObject resultJson = new JSONObject();
        try {
            Boolean isDisplayLastResult = convertBoolean(args.getString(0));
            // The coefficient is parsed as a double, and the collection time goes through
            // convertDate.
            Double coefficient = convertDouble(args.getString(1));
            Date collectionTime = convertDate(args.getString(2));

            // Three values by position: display flag, coefficient, collection time.
            Boolean result = geminiMobileSDK.setCo2DisplaySetting(isDisplayLastResult, coefficient, collectionTime);

            resultJson.accumulate("responseType", ResponseType.setCo2DisplaySetting.id);
            JSONObject detailJson = new JSONObject();
            detailJson.accumulate("result", result);
            resultJson.accumulate("detail", detailJson);
        } catch (JSONException e) {

        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * 自動お掃除設定情報リクエスト.
     *
     * @param callbackContext コールバックコンテキスト
     */
    private void getAutoCleanSetting(CallbackContext callbackContext) {
        AutoCleanSetting detail = geminiMobileSDK.getAutoCleanSetting();

        JSONObject resultJson = new JSONObject();
        try {
            resultJson.accumulate("responseType", ResponseType.getAutoCleanSetting.id);
            // The auto clean setting is returned whole.
            if(detail != null){
                resultJson.accumulate("detail", detail.toJsonObject());
            } else {
                resultJson.accumulate("detail", null);
            }
        } catch (JSONException e) {

        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * 自動お掃除設定情報登録リクエスト.
     */
    private void setAutoCleanSetting(JSONArray args, CallbackContext callbackContext) {
        JSONObject resultJson = new JSONObject();
        try {
            GeminiMobileData.Cleaning cleaningIds[] = GeminiMobileData.Cleaning.values();

            Boolean isAutoCleaningOn = convertBoolean(args.getString(0));
            // The cleaning mode is an ordinal into GeminiMobileData.Cleaning. The two dates
            // after it are the auto cleaning enable time, then the disable time.
            GeminiMobileData.Cleaning autoCleaningMode = cleaningIds[Integer.parseInt(args.getString(1))];
            Date autoCleaningEnableTime = convertDate(args.getString(2));
            Date autoCleaningDisableTime = convertDate(args.getString(3));

            // The SDK gets the switch, the mode and the two times. Its Boolean becomes
            // detail.result.
            Boolean result = geminiMobileSDK.setAutoCleanSetting(isAutoCleaningOn, autoCleaningMode,
                autoCleaningEnableTime, autoCleaningDisableTime);

            resultJson.accumulate("responseType", ResponseType.setAutoCleanSetting.id);
            JSONObject detailJson = new JSONObject();
            detailJson.accumulate("result", result);
            resultJson.accumulate("detail", detailJson);
        } catch (JSONException e) {

        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

    /**
     * 店舗番号取得.
     *
     * @param callbackContext コールバックコンテキスト
     */
    private void getRegisterShopSetting(CallbackContext callbackContext) {
        RegisterShopSetting detail = geminiMobileSDK.getRegisterShopSetting();

        JSONObject resultJson = new JSONObject();
        try {
            resultJson.accumulate("responseType", ResponseType.getRegisterShopSetting.id);
            // The shop setting is read from the SDK and sent whole as detail.
            if(detail != null){
                resultJson.accumulate("detail", detail.toJsonObject());
            } else {
                resultJson.accumulate("detail", null);
            }
        } catch (JSONException e) {

        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

	/**
	 * setRegisterShopSetting
	 *
	 * @param args
	 * @param callbackContext
	 */
	private void setRegisterShopSetting(JSONArray args, CallbackContext callbackContext) {

		JSONObject res = new JSONObject();
		// Four arrays in order: shop name, shop telephone, service shop name and service shop
		// telephone. Each becomes a list of integers through convertListInt, which drops
		// unreadable entries. A missing array throws, and the reply is then empty.
		try {
			// 引数設定
			List<Integer> shopName = convertListInt(args.getJSONArray(0));
			List<Integer> shopTel = convertListInt(args.getJSONArray(1));
			List<Integer> serviceShopName = convertListInt(args.getJSONArray(2));
			List<Integer> serviceShopTel = convertListInt(args.getJSONArray(3));

			// コントローラの呼び出し
			Boolean resultBoo = geminiMobileSDK.setRegisterShopSetting(shopName, shopTel, serviceShopName,
					serviceShopTel);

			// レスポンスの設定
			res.accumulate("responseType", MelremoLibrary.ResponseType.setRegisterShopSetting.id);
			JSONObject resDetail = new JSONObject();
			// The Boolean answer goes to detail.result, and the Cordova status stays OK.
			resDetail.accumulate("result", resultBoo);
			res.accumulate("detail", resDetail);
		} catch (JSONException e) {
		}

		PluginResult result = new PluginResult(PluginResult.Status.OK, res);
		callbackContext.sendPluginResult(result);
	}

	/**
	 * getDetailModelCode
	 *
	 * @param args
	 * @param callbackContext
	 */
	private void getDetailModelCode(JSONArray args, CallbackContext callbackContext) {

		JSONObject res = new JSONObject();
		// The single flag passes through convertBoolean to the SDK. The resulting setting, or
		// nothing when it is null, becomes detail.
		try {
			// 引数設定
			Boolean isIgnoreRemoAuth = convertBoolean(args.getString(0));

			// コントローラの呼び出し
			DetailModelCodeSetting resultSetting = geminiMobileSDK.getDetailModelCode(isIgnoreRemoAuth);

			// レスポンスの設定
			res.accumulate("responseType", MelremoLibrary.ResponseType.getDetailModelCode.id);
			if (resultSetting != null) {
				res.accumulate("detail", resultSetting.toJsonObject());
			} else {
				res.accumulate("detail", null);
			}

		} catch (JSONException e) {
		}

		PluginResult result = new PluginResult(PluginResult.Status.OK, res);
		callbackContext.sendPluginResult(result);
	}

	/**
	 * setDetailModelCodeSetting
	 *
	 * @param args
	 * @param callbackContext
	 */
	private void setDetailModelCodeSetting(JSONArray args, CallbackContext callbackContext) {

		JSONObject res = new JSONObject();
		// The index is an ordinal into DetailModelCode.values(). "0" picks the first declared
		// code.
		try {
			// 引数設定
			int index = Integer.parseInt(args.getString(0));
			GeminiMobileData.DetailModelCode detailModelCodeType = GeminiMobileData.DetailModelCode.values()[index];

			// コントローラの呼び出し
			Boolean resultBoo = geminiMobileSDK.setDetailModelCodeSetting(detailModelCodeType);

			// レスポンスの設定
			res.accumulate("responseType", MelremoLibrary.ResponseType.setDetailModelCodeSetting.id);
			JSONObject resDetail = new JSONObject();
			resDetail.accumulate("result", resultBoo);
			res.accumulate("detail", resDetail);
		} catch (JSONException e) {
		}

		PluginResult result = new PluginResult(PluginResult.Status.OK, res);
		callbackContext.sendPluginResult(result);
	}

	/**
	 * isSlim
	 *
	 * @param callbackContext
	 */
	private void isSlim(CallbackContext callbackContext) {

		// The SDK's Boolean is sent under detail.result. A null Boolean leaves the result key out,
		// but the reply is still OK.
		Boolean resultBoo = geminiMobileSDK.isSlim();

		JSONObject res = new JSONObject();
		try {
			// レスポンスの設定
			res.accumulate("responseType", MelremoLibrary.ResponseType.isSlim.id);
			JSONObject resDetail = new JSONObject();
			resDetail.accumulate("result", resultBoo);
			res.accumulate("detail", resDetail);
		} catch (JSONException e) {
		}

		PluginResult result = new PluginResult(PluginResult.Status.OK, res);
		callbackContext.sendPluginResult(result);
	}

	/**
	 * isVentAndAirConditioning
	 *
	 * @param callbackContext
	 */
	private void isVentAndAirConditioning(CallbackContext callbackContext) {

		// Same pattern as isSlim: the SDK's Boolean goes to detail.result with status OK.
		Boolean resultBoo = geminiMobileSDK.isVentAndAirConditioning();

		JSONObject res = new JSONObject();
		try {
			// レスポンスの設定
			res.accumulate("responseType", MelremoLibrary.ResponseType.isVentAndAirConditioning.id);
			JSONObject resDetail = new JSONObject();
			resDetail.accumulate("result", resultBoo);
			res.accumulate("detail", resDetail);
		} catch (JSONException e) {
		}

		PluginResult result = new PluginResult(PluginResult.Status.OK, res);
		callbackContext.sendPluginResult(result);
	}

	/**
	 * isElectricityConsumptionDisp
	 *
	 * @param callbackContext
	 */
	private void isElectricityConsumptionDisp(CallbackContext callbackContext) {

		// The display flag from the SDK is reported the same way as the other is-queries.
		Boolean resultBoo = geminiMobileSDK.isElectricityConsumptionDisp();

		JSONObject res = new JSONObject();
		try {
			// レスポンスの設定
			res.accumulate("responseType", MelremoLibrary.ResponseType.isElectricityConsumptionDisp.id);
			JSONObject resDetail = new JSONObject();
			resDetail.accumulate("result", resultBoo);
			res.accumulate("detail", resDetail);
		} catch (JSONException e) {
		}

		PluginResult result = new PluginResult(PluginResult.Status.OK, res);
		callbackContext.sendPluginResult(result);
	}

	/**
	 * getErrorHistory
	 *
	 * @param callbackContext
	 */
	private void getErrorHistory(CallbackContext callbackContext) {

		// The error history object is serialized whole, or left out when the SDK has none.
		ErrorHistory resultHistory = geminiMobileSDK.getErrorHistory();

		JSONObject res = new JSONObject();
		try {
			// レスポンスの設定
			res.accumulate("responseType", MelremoLibrary.ResponseType.getErrorHistory.id);
			if (resultHistory != null) {
				res.accumulate("detail", resultHistory.toJsonObject());
			} else {
				res.accumulate("detail", null);
			}

		} catch (JSONException e) {
		}

		PluginResult result = new PluginResult(PluginResult.Status.OK, res);
		callbackContext.sendPluginResult(result);
	}

	/**
	 * getCo2Emission
	 *
	 * @param callbackContext
	 */
	private void getCo2Emission(CallbackContext callbackContext) {

		// The CO2 emission data is returned whole as detail.
		Co2Emission resultEmission = geminiMobileSDK.getCo2Emission();

		JSONObject res = new JSONObject();
		try {
			// レスポンスの設定
			res.accumulate("responseType", MelremoLibrary.ResponseType.getCo2Emission.id);
			if (resultEmission != null) {
				res.accumulate("detail", resultEmission.toJsonObject());
			} else {
				res.accumulate("detail", null);
			}

		} catch (JSONException e) {
		}

		PluginResult result = new PluginResult(PluginResult.Status.OK, res);
		callbackContext.sendPluginResult(result);
	}

	/**
	 * getElectricityConsumption
	 *
	 * @param callbackContext
	 */
	private void getElectricityConsumption(CallbackContext callbackContext) {

		// The consumption data comes from the SDK and is sent through its own toJsonObject.
		ElectricityConsumption resultConsumption = geminiMobileSDK.getElectricityConsumption();

		JSONObject res = new JSONObject();
		try {
			// レスポンスの設定
			res.accumulate("responseType", MelremoLibrary.ResponseType.getElectricityConsumption.id);
			if (resultConsumption != null) {
				res.accumulate("detail", resultConsumption.toJsonObject());
			} else {
				res.accumulate("detail", null);
			}

		} catch (JSONException e) {
		}

		PluginResult result = new PluginResult(PluginResult.Status.OK, res);
		callbackContext.sendPluginResult(result);
	}

	/**
	 * getErrorRespiteHistory
	 *
	 * @param callbackContext
	 */
	private void getErrorRespiteHistory(CallbackContext callbackContext) {

		// The respite history is serialized whole, or left out when null.
		ErrorRespiteHistory resultRespiteHistory = geminiMobileSDK.getErrorRespiteHistory();

		JSONObject res = new JSONObject();
		try {
			// レスポンスの設定
			res.accumulate("responseType", MelremoLibrary.ResponseType.getErrorRespiteHistory.id);
			if (resultRespiteHistory != null) {
				res.accumulate("detail", resultRespiteHistory.toJsonObject());
			} else {
				res.accumulate("detail", null);
			}

		} catch (JSONException e) {
		}

		PluginResult result = new PluginResult(PluginResult.Status.OK, res);
		callbackContext.sendPluginResult(result);
	}

	/**
	 * getRegisterModelAndSerialSettingForSlim
	 *
	 * @param callbackContext
	 */
	private void getRegisterModelAndSerialSettingForSlim(CallbackContext callbackContext) {

		// The model and serial setting is returned whole.
		RegisterModelAndSerialSettingForSlim resultSetting = geminiMobileSDK.getRegisterModelAndSerialSettingForSlim();

		JSONObject res = new JSONObject();
		try {
			// レスポンスの設定
			res.accumulate("responseType", MelremoLibrary.ResponseType.getRegisterModelAndSerialSettingForSlim.id);
			if (resultSetting != null) {
				res.accumulate("detail", resultSetting.toJsonObject());
			} else {
				res.accumulate("detail", null);
			}

		} catch (JSONException e) {
		}

		PluginResult result = new PluginResult(PluginResult.Status.OK, res);
		callbackContext.sendPluginResult(result);
	}

	/**
	 * setRegisterModelAndSerialSettingForSlim
	 *
	 * @param args
	 * @param callbackContext
	 */
	private void setRegisterModelAndSerialSettingForSlim(JSONArray args, CallbackContext callbackContext) {

		JSONObject res = new JSONObject();
		try {
			// optJSONObject returns null instead of throwing when the first argument is missing or
			// is not an object, so the SDK receives null in that case.
			JSONObject data = args.optJSONObject(0);

			// コントローラの呼び出し
			GeminiMobileSDK.Result result = geminiMobileSDK.setRegisterModelAndSerialSettingForSlim(data);

			// レスポンスの設定
			res.accumulate("responseType", MelremoLibrary.ResponseType.setRegisterModelAndSerialSettingForSlim.id);
			JSONObject resData = new JSONObject();
			// The reply status is OK even when the SDK's Result is FAILURE. Only the raw value
			// shows the outcome.
			resData.accumulate("result", result.getRawValue());
			res.accumulate("detail", resData);
		} catch (JSONException e) {
		}

		PluginResult result = new PluginResult(PluginResult.Status.OK, res);
		callbackContext.sendPluginResult(result);
	}

	/**
	 * setRegisterModelSettingForSlim
	 *
	 * @param args
	 * @param callbackContext
	 */
	private void setRegisterModelSettingForSlim(JSONArray args, CallbackContext callbackContext) {

		JSONObject res = new JSONObject();
		try {
			// 引数設定
			Long address = convertLong(args.getString(0));
			List<Integer> ocModelNumber = convertListInt(args.getJSONArray(1));
			List<Integer> ic1ModelNumber = convertListInt(args.getJSONArray(2));
			List<Integer> ic2ModelNumber = convertListInt(args.getJSONArray(3));
			List<Integer> ic3ModelNumber = convertListInt(args.getJSONArray(4));
			List<Integer> ic4ModelNumber = convertListInt(args.getJSONArray(5));

			// コントローラの呼び出し
			Boolean resultBoo = geminiMobileSDK.setRegisterModelSettingForSlim(address, ocModelNumber,
					ic1ModelNumber, ic2ModelNumber, ic3ModelNumber, ic4ModelNumber);

			// レスポンスの設定
			res.accumulate("responseType", MelremoLibrary.ResponseType.setRegisterModelSettingForSlim.id);
			JSONObject resDetail = new JSONObject();
			resDetail.accumulate("result", resultBoo);
			res.accumulate("detail", resDetail);
		} catch (JSONException e) {
		}

		PluginResult result = new PluginResult(PluginResult.Status.OK, res);
		callbackContext.sendPluginResult(result);
	}

	/**
	 * setRegisterSerialSettingForSlim
	 *
	 * @param args
	 * @param callbackContext
	 */
	private void setRegisterSerialSettingForSlim(JSONArray args, CallbackContext callbackContext) {

		JSONObject res = new JSONObject();
		try {
			// 引数設定
			Long address = convertLong(args.getString(0));
			List<Integer> ocSerialNumber = convertListInt(args.getJSONArray(1));
			List<Integer> ic1SerialNumber = convertListInt(args.getJSONArray(2));
			List<Integer> ic2SerialNumber = convertListInt(args.getJSONArray(3));
			List<Integer> ic3SerialNumber = convertListInt(args.getJSONArray(4));
			List<Integer> ic4SerialNumber = convertListInt(args.getJSONArray(5));

			// コントローラの呼び出し
			Boolean resultBoo = geminiMobileSDK.setRegisterSerialSettingForSlim(address, ocSerialNumber,
					ic1SerialNumber, ic2SerialNumber, ic3SerialNumber, ic4SerialNumber);

			// レスポンスの設定
			res.accumulate("responseType", MelremoLibrary.ResponseType.setRegisterSerialSettingForSlim.id);
			JSONObject resDetail = new JSONObject();
			resDetail.accumulate("result", resultBoo);
			res.accumulate("detail", resDetail);
		} catch (JSONException e) {
		}

		PluginResult result = new PluginResult(PluginResult.Status.OK, res);
		callbackContext.sendPluginResult(result);
	}

	/**
	 * getRegisterModelAndSerialSettingForMulti
	 *
	 * @param callbackContext
	 */
	private void getRegisterModelAndSerialSettingForMulti(CallbackContext callbackContext) {

		// The multi model and serial setting is read from the SDK and sent whole.
		RegisterModelAndSerialSettingForMulti resultSetting = geminiMobileSDK
				.getRegisterModelAndSerialSettingForMulti();

		JSONObject res = new JSONObject();
		try {
			// レスポンスの設定
			res.accumulate("responseType",
					MelremoLibrary.ResponseType.getRegisterModelAndSerialSettingForMulti.id);
			if (resultSetting != null) {
				res.accumulate("detail", resultSetting.toJsonObject());
			} else {
				res.accumulate("detail", null);
			}

		} catch (JSONException e) {
		}

		PluginResult result = new PluginResult(PluginResult.Status.OK, res);
		callbackContext.sendPluginResult(result);
	}

	/**
	 * setRegisterModelAndSerialSettingForMulti
	 *
	 * @param args
	 * @param callbackContext
	 */
	private void setRegisterModelAndSerialSettingForMulti(JSONArray args, CallbackContext callbackContext) {

		JSONObject res = new JSONObject();
		try {
			// As in the slim variant, a missing or non-object argument reaches the SDK as null
			// through optJSONObject.
			JSONObject data = args.optJSONObject(0);

			// コントローラの呼び出し
			GeminiMobileSDK.Result result = geminiMobileSDK.setRegisterModelAndSerialSettingForMulti(data);

			// レスポンスの設定
			res.accumulate("responseType",
					MelremoLibrary.ResponseType.setRegisterModelAndSerialSettingForMulti.id);
			JSONObject resData = new JSONObject();
			resData.accumulate("result", result.getRawValue());
			res.accumulate("detail", resData);
		} catch (JSONException e) {
		}

		PluginResult result = new PluginResult(PluginResult.Status.OK, res);
		callbackContext.sendPluginResult(result);
	}

	/**
	 * isEditableMultiInfo
	 *
	 * @param args
	 * @param callbackContext
	 */
	private void isEditableMultiInfo(JSONArray args, CallbackContext callbackContext) {

		JSONObject res = new JSONObject();
		// Index 0 is the address as a whole-number string, and the SDK's Boolean answer becomes
		// detail.result.
		try {
			// 引数設定
			Long address = convertLong(args.getString(0));

			// コントローラの呼び出し
			Boolean resultBoo = geminiMobileSDK.isEditableMultiInfo(address);

			// レスポンスの設定
			res.accumulate("responseType", MelremoLibrary.ResponseType.isEditableMultiInfo.id);
			JSONObject resDetail = new JSONObject();
			resDetail.accumulate("result", resultBoo);
			res.accumulate("detail", resDetail);

		} catch (JSONException e) {
		}

		PluginResult result = new PluginResult(PluginResult.Status.OK, res);
		callbackContext.sendPluginResult(result);
	}

	/**
	 * setRegisterModelSettingForMulti
	 *
	 * @param args
	 * @param callbackContext
	 */
	private void setRegisterModelSettingForMulti(JSONArray args, CallbackContext callbackContext) {

		JSONObject res = new JSONObject();
		try {
			// 引数設定
			Long address = convertLong(args.getString(0));
			// The address comes first, then one integer array of model numbers.
			List<Integer> modelNumber = convertListInt(args.getJSONArray(1));

			// コントローラの呼び出し
			Boolean resultBoo = geminiMobileSDK.setRegisterModelSettingForMulti(address, modelNumber);

			// レスポンスの設定
			res.accumulate("responseType", MelremoLibrary.ResponseType.setRegisterModelSettingForMulti.id);
			JSONObject resDetail = new JSONObject();
			resDetail.accumulate("result", resultBoo);
			res.accumulate("detail", resDetail);
		} catch (JSONException e) {
		}

		PluginResult result = new PluginResult(PluginResult.Status.OK, res);
		callbackContext.sendPluginResult(result);
	}

	/**
	 * setRegisterSerialSettingForMulti
	 *
	 * @param args
	 * @param callbackContext
	 */
	private void setRegisterSerialSettingForMulti(JSONArray args, CallbackContext callbackContext) {

		JSONObject res = new JSONObject();
		try {
			// 引数設定
			Long address = convertLong(args.getString(0));
			// The address and one integer array of serial numbers, in that order.
			List<Integer> serialNumber = convertListInt(args.getJSONArray(1));

			// コントローラの呼び出し
			Boolean resultBoo = geminiMobileSDK.setRegisterSerialSettingForMulti(address, serialNumber);

			// レスポンスの設定
			res.accumulate("responseType", MelremoLibrary.ResponseType.setRegisterSerialSettingForMulti.id);
			JSONObject resDetail = new JSONObject();
			resDetail.accumulate("result", resultBoo);
			res.accumulate("detail", resDetail);
		} catch (JSONException e) {
		}

		PluginResult result = new PluginResult(PluginResult.Status.OK, res);
		callbackContext.sendPluginResult(result);
	}

	/**
	 * getServiceData
	 *
	 * @param callbackContext
	 */
	private void getServiceData(CallbackContext callbackContext) {

		// The stored service data is serialized whole and returned as detail.
		GeminiMobileServiceData resultGemini = geminiMobileSDK.getServiceData();

		JSONObject res = new JSONObject();
		try {
			// レスポンスの設定
			res.accumulate("responseType", MelremoLibrary.ResponseType.getServiceData.id);
			if (resultGemini != null) {
				res.accumulate("detail", resultGemini.toJsonObject());
			} else {
				res.accumulate("detail", null);
			}
		} catch (JSONException e) {
		}

		PluginResult result = new PluginResult(PluginResult.Status.OK, res);
		callbackContext.sendPluginResult(result);
	}

	/**
	 * setServiceData
	 *
	 * @param args
	 * @param callbackContext
	 */
	private void setServiceData(JSONArray args, CallbackContext callbackContext) {

		JSONObject res = new JSONObject();
		// The first argument is read with optJSONObject, so a missing object reaches the SDK as
		// null rather than failing here.
		try {
			// パラメータ設定
			JSONObject data = args.optJSONObject(0);

			// コントローラの呼び出し
			GeminiMobileSDK.Result result = geminiMobileSDK.setServiceData(data);

			// レスポンスの設定
			res.accumulate("responseType", MelremoLibrary.ResponseType.setServiceData.id);
			JSONObject resDetailParam = new JSONObject();
			resDetailParam.accumulate("result", result.getRawValue());
			res.accumulate("detail", resDetailParam);

		} catch (JSONException e) {
		}

		PluginResult result = new PluginResult(PluginResult.Status.OK, res);
		callbackContext.sendPluginResult(result);
	}

	/**
	 * initServiceData
	 *
	 * @param args
	 * @param callbackContext
	 */
	private void initServiceData(JSONArray args, CallbackContext callbackContext) {

		JSONObject res = new JSONObject();
		// One flag string, converted with convertBoolean. The SDK's Result raw value becomes
		// detail.result.
		try {
			// 引数設定
			Boolean isDataOnly = convertBoolean(args.getString(0));

			// コントローラの呼び出し
			GeminiMobileSDK.Result result = geminiMobileSDK.initServiceData(isDataOnly);

			// レスポンスの設定
			res.accumulate("responseType", MelremoLibrary.ResponseType.initServiceData.id);
			JSONObject resDetail = new JSONObject();
			resDetail.accumulate("result", result.getRawValue());
			res.accumulate("detail", resDetail);
		} catch (JSONException e) {
		}

		PluginResult result = new PluginResult(PluginResult.Status.OK, res);
		callbackContext.sendPluginResult(result);
	}

	/**
	 * getServiceDataDetailModelCode
	 *
	 * @param args
	 * @param callbackContext
	 */
	private void getServiceDataDetailModelCode(JSONArray args, CallbackContext callbackContext) {

		JSONObject res = new JSONObject();
		// The flag passes to the SDK, and the resulting detail model code setting is returned
		// whole.
		try {
			// 引数設定
			Boolean isIgnoreRemoAuth = convertBoolean(args.getString(0));

			// コントローラの呼び出し
			DetailModelCodeSetting resultSetting = geminiMobileSDK.getServiceDataDetailModelCode(isIgnoreRemoAuth);

			// レスポンスの設定
			res.accumulate("responseType", MelremoLibrary.ResponseType.getServiceDataDetailModelCode.id);
			if (resultSetting != null) {
				res.accumulate("detail", resultSetting.toJsonObject());
			} else {
				res.accumulate("detail", null);
			}
		} catch (JSONException e) {
		}

		PluginResult result = new PluginResult(PluginResult.Status.OK, res);
		callbackContext.sendPluginResult(result);
	}

	/**
	 * getServiceDataConnectedType
	 *
	 * @param callbackContext
	 */
	private void getServiceDataConnectedType(CallbackContext callbackContext) {

		GeminiMobileData.ConnectedUnitType result = geminiMobileSDK.getServiceDataConnectedType();

		JSONObject res = new JSONObject();
		try {
			// レスポンスの設定
			res.accumulate("responseType", MelremoLibrary.ResponseType.getServiceDataConnectedType.id);
			JSONObject resDetail = new JSONObject();
			// The unit type goes under detail.unitType as its raw value. When it is null the key
			// is left out, but detail is still an object.
			if (result != null) {
				resDetail.accumulate("unitType", result.getRawValue());
			} else {
				resDetail.accumulate("unitType", null);
			}
			res.accumulate("detail", resDetail);
		} catch (JSONException e) {
		}

		PluginResult result1 = new PluginResult(PluginResult.Status.OK, res);
		callbackContext.sendPluginResult(result1);
	}

	/**
	 * setServiceDataConnectedType
	 *
	 * @param args
	 * @param callbackContext
	 */
	private void setServiceDataConnectedType(JSONArray args, CallbackContext callbackContext) {

		JSONObject res = new JSONObject();
		try {
			// 引数設定
			int index = Integer.parseInt(args.getString(0));
			GeminiMobileData.ConnectedUnitType connectedType = GeminiMobileData.ConnectedUnitType.values()[index];

			// コントローラの呼び出し
			GeminiMobileSDK.Result result = geminiMobileSDK.setServiceDataConnectedType(connectedType);

			// レスポンスの設定
			res.accumulate("responseType", MelremoLibrary.ResponseType.setServiceDataConnectedType.id);
			JSONObject resDetail = new JSONObject();
			resDetail.accumulate("result", result.getRawValue());
			res.accumulate("detail", resDetail);
		} catch (JSONException e) {
		}

		PluginResult result = new PluginResult(PluginResult.Status.OK, res);
		callbackContext.sendPluginResult(result);
	}

	/**
	 * getServiceDataRegisterNameSetting
	 *
	 * @param callbackContext
	 */
	private void getServiceDataRegisterNameSetting(CallbackContext callbackContext) {

		// The registered name from the service data is returned whole.
		RegisterNameSetting resultSetting = geminiMobileSDK.getServiceDataRegisterNameSetting();

		JSONObject res = new JSONObject();
		try {
			// レスポンスの設定
			res.accumulate("responseType", MelremoLibrary.ResponseType.getServiceDataRegisterNameSetting.id);
			if (resultSetting != null) {
				res.accumulate("detail", resultSetting.toJsonObject());
			} else {
				res.accumulate("detail", null);
			}
		} catch (JSONException e) {
		}

		PluginResult result = new PluginResult(PluginResult.Status.OK, res);
		callbackContext.sendPluginResult(result);
	}

	/**
	 * getServiceDataModelAndSerialSettingForSlim
	 *
	 * @param callbackContext
	 */
	private void getServiceDataModelAndSerialSettingForSlim(CallbackContext callbackContext) {

		// The slim model and serial setting from the service data is sent whole.
		RegisterModelAndSerialSettingForSlim resultSetting = geminiMobileSDK
				.getServiceDataModelAndSerialSettingForSlim();

		JSONObject res = new JSONObject();
		try {
			// レスポンスの設定
			res.accumulate("responseType", MelremoLibrary.ResponseType.getServiceDataModelAndSerialSettingForSlim.id);
			if (resultSetting != null) {
				res.accumulate("detail", resultSetting.toJsonObject());
			} else {
				res.accumulate("detail", null);
			}
		} catch (JSONException e) {
		}

		PluginResult result = new PluginResult(PluginResult.Status.OK, res);
		callbackContext.sendPluginResult(result);
	}

    //Gets the model and serial settings of the service data
    private void getServiceDataModelAndSerialSettingForMulti(CallbackContext commandCallBackContext) {
        // The parameter is named commandCallBackContext and hides the field of the same name. The
        // reply goes to this call's own callback, not to the shared BLE callback.
        RegisterModelAndSerialSettingForMulti modelAndSerial = geminiMobileSDK.getServiceDataModelAndSerialSettingForMulti();

        JSONObject sendObj = new JSONObject();
        try {
            sendObj.accumulate("responseType", ResponseType.getServiceDataModelAndSerialSettingForMulti.id);
            if(modelAndSerial != null) {
                sendObj.accumulate("detail", modelAndSerial.toJsonObject());
            }else{
                sendObj.accumulate("detail", null);
            }
        } catch (JSONException e) {
        }
        PluginResult result = new PluginResult(PluginResult.Status.OK, sendObj);
        commandCallBackContext.sendPluginResult(result);
    }

    //Gets the error history of the service data
    private void getServiceDataErrorHistory(CallbackContext commandCallBackContext) {
        // The service error history is returned whole, and the field of the same name is left
        // untouched because the parameter hides it.
        ErrorHistory errorHistory = geminiMobileSDK.getServiceDataErrorHistory();

        JSONObject sendObj = new JSONObject();
        try {
            sendObj.accumulate("responseType", ResponseType.getServiceDataErrorHistory.id);
            if(errorHistory != null) {
                sendObj.accumulate("detail", errorHistory.toJsonObject());
            }else{
                sendObj.accumulate("detail", null);
            }
        } catch (JSONException e) {
        }
        PluginResult result = new PluginResult(PluginResult.Status.OK, sendObj);
        commandCallBackContext.sendPluginResult(result);
    }

    //Gets the CO2 emission of the service data
    private void getServiceDataCo2Emission(CallbackContext commandCallBackContext) {
        // The service CO2 emission data is sent as detail.
        Co2Emission co2Emission = geminiMobileSDK.getServiceDataCo2Emission();

        JSONObject sendObj = new JSONObject();
        try {
            sendObj.accumulate("responseType", ResponseType.getServiceDataCo2Emission.id);
            if(co2Emission != null) {
                sendObj.accumulate("detail", co2Emission.toJsonObject());
            }else{
                sendObj.accumulate("detail", null);
            }
        } catch (JSONException e) {
        }
        PluginResult result = new PluginResult(PluginResult.Status.OK, sendObj);
        commandCallBackContext.sendPluginResult(result);
    }

    //Gets the address of the service data
    private void getServiceDataAddress(CallbackContext commandCallBackContext) {
        Long address = geminiMobileSDK.getServiceDataAddress();

        JSONObject sendObj = new JSONObject();
        try {
            sendObj.accumulate("responseType", ResponseType.getServiceDataAddress.id);
            JSONObject detailObj = new JSONObject();
            if(address != null) {
                // The address is a Long under detail.num. When it is null the key is left out.
                detailObj.accumulate("num", address);
            }else{
                detailObj.accumulate("num", null);
            }
            sendObj.accumulate("detail", detailObj);
        } catch (JSONException e) {
        }
        PluginResult result = new PluginResult(PluginResult.Status.OK, sendObj);
        commandCallBackContext.sendPluginResult(result);
    }

    //Gets the operation data of the service data
    private void getServiceDataOperationData(CallbackContext commandCallBackContext) {
        OperationData operationData = geminiMobileSDK.getServiceDataOperationData();

        JSONObject sendObj = new JSONObject();
        try {
            sendObj.accumulate("responseType", ResponseType.getServiceDataOperationData.id);
            if(operationData != null) {
                sendObj.accumulate("detail", operationData.toJsonObject());
            }else{
                sendObj.accumulate("detail", null);
            }
        } catch (JSONException e) {
        }
        PluginResult result = new PluginResult(PluginResult.Status.OK, sendObj);
        commandCallBackContext.sendPluginResult(result);
    }

    //Gets the creation date of the service data
    private void getServiceDataDateCreated(CallbackContext commandCallBackContext) {
        // The creation date is read from the SDK and placed under detail.date.
        Date dateCreated = geminiMobileSDK.getServiceDataDateCreated();

        JSONObject sendObj = new JSONObject();
        try {
            sendObj.accumulate("responseType", ResponseType.getServiceDataDateCreated.id);
            JSONObject detailObj = new JSONObject();
            if(dateCreated != null) {
                detailObj.accumulate("date", dateCreated);
            }else{
                detailObj.accumulate("date", null);
            }
            sendObj.accumulate("detail", detailObj);
        } catch (JSONException e) {
        }
        PluginResult result = new PluginResult(PluginResult.Status.OK, sendObj);
        commandCallBackContext.sendPluginResult(result);
    }

    //Set the date created of the service data
    private void setServiceDataDateCreated(JSONArray arrayArgs, CallbackContext commandCallBackContext) {
        //Return from GeminiMobileSDK
        GeminiMobileSDK.Result satisfied = null;

        //Return to javascript
        JSONObject sendObj = new JSONObject();
        try {
            String strDate        = arrayArgs.getString(0);
            // The date string must match convertDate's ISO form. "null", or text in another shape,
            // passes a null date to the SDK.
            Date  date            = convertDate(strDate);
            satisfied = geminiMobileSDK.setServiceDataDateCreated(date);

            sendObj.accumulate("responseType", ResponseType.setServiceDataDateCreated.id);
            JSONObject detailObj = new JSONObject();
            detailObj.accumulate("result", satisfied.getRawValue());

            sendObj.accumulate("detail", detailObj);
        } catch (JSONException e) {
        }

        PluginResult result = new PluginResult(PluginResult.Status.OK, sendObj);
        commandCallBackContext.sendPluginResult(result);
    }

    //Update the detail model code of the service data
    private void updateServiceDataDetailModelCode(CallbackContext commandCallBackContext) {
        JSONObject sendObj = new JSONObject();
        try {

            // The SDK call needs no arguments, and its Result raw value is the only content of
            // detail.
            GeminiMobileSDK.Result result = geminiMobileSDK.updateServiceDataDetailModelCode();

            sendObj.accumulate("responseType", ResponseType.updateServiceDataDetailModelCode.id);
            JSONObject detailObj = new JSONObject();
            detailObj.accumulate("result", result.getRawValue());
            sendObj.accumulate("detail", detailObj);
        } catch (JSONException e) {
        }
        PluginResult result = new PluginResult(PluginResult.Status.OK, sendObj);
        commandCallBackContext.sendPluginResult(result);
    }

    /**
     * Returns the power consumption of the service data
     */
    private void getServiceDataElectricityConsumption(CallbackContext commandCallBackContext){
        JSONObject sendObj = new JSONObject();
        try {
            // The service consumption data is returned whole, or left out when null.
            ElectricityConsumption electricityConsumption = geminiMobileSDK.getServiceDataElectricityConsumption();
            sendObj.accumulate("responseType", ResponseType.getServiceDataElectricityConsumption.id);
            if (electricityConsumption != null) {
                sendObj.accumulate("detail", electricityConsumption.toJsonObject());
            } else {
                sendObj.accumulate("detail", null);
            }
        } catch (JSONException e) {}
        PluginResult result = new PluginResult(PluginResult.Status.OK, sendObj);
        commandCallBackContext.sendPluginResult(result);
    }


    /**
     * Return whether the power consumption display is enabled
     */
    private void isServiceElectricityConsumptionDisp(CallbackContext commandCallBackContext){
        JSONObject sendObj = new JSONObject();
        try {
            // The SDK's Boolean becomes detail.result.
            Boolean hasService = geminiMobileSDK.isServiceElectricityConsumptionDisp();

            sendObj.accumulate("responseType", ResponseType.isServiceElectricityConsumptionDisp.id);
            JSONObject detailObj = new JSONObject();
            detailObj.accumulate("result", hasService);
            sendObj.accumulate("detail", detailObj);
        } catch (JSONException e) {}
        PluginResult result = new PluginResult(PluginResult.Status.OK, sendObj);
        commandCallBackContext.sendPluginResult(result);
    }


    //Sets the presence or absence of the power consumption display
    private void setServiceDataElectricityConsumptionDisp(JSONArray arrayArgs, CallbackContext commandCallBackContext) {
        //Return from GeminiMobileSDK
        GeminiMobileSDK.Result satisfied = null;

        //Return to javascript
        JSONObject sendObj = new JSONObject();
        try {
            String strIsElectricityConsumptionDisp = arrayArgs.getString(0);
            // One flag string, converted with convertBoolean. The Result raw value goes to
            // detail.result.
            Boolean isElectricityConsumptionDisp   = convertBoolean(strIsElectricityConsumptionDisp);
            satisfied = geminiMobileSDK.setServiceDataElectricityConsumptionDisp(isElectricityConsumptionDisp);

            sendObj.accumulate("responseType", ResponseType.setServiceDataElectricityConsumptionDisp.id);
            JSONObject detailObj = new JSONObject();
            detailObj.accumulate("result", satisfied.getRawValue());
            sendObj.accumulate("detail", detailObj);
        } catch (JSONException e) {}
        PluginResult result = new PluginResult(PluginResult.Status.OK, sendObj);
        commandCallBackContext.sendPluginResult(result);
    }

    //Gets the error respite history of the service data
    private void getServiceDataErrorRespiteHistory(CallbackContext commandCallBackContext) {
        // The service respite history is returned whole as detail.
        ErrorRespiteHistory errorRespiteHistory = geminiMobileSDK.getServiceDataErrorRespiteHistory();

        JSONObject sendObj = new JSONObject();
        try {
            sendObj.accumulate("responseType", ResponseType.getServiceDataErrorRespiteHistory.id);
            if(errorRespiteHistory != null) {
                sendObj.accumulate("detail", errorRespiteHistory.toJsonObject());
            }else{
                sendObj.accumulate("detail", null);
            }
        } catch (JSONException e) {
        }
        PluginResult result = new PluginResult(PluginResult.Status.OK, sendObj);
        commandCallBackContext.sendPluginResult(result);
    }


    //Gets the received function selection settings
    private void getFunctionSelectReceive(CallbackContext commandCallBackContext) {
        JSONObject sendObj = new JSONObject();
        try {
            // The received function select settings are serialized whole.
            FunctionSelectSettings settings = geminiMobileSDK.getFunctionSelectReceive();

            sendObj.accumulate("responseType", ResponseType.getFunctionSelectReceive.id);
            if(settings != null) {
                sendObj.accumulate("detail", settings.toJsonObject());
            }else{
                sendObj.accumulate("detail", null);
            }
        } catch (JSONException e) {
        }
        PluginResult result = new PluginResult(PluginResult.Status.OK, sendObj);
        commandCallBackContext.sendPluginResult(result);
    }

    //Gets the function selection settings to be sent
    private void getFunctionSelectSend(CallbackContext commandCallBackContext) {
        JSONObject sendObj = new JSONObject();
        try {
            // The settings queued for sending come back whole from the SDK.
            FunctionSelectSettings settings = geminiMobileSDK.getFunctionSelectSend();

            sendObj.accumulate("responseType", ResponseType.getFunctionSelectSend.id);
            if(settings != null) {
                sendObj.accumulate("detail", settings.toJsonObject());
            }else{
                sendObj.accumulate("detail", null);
            }
        } catch (JSONException e) {
        }
        PluginResult result = new PluginResult(PluginResult.Status.OK, sendObj);
        commandCallBackContext.sendPluginResult(result);
    }

    //List of response information when setting function selections
    private void getFunctionSelectSendResult(CallbackContext commandCallBackContext) {
        JSONObject sendObj = new JSONObject();

        try {
            List<FunctionSelectSendResponse> settings = geminiMobileSDK.getFunctionSelectSendResult();
            sendObj.accumulate("responseType", ResponseType.getFunctionSelectSendResult.id);
            // detail is always a JSON array here, empty when the SDK returns null, so JavaScript
            // can iterate over it without a null check.
            JSONArray detailObj = new JSONArray();

            if(settings != null) {
                for (FunctionSelectSendResponse setting : settings) {
                    detailObj.put(setting.toJsonObject());
                }
            }
            sendObj.accumulate("detail", detailObj);
        } catch (JSONException e) {
        }
        PluginResult result = new PluginResult(PluginResult.Status.OK, sendObj);
        commandCallBackContext.sendPluginResult(result);
    }

    //Initializes the function selection data of the given setting type
    private void initFunctionSelectData(JSONArray arrayArgs, CallbackContext commandCallBackContext){
        //Return from GeminiMobileSDK
        GeminiMobileSDK.Result satisfied = null;

        //Return to javascript
        JSONObject sendObj = new JSONObject();
        try {
            String strType          = arrayArgs.getString(0);
            // The type is an ordinal into SettingType.values(). "0" picks the first declared type.
            GeminiMobileFunctionSelectData.SettingType type = GeminiMobileFunctionSelectData.SettingType.values()[ Integer.parseInt(strType)];

            satisfied = geminiMobileSDK.initFunctionSelectData(type);

            sendObj.accumulate("responseType", ResponseType.initFunctionSelectData.id);
            JSONObject detailObj = new JSONObject();
            detailObj.accumulate("result", satisfied.getRawValue());
            sendObj.accumulate("detail", detailObj);

        } catch (JSONException e) {}
        PluginResult result = new PluginResult(PluginResult.Status.OK, sendObj);
        commandCallBackContext.sendPluginResult(result);
    }

    private void setFunctionSelectSend(JSONArray arrayArgs, CallbackContext commandCallBackContext){
        //Return from GeminiMobileSDK
        GeminiMobileSDK.Result satisfied = null;

        //Return to javascript
        JSONObject sendObj = new JSONObject();
        try {
            JSONObject objSettings = arrayArgs.getJSONObject(0);
            // The object's keys and values pass through convertMapInt, so {"12": 3} becomes {12=3}
            // before the SDK sees it.
            Map<Integer, Integer> map = convertMapInt(objSettings);

            satisfied = geminiMobileSDK.setFunctionSelectSend(map);

            sendObj.accumulate("responseType", ResponseType.setFunctionSelectSend.id);
            JSONObject detailObj = new JSONObject();
            detailObj.accumulate("result", satisfied.getRawValue());
            sendObj.accumulate("detail", detailObj);

        } catch (JSONException e) {}
        PluginResult result = new PluginResult(PluginResult.Status.OK, sendObj);
        commandCallBackContext.sendPluginResult(result);
    }


    /**
     * Saves the function selection settings in the library.
     *
     * @param arrayArgs
     * Save destination type
     * Map storing save information
     * @param commandCallBackContext
     *
     */
    private void setFunctionSelectSave(JSONArray arrayArgs, CallbackContext commandCallBackContext){

        //Return to javascript
        JSONObject sendObj = new JSONObject();
        try {
            String strType                            = arrayArgs.getString(0);
            // Index 0 is a SettingType ordinal, and index 1 is the settings object converted to an
            // integer map.
            GeminiMobileFunctionSelectData.SettingType type      = GeminiMobileFunctionSelectData.SettingType.values()[ Integer.parseInt(strType)];
            JSONObject objSettings                   = arrayArgs.getJSONObject(1);
            Map<Integer, Integer> map                = convertMapInt(objSettings);

            // The SDK returns the saved data object, which becomes detail, or is left out when
            // null.
            GeminiMobileFunctionSelectData settings  = geminiMobileSDK.setFunctionSelectSave(type, map);
            sendObj.accumulate("responseType", ResponseType.setFunctionSelectSave.id);
            if(settings != null) {
                sendObj.accumulate("detail", settings.toJsonObject());
            }else{
                sendObj.accumulate("detail", null);
            }
        } catch (JSONException e) {}

        PluginResult result = new PluginResult(PluginResult.Status.OK, sendObj);
        commandCallBackContext.sendPluginResult(result);
    }

    private void loadFunctionSelectSave(JSONArray arrayArgs, CallbackContext commandCallBackContext){
        //Return from GeminiMobileSDK
        GeminiMobileSDK.Result satisfied = null;

        //Return to javascript
        JSONObject sendObj = new JSONObject();
        try {
            JSONObject objSettings = arrayArgs.getJSONObject(0);
            // The saved settings object goes to the SDK unchanged, and its Result becomes
            // detail.result.
            satisfied = geminiMobileSDK.loadFunctionSelectSave(objSettings);

            sendObj.accumulate("responseType", ResponseType.loadFunctionSelectSave.id);
            JSONObject detailObj = new JSONObject();
            detailObj.accumulate("result", satisfied.getRawValue());
            sendObj.accumulate("detail", detailObj);
        } catch (JSONException e) {}
        PluginResult result = new PluginResult(PluginResult.Status.OK, sendObj);
        commandCallBackContext.sendPluginResult(result);
    }

    /**
     * Disconnect from the device.
     *
     * @param arrayArgs
     * First element is converted to a boolean and passed to the SDK's disconnect
     * @param commandCallBackContext
     *
     */
    private void disconnect(JSONArray arrayArgs, CallbackContext commandCallBackContext) {
        //Return from GeminiMobileSDK
        GeminiMobileSDK.Result satisfied = null;

        //Return to javascript
        JSONObject sendObj = new JSONObject();
        try {
            // The flag is passed through convertBoolean and given to the SDK's disconnect as its
            // isClearQueue argument.
            String strIsClearQueue = arrayArgs.getString(0);
            Boolean isClearQueue   = convertBoolean(strIsClearQueue);
            satisfied = geminiMobileSDK.disconnect(isClearQueue);

            // Unlike the BLE commands, disconnect answers once and leaves commandCallBackContext
            // as it was.
            sendObj.accumulate("responseType", ResponseType.disconnect.id);
            JSONObject detailObj = new JSONObject();
            detailObj.accumulate("result", satisfied.getRawValue());

            sendObj.accumulate("detail", detailObj);
        } catch (JSONException e) {
        }

        // Status is OK whatever the SDK result. The raw value in detail is the only sign of
        // failure.
        PluginResult result = new PluginResult(PluginResult.Status.OK, sendObj);
        commandCallBackContext.sendPluginResult(result);
    }

    /**
     * Select the device with the given identifier.
     *
     * @param arrayArgs
     * Identifier of the device
     * @param commandCallBackContext
     */
    private void setDevice(JSONArray arrayArgs, CallbackContext commandCallBackContext) {

        //Return to javascript
        JSONObject sendObj = new JSONObject();
        try {
            String identifier        = arrayArgs.getString(0);
            // The identifier string selects a device. The SDK answers with a Boolean, not a
            // Result.
            Boolean satisfied = geminiMobileSDK.setDevice(identifier);

            sendObj.accumulate("responseType", ResponseType.setDevice.id);
            JSONObject detailObj = new JSONObject();
            detailObj.accumulate("result", satisfied);

            sendObj.accumulate("detail", detailObj);
        } catch (JSONException e) {}
        PluginResult result = new PluginResult(PluginResult.Status.OK, sendObj);
        commandCallBackContext.sendPluginResult(result);
    }

    //Gets the current login user type
    private void getCurrentUser(CallbackContext commandCallBackContext){
        JSONObject sendObj = new JSONObject();
        try {

            GeminiMobileData.LoginUserType loginUserType = geminiMobileSDK.getCurrentUser();

            sendObj.accumulate("responseType", ResponseType.getCurrentUser.id);
            JSONObject detailObj = new JSONObject();
            // The login user type goes under detail.userType as its raw value. When it is null the
            // key is left out.
            if(loginUserType != null) {
                detailObj.accumulate("userType", loginUserType.getRawValue());
            }else{
                detailObj.accumulate("userType", null);
            }
            sendObj.accumulate("detail", detailObj);

        } catch (JSONException e) {}
        PluginResult result = new PluginResult(PluginResult.Status.OK, sendObj);
        commandCallBackContext.sendPluginResult(result);
    }

    //User settings for ble operation
    private void setUser(JSONArray arrayArgs, CallbackContext commandCallBackContext) {
        //Return to javascript
        JSONObject sendObj = new JSONObject();
        try {
            String strType           = arrayArgs.getString(0);
            // The type is an ordinal into LoginUserType unless the string is "null", which passes
            // null. For example "1" picks the second declared type.
            GeminiMobileData.LoginUserType type          = (!"null".equals(strType))? GeminiMobileData.LoginUserType.values()[ Integer.parseInt(strType)]: null;
            String password          = arrayArgs.getString(1);

            // The password string goes to the SDK as received, and the Result raw value becomes
            // detail.result.
            GeminiMobileSDK.Result satisfied = geminiMobileSDK.setUser(type, password);

            sendObj.accumulate("responseType", ResponseType.setUser.id);
            JSONObject detailObj = new JSONObject();
            detailObj.accumulate("result", satisfied.getRawValue());
            sendObj.accumulate("detail", detailObj);

        } catch (JSONException e) {}
        PluginResult result = new PluginResult(PluginResult.Status.OK, sendObj);
        commandCallBackContext.sendPluginResult(result);
    }

    //Gets the version of the target device
    private void getDeviceVersion(JSONArray arrayArgs, CallbackContext commandCallBackContext) {
        //Return to javascript
        JSONObject sendObj = new JSONObject();
        try {

            // The arguments are not read. The version string goes under detail.str, like
            // getCurrentDeviceName.
            String str = geminiMobileSDK.getDeviceVersion();

            sendObj.accumulate("responseType", ResponseType.getDeviceVersion.id);
            JSONObject detailObj = new JSONObject();
            detailObj.accumulate("str", str);
            sendObj.accumulate("detail", detailObj);

        } catch (JSONException e) {}
        PluginResult result = new PluginResult(PluginResult.Status.OK, sendObj);
        commandCallBackContext.sendPluginResult(result);
    }


    //Update the detail model code
    private void updateDetailModelCode(JSONArray arrayArgs, CallbackContext commandCallBackContext) {
        JSONObject sendObj = new JSONObject();
        try {

            // No arguments are read. The SDK's Result becomes detail.result, and the reply is
            // always OK.
            GeminiMobileSDK.Result result = geminiMobileSDK.updateDetailModelCode();

            sendObj.accumulate("responseType", ResponseType.updateDetailModelCode.id);
            JSONObject detailObj = new JSONObject();
            detailObj.accumulate("result", result.getRawValue());
            sendObj.accumulate("detail", detailObj);
        } catch (JSONException e) {
        }
        PluginResult result = new PluginResult(PluginResult.Status.OK, sendObj);
        commandCallBackContext.sendPluginResult(result);
    }

    /**
     * Login as administrator
     *
     * @param arrayArgs
     * Index of the info type to get
     * @param commandCallBackContext
     */
    private void loginAdmin(JSONArray arrayArgs, CallbackContext commandCallBackContext) {
        // Admin login is a BLE command. Events such as didLoginAdmin or didFailToLoginAdmin arrive
        // on this call's callback.
        updateBleCommandId(commandCallBackContext);
        //Return from GeminiMobileSDK
        GeminiMobileSDK.Result satisfied = null;

        //Return to javascript
        JSONObject sendObj = new JSONObject();
        try {
            String strType                      = arrayArgs.getString(0);
            // The argument is an ordinal into GetInfoType.values(). "0" picks the first declared
            // type.
            GeminiMobileData.GetInfoType type = GeminiMobileData.GetInfoType.values()[ Integer.parseInt(strType)];
            satisfied = geminiMobileSDK.loginAdmin(type);

            sendObj.accumulate("responseType", ResponseType.loginAdmin.id);
            JSONObject detailObj = new JSONObject();
            detailObj.accumulate("result", satisfied.getRawValue());

            sendObj.accumulate("detail", detailObj);
        } catch (JSONException e) {
            satisfied = GeminiMobileSDK.Result.FAILURE;
        }

        // If reading the argument failed, satisfied was set to FAILURE in the catch, so the reply
        // is an ERROR with an empty body.
        sendPluginResultStartBleCommand(satisfied, sendObj);
    }

    /**
     * Get all settings from the device.
     *
     * @param commandCallBackContext
     * Cordova callback for the started ble command
     *
     */
    private void getAllSettings(CallbackContext commandCallBackContext) {
        // Taking over the shared callback lets later delegate events, such as
        // didReceiveAdminSettings, reach this call.
        updateBleCommandId(commandCallBackContext);
        //Return from GeminiMobileSDK
        GeminiMobileSDK.Result satisfied = null;

        //Return to javascript
        JSONObject sendObj = new JSONObject();
        try {
            // The SDK only starts the request. The settings themselves are not part of this reply.
            satisfied = geminiMobileSDK.getAllSettings();
            sendObj.accumulate("responseType", ResponseType.getAllSettings.id);
            JSONObject detailObj = new JSONObject();
            detailObj.accumulate("result", satisfied.getRawValue());
            sendObj.accumulate("detail", detailObj);
        } catch (JSONException e) {
            satisfied = GeminiMobileSDK.Result.FAILURE;
        }

        sendPluginResultStartBleCommand(satisfied, sendObj);
    }

    /**
     * Send all settings to the device.
     *
     * @param arrayArgs
     * Two flags, each converted to a boolean
     * @param commandCallBackContext
     * Cordova callback for the started ble command
     */
    private void sendAllSettings(JSONArray arrayArgs, CallbackContext commandCallBackContext) {
        // The callback of this send takes the shared slot, so events such as didSendAdminSettings
        // or didFailToSendAdminSettings come back on it.
        updateBleCommandId(commandCallBackContext);
        //Return from GeminiMobileSDK
        GeminiMobileSDK.Result satisfied = null;

        //Return to javascript
        JSONObject sendObj = new JSONObject();
        try {
            String    strIsSkipSyncTime         = arrayArgs.getString(0);
            Boolean   isSkipSyncTime            = convertBoolean(strIsSkipSyncTime);
            String    strIsIgnoreIncorrectParam = arrayArgs.getString(1);
            Boolean   isIgnoreIncorrectParam    = convertBoolean(strIsIgnoreIncorrectParam);
            // Both flags go through convertBoolean, so each string must be in the form that helper
            // accepts; the first is the skip-sync-time flag and the second the
            // ignore-incorrect-parameter flag, in this order.
            satisfied = geminiMobileSDK.sendAllSettings(isSkipSyncTime, isIgnoreIncorrectParam);

            sendObj.accumulate("responseType", ResponseType.sendAllSettings.id);
            JSONObject detailObj = new JSONObject();
            detailObj.accumulate("result", satisfied.getRawValue());
            sendObj.accumulate("detail", detailObj);
        } catch (JSONException e) {
            satisfied = GeminiMobileSDK.Result.FAILURE;
        }

        sendPluginResultStartBleCommand(satisfied, sendObj);
    }

	private void syncTime(CallbackContext callbackContext) {
		// Any delegate event raised later, such as didSyncTime, goes to this call's callback, as
		// long as no newer BLE command has replaced it.
		updateBleCommandId(callbackContext);
		GeminiMobileSDK.Result res;
		JSONObject json = new JSONObject();

		try {
			res = geminiMobileSDK.syncTime();
			json.accumulate("responseType", ResponseType.syncTime.id);
			JSONObject detail = new JSONObject();
			detail.accumulate("result", res.getRawValue());
			json.accumulate("detail", detail);
		} catch (JSONException e) {
			res = GeminiMobileSDK.Result.FAILURE;
		}
		sendPluginResultStartBleCommand(res, json);
	}
	private void getErrorInfo(CallbackContext callbackContext) {
		// Reading error info is a BLE command. The reply only reports whether the request was
		// accepted.
		updateBleCommandId(callbackContext);
		GeminiMobileSDK.Result res;
		JSONObject json = new JSONObject();

		try {
			res = geminiMobileSDK.getErrorInfo();
			json.accumulate("responseType", ResponseType.getErrorInfo.id);
			JSONObject detail = new JSONObject();
			detail.accumulate("result", res.getRawValue());
			json.accumulate("detail", detail);
		} catch (JSONException e) {
			res = GeminiMobileSDK.Result.FAILURE;
		}
		sendPluginResultStartBleCommand(res, json);
	}
	private void deleteErrorHistory(CallbackContext callbackContext) {
		// Deleting the error history on the device is started here, and later events go to this
		// call's callback.
		updateBleCommandId(callbackContext);
		GeminiMobileSDK.Result res;
		JSONObject json = new JSONObject();

		try {
			res = geminiMobileSDK.deleteErrorHistory();
			json.accumulate("responseType", ResponseType.deleteErrorHistory.id);
			JSONObject detail = new JSONObject();
			detail.accumulate("result", res.getRawValue());
			json.accumulate("detail", detail);
		} catch (JSONException e) {
			res = GeminiMobileSDK.Result.FAILURE;
		}
		sendPluginResultStartBleCommand(res, json);
	}
	private void getCo2EmissionInfo(CallbackContext callbackContext) {
		// Starts reading CO2 emission info. The data itself is not part of this reply.
		updateBleCommandId(callbackContext);
		GeminiMobileSDK.Result res;
		JSONObject json = new JSONObject();

		try {
			res = geminiMobileSDK.getCo2EmissionInfo();

			json.accumulate("responseType", ResponseType.getCo2EmissionInfo.id);
			JSONObject detail = new JSONObject();
			detail.accumulate("result", res.getRawValue());
			json.accumulate("detail", detail);
		} catch (JSONException e) {
			res = GeminiMobileSDK.Result.FAILURE;
		}
		sendPluginResultStartBleCommand(res, json);
	}
	private void getElectricityConsumptionDate(CallbackContext callbackContext) {
		// Starts the consumption date request as a BLE command.
		updateBleCommandId(callbackContext);
		GeminiMobileSDK.Result res;
		JSONObject json = new JSONObject();

		try {
			res = geminiMobileSDK.getElectricityConsumptionDate();
			json.accumulate("responseType", ResponseType.getElectricityConsumptionDate.id);
			JSONObject detail = new JSONObject();
			detail.accumulate("result", res.getRawValue());
			json.accumulate("detail", detail);
		} catch (JSONException e) {
			res = GeminiMobileSDK.Result.FAILURE;
		}
		sendPluginResultStartBleCommand(res, json);
	}
	private void getElectricityConsumptionAmount(CallbackContext callbackContext) {
		// The amount request takes over the shared callback like the date request. Progress events
		// such as didSendElectricityConsumptionUpdateState then reach it.
		updateBleCommandId(callbackContext);
		GeminiMobileSDK.Result res;
		JSONObject json = new JSONObject();

		try {
			res = geminiMobileSDK.getElectricityConsumptionAmount();
			json.accumulate("responseType", ResponseType.getElectricityConsumptionAmount.id);
			JSONObject detail = new JSONObject();
			detail.accumulate("result", res.getRawValue());
			json.accumulate("detail", detail);
		} catch (JSONException e) {
			res = GeminiMobileSDK.Result.FAILURE;
		}
		sendPluginResultStartBleCommand(res, json);
	}

	private void cancelElectricityConsumptionDataRequest(CallbackContext callbackContext) {
		// A cancel request does not take over the shared callback. The callback of the request
		// being cancelled still receives any closing events.
		GeminiMobileSDK.Result res;
		JSONObject json = new JSONObject();

		try {
			res = geminiMobileSDK.cancelElectricityConsumptionDataRequest();
			json.accumulate("responseType", ResponseType.cancelElectricityConsumptionDataRequest.id);
			JSONObject detail = new JSONObject();
			detail.accumulate("result", res.getRawValue());
			json.accumulate("detail", detail);
		} catch (JSONException e) {
			res = GeminiMobileSDK.Result.FAILURE;
		}
		// The reply status is OK even when the SDK refused the cancel, so JavaScript reads
		// detail.result.
		PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, json);
		callbackContext.sendPluginResult(pluginResult);
	}
	private void getErrorRespiteInfo(CallbackContext callbackContext) {
		// Reading the respite info is a BLE command with the usual callback takeover.
		updateBleCommandId(callbackContext);
		GeminiMobileSDK.Result res;
		JSONObject json = new JSONObject();

		try {
			res = geminiMobileSDK.getErrorRespiteInfo();
			json.accumulate("responseType", ResponseType.getErrorRespiteInfo.id);
			JSONObject detail = new JSONObject();
			detail.accumulate("result", res.getRawValue());
			json.accumulate("detail", detail);
		} catch (JSONException e) {
			res = GeminiMobileSDK.Result.FAILURE;
		}
		sendPluginResultStartBleCommand(res, json);
	}
	private void deleteErrorRespiteHistory(CallbackContext callbackContext) {
		// Deleting the respite history is started as a BLE command.
		updateBleCommandId(callbackContext);
		GeminiMobileSDK.Result res;
		JSONObject json = new JSONObject();

		try {
			res = geminiMobileSDK.deleteErrorRespiteHistory();
			json.accumulate("responseType", ResponseType.deleteErrorRespiteHistory.id);
			JSONObject detail = new JSONObject();
			detail.accumulate("result", res.getRawValue());
			json.accumulate("detail", detail);
		} catch (JSONException e) {
			res = GeminiMobileSDK.Result.FAILURE;
		}
		sendPluginResultStartBleCommand(res, json);
	}
	private void getModelAndSerialInfo(CallbackContext callbackContext) {
		// Starts reading model and serial info from the device.
		updateBleCommandId(callbackContext);
		GeminiMobileSDK.Result res;
		JSONObject json = new JSONObject();

		try {
			res = geminiMobileSDK.getModelAndSerialInfo();
			json.accumulate("responseType", ResponseType.getModelAndSerialInfo.id);
			JSONObject detail = new JSONObject();
			detail.accumulate("result", res.getRawValue());
			json.accumulate("detail", detail);
		} catch (JSONException e) {
			res = GeminiMobileSDK.Result.FAILURE;
		}
		sendPluginResultStartBleCommand(res, json);
	}
	private void setModelAndSerialInfo(CallbackContext callbackContext) {
		// Starts writing model and serial info to the device. No arguments are read here.
		updateBleCommandId(callbackContext);
		GeminiMobileSDK.Result res;
		JSONObject json = new JSONObject();

		try {
			res = geminiMobileSDK.setModelAndSerialInfo();
			json.accumulate("responseType", ResponseType.setModelAndSerialInfo.id);
			JSONObject detail = new JSONObject();
			detail.accumulate("result", res.getRawValue());
			json.accumulate("detail", detail);
		} catch (JSONException e) {
			res = GeminiMobileSDK.Result.FAILURE;
		}
		sendPluginResultStartBleCommand(res, json);
	}
	private void sendLogoImage(JSONArray args, CallbackContext callbackContext) {
		updateBleCommandId(callbackContext);
		GeminiMobileSDK.Result res;
		JSONObject json = new JSONObject();

		try {
			// Two integer strings come first, then an array of numbers passed as a list of longs.
			// convertListLong drops unreadable entries, which would shift every later value.
			Integer arg0 = convertInt(args.getString(0));
			Integer arg1 = convertInt(args.getString(1));
			List<Long> arg2 = convertListLong(args.getJSONArray(2));
			// Delegate events didSendLogoImage and didFailToSendLogoImage exist, and either one
			// reaches this call's callback while it holds the shared slot.
			res = geminiMobileSDK.sendLogoImage(arg0, arg1, arg2);
			json.accumulate("responseType", ResponseType.sendLogoImage.id);
			JSONObject detail = new JSONObject();
			detail.accumulate("result", res.getRawValue());
			json.accumulate("detail", detail);
		} catch (JSONException e) {
			res = GeminiMobileSDK.Result.FAILURE;
		}
		sendPluginResultStartBleCommand(res, json);
	}

	private void canFirmwareUpdate(CallbackContext callbackContext) {
		GeminiMobileSDK.Result res;
		JSONObject json = new JSONObject();

		try {
			res = GeminiMobileSDK.Result.FAILURE;
			json.accumulate("responseType", ResponseType.canFirmwareUpdate.id);
			JSONObject detail = new JSONObject();
			detail.accumulate("result", res.getRawValue());
			json.accumulate("detail", detail);
		} catch (JSONException e) {
			res = GeminiMobileSDK.Result.FAILURE;
		}
		PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, json);
		callbackContext.sendPluginResult(pluginResult);
	}

	private void startFirmwareUpdate(CallbackContext callbackContext) {
		updateBleCommandId(callbackContext);
		GeminiMobileSDK.Result res;
		JSONObject json = new JSONObject();

		try {
			res = GeminiMobileSDK.Result.FAILURE;
			json.accumulate("responseType", ResponseType.startFirmwareUpdate.id);
			JSONObject detail = new JSONObject();
			detail.accumulate("result", res.getRawValue());
			json.accumulate("detail", detail);
		} catch (JSONException e) {
			res = GeminiMobileSDK.Result.FAILURE;
		}
		sendPluginResultStartBleCommand(res, json);
	}

	private void endFirmwareUpdate(CallbackContext callbackContext) {
		GeminiMobileSDK.Result res;
		JSONObject json = new JSONObject();

		try {
			res = GeminiMobileSDK.Result.FAILURE;
			json.accumulate("responseType", ResponseType.endFirmwareUpdate.id);
			JSONObject detail = new JSONObject();
			detail.accumulate("result", res.getRawValue());
			json.accumulate("detail", detail);
		} catch (JSONException e) {
			res = GeminiMobileSDK.Result.FAILURE;
		}
		PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, json);
		callbackContext.sendPluginResult(pluginResult);
	}
	private void getServiceDataInfo(JSONArray args, CallbackContext callbackContext) {
		updateBleCommandId(callbackContext);
		GeminiMobileSDK.Result res;
		JSONObject json = new JSONObject();

		try {
			// Nine positional arguments: six booleans, a whole-number string at index 6, the
			// request data type at index 7, and a boolean at index 8.
			Boolean arg0 = convertBoolean(args.getString(0));
			Boolean arg1 = convertBoolean(args.getString(1));
			Boolean arg2 = convertBoolean(args.getString(2));
			Boolean arg3 = convertBoolean(args.getString(3));
			Boolean arg4 = convertBoolean(args.getString(4));
			Boolean arg5 = convertBoolean(args.getString(5));
			Long arg6 = convertLong(args.getString(6));
			// For index 7, "1" maps to RequestDataType.values()[0] and "3" to values()[2], while
			// "null" passes null.
			String arg7Str = args.getString(7);
			// The request data type arrives 1-based
			GeminiMobileData.RequestDataType arg7 = !"null".equals(arg7Str) ?
					GeminiMobileData.RequestDataType.values()[Integer.parseInt(arg7Str) - 1] : null;
			Boolean arg8 = convertBoolean(args.getString(8));
			// This calls the SDK's getServiceData overload that starts a request. It is not the
			// stored-data getter used by the getServiceData action.
			res = geminiMobileSDK.getServiceData(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
			json.accumulate("responseType", ResponseType.getServiceDataInfo.id);
			JSONObject detail = new JSONObject();
			detail.accumulate("result", res.getRawValue());
			json.accumulate("detail", detail);
		} catch (JSONException e) {
			res = GeminiMobileSDK.Result.FAILURE;
		}
		sendPluginResultStartBleCommand(res, json);
	}

	private void cancelServiceDataRequest(CallbackContext callbackContext) {
		GeminiMobileSDK.Result res;
		JSONObject json = new JSONObject();

		try {
			// Cancelling keeps the shared callback in place and answers once with status OK.
			res = geminiMobileSDK.cancelServiceDataRequest();
			json.accumulate("responseType", ResponseType.cancelServiceDataRequest.id);
			JSONObject detail = new JSONObject();
			detail.accumulate("result", res.getRawValue());
			json.accumulate("detail", detail);
		} catch (JSONException e) {
			res = GeminiMobileSDK.Result.FAILURE;
		}
		PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, json);
		callbackContext.sendPluginResult(pluginResult);
	}

	private void getFunctionSelectInfo(JSONArray args, CallbackContext callbackContext) {
		updateBleCommandId(callbackContext);
		GeminiMobileSDK.Result res;
		JSONObject json = new JSONObject();

		try {
			// Index 0 is an integer, and index 1 an ordinal into UnitNo.values().
			Integer arg0 = convertInt(args.getString(0));
			GeminiMobileFunctionSelectData.UnitNo arg1 = GeminiMobileFunctionSelectData.UnitNo.values()[Integer.parseInt(args.getString(1))];
			res = geminiMobileSDK.getFunctionSelectInfo(arg0, arg1);
			json.accumulate("responseType", ResponseType.getFunctionSelectInfo.id);
			JSONObject detail = new JSONObject();
			detail.accumulate("result", res.getRawValue());
			json.accumulate("detail", detail);
		} catch (JSONException e) {
			res = GeminiMobileSDK.Result.FAILURE;
		}
		sendPluginResultStartBleCommand(res, json);
	}

	private void setFunctionSelectInfo(JSONArray args, CallbackContext callbackContext) {
		updateBleCommandId(callbackContext);
		GeminiMobileSDK.Result res;
		JSONObject json = new JSONObject();

		try {
			Integer arg0 = convertInt(args.getString(0));
			GeminiMobileFunctionSelectData.UnitNo arg1 = GeminiMobileFunctionSelectData.UnitNo.values()[Integer.parseInt(args.getString(1))];
			// The same arguments as getFunctionSelectInfo, sent through the write call instead.
			res = geminiMobileSDK.setFunctionSelectInfo(arg0, arg1);
			json.accumulate("responseType", ResponseType.setFunctionSelectInfo.id);
			JSONObject detail = new JSONObject();
			detail.accumulate("result", res.getRawValue());
			json.accumulate("detail", detail);
		} catch (JSONException e) {
			res = GeminiMobileSDK.Result.FAILURE;
		}
		sendPluginResultStartBleCommand(res, json);
	}

	private void startFunctionSelectMonitor(CallbackContext callbackContext) {
		updateBleCommandId(callbackContext);
		GeminiMobileSDK.Result res;
		JSONObject json = new JSONObject();

		try {
			// Monitoring is a BLE command, so the events didUpdateFunctionSelectStatus and
			// didFailToUpdateFunctionSelectStatus reach this call's callback.
			res = geminiMobileSDK.startFunctionSelectMonitor();
			json.accumulate("responseType", ResponseType.startFunctionSelectMonitor.id);
			JSONObject detail = new JSONObject();
			detail.accumulate("result", res.getRawValue());
			json.accumulate("detail", detail);
		} catch (JSONException e) {
			res = GeminiMobileSDK.Result.FAILURE;
		}
		sendPluginResultStartBleCommand(res, json);
	}

	private void stopFunctionSelectMonitor(CallbackContext callbackContext) {
		GeminiMobileSDK.Result res;
		JSONObject json = new JSONObject();

		try {
			// Stopping the monitor leaves the shared callback in place and answers once.
			res = geminiMobileSDK.stopFunctionSelectMonitor();
			json.accumulate("responseType", ResponseType.stopFunctionSelectMonitor.id);
			JSONObject detail = new JSONObject();
			detail.accumulate("result", res.getRawValue());
			json.accumulate("detail", detail);
		} catch (JSONException e) {
			res = GeminiMobileSDK.Result.FAILURE;
		}
		PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, json);
		callbackContext.sendPluginResult(pluginResult);
	}

	private void startFunctionSelect(CallbackContext callbackContext) {
		updateBleCommandId(callbackContext);
		GeminiMobileSDK.Result res;
		JSONObject json = new JSONObject();

		try {
			res = geminiMobileSDK.startFunctionSelect();
			json.accumulate("responseType", ResponseType.startFunctionSelect.id);
			JSONObject detail = new JSONObject();
			detail.accumulate("result", res.getRawValue());
			json.accumulate("detail", detail);
		} catch (JSONException e) {
			res = GeminiMobileSDK.Result.FAILURE;
		}
		sendPluginResultStartBleCommand(res, json);
	}

	private void stopFunctionSelect(CallbackContext callbackContext) {
		// Unlike stopFunctionSelectMonitor, this stop takes over the shared callback and is
		// handled as a BLE command.
		updateBleCommandId(callbackContext);
		GeminiMobileSDK.Result res;
		JSONObject json = new JSONObject();

		try {
			res = geminiMobileSDK.stopFunctionSelect();
			json.accumulate("responseType", ResponseType.stopFunctionSelect.id);
			JSONObject detail = new JSONObject();
			detail.accumulate("result", res.getRawValue());
			json.accumulate("detail", detail);
		} catch (JSONException e) {
			res = GeminiMobileSDK.Result.FAILURE;
		}
		sendPluginResultStartBleCommand(res, json);
	}
	private void operationModeConvertToDetailMode(JSONArray args, CallbackContext callbackContext) {
		GeminiMobileData.OperationMode res;
		JSONObject json = new JSONObject();
		try {
			// The argument is read as a DetailMode ordinal, and the SDK returns an OperationMode.
			// detail is that raw value itself, not an object.
			GeminiMobileData.DetailMode arg0 = GeminiMobileData.DetailMode.values()[Integer.parseInt(args.getString(0))];

			res = geminiMobileSDK.operationModeConvertToDetailMode(arg0);
			json.accumulate("responseType", ResponseType.operationModeConvertToDetailMode.id);
			if (res != null) {
				json.accumulate("detail", res.getRawValue());
			} else {
				json.accumulate("detail", null);
			}
		} catch (JSONException e) {
		}
		PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, json);
		callbackContext.sendPluginResult(pluginResult);
	}
	private void detailModeConvertFromOperationMode(JSONArray args, CallbackContext callbackContext) {
		GeminiMobileData.DetailMode res;
		JSONObject json = new JSONObject();
		try {
			// The reverse lookup: an OperationMode ordinal goes in, and a DetailMode raw value
			// comes out as a bare detail.
			GeminiMobileData.OperationMode arg0 = GeminiMobileData.OperationMode.values()[Integer.parseInt(args.getString(0))];

			res = geminiMobileSDK.detailModeConvertFromOperationMode(arg0);
			json.accumulate("responseType", ResponseType.detailModeConvertFromOperationMode.id);
			if (res != null) {
				json.accumulate("detail", res.getRawValue());
			} else {
				json.accumulate("detail", null);
			}
		} catch (JSONException e) {
		}
		PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, json);
		callbackContext.sendPluginResult(pluginResult);
	}
	private void getDetailModelCodeList(JSONArray args, CallbackContext callbackContext) {
		List<DetailModelCodeSetting> res;
		JSONObject json = new JSONObject();
		try {
			// The arguments are not read. detail is an array with one object per code setting, or
			// empty when the SDK returns null.
			res = geminiMobileSDK.getDetailModelCodeList();
			json.accumulate("responseType", ResponseType.getDetailModelCodeList.id);
			JSONArray detail = new JSONArray();
			if (res != null) {
				for (DetailModelCodeSetting s: res) {
					detail.put(s.toJsonObject());
				}
			}
			json.accumulate("detail", detail);
		} catch (JSONException e) {
		}
		PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, json);
		callbackContext.sendPluginResult(pluginResult);
	}

	private void getStaticPropertyData(CallbackContext callbackContext) {
		StaticPropertyData res;
		JSONObject json = new JSONObject();
		try {
			// The static property data is serialized whole, or left out when null.
			res = geminiMobileSDK.getStaticPropertyData();
			json.accumulate("responseType", ResponseType.getStaticPropertyData.id);
			if (res != null) {
				json.accumulate("detail", res.toJsonObject());
			} else {
				json.accumulate("detail", null);
			}
		} catch (JSONException e) {
		}
		PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, json);
		callbackContext.sendPluginResult(pluginResult);
	}

    private void sendPluginResultDidBleCommand(PluginResult.Status status, JSONObject jsonObject) {
        // Every delegate event goes through here with keepCallback set, so one JavaScript callback
        // can receive many events. The status passed in decides which JavaScript callback branch
        // runs.
        PluginResult pluginResult = new PluginResult(status, jsonObject);
        pluginResult.setKeepCallback(true);
        // An event can come before any command has set the callback (a Bluetooth state change
        // right after setKey); there is no one to tell yet.
        if (commandCallBackContext != null) {
            commandCallBackContext.sendPluginResult(pluginResult);
        }
    }

    // delegate
    @Override
    public void didUpdateBleDeviceState(boolean enable) {
        // The Bluetooth adapter state goes under detail.enable.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didUpdateBleDeviceState.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("enable", enable);
            jsonObject.accumulate("detail", detail);
        } catch (JSONException e) {

        }
        sendPluginResultDidBleCommand(PluginResult.Status.ERROR, jsonObject);
        return;
    }

    @Override
    public void didDiscoverDevice(String name, String uuid, long rssi) {
        // Each discovered device produces one event with name, uuid and rssi, so a scan yields a
        // stream of results on the scan's callback.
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
        // Only the uuid is sent, under the same key as in didDiscoverDevice, so JavaScript can
        // match the lost device to an earlier discovery.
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
        // No detail key at all. The responseType alone marks a confirmed connection.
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
        // The error object becomes detail, and the event uses ERROR, so it lands in JavaScript's
        // error callback.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didFailToConfirmConnection.id);
            jsonObject.accumulate("detail", e.toJsonObject());
        } catch (JSONException err) {

        }
        sendPluginResultDidBleCommand(PluginResult.Status.ERROR, jsonObject);
        return;
    }

    @Override
    public void didLogin() {
        // The success event carries only the responseType.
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
        // A null error leaves detail out, while the event still uses ERROR.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didFailToLogin.id);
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
    public void didUpdateStatus() {
        // The event only signals that the status changed. The values themselves can be read
        // through getter actions such as getState.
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
        // detail holds the error under "error" and the isJobEmpty flag passed by the SDK.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didFailToUpdateStatus.id);
            JSONObject detail = new JSONObject();
            if (e != null) {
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
        // A bare success event with no data.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didSendCommand.id);
            jsonObject.accumulate("detail", null);
        } catch (JSONException e) {
            
        }
        sendPluginResultDidBleCommand(PluginResult.Status.OK, jsonObject);
        return;
    }

    @Override
    public void didSendCommandWithTimeInfo(boolean withTimeInfo) {
    }

    @Override
    public void didFailToCommunicate(GeminiMobileSDKError e) {
        // Communication failures report the SDK error as detail, with ERROR status.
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
        // The flag is forwarded as detail.isTimeIsNotSet. Since it is a Boolean object, a null
        // value leaves that key out.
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
        // The admin login error becomes detail, or is left out when null.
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
        // Two values: the default BLE device name and the excluded command list, which
        // listIntToJsonArray converts in order.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didSendAdminSettings.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("bleDefaultDeviceName", bleDefaultDeviceName);
            detail.accumulate("excludedCommands", listIntToJsonArray(excludedCommands));
            jsonObject.accumulate("detail", detail);
        } catch (JSONException e) {
            
        }
        sendPluginResultDidBleCommand(PluginResult.Status.OK, jsonObject);
        return;
    }

    @Override
    public void didFailToSendAdminSettings(List<GeminiMobileSDKError> errors) {
        // Several errors may be reported at once, so detail.errors is an array built by
        // listErrorToJsonArray.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didFailToSendAdminSettings.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("errors", listErrorToJsonArray(errors));
            jsonObject.accumulate("detail", detail);
        } catch (JSONException e) {
            
        }
        sendPluginResultDidBleCommand(PluginResult.Status.ERROR, jsonObject);
        return;
    }

    @Override
    public void didReceiveAdminSettings(List<Integer> excludedCommands) {
        // Only the excluded command list is sent, in the same array form as in
        // didSendAdminSettings.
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
        // A single error becomes detail, and the event uses ERROR.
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
        // A time sync success event with no data.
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
        // The sync error becomes detail, or is left out when null.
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
        // A logo image success event with no data.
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
        // The logo image error becomes detail, with ERROR status.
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
        // The progress value is sent under the key subState, next to the state's raw value. For
        // example, a progress of 40 gives detail {state: raw value, subState: 40}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didUpdateReceiveServiceSettingsState.id);
            JSONObject detail = new JSONObject();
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
        // progress is a primitive int, so it is always present in detail.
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
        // Bare success event for a function select setting sent to the device.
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
        // Signals a function select status change, with no data attached.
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
        // Same layout as didFailToUpdateStatus: the error under "error" and the isJobEmpty flag
        // beside it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("responseType", ResponseType.didFailToUpdateFunctionSelectStatus.id);
            JSONObject detail = new JSONObject();
            if (e != null) {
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
        // Success event with no data.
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
        // The error becomes detail, or is left out when null, with ERROR status.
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
     * Holds the numeric ids sent as responseType in every reply and event. JavaScript tells
     * messages apart by these numbers, so an id that the script side already uses must keep its
     * value. Most constants share the name of the action or delegate method that sends them.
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
         * The handlers read this directly as ResponseType.x.id. It is private, but the enclosing
         * class can still reach it.
         */
        private int id;

        /**
         * Enum constructors are implicitly private, so each constant's id is fixed where the
         * constant is declared.
         */
        ResponseType(int id) {
            this.id = id;
        }
    }
}
