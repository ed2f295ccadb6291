package plugin.MELRemoLibraryPlugin;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.belvinor.gemini.mobile.sdk.controller.GeminiMobileSDK;
import jp.co.belvinor.gemini.mobile.sdk.delegate.GeminiMobileSDKDelegate;
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData;
import jp.co.belvinor.gemini.mobile.sdk.model.data.AutoCleanSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.Co2DisplaySetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.ContrastSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.DaylightSavingTimeSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.DesignSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.InitialSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.MainDisplaySetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.RegisterBleDeviceNameSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.RegisterNameSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.RegisterShopSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.data.RemoteControllerDisplaySetting;
import jp.co.belvinor.gemini.mobile.sdk.model.struct.SaveEnergySetting;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordovaライブラリプラグイン.
 */
public class MelremoLibrary extends CordovaPlugin implements GeminiMobileSDKDelegate {

    /**
     * Every handler talks to the SDK through this one shared instance rather than creating its
     * own.
     */
    private GeminiMobileSDK geminiMobileSDK = GeminiMobileSDK.INSTANCE;

    /**
     * 省エネ運転スケジュールパターン並び替えリクエスト.
     *
     * @param args            引数
     * @param callbackContext コールバックコンテキスト
     */
    private void sortSaveEnergyOpertaionSchedulePatternSetting(JSONArray args, CallbackContext callbackContext) {
        // The result object is created before the try block, so a response is always sent, even
        // when reading arguments throws a JSONException.
        JSONObject resultJson = new JSONObject();
        try {
            // The pattern number arrives from JavaScript as a string and is converted here.
            // args.getString(0) throws a JSONException when the first argument is missing.
            Integer inPatternNumber = convertInt(args.getString(0));

            List<Long> outPatternNumbers = geminiMobileSDK.sortSaveEnergyOpertaionSchedulePatternSetting(inPatternNumber);

            // A null list from the SDK is replaced with an empty one, so "num" is always a JSON
            // array, possibly empty, and never absent.
            if (outPatternNumbers == null) {
                outPatternNumbers = new ArrayList<Long>();
            }

            // The caller tells responses apart by "responseType". Each handler writes the id of
            // its own ResponseType entry, so two handlers must never share an id.
            resultJson.accumulate("responseType", ResponseType.sortSaveEnergyOpertaionSchedulePatternSetting.id);
            JSONObject detailJson = new JSONObject();
            // The pattern numbers are nested under detail.num, not placed directly in "detail",
            // unlike the get handlers, which put the SDK object itself in "detail".
            detailJson.accumulate("num", listLongToJsonArray(outPatternNumbers));
            resultJson.accumulate("detail", detailJson);
        } catch (JSONException e) {

        }
        // The status is always OK. A JSONException in the try block still lands here, with
        // resultJson holding only the keys added before it was thrown.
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
            // The first argument must be a JSON object, not a string. It is handed to the SDK as
            // is.
            JSONObject inPatternParam = args.getJSONObject(0);
            
            SaveEnergySetting detail = geminiMobileSDK.createSaveEnergyOperationSchedulePatternSetting(inPatternParam);

            resultJson.accumulate("responseType", ResponseType.createSaveEnergyOperationSchedulePatternSetting.id);
            // A null setting from the SDK gives a null "detail", not an empty object. The same
            // null branch is repeated in every get handler below.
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
        // The SDK is read before the try block, so anything the SDK throws is not covered by the
        // JSONException catch and no response is sent.
        InitialSetting detail = geminiMobileSDK.getDriveSetting();

        JSONObject resultJson = new JSONObject();
        try {
            resultJson.accumulate("responseType", ResponseType.getDriveSetting.id);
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
            // Both flags come in as strings in the order driving, water. This order must match
            // both the JavaScript side and the SDK signature.
            Boolean driving = convertBoolean(args.getString(0));
            Boolean water = convertBoolean(args.getString(1));

            Boolean result = geminiMobileSDK.setDriveSetting(driving, water);

            resultJson.accumulate("responseType", ResponseType.setDriveSetting.id);
            JSONObject detailJson = new JSONObject();
            // "result" holds the SDK's Boolean as returned. If the SDK returns null, the key is
            // passed a null value.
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
            // Enum values are chosen by their ordinal position. The JavaScript side sends indexes,
            // so reordering these SDK enums would change which value each index selects.
            GeminiMobileData.DayOfWeek dayOfWeekIds[] = GeminiMobileData.DayOfWeek.values();
            GeminiMobileData.Week weekIds[] = GeminiMobileData.Week.values();
            GeminiMobileData.Month monthIds[] = GeminiMobileData.Month.values();

            Boolean daylightSaving = convertBoolean(args.getString(0));
            // The arguments are read by fixed position, 0 to 10. Start and stop are not symmetric:
            // the start group is day of week, week, month, start time, off time, and the stop
            // group at 6 to 8 has no times of its own. The two shift times come last, at 9 and 10.
            GeminiMobileData.DayOfWeek startMonthDayOfWeek = dayOfWeekIds[Integer.parseInt(args.getString(1))];
            GeminiMobileData.Week startMonthWeek = weekIds[Integer.parseInt(args.getString(2))];
            GeminiMobileData.Month startMonth = monthIds[Integer.parseInt(args.getString(3))];
            // Times go through convertDate. Its accepted format is set there, not here.
            Date startTime = convertDate(args.getString(4));
            Date offTime = convertDate(args.getString(5));
            GeminiMobileData.DayOfWeek stopMonthDayOfWeek = dayOfWeekIds[Integer.parseInt(args.getString(6))];
            GeminiMobileData.Week stopMonthWeek = weekIds[Integer.parseInt(args.getString(7))];
            GeminiMobileData.Month stopMonth = monthIds[Integer.parseInt(args.getString(8))];
            Date startShiftTime = convertDate(args.getString(9));
            Date stopShiftTime = convertDate(args.getString(10));

            // The argument order here must follow the SDK method exactly. Several adjacent
            // parameters share a type, so a swap would still compile.
            Boolean result = geminiMobileSDK.setDaylightSavingTimeSetting(daylightSaving, startMonthDayOfWeek,
                startMonthWeek, startMonth, startTime, offTime, stopMonthDayOfWeek, stopMonthWeek, stopMonth,
                startShiftTime, stopShiftTime);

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
            // Names are sent as a JSON array of numbers, not as a string. convertListLong turns
            // each element into a Long before it reaches the SDK.
            List<Long> names = convertListLong(args.getJSONArray(0));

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
            // This uses the same numeric-list encoding as the controller name, at argument
            // position 0.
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
            // time, date and humidity, in that order.
            GeminiMobileData.Display mode = modeIds[Integer.parseInt(args.getString(0))];
            Boolean time = convertBoolean(args.getString(1));
            Boolean date = convertBoolean(args.getString(2));
            Boolean humidity = convertBoolean(args.getString(3));

            Boolean result = geminiMobileSDK.setMainDisplaySetting(mode, time, date, humidity);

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
            // The six enum tables are built once per call, before any argument is read, so an
            // index problem only shows up on the line that uses it.
            GeminiMobileData.TimeDisplay timeDisplayIds[] = GeminiMobileData.TimeDisplay.values();
            GeminiMobileData.Meridian meridianIds[] = GeminiMobileData.Meridian.values();
            GeminiMobileData.TempUnit tempUnitIds[] = GeminiMobileData.TempUnit.values();
            GeminiMobileData.Lighting lightingIds[] = GeminiMobileData.Lighting.values();
            GeminiMobileData.Sign signIds[] = GeminiMobileData.Sign.values();
            GeminiMobileData.Language languageIds[] = GeminiMobileData.Language.values();

            // There are sixteen positional arguments, 0 to 15. The booleans, enum indexes and
            // doubles are interleaved, so the JavaScript caller must send every slot, even unused
            // ones, or getString throws a JSONException for the missing index.
            Boolean timeUse = convertBoolean(args.getString(0));
            GeminiMobileData.TimeDisplay timeDisplay = timeDisplayIds[Integer.parseInt(args.getString(1))];
            GeminiMobileData.Meridian meridian = meridianIds[Integer.parseInt(args.getString(2))];
            Boolean homeDisable = convertBoolean(args.getString(3));
            Boolean humidityDisplay = convertBoolean(args.getString(4));
            Boolean eroDisplay = convertBoolean(args.getString(5));
            GeminiMobileData.TempUnit tempUnit = tempUnitIds[Integer.parseInt(args.getString(6))];
            GeminiMobileData.Lighting buttonLighting = lightingIds[Integer.parseInt(args.getString(7))];
            GeminiMobileData.Sign buttonSign = signIds[Integer.parseInt(args.getString(8))];
            GeminiMobileData.Language language = languageIds[Integer.parseInt(args.getString(9))];
            Boolean contrast = convertBoolean(args.getString(10));
            Boolean spatialContrastSetting = convertBoolean(args.getString(11));
            // Room temperature limits and offsets are parsed as doubles, so fractional values pass
            // through unchanged. Whether min is below max is not checked here and is left to the
            // SDK.
            Double roomTempMin = convertDouble(args.getString(12));
            Double roomTempMax = convertDouble(args.getString(13));
            Double roomTempDisplayOffset = convertDouble(args.getString(14));
            Double roomHumidityDisplayOffset = convertDouble(args.getString(15));
            // The parameter order is long, and many parameters share a type. Check it against the
            // SDK signature when adding or moving a field.
            Boolean result = geminiMobileSDK.setRemoteControllerDisplaySetting(timeUse, timeDisplay, meridian,
                homeDisable, humidityDisplay, eroDisplay, tempUnit, buttonLighting, buttonSign, language, contrast,
                spatialContrastSetting, roomTempMin, roomTempMax, roomTempDisplayOffset, roomHumidityDisplayOffset);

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

            // Argument 1, the interval, is a double placed between two enum indexes. Positions 0,
            // 2 and 3 are ordinals.
            GeminiMobileData.DesignColorSelect colorSelect = colorSelectIds[Integer.parseInt(args.getString(0))];
            Double interval = convertDouble(args.getString(1));
            GeminiMobileData.DesignPattern pattern = patternIds[Integer.parseInt(args.getString(2))];
            GeminiMobileData.DesignTarget target = targetIds[Integer.parseInt(args.getString(3))];

            Boolean result = geminiMobileSDK.setDesignSetting(colorSelect, interval, pattern, target);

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

            // The numeric contrast value comes first. The luminance ordinal and the sensor flag
            // follow it.
            Double value = convertDouble(args.getString(0));
            GeminiMobileData.Luminance luminance = luminanceIds[Integer.parseInt(args.getString(1))];
            Boolean littleSensorAvgAutoOnOff = convertBoolean(args.getString(2));

            Boolean result = geminiMobileSDK.setContrastSetting(value, luminance, littleSensorAvgAutoOnOff);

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
            Boolean lastCo2SensorDisplay = convertBoolean(args.getString(0));
            // The coefficient is parsed as a double, and the activation time goes through
            // convertDate.
            Double coefficient = convertDouble(args.getString(1));
            Date activationTime = convertDate(args.getString(2));

            Boolean result = geminiMobileSDK.setCo2DisplaySetting(lastCo2SensorDisplay, coefficient, activationTime);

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

            Boolean isAutoCleanDeviceOn = convertBoolean(args.getString(0));
            // The cleaning status is an ordinal into GeminiMobileData.Cleaning. The two dates
            // after it bound the deactivation period, start then end.
            GeminiMobileData.Cleaning cleaningStatus = cleaningIds[Integer.parseInt(args.getString(1))];
            Date autoCleanDeactivaStart = convertDate(args.getString(2));
            Date autoCleanDeactivaEnd = convertDate(args.getString(3));

            Boolean result = geminiMobileSDK.setAutoCleanSetting(isAutoCleanDeviceOn, cleaningStatus,
                autoCleanDeactivaStart, autoCleanDeactivaEnd);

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
        // Only a getter is exposed for the shop setting. No matching set handler is defined here.
        RegisterShopSetting detail = geminiMobileSDK.getRegisterShopSetting();

        JSONObject resultJson = new JSONObject();
        try {
            resultJson.accumulate("responseType", ResponseType.getRegisterShopSetting.id);
            if(detail != null){
                resultJson.accumulate("detail", detail.toJsonObject());
            } else {
                resultJson.accumulate("detail", null);
            }
        } catch (JSONException e) {

        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultJson));
    }

}
