package jp.co.belvinor.gemini.mobile.sdk.delegate;

import java.util.List;

import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError;
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileServiceData;

/**
 * This interface is used to deliver progress updates and error notifications.
 */
public interface ServiceEventListener {

    /**
     * Callback when a device has been discovered.
     *
     * @param deviceName name of the device
     * @param deviceIdentifier identifier of the device discovered
     * @param rssi signal strength of the device
     */
    void didDiscoverDevice(String deviceName, String deviceIdentifier, long rssi);

    /**
     * Callback when a device associated to the provided device identifier has
     * been lost.
     *
     * @param deviceIdentifier device identifier
     */
    void didLoseDevice(String deviceIdentifier);

    /**
     * Callback when communication fails.
     *
     * @param error description of the failure
     */
    void didFailToCommunicate(GeminiMobileSDKError error);

    /**
     * Callback when login succeeds.
     */
    void didLogin();

    /**
     * This method is called when login fails.
     *
     * @param error description of the failure
     */
    void didFailToLogin(GeminiMobileSDKError error);

    /**
     * Callback when a connection has been confirmed.
     */
    void didConfirmConnection();

    /**
     * This method is called when confirming the connection fails.
     *
     * @param error description of the failure
     */
    void didFailToConfirmConnection(GeminiMobileSDKError error);

    /**
     * Callback when a command has been sent.
     */
    void didSendCommand();

    /**
     * This method is called when a command with time information has been sent.
     *
     * @param isTimeNotSet whether the unit reported that its clock is not set
     */
    void didSendCommandWithTimeInfo(boolean isTimeNotSet);

    /**
     * This method is called when the state of the BLE device is updated.
     *
     * @param enabled whether Bluetooth is on
     */
    void didUpdateBleDeviceState(boolean enabled);

    /**
     * This method is called when the time has been synchronized.
     */
    void didSyncTime();

    /**
     * This method is called when synchronizing the time fails.
     *
     * @param error description of the failure
     */
    void didFailToSyncTime(GeminiMobileSDKError error);

    /**
     * This method is called when the status has been updated.
     */
    void didUpdateStatus();

    /**
     * This method is called when updating the status fails.
     *
     * @param error            error information
     * @param isJobEmpty       whether the job queue was empty at the failure
     */
    void didFailToUpdateStatus(GeminiMobileSDKError error, boolean isJobEmpty);

    /**
     * This method is called when the receive state of the service settings changes.
     *
     * @param receiveState current receive state
     * @param answerTime value reported with the state
     */
    void didUpdateReceiveServiceSettingsState(GeminiMobileServiceData.ReceiveState receiveState, Integer answerTime);

    /**
     * This method is called when the function select setting has been sent.
     */
    void didSendFunctionSelectSetting();

    /**
     * This method is called when the function select status has been sent.
     */
    void didSendFunctionSelectStatus();

    /**
     * This method is called when sending the function select status fails.
     *
     * @param error error information
     */
    void didFailToSendFunctionSelectStatus(GeminiMobileSDKError error);

    /**
     * This method is called when the function select status has been updated.
     */
    void didUpdateFunctionSelectStatus();

    /**
     * This method is called when updating the function select status fails.
     *
     * @param error     error information
     * @param isJobEmpty whether the job queue was empty at the failure
     */
    void didFailToUpdateFunctionSelectStatus(GeminiMobileSDKError error, boolean isJobEmpty);

    /**
     * This method is called when the logo image has been sent.
     */
    void didSendLogoImage();

    /**
     * This method is called when sending the logo image fails.
     *
     * @param error error information
     */
    void didFailToSendLogoImage(GeminiMobileSDKError error);

    /**
     * This method is called when the administrator login completes.
     *
     * @param isTimeNotSet whether the unit reported that its clock is not set
     */
    void didLoginAdmin(Boolean isTimeNotSet);

    /**
     * This method is called when an error occurred in administrator login.
     *
     * @param error error information
     */
    void didFailToLoginAdmin(GeminiMobileSDKError error);

    /**
     * This method is called when the electricity consumption update state has been sent.
     *
     * @param updateState update state
     */
    void didSendElectricityConsumptionUpdateState(int updateState);

    /**
     * This method is called when administrator settings values have been received.
     *
     * @param values list of received admin settings values
     */
    void didReceiveAdminSettings(List<Integer> values);

    /**
     * This method is called when an error occurred in receiving administrator settings values.
     *
     * @param error error information
     */
    void didFailToReceiveAdminSettings(GeminiMobileSDKError error);

    /**
     * This method is called when administrator settings values have been sent.
     *
     * @param commandName name of the sent command
     * @param values list of admin settings values
     */
    void didSendAdminSettings(String commandName, List<Integer> values);

    /**
     * This method is called when an error occurred in sending administrator settings values.
     *
     * @param errors list containing the errors of sending administrator setting values
     */
    void didFailToSendAdminSettings(List<GeminiMobileSDKError> errors);
}
