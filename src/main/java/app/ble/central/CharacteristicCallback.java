package app.ble.central;

public interface CharacteristicCallback {
    void onNotifyStateUpdated(Peripheral peripheral, CharacteristicWrapper characteristic, Error error);
    void onCharacteristicsDiscovered(Peripheral peripheral, DiscoveredService service, Error error);
    void onServicesDiscovered(Peripheral peripheral, Error error);
    /**
     * Reports a characteristic's new value, from a notification or a read, or the error of a read
     * or write on it.
     */
    void onValueUpdated(Peripheral peripheral, CharacteristicWrapper characteristic, Error error);
}
