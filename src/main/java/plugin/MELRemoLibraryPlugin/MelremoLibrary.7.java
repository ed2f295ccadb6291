package plugin.MELRemoLibraryPlugin;

import java.util.Date;
import java.util.List;
import java.util.Map;

import jp.co.belvinor.gemini.mobile.sdk.controller.GeminiMobileSDK;
import jp.co.belvinor.gemini.mobile.sdk.delegate.GeminiMobileSDKDelegate;
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData;
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileFunctionSelectData;
import jp.co.belvinor.gemini.mobile.sdk.model.data.RegisterModelAndSerialSettingForMulti;
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.Co2Emission;
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.ElectricityConsumption;
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.ErrorHistory;
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.ErrorRespiteHistory;
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.FunctionSelectSendResponse;
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.FunctionSelectSettings;
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.OperationData;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class that declares the cordova plugin melremo library.
 *
 * Encapsulates the gemini mobile library and provides methods of setting.
 *
 */
public class MelremoLibrary extends CordovaPlugin implements GeminiMobileSDKDelegate {

    /**
     * The SDK is a shared singleton, so state such as the current device, user and service data is
     * common to every call on this plugin.
     */
    private GeminiMobileSDK geminiMobileSDK = GeminiMobileSDK.INSTANCE;

    //Gets the model and serial settings of the service data
    private void getServiceDataModelAndSerialSettingForMulti(CallbackContext commandCallBackContext) {
        RegisterModelAndSerialSettingForMulti modelAndSerial = geminiMobileSDK.getServiceDataModelAndSerialSettingForMulti();

        JSONObject sendObj = new JSONObject();
        try {
            sendObj.accumulate("responseType", ResponseType.getServiceDataModelAndSerialSettingForMulti.id);
            if(modelAndSerial != null) {
                sendObj.accumulate("detail", modelAndSerial.toJsonObject());
            }else{
                // Accumulating a null value leaves the key absent in org.json, so JavaScript
                // should expect "detail" to be missing rather than null when the SDK has no data.
                sendObj.accumulate("detail", null);
            }
        } catch (JSONException e) {
        }
        // The status is always OK, even when the SDK returned nothing or building the JSON failed;
        // callers must read responseType and detail to tell cases apart.
        PluginResult result = new PluginResult(PluginResult.Status.OK, sendObj);
        commandCallBackContext.sendPluginResult(result);
    }

