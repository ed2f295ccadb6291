package jp.co.belvinor.gemini.mobile.sdk.delegate;

import java.util.List;

import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError;
import jp.co.belvinor.gemini.mobile.sdk.controller.SettingController;

/**
 * Callback that receives the results of a {@link SettingController}.
 * <p>
 * All delegation methods contain current controller reference.
 */
public interface DataResultCallback {

    /**
     * This method is called with a name and the values belonging to it.
     *
     * @param controller reference to {@link SettingController}
     * @param name name of the received data
     * @param values list of values
     */
    void onStringListReceived(SettingController controller, String name, List<Integer> values);

    /**
     * This method is called when errors encountered during an operation.
     *
     * @param controller reference to {@link SettingController}
     * @param errors list of errors encountered during an operation
     */

    void onErrorsReceived(SettingController controller, List<GeminiMobileSDKError> errors);

    /**
     * This method is called when the Bluetooth state changes.
     *
     * @param controller reference to {@link SettingController}
     * @param enabled whether Bluetooth is on
     */
    void onBluetoothStateChanged(SettingController controller, boolean enabled);
}
