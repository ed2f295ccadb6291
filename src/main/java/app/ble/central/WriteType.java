/*
 * Pairs each GATT write mode with its Android write-type constant.
 */
package app.ble.central;

import android.bluetooth.BluetoothGattCharacteristic;

public enum WriteType {
    WITHOUT_RESPONSE(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE),
    /**
     * The default Android write type expects the peripheral to acknowledge the write.
     */
    WITH_RESPONSE(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

    private final int value;

    WriteType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
