package app.ble.central

/**
 * The error argument is dropped, so receivers cannot tell whether validation failed.
 */
class ServiceDiscoveryEvent(onDiscovery: Peripheral, didDiscoverCharacteristicsForService: DiscoveredService, didUpdateValueForError: Error?) {
    val peripheral: Peripheral = onDiscovery
    val service: DiscoveredService = didDiscoverCharacteristicsForService
}
