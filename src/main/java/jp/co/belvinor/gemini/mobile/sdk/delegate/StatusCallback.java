package jp.co.belvinor.gemini.mobile.sdk.delegate;

import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError;
import jp.co.belvinor.gemini.mobile.sdk.controller.StatusMonitorController2;

/**
 * Callback that receives the results of a {@link StatusMonitorController2}.
 */
public interface StatusCallback {

    /**
     * This method is called when the controller is ready.
     *
     * @param controller reference to status monitor controller
     */
    void onReady(StatusMonitorController2 controller);

    /**
     * This method is called when errors occurred during operation.
     *
     * @param controller reference to status monitor controller
     * @param error error encountered during operation
     */
    void onFailure(StatusMonitorController2 controller, GeminiMobileSDKError error);

    /**
     * This method is called when the Bluetooth state changes.
     *
     * @param controller reference to status monitor controller
     * @param enabled whether Bluetooth is on
     */
    void onBluetoothStateChanged(StatusMonitorController2 controller, boolean enabled);
}
