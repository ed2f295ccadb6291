package jp.co.belvinor.gemini.mobile.sdk.delegate;

import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError;
import jp.co.belvinor.gemini.mobile.sdk.controller.HistoryController;

/**
 * Callback that receives the results of a {@link HistoryController}.
 */
public interface StateCallback {

    /**
     * This method is called when the controller is ready.
     *
     * @param controller reference to history controller
     */
    void onReady(HistoryController controller);

    /**
     * This method is called when errors occurred during operation.
     *
     * @param controller reference to history controller
     * @param error error encountered during operation
     */
    void onFailure(HistoryController controller, GeminiMobileSDKError error);

    /**
     * This method is called when the Bluetooth state changes.
     *
     * @param controller reference to history controller
     * @param enabled whether Bluetooth is on
     */
    void onBluetoothStateChanged(HistoryController controller, boolean enabled);
}
