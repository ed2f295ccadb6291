package jp.co.belvinor.gemini.mobile.sdk.delegate;

import java.util.List;

import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError;
import jp.co.belvinor.gemini.mobile.sdk.controller.DeviceSettingsFetcher;

/**
 * Callback that receives the results of a {@link DeviceSettingsFetcher}.
 */
public interface ResultCallback {

    /**
     * This method is called with the list of values received by the controller.
     *
     * @param controller reference to {@link DeviceSettingsFetcher}
     * @param values list of received values
     */
    void onListReceived(DeviceSettingsFetcher controller, List<Integer> values);

    /**
     * This method is called when an error occurred.
     *
     * @param controller reference to {@link DeviceSettingsFetcher}
     * @param error the error encountered during the operation
     */
    void onError(DeviceSettingsFetcher controller, GeminiMobileSDKError error);

    /**
     * This method is called when the Bluetooth state changes.
     *
     * @param controller reference to {@link DeviceSettingsFetcher}
     * @param enabled whether Bluetooth is on
     */
    void onBluetoothStateChanged(DeviceSettingsFetcher controller, boolean enabled);
}
