package app.ble.central

/**
 * Result of validating a service's characteristics; a null error means they passed.
 */
class ServiceDiscoveryEvent(peripheral: Peripheral, service: DiscoveredService, error: Error?) {
    val peripheral: Peripheral = peripheral
    val service: DiscoveredService = service
    val error: Error? = error
}
