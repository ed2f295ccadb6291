package app.ble.central

/**
 * Advertisement data keys are kept exactly as given.
 */
class AdvertisementEvent(centralManager: CentralManager, didDiscover: Peripheral, advData: Map<String, Any>, rssi: Long) : CentralHolder(central = centralManager) {
    val advertisementData: Map<String, Any> = advData
    val peripheral: Peripheral = didDiscover
    val rssi: Long = rssi
}
