/*
 * Callbacks that a central manager uses to report adapter state changes, discovered peripherals
 * with their advertisement data and signal strength, and connection outcomes.
 */
package app.ble.central;

import java.util.Map;

public interface SessionListener {
    void onStateChanged(CentralManager centralManager);
    void onConnected(CentralManager centralManager, Peripheral peripheral);
    void onConnectFailed(CentralManager centralManager, Peripheral peripheral, Error error);
    void onPeripheralDiscovered(CentralManager centralManager, Peripheral peripheral, Map<String, ? extends Object> advertisementData, long rssi);
    void onDisconnected(CentralManager centralManager, Peripheral peripheral, Error error);
}
