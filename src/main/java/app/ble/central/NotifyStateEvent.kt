/*
 * Reports the result of turning notifications on or off for a characteristic; a null error means
 * success.
 */
package app.ble.central

class NotifyStateEvent(peripheralNotify: Peripheral, didNotifyValueFor: CharacteristicWrapper, didNotifyValueForError: Error?) {
    val peripheral: Peripheral = peripheralNotify
    val characteristic: CharacteristicWrapper = didNotifyValueFor
    val error = didNotifyValueForError
}
