package app.ble.central

/**
 * The rssiValue argument is stored in timestamp; advertisement data keys are kept exactly as
 * given.
 */
class AdvertisementEvent(centralManager: CentralManager, didDiscover: Peripheral, advData: Map<String, Any>, rssiValue: Long) : CentralHolder(central = centralManager) {
    val advertisementData: Map<String, Any> = advData
    val peripheral: Peripheral = didDiscover
    val timestamp: Long = rssiValue
}
