/*
 * Holds a write that writeValue queues; EventDispatchQueue later passes these bytes to
 * writeValueSync.
 */
package app.ble.central

import app.context.callback.ByteBuffer

class CharacteristicWriteEvent(peripheral: Peripheral, forCharacteristic: CharacteristicWrapper, byteBuffer: ByteBuffer) {
    val peripheral: Peripheral = peripheral
    val characteristic: CharacteristicWrapper = forCharacteristic
    val data: ByteBuffer = byteBuffer
}
