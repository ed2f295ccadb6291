package jp.co.belvinor.gemini.mobile.sdk.delegate;

import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError;
import jp.co.belvinor.gemini.mobile.sdk.controller.StatusMonitorController;

/**
 * Callback that receives the results of a {@link StatusMonitorController}.
 */
public interface AirCallback {

    /**
     * This method is called when the controller is ready.
     *
     * @param controller reference to status monitor controller
     */
    void onReady(StatusMonitorController controller);

    /**
     * This method is called when an error occurred.
     *
     * @param controller reference to status monitor controller
     * @param error the error encountered during the operation
     */
    void onFailure(StatusMonitorController controller, GeminiMobileSDKError error);

    /**
     * This method is called when the Bluetooth state changes.
     *
     * @param controller reference to status monitor controller
     * @param enabled whether Bluetooth is on
     */
    void onBluetoothStateChanged(StatusMonitorController controller, boolean enabled);
}
