package plugin.MELRemoLibraryPlugin;
import java.util.List;
import jp.co.belvinor.gemini.mobile.sdk.controller.GeminiMobileSDK;
import jp.co.belvinor.gemini.mobile.sdk.delegate.GeminiMobileSDKDelegate;
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData;
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileServiceData;
import jp.co.belvinor.gemini.mobile.sdk.model.data.DetailModelCodeSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.RegisterModelAndSerialSettingForMulti;
import jp.co.belvinor.gemini.mobile.sdk.model.data.RegisterModelAndSerialSettingForSlim;
import jp.co.belvinor.gemini.mobile.sdk.model.data.RegisterNameSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.Co2Emission;
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.ElectricityConsumption;
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.ErrorHistory;
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.ErrorRespiteHistory;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova plugin that forwards each call to the shared GeminiMobileSDK singleton. Every handler
 * answers with Status.OK and an object holding "responseType" (the ResponseType id of the call)
 * and "detail", so the caller tells replies apart by responseType, not by status.
 */
public class MelremoLibrary extends CordovaPlugin implements GeminiMobileSDKDelegate {

	/**
	 * GeminiMobileSDKシングルトンなインスタンスを取得します。
	 */
	private GeminiMobileSDK geminiMobileSDK = GeminiMobileSDK.INSTANCE;

	/**
	 * setRegisterShopSetting
	 *
	 * @param args
	 * @param callbackContext
	 */
	private void setRegisterShopSetting(JSONArray args, CallbackContext callbackContext) {

		// Filled step by step; if a JSONException is thrown part way, the keys added so far are
		// still sent with Status.OK. If it is thrown before responseType is added, the reply is an
		// empty object.
		JSONObject res = new JSONObject();
		try {
			// 引数設定
			List<Integer> modelCodeList = convertListInt(args.getJSONArray(0));
			List<Integer> softVerList = convertListInt(args.getJSONArray(1));
			List<Integer> remoVerList = convertListInt(args.getJSONArray(2));
			List<Integer> sysVerList = convertListInt(args.getJSONArray(3));

			// コントローラの呼び出し
			Boolean resultBoo = geminiMobileSDK.setRegisterShopSetting(modelCodeList, softVerList, remoVerList,
					sysVerList);

			// レスポンスの設定
			res.accumulate("responseType", MelremoLibrary.ResponseType.setRegisterShopSetting.id);
			JSONObject resDetail = new JSONObject();
			resDetail.accumulate("result", resultBoo);
			res.accumulate("detail", resDetail);
		} catch (JSONException e) {
		}

		// Sent even after a JSONException, so the caller always gets exactly one reply for this
		// call.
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
		try {
			// 引数設定
			Boolean isIgnoreRemoAuth = convertBoolean(args.getString(0));

			// コントローラの呼び出し
			DetailModelCodeSetting resultSetting = geminiMobileSDK.getDetailModelCode(isIgnoreRemoAuth);

			// レスポンスの設定
			res.accumulate("responseType", MelremoLibrary.ResponseType.getDetailModelCode.id);
			// With a null "detail" value, Android's org.json accumulate adds no key, so callers
			// must treat a missing "detail" as no setting.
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
		try {
			// 引数設定
			int index = Integer.parseInt(args.getString(0));
			// Integer.parseInt throws NumberFormatException and an out-of-range index throws
			// ArrayIndexOutOfBoundsException. Neither is a JSONException, so both escape this
			// method and no reply is sent. Reordering the enum constants changes which value each
			// index picks.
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

		ErrorHistory resultHistory = geminiMobileSDK.getErrorHistory();

		JSONObject res = new JSONObject();
		try {
			// レスポンスの設定
			res.accumulate("responseType", MelremoLibrary.ResponseType.getErrorHistory.id);
			// A null history becomes a missing "detail" key rather than an empty object.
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
			JSONObject data = null;
			data = args.optJSONObject(0);

			// コントローラの呼び出し
			GeminiMobileSDK.Result result = geminiMobileSDK.setRegisterModelAndSerialSettingForSlim(data);

			// レスポンスの設定
			res.accumulate("responseType", MelremoLibrary.ResponseType.setRegisterModelAndSerialSettingForSlim.id);
			JSONObject resData = new JSONObject();
			// The reply carries the raw value of GeminiMobileSDK.Result rather than a Boolean, so
			// callers compare it against the raw values of that type.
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
			Long registrationId = convertLong(args.getString(0));
			List<Integer> resultBytes = convertListInt(args.getJSONArray(1));
			List<Integer> moduleAddress = convertListInt(args.getJSONArray(2));
			List<Integer> modelCode = convertListInt(args.getJSONArray(3));
			List<Integer> firmVersion = convertListInt(args.getJSONArray(4));
			List<Integer> slimData = convertListInt(args.getJSONArray(5));

			// コントローラの呼び出し
			Boolean resultBoo = geminiMobileSDK.setRegisterModelSettingForSlim(registrationId, resultBytes,
					moduleAddress, modelCode, firmVersion, slimData);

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
			Long registrationId = convertLong(args.getString(0));
			List<Integer> resultBytes = convertListInt(args.getJSONArray(1));
			List<Integer> moduleAddress = convertListInt(args.getJSONArray(2));
			List<Integer> modelCode = convertListInt(args.getJSONArray(3));
			List<Integer> firmVersion = convertListInt(args.getJSONArray(4));
			List<Integer> slimData = convertListInt(args.getJSONArray(5));

			// コントローラの呼び出し
			Boolean resultBoo = geminiMobileSDK.setRegisterSerialSettingForSlim(registrationId, resultBytes,
					moduleAddress, modelCode, firmVersion, slimData);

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
			JSONObject data = null;
			data = args.optJSONObject(0);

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
		try {
			// 引数設定
			Long registrationId = convertLong(args.getString(0));

			// コントローラの呼び出し
			Boolean resultBoo = geminiMobileSDK.isEditableMultiInfo(registrationId);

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
			Long registrationId = convertLong(args.getString(0));
			List<Integer> resultBytes = convertListInt(args.getJSONArray(1));

			// コントローラの呼び出し
			Boolean resultBoo = geminiMobileSDK.setRegisterModelSettingForMulti(registrationId, resultBytes);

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
			Long registrationId = convertLong(args.getString(0));
			List<Integer> resultBytes = convertListInt(args.getJSONArray(1));

			// コントローラの呼び出し
			Boolean resultBoo = geminiMobileSDK.setRegisterSerialSettingForMulti(registrationId, resultBytes);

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
		try {
			// パラメータ設定
			JSONObject data = null;
			data = args.optJSONObject(0);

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
		try {
			// 引数設定
			Boolean nullClear = convertBoolean(args.getString(0));

			// コントローラの呼び出し
			GeminiMobileSDK.Result result = geminiMobileSDK.initServiceData(nullClear);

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

		// Named result, so the PluginResult below is result1 to avoid a clash.
		GeminiMobileData.ConnectedUnitType result = geminiMobileSDK.getServiceDataConnectedType();

		JSONObject res = new JSONObject();
		try {
			// レスポンスの設定
			res.accumulate("responseType", MelremoLibrary.ResponseType.getServiceDataConnectedType.id);
			JSONObject resDetail = new JSONObject();
			// Unlike the getters that drop "detail", this one always sends a "detail" object; a
			// null type just leaves "unitType" out of it.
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
			// The index must stay in step with the declaration order of ConnectedUnitType.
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
}
