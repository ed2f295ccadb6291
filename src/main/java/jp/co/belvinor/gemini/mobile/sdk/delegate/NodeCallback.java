package jp.co.belvinor.gemini.mobile.sdk.delegate;

import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError;
import jp.co.belvinor.gemini.mobile.sdk.controller.DateSyncController;

/**
 * Callback that receives the results of a {@link DateSyncController}.
 */
public interface NodeCallback {

    /**
     * This method is called when the controller is ready.
     *
     * @param controller reference to date sync controller
     */
    void onReady(DateSyncController controller);

    /**
     * This method is called when the progress changes.
     *
     * @param controller reference to date sync controller
     * @param progress share of the expected responses received so far, in percent
     */
    void onProgressChanged(DateSyncController controller, int progress);

    /**
     * This method is called when errors occurred during operation.
     *
     * @param controller reference to date sync controller
     * @param error error encountered during operation
     */
    void onFailure(DateSyncController controller, GeminiMobileSDKError error);

    /**
     * This method is called when the Bluetooth state changes.
     *
     * @param controller reference to date sync controller
     * @param enabled whether Bluetooth is on
     */
    void onBluetoothStateChanged(DateSyncController controller, boolean enabled);
}
