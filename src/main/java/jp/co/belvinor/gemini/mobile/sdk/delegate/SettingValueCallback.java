package jp.co.belvinor.gemini.mobile.sdk.delegate;

import jp.co.belvinor.gemini.mobile.sdk.controller.ScanDeviceController;
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Peripheral;

/**
 * Callback that receives the results of a {@link ScanDeviceController}.
 */
public interface SettingValueCallback {

    /**
     * This method is called when a device has not been seen since the last check.
     *
     * @param controller the controller in charge of the operation
     * @param uuid uuid of the lost device
     */
    void onDeviceLost(ScanDeviceController controller, String uuid);

    /**
     * This method is called when a device is found, or seen again since the last check.
     *
     * @param controller the controller in charge of the operation
     * @param peripheral the found device
     */
    void onDeviceFound(ScanDeviceController controller, Peripheral peripheral);

    /**
     * This method is called when the Bluetooth state changes.
     *
     * @param controller the controller in charge of the operation
     * @param enabled whether Bluetooth is on
     */
    void onBluetoothStateChanged(ScanDeviceController controller, boolean enabled);
}
