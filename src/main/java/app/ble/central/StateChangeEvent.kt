/*
 * Signals a state change and carries only the central manager through CentralHolder.
 */
package app.ble.central

class StateChangeEvent(centralManager: CentralManager) : CentralHolder(central = centralManager)
