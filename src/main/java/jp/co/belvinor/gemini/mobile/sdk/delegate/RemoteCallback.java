package jp.co.belvinor.gemini.mobile.sdk.delegate;

import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError;
import jp.co.belvinor.gemini.mobile.sdk.controller.TimeSettingController;

/**
 * Callback that receives the results of a {@link TimeSettingController}.
 */
public interface RemoteCallback {

    /**
     * This method is called when the controller is ready.
     *
     * @param controller reference to time setting controller
     */
    void onReady(TimeSettingController controller);

    /**
     * This method is called when errors occurred during operation.
     *
     * @param controller reference to time setting controller
     * @param error error encountered during operation
     */
    void onFailure(TimeSettingController controller, GeminiMobileSDKError error);

    /**
     * This method is called when the Bluetooth state changes.
     *
     * @param controller reference to time setting controller
     * @param enabled whether Bluetooth is on
     */
    void onBluetoothStateChanged(TimeSettingController controller, boolean enabled);
}
