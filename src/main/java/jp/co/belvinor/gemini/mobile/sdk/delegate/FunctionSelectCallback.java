package jp.co.belvinor.gemini.mobile.sdk.delegate;

import java.util.List;

import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError;
import jp.co.belvinor.gemini.mobile.sdk.controller.FunctionSelectController2;
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.FunctionSelectSendResponse;

/**
 * This interface is used to process the responses received
 * by {@code FunctionSelectController2}.
 * <p>
 * All delegation methods contain current controller reference.
 */
public interface FunctionSelectCallback {

    /**
     * This method is called when responses have been received.
     *
     * @param controller reference to {@link FunctionSelectController2}
     * @param responses list of received responses
     */
    void onResponsesReceived(FunctionSelectController2 controller, List<FunctionSelectSendResponse> responses);

    /**
     * This method is called when something fails during the process.
     *
     * @param controller reference to {@link FunctionSelectController2}
     * @param errors the error encountered during the process
     */
    void onFailure(FunctionSelectController2 controller, GeminiMobileSDKError errors);

    /**
     * This method is called when the Bluetooth state changes.
     *
     * @param controller reference to {@link FunctionSelectController2}
     * @param enabled whether Bluetooth is on
     */
    void onBluetoothStateChanged(FunctionSelectController2 controller, boolean enabled);
}
