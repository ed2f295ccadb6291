/*
 * Holds a growable byte array. Every single-byte append replaces it with a new copy one byte
 * longer, and all other append overloads go through that path. Reads work by index lookup, by
 * slicing into a new buffer, by copying into a caller's array, or as hex text.
 */
package app.context.callback

import java.io.Serializable

class ByteBuffer : Serializable {

    /**
     * The JVM name keeps the generated getter from clashing with the explicit getBytes() method
     * below.
     */
    @get:JvmName("bytesProperty")
    var bytes = byteArrayOf()
        private set

    val count: Int get() = size()

    val size: Int get() = size()

    constructor()

    constructor(data : ByteArray) : this() {
        this.append(data)
    }

    fun getByte(index: Int): Byte {
        return bytes[index]
    }

    fun size(): Int {
        return bytes.size
    }

    fun slice(range: IntRange): ByteBuffer {
        return ByteBuffer(bytes.copyOfRange(range.first, range.last))
    }

    fun subData(range: IntRange): ByteBuffer = slice(range)

    fun append(b: Byte) {
        bytes += b
    }

    fun append(data: ByteBuffer) {
        append(data.bytes)
    }

    fun append(data: ByteArray) {
        append(data, data.size)
    }

    fun append(data: ByteArray, count: Int) {
        for (i in 0 until count) {
            append(data[i])
        }
    }

    fun copyTo(buffer: ByteArray, offset: Int, count: Int) {
        // Nothing is copied at all when the target range would run past the end of buffer.
        if (offset + count > buffer.size) return
        for (i in 0 until count) {
            if (i >= bytes.size) break
            buffer[offset + i] = bytes[i]
            if (offset + i == buffer.size) break
        }
    }

    fun copyTo(buffer: ByteArray, count: Int) {
        copyTo(buffer, 0, count)
    }

    fun getBytes(): ByteArray {
        return bytes
    }

    fun clear() {
        bytes = byteArrayOf()
    }

    override fun toString(): String {
        if (bytes.isEmpty()) {
            return "[]"
        }
        val hex = StringBuilder()
        bytes.map {
            // Each byte becomes two lowercase hex digits, so bytes 10 and 255 give "0aff".
            hex.append(String.format("%02x", it))
        }
        return hex.toString()
    }

}
