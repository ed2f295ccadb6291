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

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
	 * At most one command callback is held at a time; updateBleCommandId replaces it and notifies
	 * the old one with the reservedCommandId response type.
	 */
	private CallbackContext commandCallBackContext = null;
	private GeminiMobileSDK geminiMobileSDK = GeminiMobileSDK.INSTANCE;

	/**
	 * If Plugin receive new command, this function be called.
	 * Send callback of result to current commandCallBackContext, if that is existed.
	 *
	 * @param newCallBackContext
	 *            CallBackContext of new command
	 */
	private void updateBleCommandId(CallbackContext newCallBackContext) {
		// The previous callback gets a final OK result so the caller knows a newer command took
		// its place; without this it would wait with no reply.
		if (commandCallBackContext != null) {
			JSONObject returnObj = new JSONObject();
			try {
				returnObj.accumulate(jsonCallBackTypeString, ResponseType.reservedCommandId.id);
			} catch (JSONException e) {

			}
			PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, returnObj);
			commandCallBackContext.sendPluginResult(pluginResult);
		}
		commandCallBackContext = newCallBackContext;

	}

	/**
	 * Send callback to user.
	 *
	 */
	private void sendPluginResultStartBleCommand(GeminiMobileSDK.Result result, JSONObject retData) {
		PluginResult pluginResult;

		if (result == GeminiMobileSDK.Result.SUCCESS) {
			pluginResult = new PluginResult(PluginResult.Status.OK, retData);
		} else {
			pluginResult = new PluginResult(PluginResult.Status.ERROR, retData);
		}
		// Keep the callback alive so later SDK results for the same command can still reach it.
		// Requires commandCallBackContext to be set first, or this throws NullPointerException.
		pluginResult.setKeepCallback(true);
		commandCallBackContext.sendPluginResult(pluginResult);
	}

	private Date convertDate(String str) {
		// Parses UTC timestamps with milliseconds, for example "2020-01-02T03:04:05.678Z". A new
		// format is built per call because SimpleDateFormat is not thread-safe.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date retDate = null;
		// The literal text "null" maps to a null Date. A string that fails to parse also yields
		// null.
		if(!"null".equals(str)) {
			try {
				retDate = format.parse(str);
			} catch (ParseException e) {
				//TODO handle exception
			}
		}
		return retDate;
	}

	private Boolean convertBoolean(String str) {
		Boolean retBoolean = null;
		// Only the text "null" gives null; any other text that is not "true" in any case gives
		// false.
		if(!"null".equals(str)) {
			retBoolean = Boolean.parseBoolean(str);
		}
		return retBoolean;
	}

	private Double convertDouble(String str) {
		Double retDouble = null;
		if(!"null".equals(str)) {
			retDouble = Double.parseDouble(str);
		}
		return retDouble;
	}

	private Long convertLong(String str) {
		Long retLong = null;
		// Non-numeric text other than "null" throws NumberFormatException to the caller.
		if(!"null".equals(str)) {
			retLong = Long.parseLong(str);
		}
		return retLong;
	}

	private Integer convertInt(String str) {
		Integer retInt = null;
		if(!"null".equals(str)) {
			retInt = Integer.parseInt(str);
		}
		return retInt;
	}

	private List<Long> convertListLong(JSONArray jsonArray) {
		List<Long> retList = new ArrayList<Long>();
		// Elements that cannot be read as a long are skipped, so the result can be shorter than
		// the array.
		for (int runCnt = 0; runCnt < jsonArray.length(); runCnt++) {
			try {
				retList.add(jsonArray.getLong(runCnt));
			} catch (JSONException e) {
				//TODO handle exception
			}
		}
		return retList;
	}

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

	private Map<Integer, Integer> convertMapInt(JSONObject jsonObject) {
		Map<Integer, Integer> retMap = new HashMap<Integer, Integer>();
		Iterator<String> iteratorKey = jsonObject.keys();
		// One bad key or value stops the loop, and the entries read so far are returned. A "null"
		// key or value is stored as a null Integer.
		try{
			while(iteratorKey.hasNext()){
				String currentKey = iteratorKey.next();
				retMap.put(convertInt(currentKey), convertInt(jsonObject.get(currentKey).toString()));
			}
		}catch (JSONException e) {
			//TODO handle exception
		}
		return retMap;
	}

	private JSONArray listIntToJsonArray(List<Integer> intList) {
		JSONArray retArr = new JSONArray();
		for(int runCnt = 0; runCnt < intList.size(); runCnt++){
			retArr.put(intList.get(runCnt));
		}
		return retArr;
	}
	
	private JSONArray listLongToJsonArray(List<Long> longList) {
		JSONArray retArr = new JSONArray();
		for(int runCnt = 0; runCnt < longList.size(); runCnt++){
			retArr.put(longList.get(runCnt));
		}
		return retArr;
	}
	
	private JSONArray listErrorToJsonArray(List<GeminiMobileSDKError> errorList) {
		JSONArray retArr = new JSONArray();
		for(int runCnt = 0; runCnt < errorList.size(); runCnt++){
			retArr.put(errorList.get(runCnt).toJsonObject());
		}
		return retArr;
	}	

}
