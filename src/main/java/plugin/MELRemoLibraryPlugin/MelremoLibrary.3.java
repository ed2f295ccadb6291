package plugin.MELRemoLibraryPlugin;

import jp.co.belvinor.gemini.mobile.sdk.controller.GeminiMobileSDK;
import jp.co.belvinor.gemini.mobile.sdk.delegate.GeminiMobileSDKDelegate;
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData;
import jp.co.belvinor.gemini.mobile.sdk.model.data.OnOffTimerSetting;
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.CurrentOperationStatus;
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.GeneralStatus;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a Cordova bridge to the Gemini mobile SDK. Each action replies with a JSON object of the
 * form {"responseType": <ResponseType id>, "detail": ...}. For command actions, detail is
 * {"result": <raw SDK result>}. For getters, detail is the SDK object's JSON, or null when the SDK
 * returns nothing. The plugin also receives SDK events as the delegate once setKey succeeds.
 */
public class MelremoLibrary extends CordovaPlugin implements GeminiMobileSDKDelegate {

    /**
     * This is the SDK singleton, so its state (key, login, connection, monitor) is shared by every
     * plugin instance and persists across calls.
     */
    private GeminiMobileSDK geminiMobileSDK = GeminiMobileSDK.INSTANCE;

    /**
     * Expects args[0] to be the key string. The reply status is OK only for SUCCESS. A missing
     * argument yields FAILURE and an ERROR reply, whose response may lack the detail field.
     */
    private void setKey(final JSONArray args, final CallbackContext callbackContext) {

        JSONObject response = new JSONObject();

        GeminiMobileSDK.Result result;
        try {
            String key = args.getString(0);

            // setKey must succeed before the plugin registers itself as delegate. When it
            // succeeds, the reported result becomes the outcome of setDelegate, so a SUCCESS here
            // means both calls succeeded.
            result = geminiMobileSDK.setKey(key, cordova.getActivity().getApplication());
            if (result == GeminiMobileSDK.Result.SUCCESS) {
                result = geminiMobileSDK.setDelegate(this);
            }
            // accumulate on a fresh JSONObject stores a single value. It only turns into an array
            // if the same key is added twice, which never happens here.
            response.accumulate("responseType", MelremoLibrary.ResponseType.setKey.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result.getRawValue());
            response.accumulate("detail", detail);
        } catch (JSONException e) {
            result = GeminiMobileSDK.Result.FAILURE;
        }

        PluginResult.Status pluginStatus;
        if (result == GeminiMobileSDK.Result.SUCCESS) {
            pluginStatus = PluginResult.Status.OK;
        } else {
            pluginStatus = PluginResult.Status.ERROR;
        }

        callbackContext.sendPluginResult(new PluginResult(pluginStatus, response));
    }

    /**
     * Expects args[0] to be a number in string form; it is passed to the SDK as the scan mode. The
     * reply is routed through sendPluginResultStartBleCommand, like the other BLE commands.
     */
    private void startScanDevice(final JSONArray args, final CallbackContext callbackContext) {
        updateBleCommandId(callbackContext);

        JSONObject response = new JSONObject();

        GeminiMobileSDK.Result result;
        try {
            String strSecond = args.getString(0);

            Double scanMode = convertDouble(strSecond);
            result = geminiMobileSDK.startScanDevice(scanMode);
            response.accumulate("responseType", MelremoLibrary.ResponseType.startScanDevice.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result.getRawValue());
            response.accumulate("detail", detail);
        } catch (JSONException e) {
            result = GeminiMobileSDK.Result.FAILURE;
        }

        sendPluginResultStartBleCommand(result, response);
    }

