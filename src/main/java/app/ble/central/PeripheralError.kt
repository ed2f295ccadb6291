package app.ble.central

/**
 * Pairs a peripheral with an optional error, where null means no error.
 */
class PeripheralError(peripheralFound: Peripheral, errorString: Error?) {
    val peripheral = peripheralFound
    val error = errorString
}
