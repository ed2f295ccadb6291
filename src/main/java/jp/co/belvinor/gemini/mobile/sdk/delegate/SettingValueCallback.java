package jp.co.belvinor.gemini.mobile.sdk.delegate;

import jp.co.belvinor.gemini.mobile.sdk.controller.ScanDeviceController;
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Peripheral;

/**
 * Callback that receives the results of a {@link ScanDeviceController}.
 */
public interface SettingValueCallback {

    /**
     * This method is called when a name is received.
     *
     * @param controller the controller in charge of the operation
     * @param appliance received name
     */
    void onNameReceived(ScanDeviceController controller, String appliance);

    /**
     * This method is called when peripheral data is received.
     *
     * @param controller the controller in charge of the operation
     * @param peripheral received peripheral data
     */
    void onDataReceived(ScanDeviceController controller, Peripheral peripheral);

    /**
     * This method is called when the Bluetooth state changes.
     *
     * @param controller the controller in charge of the operation
     * @param enabled whether Bluetooth is on
     */
    void onBluetoothStateChanged(ScanDeviceController controller, boolean enabled);
}
