package jp.co.belvinor.gemini.mobile.sdk.delegate;

import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError;
import jp.co.belvinor.gemini.mobile.sdk.controller.MainDisplayController;

/**
 * Callback that receives the results of a {@link MainDisplayController}.
 */
public interface ControlCallback {

    /**
     * This method is called when the controller is ready.
     *
     * @param controller the controller in charge of the operation
     */
    void onReady(MainDisplayController controller);

    /**
     * This method is called when an error occurred.
     *
     * @param controller the controller in charge of the operation
     * @param error      the error encountered during the operation
     */
    void onFailure(MainDisplayController controller, GeminiMobileSDKError error);

    /**
     * This method is called when the command was sent and a clock-setting result was received.
     *
     * @param controller   the controller in charge of the operation
     * @param isTimeNotSet whether the unit reported that its clock is not set
     */
    void onSentWithTimeInfo(MainDisplayController controller, boolean isTimeNotSet);

    /**
     * This method is called when the Bluetooth state changes.
     *
     * @param controller the controller in charge of the operation
     * @param enabled whether Bluetooth is on
     */
    void onBluetoothStateChanged(MainDisplayController controller, boolean enabled);
}
