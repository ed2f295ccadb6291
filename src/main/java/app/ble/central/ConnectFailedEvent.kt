/*
 * Pairs the peripheral that failed to connect with its optional error and central manager.
 */
package app.ble.central

/**
 * Raised when connecting fails.
 */
class ConnectFailedEvent(centralManager: CentralManager, peripheral: Peripheral, error: Error?) : CentralHolder(central = centralManager) {
    val peripheral: Peripheral = peripheral
    val error: Error? = error
}
