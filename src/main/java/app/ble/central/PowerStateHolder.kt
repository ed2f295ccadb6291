/*
 * Holds the Bluetooth power state, which is POWERED_OFF until updateState changes it.
 */
package app.ble.central

open class PowerStateHolder {
    var state: BluetoothState = BluetoothState.POWERED_OFF

    fun updateState(newState: BluetoothState) {
        state = newState
    }
}
