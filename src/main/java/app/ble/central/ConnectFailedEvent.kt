package app.ble.central

/**
 * Raised when connecting fails. The peripheral comes from connectFailError, the error from
 * identifier.
 */
class ConnectFailedEvent(centralManager: CentralManager, connectFailError: Peripheral, identifier: Error?) : CentralHolder(central = centralManager) {
    val peripheral: Peripheral = connectFailError
    val error: Error? = identifier
}
