package app.ble.central;

public interface CharacteristicCallback {
    void onCharacteristicRead(Peripheral peripheral, CharacteristicWrapper characteristic, Error error);
    void onDescriptorRead(Peripheral peripheral, DiscoveredService service, Error error);
    void onConnectionFailed(Peripheral peripheral, Error error);
    /**
     * Reports a write that failed on a given characteristic, separately from read errors and
     * connection errors.
     */
    void onCharacteristicWriteFailed(Peripheral peripheral, CharacteristicWrapper characteristic, Error failure);
}
