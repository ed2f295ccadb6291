package jp.co.belvinor.gemini.mobile.sdk.delegate;

import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError;
import jp.co.belvinor.gemini.mobile.sdk.controller.SwitchController;

/**
 * Callback that receives the results of a {@link SwitchController}.
 */
public interface UnitCallback {

    /**
     * This method is called when the controller is ready.
     *
     * @param controller reference to {@link SwitchController}
     */
    void onReady(SwitchController controller);

    /**
     * This method is called when an error occurred.
     *
     * @param controller reference to {@link SwitchController}
     * @param error the error encountered during the process
     */
    void onFailure(SwitchController controller, GeminiMobileSDKError error);

    /**
     * This method is called when the Bluetooth state changes.
     *
     * @param controller reference to {@link SwitchController}
     * @param enabled whether Bluetooth is on
     */
    void onBluetoothStateChanged(SwitchController controller, boolean enabled);
}
