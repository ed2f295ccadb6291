package jp.co.belvinor.gemini.mobile.sdk.delegate;

import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError;
import jp.co.belvinor.gemini.mobile.sdk.controller.MonitorSessionController;
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileServiceData;

/**
 * Callback that receives the results of a {@link MonitorSessionController}.
 */
public interface ReceiveStateCallback {

    /**
     * This method is called when the controller is ready.
     *
     * @param controller reference to monitor session controller
     */
    void onReady(MonitorSessionController controller);

    /**
     * This method is called when errors occurred during operation.
     *
     * @param controller reference to monitor session controller
     * @param error error encountered during operation
     */
    void onFailure(MonitorSessionController controller, GeminiMobileSDKError error);

    /**
     * This method is called when the receive state changes.
     *
     * @param controller reference to monitor session controller
     * @param state received status enum
     * @param time value reported with the state
     */
    void onStateChanged(MonitorSessionController controller, GeminiMobileServiceData.ReceiveState state, Integer time);

    /**
     * This method is called when the Bluetooth state changes.
     *
     * @param controller reference to monitor session controller
     * @param enabled whether Bluetooth is on
     */
    void onBluetoothStateChanged(MonitorSessionController controller, boolean enabled);
}
