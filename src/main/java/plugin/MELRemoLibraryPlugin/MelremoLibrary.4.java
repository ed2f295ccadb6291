package plugin.MELRemoLibraryPlugin;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import jp.co.belvinor.gemini.mobile.sdk.controller.GeminiMobileSDK;
import jp.co.belvinor.gemini.mobile.sdk.delegate.GeminiMobileSDKDelegate;
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData;
import jp.co.belvinor.gemini.mobile.sdk.model.data.AutoRecoverySetTempSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.LockSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.OutdoorSilentModeSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.PreventMisplacementTimerSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.SaveEnergyOpertaionSchedule;
import jp.co.belvinor.gemini.mobile.sdk.model.data.SetTempRangeLimitSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.WeeklySchedulePatternSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.WeeklyScheduleSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.struct.SchedulePattern;
import jp.co.belvinor.gemini.mobile.sdk.model.struct.SilentModeSetting;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova plugin that turns JavaScript calls into GeminiMobileSDK calls. Every handler answers
 * through its CallbackContext with Status.OK and a JSON object holding "responseType" and
 * "detail". Callers must look inside "detail" to tell success from failure, since the status never
 * carries it.
 */
public class MelremoLibrary extends CordovaPlugin implements GeminiMobileSDKDelegate {
    
    /**
     * All handlers share the SDK singleton, so settings written by one call are the ones later
     * read by the getters.
     */
    private GeminiMobileSDK geminiMobileSDK = GeminiMobileSDK.INSTANCE;

