/*
 * Pairs a peripheral with an error that may be null.
 */
package app.ble.central

class PeripheralError(peripheral: Peripheral, error: Error?) {
    val peripheral = peripheral
    val error = error
}
