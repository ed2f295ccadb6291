/*
 * Records a disconnected peripheral and the error that came with the disconnect, which may be
 * null.
 */
package app.ble.central

class DisconnectEvent(centralManager: CentralManager, didDisconnect: Peripheral, disconnectError: Error?) : CentralHolder(central = centralManager) {
    val peripheral = didDisconnect
    val error = disconnectError
}
