package jp.co.belvinor.gemini.mobile.sdk.delegate;

import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError;
import jp.co.belvinor.gemini.mobile.sdk.controller.StatusReadController;

/**
 * Callback that receives the results of a {@link StatusReadController}.
 */
public interface TaskCallback {

    /**
     * This method is called when the controller is ready.
     *
     * @param controller reference to status read controller
     */
    void onReady(StatusReadController controller);

    /**
     * This method is called when errors occurred during operation.
     *
     * @param controller reference to status read controller
     * @param error error encountered during operation
     */
    void onFailure(StatusReadController controller, GeminiMobileSDKError error);

    /**
     * This method is called when the Bluetooth state changes.
     *
     * @param controller reference to status read controller
     * @param enabled whether Bluetooth is on
     */
    void onBluetoothStateChanged(StatusReadController controller, boolean enabled);
}
