/*
 * Packs named unsigned fields of 1 to 64 bits back to back into a byte array and reads them back.
 * The spec constructor fixes each field's offset in list order and sizes the buffer. writeField
 * and readField walk the bytes a field spans in matching orders, so a value written by key reads
 * back the same. A bad spec leaves isValid false.
 */
package jp.co.belvinor.gemini.mobile.sdk.bitfield

import app.context.callback.ByteBuffer

class BitPacker {
    // Pair<bitOffset, bitLength>
    private val fields: MutableMap<String, Pair<Int, Int>> = mutableMapOf()
    private var buffer: ByteArray = byteArrayOf()
    private var valid: Boolean = true

    var byteLength: Int = 0
        private set

    val isValid: Boolean
        get() = valid

    constructor()

    /**
     * Example: [("a", 3), ("b", 12)] puts a at bit 0 and b at bit 3; the 15 bits give byteLength
     * (15 + 7) / 8 = 2.
     */
    constructor(spec: List<Pair<String, Int>>) {
        var totalLength = 0
        for ((key, bitLength) in spec) {
            // Total bit length limit reached
            if (totalLength >= 0x8000) {
                this.valid = false
                break
            }
            // Check constraint
            if (bitLength == 0 || bitLength > 64 || this.fields[key] != null) {
                // A zero length, a length over 64 or a repeated key drops every field added so
                // far.
                this.fields.clear()
                buffer = byteArrayOf()
                byteLength = 0
                this.valid = false
                break
            }
            // bit length
            this.fields[key] = Pair(totalLength, bitLength)
            totalLength += bitLength
        }
        if (this.valid) {
            // byte length
            byteLength = (totalLength + 7) / 8
            // buffer
            buffer = ByteArray(byteLength)
        }

    }

    operator fun get(key: String): Long {
        return readField(key) ?: throw Error("unknown key: $key")
    }

    /**
     * Checks the key first because writeField ignores unknown keys without any error.
     */
    operator fun set(key: String, newValue: Long) {
        if (this.fields[key] == null) {
            throw Error("unknown key: $key")
        }
        writeField(newValue, key)
    }

    /**
     * Fills the field from its end backward, lowest bits first, and drops any bits of newValue
     * beyond the field length. Example: a field at offset 3 with length 12 writes the low 7 bits
     * into byte 1 at in-byte offset 0, then the next 5 bits into byte 0 at offset 3.
     */
    fun writeField(newValue: Long, key: String) {
        // Careful: newValue must not be negative; otherwise the assertion fails.
        assert(newValue >= 0)

        fields[key]?.let { (offset, length) ->
            var bitLength = length
            var bitOffset = offset + length
            var remaining = newValue
            while (bitLength > 0) {
                // Mid-byte, only the bits below the field's end fit in this byte; at a byte
                // boundary up to a full byte is taken.
                val subfieldOffset = bitOffset % 8
                // Round up to byte boundary
                val subfieldLength = Math.min(if (subfieldOffset != 0) subfieldOffset else 8, bitLength)
                // i. byte right
                bitOffset -= subfieldLength
                /// ii. byte start offset (align right)
                val byteOffsetRight = bitOffset / 8
                // iii. bit start offset
                val bitOffsetInByte = bitOffset % 8
                // iv. value
                val underValue = (remaining % (1 shl subfieldLength)).toByte()
                buffer[byteOffsetRight] = buffer[byteOffsetRight].insertBits(bitOffsetInByte, subfieldLength, underValue)
                remaining = remaining ushr subfieldLength
                bitLength -= subfieldLength
            }
        }
    }

    fun loadFrom(data: ByteBuffer) {
        // The source must hold at least byteLength bytes
        assert(data.size() >= byteLength)
        data.copyTo(buffer, byteLength)
    }

    /**
     * Exposes the internal array itself, so writes to it change what get and readField return.
     */
    val bytes: ByteArray
        get() = buffer

    fun copy(): ByteBuffer {
        val data = ByteBuffer()
        data.append(buffer, byteLength)
        return data
    }

    /**
     * Returns null for an unknown key. Reads from the field start forward and shifts earlier
     * pieces up, so the first bits are the most significant, mirroring writeField. Example: offset
     * 3, length 12 reads 5 bits from byte 0, then 7 bits from byte 1, giving (first shl 7) or
     * second.
     */
    fun readField(key: String): Long? {
        fields[key]?.let {
            var bitLength = it.second
            val bitOffset = it.first
            assert(bitLength <= 64)
            var result:Long = 0
            // i. byte left (align left)
            var byteOffsetLeft = bitOffset / 8
            // ii. bit start offset
            var bitOffsetInByte = bitOffset % 8
            // iii. maximum bit length
            var subfieldLength = Math.min(8 - bitOffsetInByte, bitLength)
            if (subfieldLength == 0) {
                subfieldLength = Math.min(8, bitLength)
                // Last byte
                byteOffsetLeft -= 1
            }
            while (bitLength > 0) {
                result = result shl subfieldLength
                val subfield = buffer[byteOffsetLeft].extractBits(bitOffsetInByte, subfieldLength)
                // Mask to an unsigned byte value
                result = result or (subfield.toLong() and 0xFFL)
                byteOffsetLeft++
                bitLength -= subfieldLength
                subfieldLength = Math.min(bitLength, 8)
                bitOffsetInByte = 0
            }
            return result
        }
        return null
    }
}

private fun Byte.insertBits(offset: Int, length: Int, value: Byte) = BitUtils.insertBits(this, offset, length, value)

private fun Byte.extractBits(offset: Int, length: Int) = BitUtils.extractBits(this, offset, length)
