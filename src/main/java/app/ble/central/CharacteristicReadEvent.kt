/*
 * Carries the peripheral and characteristic that readValue queues for a blocking read on
 * EventDispatchQueue.
 */
package app.ble.central

class CharacteristicReadEvent(peripheral: Peripheral, forCharacteristic: CharacteristicWrapper) {
    val peripheral: Peripheral = peripheral
    val characteristic: CharacteristicWrapper = forCharacteristic
}
