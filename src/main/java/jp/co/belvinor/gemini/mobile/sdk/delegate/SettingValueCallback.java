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
     * This method is called with the result of the operation.
     *
     * @param controller the controller in charge of the operation
     * @param success result of the operation
     */
    void onResult(ScanDeviceController controller, boolean success);
}
