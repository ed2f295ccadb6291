package jp.co.belvinor.gemini.mobile.sdk.model.base

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.BitFieldLayout
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition

/**
 * Bit level interpretation and Byte level interpretation of layout changes that wrapper
 */
open class BitLayout {

    /**
     * Stays null when BitFieldLayout reports the layout invalid; every member that uses !! on it
     * then throws.
     */
    private var packet: BitFieldLayout? = null
    private var fieldList: List<FieldDefinition> = listOf()
    var fields: List<FieldDefinition>
        @JvmName("fieldsValue") get() = fieldList
        @JvmName("fieldsValue") set(value) = setFields(value)

    fun getFields(): List<FieldDefinition> = fieldList

    fun fields(info: List<FieldDefinition>) = setFields(info)

    /**
     * Returns the packed bytes to send (the same copy as [data]).
     */
    fun build(): ByteBuffer = data

    /**
     * Returns the entire data set in the wrapper.
     */
    val data: ByteBuffer get() = packet!!.data

    /**
     * Returns the byte size of the packet.
     */
    val size: Int get() = packet?.byteCount ?: 0

    /**
     * Returns the specified key packet byte string as ByteBuffer.
     * @param [key] Key string you want to get the byte string.
     */
    fun getFieldData(key: String): ByteBuffer {
        return packet!!.data.slice(findRange(key)!!)
    }

    /**
     * Sets a numeric value to the packet specified by the key.
     * @param [key] Packet key.
     * @param [value] Value to set.
     */
    fun setValue(key: String, value: Long) {
        packet!!.setValue(key, value)
    }

    /**
     * Sets data to the packet specified by the key.
     * @param [key] Packet key.
     * @param [data] Data to set.
     */
    fun setFieldData(key: String, data: ByteBuffer) {
        val range = findRange(key)
        // Passes the range start and count minus one as the last two arguments; nothing is packed
        // when packet is null.
        packet?.packInto(data, range!!.first, range.count() - 1)
    }

    /**
     * Registers the field definitions, assigns their bit offsets and builds the packet layout.
     */
    fun setFields(info: List<FieldDefinition>) {
        val fieldInfo = mutableListOf<Pair<String, Int>>()
        var offset = 0
        for (field in info) {
            // Nested members are flattened under the parent name, so a key like "parent_child"
            // reaches BitFieldLayout while fields keeps only the top-level names.
            collectFields(field.name, field.bitSize, field.members, fieldInfo)
            // Offsets are cumulative bit positions in list order, so reordering the definitions
            // moves every later field.
            field.offset = offset
            offset += field.bitSize
        }
        packet = BitFieldLayout(fieldInfo).let {
            if (it.isValid) it else null
        }
        fieldList = info
    }

    /**
     * Flattens nested field definitions into name and bit size pairs.
     */
    fun collectFields(
        name: String,
        bitSize: Int,
        members: List<FieldDefinition>,
        fieldInfo: MutableList<Pair<String, Int>>
    ) {
        if (members.isEmpty()) {
            // A field with no members is added under its own name with its full bit size.
            fieldInfo += name to bitSize
            return
        }
        for (member in members) {
            // Names join with an underscore at every level, so "a" with member "b" and submember
            // "c" becomes "a_b_c".
            val fName = "${name}_${member.name}"
            if (member.members.isEmpty()) {
                fieldInfo += fName to member.bitSize
            } else {
                collectFields(fName, member.bitSize, member.members, fieldInfo)
            }
        }
    }

    /**
     * Obtains the numerical value of the packet specified by the key.
     * @param [key] Packet key.
     * @return Returns the numerical value.
     */
    fun getValue(key: String): Long {
        return packet!!.getValue(key)
    }

    /**
     * Returns a range specified by byte unit intended by the key.
     * @param [key] Packet key.
     * @return Returns the range. Returns null if nothing is found for the specified key.
     */
    fun findRange(key: String): IntRange? {
        var offset = 0
        fields.forEach {
            if (it.name == key) {
                // Integer division: a field starting at bit 12 gives byte 1, and sub-byte fields
                // lose their bit position.
                offset = it.offset / 8
                // The range is inclusive, so a 16-bit field at offset 0 gives 0..2, one byte past
                // its bit size.
                return offset..(it.bitSize / 8 + offset)
            }
        }
        return null
    }

    /**
     * Returns the existence of a packet with the specified key.
     * @param [key] Packet key.
     * @return Returns true in case of being existed. Returns false otherwise.
     */
    fun hasField(key: String): Boolean {
        fields.forEach {
            if (it.name == key) {
                return true
            }
        }
        return false
    }

    /**
     * Extract data from the received data and register it in its own class. Returns whether to succeed or not by a return value.
     * @param [fromData] Received data.
     * @return Returns true in case of success. false otherwise.
     */
    fun load(fromData: ByteBuffer): Boolean {
        if (fromData.size < size) {
            return false
        }
        // Only the first size bytes are used; extra trailing bytes are ignored.
        packet!!.setData(fromData.slice(0..size))
        return true
    }
}
