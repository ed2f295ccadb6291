package jp.co.belvinor.gemini.mobile.sdk.delegate;

import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError;
import jp.co.belvinor.gemini.mobile.sdk.controller.ScheduleController;

/**
 * Callback that receives the results of a {@link ScheduleController}.
 */
public interface SettingCallback {

    /**
     * This method is called when the controller is ready.
     *
     * @param controller reference to schedule controller
     */
    void onReady(ScheduleController controller);

    /**
     * This method is called when errors occurred during operation.
     *
     * @param controller reference to schedule controller
     * @param error error encountered during operation
     */
    void onFailure(ScheduleController controller, GeminiMobileSDKError error);

    /**
     * This method is called when the Bluetooth state changes.
     *
     * @param controller reference to schedule controller
     * @param enabled whether Bluetooth is on
     */
    void onBluetoothStateChanged(ScheduleController controller, boolean enabled);
}
