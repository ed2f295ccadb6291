package jp.co.belvinor.gemini.mobile.sdk.delegate;

import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError;
import jp.co.belvinor.gemini.mobile.sdk.controller.ConnectionController;

/**
 * Callback that receives the results of a {@link ConnectionController}.
 */
public interface ScheduleCallback {

    /**
     * This method is called when the controller is ready.
     *
     * @param controller reference to connection controller
     */
    void onReady(ConnectionController controller);

    /**
     * This method is called after login.
     *
     * @param controller reference to connection controller
     * @param isTimeNotSet whether the unit reported that its clock is not set
     */
    void onLoggedIn(ConnectionController controller, Boolean isTimeNotSet);

    /**
     * This method is called when an error occurred.
     *
     * @param controller reference to connection controller
     * @param error description of the failure
     */
    void onFailure(ConnectionController controller, GeminiMobileSDKError error);

    /**
     * This method is called when the Bluetooth state changes.
     *
     * @param controller reference to connection controller
     * @param enabled whether Bluetooth is on
     */
    void onBluetoothStateChanged(ConnectionController controller, boolean enabled);

    /**
     * This method is called when the connection has been confirmed.
     *
     * @param controller reference to connection controller
     */
    void onConnectionConfirmed(ConnectionController controller);

    /**
     * This method is called when confirming the connection fails.
     *
     * @param controller reference to connection controller
     * @param error description of the failure
     */
    void onConfirmConnectionFailed(ConnectionController controller, GeminiMobileSDKError error);

    /**
     * This method is called when administrator login fails.
     *
     * @param controller reference to connection controller
     * @param error description of the failure
     */
    void onAdminFailure(ConnectionController controller, GeminiMobileSDKError error);
}