    /**
     * Every argument arrives as a string and is converted here. Enum arguments are ordinals into
     * the SDK enum. For example, "0" picks the first OnOffTimerFrequncy constant.
     */
    private void setOnOffTimerSetting(JSONArray args, CallbackContext callbackContext) {
        // (1. (boolean)cyclic(boolean))
        // (2. (String)onTime(Date))
        // (3. (String)offTime(Date))
        // (4. (int)dayWeek(int))
        JSONObject result = new JSONObject();
        // A JSONException, such as a missing argument, ends this block early. The result then
        // keeps only the keys added before the failure and is still sent as OK. It may be an empty
        // object.
        try {
            Boolean cyclic = convertBoolean(args.getString(0));
            Date onTime = convertDate(args.getString(1));
            Date offTime = convertDate(args.getString(2));
            // Integer.parseInt and the values()[] lookup are not covered by the JSONException
            // catch. A non-numeric string or an out-of-range ordinal throws out of the method, and
            // no callback is sent.
            GeminiMobileData.OnOffTimerFrequncy dayWeek = GeminiMobileData.OnOffTimerFrequncy.values()[Integer.parseInt(args.getString(3))];

            // The SDK is called only after every argument has converted. A bad argument therefore
            // never reaches the SDK.
            Boolean tempRet = geminiMobileSDK.setOnOffTimerSetting(cyclic, onTime, offTime, dayWeek);
            // responseType is added only after the SDK call returns. If that call fails with a
            // JSONException, the reply has no responseType either.
            result.accumulate("responseType", ResponseType.setOnOffTimerSetting.id);
            JSONObject innerResult = new JSONObject();
            innerResult.accumulate("result", tempRet);
            result.accumulate("detail", innerResult);
        } catch (JSONException e) {
        }
        // The reply is sent even when the try block failed, so the JavaScript side always receives
        // exactly one result from this path.
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result);
        callbackContext.sendPluginResult(pluginResult);
    }

    // Return PreventMisplacementTimerSetting
    private void getPreventMisplacementTimerSetting(CallbackContext callbackContext) {
        // The SDK is read before the try block, so the getter runs even if building the JSON later
        // fails.
        PreventMisplacementTimerSetting tempRet = geminiMobileSDK.getPreventMisplacementTimerSetting();
        JSONObject result = new JSONObject();
        try {
            result.accumulate("responseType", ResponseType.getPreventMisplacementTimerSetting.id);
            // A null setting from the SDK is passed on as a null detail rather than an error, so
            // callers must check detail before using it.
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

    // (1. (boolean)cyclic(boolean))
    // (2. (double)setTempDiff(double))
    // Return true/false
    private void setPreventMisplacementTimerSetting(JSONArray args, CallbackContext callbackContext) {
        JSONObject result = new JSONObject();
        try {
            Boolean cyclic = convertBoolean(args.getString(0));
            Double setTempDiff = convertDouble(args.getString(1));
            Boolean tempRet = geminiMobileSDK.setPreventMisplacementTimerSetting(cyclic, setTempDiff);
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
    
    /**
     * The second argument is a ScheduleSelection ordinal, not a schedule number. "1" selects the
     * second constant.
     */
    private void setWeeklyScheduleSetting(JSONArray args, CallbackContext callbackContext) {
        // (1. (boolean)activationSwitch(boolean))
        // (2. (int)settingNo(ScheduleSelection))
        // Return true/false
        JSONObject result = new JSONObject();
        try {
            Boolean activationSwitch = convertBoolean(args.getString(0));
            // An out-of-range ordinal throws ArrayIndexOutOfBoundsException, which is not caught
            // here.
            GeminiMobileData.ScheduleSelection settingNo = GeminiMobileData.ScheduleSelection.values()[Integer.parseInt(args.getString(1))];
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
    
    // (1. (Double)setMinTemp(Double))
    // (2. (Double)setMaxTemp(Double))
    // (3. (ScheduleOnOff)scheduleOnOff(int))
    // (4. (Date)time(Date))
    // (5. (WeeklyScheduleNo)weeklyScheduleNo(int))
    // (6. (WeeklySchedulePattern)weeklySchedulePattern(int))
    // (7. (Long)groupId(long))
    // Return true/false
    private void setWeeklySchedulePatternSetting(JSONArray args, CallbackContext callbackContext) {
        // Argument order must match the seven positions listed above. Indices 2, 4 and 5 are enum
        // ordinals, and index 6 is parsed as a long group id.
        JSONObject result = new JSONObject();
        try {
            Double setMinTemp = convertDouble(args.getString(0));
            Double setMaxTemp = convertDouble(args.getString(1));
            GeminiMobileData.ScheduleOnOff  scheduleOnOff = GeminiMobileData.ScheduleOnOff.values()[Integer.parseInt(args.getString(2))];
            Date time = convertDate(args.getString(3));
            GeminiMobileData.WeeklyScheduleNo weeklyScheduleNo = GeminiMobileData.WeeklyScheduleNo.values()[Integer.parseInt(args.getString(4))];
            GeminiMobileData.WeeklySchedulePattern weeklySchedulePattern = GeminiMobileData.WeeklySchedulePattern.values()[Integer.parseInt(args.getString(5))];
            Long groupId = convertLong(args.getString(6));
            // The temperatures are passed as boxed Doubles, unchanged from convertDouble.
            Boolean tempRet = geminiMobileSDK.setWeeklySchedulePatternSetting(setMinTemp, setMaxTemp,scheduleOnOff,time,weeklyScheduleNo,weeklySchedulePattern,groupId);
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
     * Arguments are read in the order 1, 2, 0. A failure on the group id or the pattern list
     * happens before the enum ordinal is parsed.
     */
    private void sortWeeklySchedulePatternSetting(JSONArray args, CallbackContext callbackContext) {
        // (1. (WeeklyScheduleNo: Int)weeklySchedulePattern(int))
        // (2. (long: groupId)groupId(long))
        // (3. (List<long>)pattern(ArrayList<long>))
        // Return {List<long>}, empty when sorting fails
        JSONObject result = new JSONObject();
        try {
            Long groupId = convertLong(args.getString(1));
            List<Long> pattern = convertListLong(args.getJSONArray(2));
            GeminiMobileData.WeeklyScheduleNo weeklySchedulePattern = GeminiMobileData.WeeklyScheduleNo.values()[Integer.parseInt(args.getString(0))];
            // groupId is unboxed here. If convertLong yields null, this line throws
            // NullPointerException, which is outside the catch.
            Boolean tempRet = geminiMobileSDK.sortWeeklySchedulePatternSetting(weeklySchedulePattern, groupId.longValue(), pattern);
            // The list returned to the caller is the same list object passed to the SDK, so it
            // reflects whatever state the SDK left it in. When the SDK reports false, it is
            // replaced by an empty list. An empty "num" therefore means the sort failed.
            if (!tempRet) {
                pattern = new ArrayList<Long>();
            }
            result.accumulate("responseType", ResponseType.sortWeeklySchedulePatternSetting.id);
            JSONObject innerResult = new JSONObject();
            // The answer uses the key "num", not "result", unlike the setters.
            innerResult.accumulate("num", listLongToJsonArray(pattern));
            result.accumulate("detail", innerResult);
        } catch (JSONException e) {
        }
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result);
        callbackContext.sendPluginResult(pluginResult);
    }

    // Return SchedulePattern
    private void createWeeklySchedulePatternSetting(JSONArray args, CallbackContext callbackContext) {
        // The first argument must be a JSON object, not a string. It is handed to the SDK as is,
        // with no conversion.
        JSONObject result = new JSONObject();
        try {
            // If argument 0 is not an object, getJSONObject throws JSONException, and the reply
            // carries an empty result.
            JSONObject commandArray = args.getJSONObject(0);
            SchedulePattern tempRet = geminiMobileSDK.createWeeklySchedulePatternSetting(commandArray);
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
            // The variable name aside, this value is the activation switch for outdoor silent
            // mode.
            Boolean setTempRangeLimitSetting = convertBoolean (args.getString(0));
            Boolean tempRet = geminiMobileSDK.setOutdoorSilentModeSetting(setTempRangeLimitSetting);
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
        // Indices 2 and 3 are ordinals into SilentLevel and DayOfWeek. For example, "0" and "0"
        // select the first level and the first day constant.
        JSONObject result = new JSONObject();
        try {
            Date startDate = convertDate(args.getString(0));
            Date endDate = convertDate(args.getString(1));
            GeminiMobileData.SilentLevel level = GeminiMobileData.SilentLevel.values()[Integer.parseInt(args.getString(2))];
            GeminiMobileData.DayOfWeek dayWeek = GeminiMobileData.DayOfWeek.values()[Integer.parseInt(args.getString(3))];
            Boolean tempRet = geminiMobileSDK.setOutdoorSilentModeSettingOfDay(startDate, endDate, level, dayWeek);
            result.accumulate("responseType", ResponseType.setOutdoorSilentModeSettingOfDay.id);
            JSONObject innerResult = new JSONObject();
            // This setter reports its boolean under "num", not "result". Clients must read the key
            // that matches this response type.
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
        
        // Only start, end and level are read here. The SDK builds the SilentModeSetting, and null
        // becomes a null detail.
        try {
            Date startDate = convertDate(args.getString(0));
            Date endDate = convertDate(args.getString(1));
            GeminiMobileData.SilentLevel level = GeminiMobileData.SilentLevel.values()[Integer.parseInt(args.getString(2))];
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

    // (1. (boolean)tempRangeLimitSetting(boolean))
    // (2.-7. (double)temperature limits(double))
    //return true/false
    private void  setSetTempRangeLimitSetting(JSONArray args, CallbackContext callbackContext) {
        // Seven arguments are required in a fixed order: the switch, then six limits in the order
        // C, W, DC, DW, FVC, FVW. Swapping positions silently sends values to the wrong limit.
        JSONObject result = new JSONObject();
        try {
            Boolean setTempRangeLimitSetting = convertBoolean(args.getString(0));
            Double tempDiffC = convertDouble(args.getString(1));
            Double tempDiffW = convertDouble(args.getString(2));
            Double tempDiffDC =convertDouble(args.getString(3));
            Double tempDiffDW = convertDouble(args.getString(4));
            Double tempDIffFVC =convertDouble(args.getString(5));
            Double tempDiffFVW = convertDouble(args.getString(6));
            Boolean tempRet = geminiMobileSDK.setSetTempRangeLimitSetting(setTempRangeLimitSetting, tempDiffC, tempDiffW, tempDiffDC, tempDiffDW, tempDIffFVC, tempDiffFVW);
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
        // Index 0 goes to l and index 10 goes to lock4Lan.
        JSONObject result = new JSONObject();
        try {
            Boolean l = convertBoolean(args.getString(0));
            Boolean reserved = convertBoolean(args.getString(1));
            Boolean operationMode= convertBoolean(args.getString(2));
            Boolean setTemp = convertBoolean(args.getString(3));
            Boolean rvs4WayValveMode = convertBoolean(args.getString(4));
            Boolean airCondState = convertBoolean(args.getString(5));
            Boolean airflowVolume = convertBoolean(args.getString(6));
            Boolean swing = convertBoolean(args.getString(7));
            Boolean centralizedLock = convertBoolean(args.getString(8));
            Boolean discreteLock = convertBoolean(args.getString(9));
            Boolean lock4Lan = convertBoolean(args.getString(10));
            // The values go to the SDK in the same order they were read, so keep the order in the
            // argument list and in this call matched.
            Boolean tempRet = geminiMobileSDK.setLockSetting(l, reserved, operationMode, setTemp, rvs4WayValveMode, airCondState, airflowVolume, swing, centralizedLock, discreteLock, lock4Lan);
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

    // (1. (boolean)autoRecoverySetTempSetting(boolean))
    // (2. (double)maxTemp)
    // (3. (double)minTemp)
    // (4. (double)targetTemp)
    // (5. (double)tempDiff)
    // Return true/false
    private void setAutoRecoverySetTempSetting(JSONArray args, CallbackContext callbackContext) {
        // The positional order is the switch, max, min, target, then diff. Nothing here checks
        // that min is at most max. Any such rule is left to the SDK.
        JSONObject result = new JSONObject();
        try {
            Boolean autoRecoverySetTempSetting = convertBoolean(args.getString(0));
            Double maxTemp = convertDouble(args.getString(1));
            Double minTemp = convertDouble(args.getString(2));
            Double targetTemp = convertDouble(args.getString(3));
            Double tempDiff = convertDouble(args.getString(4));
            Boolean tempRet = geminiMobileSDK.setAutoRecoverySetTempSetting(autoRecoverySetTempSetting ,maxTemp, minTemp, targetTemp, tempDiff);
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
    // (3. (Double)runSetTemp(Double))
    // (4. (Integer)stopSetTemp(Integer))
    // (5. (int)weekDay(int))
    // Return true/false
    private void setSaveEnergyOpertaionSchedulePattern(JSONArray args, CallbackContext callbackContext) {
        // stopSetTemp is parsed as an Integer, while runSetTemp is a Double. A fractional stop
        // temperature such as "22.5" will not convert as an int.
        JSONObject result = new JSONObject();
        try {
            Date startDate = convertDate(args.getString(0));
            Date endDate = convertDate(args.getString(1));
            Double runSetTemp = convertDouble(args.getString(2));
            Integer stopSetTemp = convertInt(args.getString(3));
            // The weekday is a DayOfWeek ordinal. It is parsed last, so a bad ordinal throws only
            // after the earlier conversions have succeeded.
            GeminiMobileData.DayOfWeek weekDay = GeminiMobileData.DayOfWeek.values()[Integer.parseInt(args.getString(4))];
            // The result key is "result", unlike the outdoor silent day setter, which uses "num".
            Boolean tempRet = geminiMobileSDK.setSaveEnergyOpertaionSchedulePattern(startDate, endDate, runSetTemp, stopSetTemp, weekDay);
            result.accumulate("responseType", ResponseType.setSaveEnergyOpertaionSchedulePattern.id);
            JSONObject innerResult = new JSONObject();
            innerResult.accumulate("result", tempRet);
            result.accumulate("detail", innerResult);
        } catch (JSONException e) {
        }
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result);
        callbackContext.sendPluginResult(pluginResult);
    }
    

  }
