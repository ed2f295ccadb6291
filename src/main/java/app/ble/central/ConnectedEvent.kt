/*
 * Records the peripheral that connected, with the central manager held by CentralHolder.
 */
package app.ble.central

class ConnectedEvent(centralManager: CentralManager, didConnect: Peripheral) : CentralHolder(central = centralManager) {
    val connectedPeripheral = didConnect
}
