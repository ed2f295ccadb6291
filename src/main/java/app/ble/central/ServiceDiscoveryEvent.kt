package app.ble.central

/**
 * The error argument is kept, so receivers can tell whether validation failed.
 */
class ServiceDiscoveryEvent(onDiscovery: Peripheral, didDiscoverCharacteristicsForService: DiscoveredService, didUpdateValueForError: Error?) {
    val peripheral: Peripheral = onDiscovery
    val service: DiscoveredService = didDiscoverCharacteristicsForService
    val error: Error? = didUpdateValueForError
}
