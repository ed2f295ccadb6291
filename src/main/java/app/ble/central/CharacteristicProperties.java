package app.ble.central;

public final class CharacteristicProperties {
    private final int value;

    public CharacteristicProperties(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    public final boolean supportsRead() {
        // Bit 0x02 is the GATT read property; for example, a value of 0x0A has it set, while 0x08
        // does not.
        return ((this.value & 0x02) == 0x02);
    }

}