    /**
     * Stops scanning. The reply is OK only when the SDK reports SUCCESS; the raw result is sent
     * either way.
     */
    private void stopScanDevice(final CallbackContext callbackContext) {

        GeminiMobileSDK.Result result = geminiMobileSDK.stopScanDevice();

        JSONObject response = new JSONObject();
        try {
            response.accumulate("responseType", MelremoLibrary.ResponseType.stopScanDevice.id);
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

    /**
     * Expects args[0] to be the device address string.
     */
    private void confirmConnection(final JSONArray args, final CallbackContext callbackContext) {
        updateBleCommandId(callbackContext);

        JSONObject response = new JSONObject();

        GeminiMobileSDK.Result result;

        try {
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

    /**
     * Expects args[0] to be the user id and args[1] the passcode. Missing either one yields
     * FAILURE without calling the SDK.
     */
    private void login(final JSONArray args, final CallbackContext callbackContext) {
        updateBleCommandId(callbackContext);

        JSONObject response = new JSONObject();

        GeminiMobileSDK.Result result;
        try {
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

    /**
     * The reply is OK only on SUCCESS, ERROR otherwise, and the raw result is always included.
     */
    private void logout(final CallbackContext callbackContext) {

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

    /**
     * Expects args[0] to be the monitor time in string form, which is converted to a Double before
     * the SDK call.
     */
    private void startMonitor(final JSONArray args, final CallbackContext callbackContext) {
        updateBleCommandId(callbackContext);

        JSONObject response = new JSONObject();

        GeminiMobileSDK.Result result;

        try {
            String strSecond = args.getString(0);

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

    /**
     * The status starts as ERROR and switches to OK only when the SDK succeeded and the response
     * was fully built. A JSON failure therefore still sends ERROR.
     */
    private void stopMonitor(final CallbackContext callbackContext) {

        GeminiMobileSDK.Result result = geminiMobileSDK.stopMonitor();

        JSONObject response = new JSONObject();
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

    /**
     * Takes no arguments. Only the SDK result is relayed; the operation data itself arrives later
     * through the SDK.
     */
    private void getOperationInfo(final CallbackContext callbackContext) {
        updateBleCommandId(callbackContext);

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

    /**
     * Expects args[0] to be a boolean in string form, converted by convertBoolean.
     */
    private void setPower(final JSONArray args, final CallbackContext callbackContext) {
        updateBleCommandId(callbackContext);

        JSONObject response = new JSONObject();

        GeminiMobileSDK.Result result;

        try {
            String power = args.getString(0);

            Boolean powerBool = convertBoolean(power);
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
            int indexNum = Integer.parseInt(strMode);
            // The number in args[0] is used as an ordinal into DetailMode.values(), so it follows
            // the declaration order of the enum constants. Reordering those constants changes
            // which mode a given number selects. Only JSONException is caught, so a non-numeric
            // string or an index outside 0..values().length-1 throws out of this method and no
            // plugin result is sent.
            GeminiMobileData.DetailMode mode = GeminiMobileData.DetailMode.values()[indexNum];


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

    /**
     * Expects args[0] to be the temperature and args[1] the cooling-mode flag, both as strings.
     * They are converted to Double and Boolean before the SDK call.
     */
    private void setTemp(final JSONArray args, final CallbackContext callbackContext) {
        updateBleCommandId(callbackContext);

        JSONObject response = new JSONObject();

        GeminiMobileSDK.Result result;

        try {
            String temp = args.getString(0);
            String enableCoolingMode = args.getString(1);

            Double tempValue = convertDouble(temp);
            Boolean enableCoolingModeValue = convertBoolean(enableCoolingMode);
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
            int indexNum = Integer.parseInt(strWindPower);
            // The argument is an ordinal into WindPower.values(), so it depends on the constant
            // order. A non-numeric or out-of-range value throws NumberFormatException or
            // ArrayIndexOutOfBoundsException, which the JSONException handler does not catch.
            GeminiMobileData.WindPower windPower = GeminiMobileData.WindPower.values()[indexNum];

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
            int indexNum = Integer.parseInt(strVane);
            // The argument is an ordinal into Vane.values(). The same rule applies: the number
            // must parse and be within range, or an uncaught runtime exception leaves the callback
            // unanswered.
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
            int indexNum = Integer.parseInt(strVent);
            // The argument is an ordinal into VentMode.values(). Parse and range errors are not
            // caught here.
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
            int indexNum = Integer.parseInt(strLouver);
            // The argument is an ordinal into Louver.values(). Parse and range errors are not
            // caught here.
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
            int indexNum = Integer.parseInt(strRightLeft);
            // The argument is an ordinal into RightLeft.values(). Parse and range errors are not
            // caught here.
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
            int indexNum = Integer.parseInt(strMoveEye);
            // The argument is an ordinal into MoveEye.values(). Parse and range errors are not
            // caught here.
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
            // The result is unboxed to a primitive boolean, so convertBoolean must not return null
            // here.
            boolean hold = convertBoolean(strHold);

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

    /**
     * Always replies OK. The Bluetooth state is carried in detail.result, not in the plugin
     * status.
     */
    private void isBluetoothEnabled(final CallbackContext callbackContext) {

        Boolean result = geminiMobileSDK.isBluetoothEnabled();

        JSONObject response = new JSONObject();
        try {
            response.accumulate("responseType", MelremoLibrary.ResponseType.isBluetoothEnabled.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result);
            response.accumulate("detail", detail);
        } catch (JSONException e) {}

        PluginResult.Status pluginStatus = null;
        pluginStatus = PluginResult.Status.OK;

        callbackContext.sendPluginResult(new PluginResult(pluginStatus, response));
    }

    /**
     * Always replies OK. The name is placed under "str" rather than "result".
     */
    private void getCurrentDeviceName(final CallbackContext callbackContext) {

        String result = geminiMobileSDK.getCurrentDeviceName();

        JSONObject response = new JSONObject();

        try {
            response.accumulate("responseType", MelremoLibrary.ResponseType.getCurrentDeviceName.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("str", result);
            response.accumulate("detail", detail);
        } catch (JSONException e) {}
        PluginResult.Status pluginStatus = pluginStatus = PluginResult.Status.OK;

        callbackContext.sendPluginResult(new PluginResult(pluginStatus, response));
    }

    /**
     * The getters below always reply OK. When the SDK has no data, detail is null, so callers must
     * check detail rather than the status.
     */
    private void getState(final CallbackContext callbackContext) {

        CurrentOperationStatus result = geminiMobileSDK.getState();

        JSONObject response = new JSONObject();

        try {
            response.accumulate("responseType", MelremoLibrary.ResponseType.getState.id);
            if (result != null) {
                response.accumulate("detail", result.toJsonObject());
            } else {
                response.accumulate("detail", null);
            }
        } catch (JSONException e) {}

        PluginResult.Status pluginStatus = pluginStatus = PluginResult.Status.OK;

        callbackContext.sendPluginResult(new PluginResult(pluginStatus, response));
    }

    private void getGeneralStatus(final CallbackContext callbackContext) {

        GeneralStatus result = geminiMobileSDK.getGeneralStatus();

        JSONObject response = new JSONObject();

        try {
            response.accumulate("responseType", MelremoLibrary.ResponseType.getGeneralStatus.id);
            if (result != null) {
                response.accumulate("detail", result.toJsonObject());
            } else {
                response.accumulate("detail", null);
            }
        } catch (JSONException e) {}

        PluginResult.Status pluginStatus = pluginStatus = PluginResult.Status.OK;

        callbackContext.sendPluginResult(new PluginResult(pluginStatus, response));
    }

    /**
     * Always replies OK, with the SDK's internal state value in detail.result.
     */
    private void getInternalState(final CallbackContext callbackContext) {

        GeminiMobileSDK.State result = geminiMobileSDK.getInternalState();

        JSONObject response = new JSONObject();
        try {
            response.accumulate("responseType", MelremoLibrary.ResponseType.getInternalState.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result.getRawValue());
            response.accumulate("detail", detail);
        } catch (JSONException e) {
            result = GeminiMobileSDK.State.IDLE;
        }

        PluginResult.Status pluginStatus = pluginStatus = PluginResult.Status.OK;

        callbackContext.sendPluginResult(new PluginResult(pluginStatus, response));
    }

    /**
     * Always replies OK. The connection flag is carried in detail.result.
     */
    private void isConnectedDevice(final CallbackContext callbackContext) {

        Boolean result = geminiMobileSDK.isConnectedDevice();

        JSONObject response = new JSONObject();

        try {
            response.accumulate("responseType", MelremoLibrary.ResponseType.isConnectedDevice.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result);
            response.accumulate("detail", detail);
        } catch (JSONException e) {}

        PluginResult.Status pluginStatus = pluginStatus = PluginResult.Status.OK;

        callbackContext.sendPluginResult(new PluginResult(pluginStatus, response));
    }

    /**
     * The SDK is not consulted here. The result is the constant false, so callers always see false
     * with an OK status.
     */
    private void isSoftwareUpdateUser(final CallbackContext callbackContext) {

        Boolean result = false;

        JSONObject response = new JSONObject();

        try {
            response.accumulate("responseType", MelremoLibrary.ResponseType.isSoftwareUpdateUser.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result);
            response.accumulate("detail", detail);
        } catch (JSONException e) {}

        PluginResult.Status pluginStatus = pluginStatus = PluginResult.Status.OK;

        callbackContext.sendPluginResult(new PluginResult(pluginStatus, response));
    }

    private void getData(final CallbackContext callbackContext) {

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

        PluginResult.Status pluginStatus = pluginStatus = PluginResult.Status.OK;

        callbackContext.sendPluginResult(new PluginResult(pluginStatus, response));
    }

    /**
     * Expects args[0] to be a JSON object, passed unchanged to the SDK. The status is OK even when
     * the SDK or argument parsing fails; only detail.result reflects the outcome.
     */
    private void setData(final JSONArray args, final CallbackContext callbackContext) {

        JSONObject response = new JSONObject();

        GeminiMobileSDK.Result result;
        try {
            JSONObject geminiData = (JSONObject)args.getJSONObject(0);
            result = geminiMobileSDK.setData(geminiData);
            response.accumulate("responseType", MelremoLibrary.ResponseType.setData.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result.getRawValue());
            response.accumulate("detail", detail);
        } catch (JSONException e) {
            result = GeminiMobileSDK.Result.FAILURE;
        }

        PluginResult.Status pluginStatus = pluginStatus = PluginResult.Status.OK;

        callbackContext.sendPluginResult(new PluginResult(pluginStatus, response));
    }

    /**
     * The status is always OK. Success or failure is visible only in detail.result.
     */
    private void initData(final CallbackContext callbackContext) {

        GeminiMobileSDK.Result result = geminiMobileSDK.initData();

        JSONObject response = new JSONObject();

        try {
            response.accumulate("responseType", MelremoLibrary.ResponseType.initData.id);
            JSONObject detail = new JSONObject();
            detail.accumulate("result", result.getRawValue());
            response.accumulate("detail", detail);
        } catch (JSONException e) {}

        PluginResult.Status pluginStatus = pluginStatus = PluginResult.Status.OK;

        callbackContext.sendPluginResult(new PluginResult(pluginStatus, response));
    }

    /**
     * Replies OK with the timer settings as JSON, or with a null detail when the SDK has none.
     */
    private void getOnOffTimerSetting(final CallbackContext callbackContext) {

        OnOffTimerSetting result = geminiMobileSDK.getOnOffTimerSetting();

        JSONObject response = new JSONObject();

        try {
            response.accumulate("responseType", MelremoLibrary.ResponseType.getOnOffTimerSetting.id);
            if (result != null) {
                response.accumulate("detail", result.toJsonObject());
            } else {
                response.accumulate("detail", null);
            }
        } catch (JSONException e) {}

        PluginResult.Status pluginStatus = pluginStatus = PluginResult.Status.OK;

        callbackContext.sendPluginResult(new PluginResult(pluginStatus, response));
    }

}
