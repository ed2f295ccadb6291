package app.ble.central;

import java.util.Map;

public interface SessionListener {
    void onStarted(CentralManager centralManager);
    void onStopped(CentralManager centralManager, Peripheral peripheral);
    void onFailed(CentralManager centralManager, Peripheral peripheral, Error error);
    /**
     * Each received event arrives as a string-keyed map together with the time it was received.
     */
    void onDataReceived(CentralManager centralManager, Peripheral peripheral, Map<String, ? extends Object> event, long timeStamp);
    void onWriteFailed(CentralManager centralManager, Peripheral peripheral, Error error);
}
