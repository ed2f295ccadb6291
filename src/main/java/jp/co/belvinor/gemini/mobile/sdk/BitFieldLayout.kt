package jp.co.belvinor.gemini.mobile.sdk

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.bitfield.BitPacker

class BitFieldLayout(spec: List<Pair<String, Int>>) {
    private var _packer: BitPacker = BitPacker()

    /**
     * Whether the layout could be built.
     */
    var isValid = true
        private set(value) {
            field = value
        }

    /**
     * Number of completed bytes.
     */
    var byteCount: Int = 0
        private set(value) {
            field = value
        }

    /**
     * @param spec list of (key, bit length)
     */
    init {
        // Fields are grouped until their bit lengths fill at least one byte;
        // each full group is appended in reverse order. A trailing partial group is dropped.
        val byteGroup: ArrayList<Pair<String, Int>> = ArrayList()
        val orderedSpec: ArrayList<Pair<String, Int>> = ArrayList()

        // Example: lengths 3,3,2,4 group as [3,3,2] into one byte stored as [2,3,3]; the trailing
        // 4 never reaches 8 and is dropped.
        outer@ for(v in spec) {
            byteGroup.add(Pair(v.first, v.second))
            // A group that overshoots 8 bits still counts as a single byte in byteCount.
            if(byteGroup.map { x -> x.second }.sum() >= 8) {
                byteGroup.reverse()
                orderedSpec.addAll(byteGroup)
                byteGroup.clear()
                byteCount += 1
            }
        }

        val packer = BitPacker(orderedSpec)
        // On failure the empty default packer is kept, so reads and writes still go to a packer
        // while isValid is false.
        if(packer.isValid) {
            this._packer = packer
        } else {
            this.isValid = false
        }
    }

    /**
     * Packed data.
     */
    val data: ByteBuffer
        get() = this._packer.copy()

    /**
     * @param key field key
     */
    fun getValue(key: String): Long {
        return this._packer[key]
    }

    /**
     * @param key field key
     * @param value new value
     */
    fun setValue(key: String, value: Long) {
        this._packer[key] = value
    }

    /**
     * @param newValue new packed data
     */
    fun setData(newValue: ByteBuffer) {
        this._packer.loadFrom(newValue)
    }

    /**
     * Does nothing when [data] is shorter than [size] or the range exceeds the packed bytes.
     * @param data buffer
     * @param offset byte offset
     * @param size number of bytes
     */
    fun packInto(data: ByteBuffer, offset: Int, size: Int) {
        if(data.size() < size) {
            return
        }
        // The check compares only offset plus size with the packed length; offset is not checked
        // for being negative.
        if((offset + size) > this._packer.byteLength){
            return
        }
        data.copyTo(this._packer.bytes, offset, size)
    }
}