    //Gets the error history of the service data
    private void getServiceDataErrorHistory(CallbackContext commandCallBackContext) {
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
                // The address is wrapped as {"num": value} rather than sent as a bare number, so
                // it has the same detail-object shape as the other scalar results.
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
        Date dateCreated = geminiMobileSDK.getServiceDataDateCreated();

        JSONObject sendObj = new JSONObject();
        try {
            sendObj.accumulate("responseType", ResponseType.getServiceDataDateCreated.id);
            JSONObject detailObj = new JSONObject();
            if(dateCreated != null) {
                // The Date is put in as an object, so its JSON form is whatever JSONObject
                // produces for a Date, not a timestamp number.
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
            // The date string is parsed by convertDate, so its format must match what that helper
            // expects.
            Date  date            = convertDate(strDate);
            satisfied = geminiMobileSDK.setServiceDataDateCreated(date);

            sendObj.accumulate("responseType", ResponseType.setServiceDataDateCreated.id);
            JSONObject detailObj = new JSONObject();
            // getRawValue() is called on the SDK result without a null check; a null return would
            // throw NullPointerException, which this catch does not handle.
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
            // A null Boolean from the SDK leaves "result" absent in the detail object.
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
            String strUse        = arrayArgs.getString(0);
            Boolean use           = convertBoolean(strUse);
            satisfied = geminiMobileSDK.setServiceDataElectricityConsumptionDisp(use);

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
            JSONArray detailObj = new JSONArray();

            // A null list from the SDK still yields an empty array for "detail", so JavaScript
            // always receives an array here, never null.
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
            // The setting type arrives as a decimal ordinal string and is mapped by position in
            // SettingType.values(), so reordering that enum changes which type each number
            // selects.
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
            // The settings object is turned into an Integer to Integer map by convertMapInt before
            // it reaches the SDK.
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
            // Same ordinal mapping as initFunctionSelectData; the second argument must be a JSON
            // object, which convertMapInt turns into integer keys and values.
            GeminiMobileFunctionSelectData.SettingType type      = GeminiMobileFunctionSelectData.SettingType.values()[ Integer.parseInt(strType)];
            JSONObject objSettings                   = arrayArgs.getJSONObject(1);
            Map<Integer, Integer> map                = convertMapInt(objSettings);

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
            // The JSON object is passed to the SDK unchanged, with no conversion to a map as in
            // the save and send paths.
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
            // delete argument.
            String strDeleate        = arrayArgs.getString(0);
            Boolean delete           = convertBoolean(strDeleate);
            satisfied = geminiMobileSDK.disconnect(delete);

            sendObj.accumulate("responseType", ResponseType.disconnect.id);
            JSONObject detailObj = new JSONObject();
            detailObj.accumulate("result", satisfied.getRawValue());

            sendObj.accumulate("detail", detailObj);
        } catch (JSONException e) {
        }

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
            // A Boolean is returned directly, so "result" holds true or false rather than a raw
            // result value.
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
            if(loginUserType != null) {
                // The user type is sent as its raw value; when no user is set the "userType" key
                // is absent.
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
            // The literal string "null" stands for no user type and passes null to the SDK; any
            // other value is taken as an ordinal of LoginUserType, so "1" picks the second
            // constant. A bad number or out-of-range index throws an unchecked exception that the
            // catch below does not handle.
            GeminiMobileData.LoginUserType type          = (!"null".equals(strType))? GeminiMobileData.LoginUserType.values()[ Integer.parseInt(strType)]: null;
            String password          = arrayArgs.getString(1);

            GeminiMobileSDK.Result satisfied = geminiMobileSDK.setUser(type, password);

            sendObj.accumulate("responseType", ResponseType.setUser.id);
            JSONObject detailObj = new JSONObject();
            // The Result object itself is accumulated here, not getRawValue() as in most other
            // setters, so the JavaScript side gets whatever JSONObject makes of that object.
            detailObj.accumulate("result", satisfied);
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

            GeminiMobileSDK.Result result = geminiMobileSDK.updateDetailModelCode();

            sendObj.accumulate("responseType", ResponseType.updateDetailModelCode.id);
            JSONObject detailObj = new JSONObject();
            // As in setUser, the Result object is stored without getRawValue(), unlike
            // updateServiceDataDetailModelCode.
            detailObj.accumulate("result", result);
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
        // The callback is registered before the SDK call starts the BLE command, so an answer
        // arriving through the delegate can already find it; moving this below loginAdmin would
        // leave such an early answer with no callback to reach.
        updateBleCommandId(commandCallBackContext);
        //Return from GeminiMobileSDK
        GeminiMobileSDK.Result satisfied = null;

        //Return to javascript
        JSONObject sendObj = new JSONObject();
        try {
            String strType                      = arrayArgs.getString(0);
            // The argument is an ordinal string: "0" picks the first GetInfoType constant. A
            // non-numeric string throws NumberFormatException and an index outside the enum throws
            // ArrayIndexOutOfBoundsException; neither is a JSONException, so neither is caught
            // here.
            GeminiMobileData.GetInfoType type = GeminiMobileData.GetInfoType.values()[ Integer.parseInt(strType)];
            satisfied = geminiMobileSDK.loginAdmin(type);

            sendObj.accumulate("responseType", ResponseType.loginAdmin.id);
            JSONObject detailObj = new JSONObject();
            detailObj.accumulate("result", satisfied.getRawValue());

            sendObj.accumulate("detail", detailObj);
        } catch (JSONException e) {
            // A JSONException here covers a missing or non-string argument as well as a failed
            // accumulate, so the command is reported as FAILURE rather than with whatever the SDK
            // returned; sendObj may then hold only part of its fields.
            satisfied = GeminiMobileSDK.Result.FAILURE;
        }

        // Unlike the plain getters, the BLE command methods do not answer the callback directly;
        // the callback was registered by updateBleCommandId, and satisfied is passed on so the
        // result can be routed from that helper, including the FAILURE value set when building the
        // JSON threw.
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
        // Registered before getAllSettings starts the BLE exchange, for the same ordering reason
        // as in loginAdmin.
        updateBleCommandId(commandCallBackContext);
        //Return from GeminiMobileSDK
        GeminiMobileSDK.Result satisfied = null;

        //Return to javascript
        JSONObject sendObj = new JSONObject();
        try {
            satisfied = geminiMobileSDK.getAllSettings();
            sendObj.accumulate("responseType", ResponseType.getAllSettings.id);
            JSONObject detailObj = new JSONObject();
            detailObj.accumulate("result", satisfied.getRawValue());
            sendObj.accumulate("detail", detailObj);
        } catch (JSONException e) {
            // On a JSON error the SDK call may already have run; the reported result is still
            // forced to FAILURE.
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
        // Registered before the two flags are parsed and the command is sent, so that every exit
        // path, including a JSON error, has a current callback.
        updateBleCommandId(commandCallBackContext);
        //Return from GeminiMobileSDK
        GeminiMobileSDK.Result satisfied = null;

        //Return to javascript
        JSONObject sendObj = new JSONObject();
        try {
            String    strSyncService = arrayArgs.getString(0);
            Boolean   syncService    = convertBoolean(strSyncService);
            String    str            = arrayArgs.getString(1);
            Boolean   use            = convertBoolean(str);
            // Both flags go through convertBoolean, so each string must be in the form that helper
            // accepts; the first is the service sync flag and the second the use flag, in this
            // order.
            satisfied = geminiMobileSDK.sendAllSettings(syncService, use);

            sendObj.accumulate("responseType", ResponseType.sendAllSettings.id);
            JSONObject detailObj = new JSONObject();
            detailObj.accumulate("result", satisfied.getRawValue());
            sendObj.accumulate("detail", detailObj);
        } catch (JSONException e) {
            satisfied = GeminiMobileSDK.Result.FAILURE;
        }

        sendPluginResultStartBleCommand(satisfied, sendObj);
    }
}
