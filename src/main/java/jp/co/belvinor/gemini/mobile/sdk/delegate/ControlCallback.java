package jp.co.belvinor.gemini.mobile.sdk.delegate;

import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError;
import jp.co.belvinor.gemini.mobile.sdk.controller.MainDisplayController;

/**
 * Callback that receives the results of a {@link MainDisplayController}.
 */
public interface ControlCallback {

    /**
     * This method is called when the controller is ready.
     *
     * @param controller the controller in charge of the operation
     */
    void onReady(MainDisplayController controller);

    /**
     * This method is called when an error occurred.
     *
     * @param controller the controller in charge of the operation
     * @param error      the error encountered during the operation
     */
    void onFailure(MainDisplayController controller, GeminiMobileSDKError error);

    /**
     * This method is called with the result of the operation.
     *
     * @param controller the controller in charge of the operation
     * @param success    result of the operation
     */
    void onResult(MainDisplayController controller, boolean success);

    /**
     * This method is called when the status changes.
     *
     * @param controller the controller in charge of the operation
     * @param commandStatus current status
     */
    void onStatusChanged(MainDisplayController controller, boolean commandStatus);
}
