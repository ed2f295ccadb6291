/*
 * Enumerates six Bluetooth adapter states, including unauthorized and unsupported.
 */
package app.ble.central;

public enum BluetoothState {
    POWERED_OFF,
    POWERED_ON,
    RESETTING,
    UNAUTHORIZED,
    UNKNOWN,
    UNSUPPORTED;
}
