/*
 * Peripheral posts this with an error for a missing gatt, a refused write type, or a read or write
 * that could not start.
 */
package app.ble.central

class ValueUpdateEvent(peripheralUpdate: Peripheral, didUpdateValueFor: CharacteristicWrapper, didUpdateValueForError: Error?) {
    val peripheral: Peripheral = peripheralUpdate
    val characteristic: CharacteristicWrapper = didUpdateValueFor
    val error = didUpdateValueForError
}
