package jp.co.belvinor.gemini.mobile.sdk.delegate;

import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError;
import jp.co.belvinor.gemini.mobile.sdk.controller.LogoUploader;

/**
 * Callback that receives the results of a {@link LogoUploader}.
 */
public interface ApplianceCallback {

    /**
     * This method is called when the controller is ready.
     *
     * @param controller the controller in charge of the operation
     */
    void onReady(LogoUploader controller);

    /**
     * This method is called when an error occurred.
     *
     * @param controller the controller in charge of the operation
     * @param error description of the failure
     */
    void onFailure(LogoUploader controller, GeminiMobileSDKError error);

    /**
     * This method is called when the Bluetooth state changes.
     *
     * @param controller the controller in charge of the operation
     * @param enabled whether Bluetooth is on
     */
    void onBluetoothStateChanged(LogoUploader controller, boolean enabled);
}
