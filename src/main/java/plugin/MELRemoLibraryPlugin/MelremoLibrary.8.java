package plugin.MELRemoLibraryPlugin;

import java.util.List;

import jp.co.belvinor.gemini.mobile.sdk.controller.GeminiMobileSDK;
import jp.co.belvinor.gemini.mobile.sdk.delegate.GeminiMobileSDKDelegate;
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData;
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileFunctionSelectData;
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.StaticPropertyData;
import jp.co.belvinor.gemini.mobile.sdk.model.data.DetailModelCodeSetting;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova plugin that exposes the SDK to JavaScript and also receives the SDK's delegate
 * callbacks. Each action replies with JSON shaped as {"responseType": id, "detail": ...}, where
 * the JavaScript side tells replies apart by responseType.
 */
public class MelremoLibrary extends CordovaPlugin implements GeminiMobileSDKDelegate {
	/**
	 * This is the SDK's shared singleton, so every plugin instance drives the same SDK state.
	 */
	private GeminiMobileSDK geminiMobileSDK = GeminiMobileSDK.INSTANCE;

	private void syncTime(CallbackContext callbackContext) {
		// This call comes before the SDK call, so it has already run when the SDK is asked to
		// start the command.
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
		// The reply goes through the BLE-command path, not straight to this callback. Compare the
		// cancel and stop actions, which answer directly.
		sendPluginResultStartBleCommand(res, json);
	}
	private void getErrorInfo(CallbackContext callbackContext) {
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
		// There is no updateBleCommandId call here, unlike the command starters. The reply goes
		// straight to this caller's callback.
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
		// The status is OK even when res is FAILURE. The real outcome is only in detail.result.
		PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, json);
		callbackContext.sendPluginResult(pluginResult);
	}
	private void getErrorRespiteInfo(CallbackContext callbackContext) {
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
			// A missing index makes getString throw JSONException, which falls into the FAILURE
			// branch. A non-numeric string handled by convertInt is not covered by that catch
			// unless convertInt itself throws JSONException.
			Integer arg0 = convertInt(args.getString(0));
			Integer arg1 = convertInt(args.getString(1));
			// Argument 2 must be a JSON array. Any other type makes getJSONArray throw
			// JSONException and ends in FAILURE.
			List<Long> arg2 = convertListLong(args.getJSONArray(2));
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
		// There is no updateBleCommandId call here, and the reply is sent directly with status OK.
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
		// There is no updateBleCommandId call here, and the reply is sent directly with status OK.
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
			// The nine positional arguments are all read with getString, so JavaScript may pass
			// them as strings. Fewer than nine arguments ends in FAILURE.
			Boolean arg0 = convertBoolean(args.getString(0));
			Boolean arg1 = convertBoolean(args.getString(1));
			Boolean arg2 = convertBoolean(args.getString(2));
			Boolean arg3 = convertBoolean(args.getString(3));
			Boolean arg4 = convertBoolean(args.getString(4));
			Boolean arg5 = convertBoolean(args.getString(5));
			Long arg6 = convertLong(args.getString(6));
			// This argument is 1-based: "1" selects the first RequestDataType. Integer.parseInt
			// throws NumberFormatException and a bad index throws ArrayIndexOutOfBoundsException.
			// Neither is a JSONException, so both escape this method.
			String arg7Str = args.getString(7);
			// The request data type arrives 1-based
			GeminiMobileData.RequestDataType arg7 = arg7Str != "null" ?
					GeminiMobileData.RequestDataType.values()[Integer.parseInt(arg7Str) - 1] : null;
			Boolean arg8 = convertBoolean(args.getString(8));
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
		// There is no updateBleCommandId call here, and the reply is sent directly with status OK.
		GeminiMobileSDK.Result res;
		JSONObject json = new JSONObject();

		try {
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
			Integer arg0 = convertInt(args.getString(0));
			// Unlike the request data type, UnitNo is picked by a 0-based ordinal: "0" selects the
			// first constant. Parse and range errors are not JSONException, so they are not caught
			// here.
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
			// UnitNo is picked by a 0-based ordinal, as in getFunctionSelectInfo, and range errors
			// escape the same way.
			GeminiMobileFunctionSelectData.UnitNo arg1 = GeminiMobileFunctionSelectData.UnitNo.values()[Integer.parseInt(args.getString(1))];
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
		// There is no updateBleCommandId call here, and the reply is sent directly with status OK.
		GeminiMobileSDK.Result res;
		JSONObject json = new JSONObject();

		try {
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
	/**
	 * This is a synchronous conversion with no BLE command, so the answer returns at once on this
	 * callback.
	 */
	private void operationModeConvertToDetailMode(JSONArray args, CallbackContext callbackContext) {
		GeminiMobileData.OperationMode res;
		JSONObject json = new JSONObject();
		try {
			// DetailMode is picked by a 0-based ordinal, for example "2" selects the third
			// constant. A bad number or index throws an exception that is not caught here.
			GeminiMobileData.DetailMode arg0 = GeminiMobileData.DetailMode.values()[Integer.parseInt(args.getString(0))];

			res = geminiMobileSDK.operationModeConvertToDetailMode(arg0);
			json.accumulate("responseType", ResponseType.operationModeConvertToDetailMode.id);
			// Passing null to accumulate leaves the "detail" key out entirely, so JavaScript sees
			// it as undefined rather than null.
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
	/**
	 * This is a synchronous conversion in the reverse direction. The input is an OperationMode
	 * chosen by a 0-based ordinal.
	 */
	private void detailModeConvertFromOperationMode(JSONArray args, CallbackContext callbackContext) {
		GeminiMobileData.DetailMode res;
		JSONObject json = new JSONObject();
		try {
			// A bad number or an out-of-range ordinal throws an exception that is not caught here.
			GeminiMobileData.OperationMode arg0 = GeminiMobileData.OperationMode.values()[Integer.parseInt(args.getString(0))];

			res = geminiMobileSDK.detailModeConvertFromOperationMode(arg0);
			json.accumulate("responseType", ResponseType.detailModeConvertFromOperationMode.id);
			// When there is no mapping, the "detail" key is omitted rather than set to null.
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
	/**
	 * The args are not read. The list comes straight from the SDK with no BLE command.
	 */
	private void getDetailModelCodeList(JSONArray args, CallbackContext callbackContext) {
		List<DetailModelCodeSetting> res;
		JSONObject json = new JSONObject();
		try {
			res = geminiMobileSDK.getDetailModelCodeList();
			json.accumulate("responseType", ResponseType.getDetailModelCodeList.id);
			JSONArray detail = new JSONArray();
			// A null list from the SDK is reported as an empty array, so "detail" is always
			// present as an array.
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

	/**
	 * This answers synchronously from the SDK with no BLE command involved.
	 */
	private void getStaticPropertyData(CallbackContext callbackContext) {
		StaticPropertyData res;
		JSONObject json = new JSONObject();
		try {
			res = geminiMobileSDK.getStaticPropertyData();
			json.accumulate("responseType", ResponseType.getStaticPropertyData.id);
			// When there is no data, the "detail" key is omitted rather than set to null.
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
}
