package jp.co.belvinor.gemini.mobile.sdk.delegate;

import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError;
import jp.co.belvinor.gemini.mobile.sdk.controller.FunctionSelectController;

/**
 * Callback that receives the results of a {@link FunctionSelectController}.
 */
public interface ModeCallback {

    /**
     * This method is called when the controller is ready.
     *
     * @param controller reference to function select controller
     */
    void onReady(FunctionSelectController controller);

    /**
     * This method is called when errors occurred during operation.
     *
     * @param controller reference to function select controller
     * @param error error encountered during operation
     */
    void onFailure(FunctionSelectController controller, GeminiMobileSDKError error);

    /**
     * This method is called when the Bluetooth state changes.
     *
     * @param controller reference to function select controller
     * @param enabled whether Bluetooth is on
     */
    void onBluetoothStateChanged(FunctionSelectController controller, boolean enabled);
}
