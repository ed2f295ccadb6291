package jp.co.belvinor.gemini.mobile.sdk.delegate;

import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError;
import jp.co.belvinor.gemini.mobile.sdk.controller.ModelSerialSettingController;

/**
 * Callback that receives the results of a {@link ModelSerialSettingController}.
 */
public interface TimerCallback {

    /**
     * This method is called when the controller is ready.
     *
     * @param controller reference to the controller
     */
    void onReady(ModelSerialSettingController controller);

    /**
     * This method is called when errors occurred during operation.
     *
     * @param controller reference to the controller
     * @param error error encountered during operation
     */
    void onFailure(ModelSerialSettingController controller, GeminiMobileSDKError error);

    /**
     * This method is called when the Bluetooth state changes.
     *
     * @param controller reference to the controller
     * @param enabled whether Bluetooth is on
     */
    void onBluetoothStateChanged(ModelSerialSettingController controller, boolean enabled);
}
