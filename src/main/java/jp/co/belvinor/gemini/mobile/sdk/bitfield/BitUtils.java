package jp.co.belvinor.gemini.mobile.sdk.bitfield;

import kotlin._Assertions;

/**
 * ビット列を使用する際の、ビットの切り出しヘルパー関数
 */
public final class BitUtils {

    /**
     * ビット値を取り出す。
     * 
     * @param data ビット列を内包しているデータ
     * @param offset ビットオフセット
     * @param length ビット長
     * @return 取り出し結果
     */
    public static final byte extractBits(byte data, int offset, int length) {
        // Offset counts from the most significant bit, so the field is shifted down until its last
        // bit lands in bit 0. Example: offset 2, length 3 gives shift 3.
        int shift = 8 - (offset + length);
        // Keeps only the low length bits. Example: length 3 gives (0xff << 3) & 0xff = 0xf8, whose
        // complement keeps 0x07.
        int mask = ~((0xff << length) & 0xff);

        // The byte is sign-extended by the shift, but the mask drops every bit above the field.
        // Example: 0xb4, offset 2, length 3 gives (0xb4 >> 3) & 7 = 6.
        return (byte) ((data >> shift) & mask & 0xff);
    }

    /**
     * ビット値を挿入する
     * 
     * @param data ビット列を内包しているデータ
     * @param offset ビットオフセット
     * @param length ビット長
     * @param value ビット値
     * @return 挿入後のデータ
     */
    public static final byte insertBits(byte data, int offset, int length, byte value) {
        // This is the field's position within the byte. Those bits are cleared before the new
        // value is written.
        int mask = bitMask(offset, length);
        int shift = 8 - (offset + length);

        // The old field bits are cleared with ~mask, then the value shifted into place is ORed in.
        // Example: offset 2, length 3 uses mask 0x38 and shift 3.
        return (byte) ((0x000000ff & ((data & 0x000000ff) & ~mask) | ((value << shift) & 0x000000ff)) & 0xff);
    }

    /**
     * ビットマスクを生成する
     * 
     * @param offset ビットオフセット
     * @param length ビット長
     * @return ビットマスク
     */
    public static final byte bitMask(int offset, int length) {
        // オフセットまたは長さがオーバーフローしていた場合、assertをかける
        if (_Assertions.ENABLED && !(0 < length && length + offset <= 8)) {
            // The range check runs only when assertions are enabled. Otherwise out-of-range offset
            // or length passes through unchecked.
            throw new AssertionError("Assertion failed");
        }

        // The top length bits are built first, then moved right by offset. Example: length 3,
        // offset 2 gives 0xe0 >> 2 = 0x38.
        return (byte) (0xff & ((0xff & (0xff << (8 - length))) >> offset));
    }
}
