/*
 * Builds an outgoing block of a one-bit setting type, seven reserved bits and twenty 8-bit name
 * slots. setDeviceNames spreads character codes across the slots by each code's cell width, so a
 * wide character takes its own slot and the slots it covers stay zero.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.CharacterSet
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

/** Device name header plus up to 20 cell-packed name characters. */
class DeviceNames : BitLayout() {

    private val settingTypeKey = "setting_type_mc"
    private val reservedKey = "reserved"

    companion object NameKeys {
        /**
         * Zero-pads the index to two digits, so index 3 gives device_name_mc_03. init and
         * setDeviceNames must build keys the same way.
         */
        fun formatKey(index: Long): String = String.format("device_name_mc_%02d", index)
    }

    init {
        val entries = mutableListOf(
            FieldDefinition(settingTypeKey, 1),
            FieldDefinition(reservedKey, 7)
        )
        for (i in 0.until(20)) {
            entries.add(FieldDefinition(formatKey(i.toLong()), 8))
        }
        setFields(entries)
    }

    fun setSettingType(value: Long) {
        setValue(settingTypeKey, value)
    }

    /**
     * itemIndex walks the input list and fieldPosition is the slot where the next character must
     * start. For example, codes of widths 2 and 1 land in slots 0 and 2, and slot 1 is left at 0.
     * Every slot is cleared first, and a character that would start after slot 19 is not written.
     */
    fun setDeviceNames(newValue: List<Long>) {
        var itemIndex = 0L
        var fieldPosition = 0L

        repeat(20) {
            val key = formatKey(it.toLong())
            setValue(key, 0)

            // A character is written only where the previous one's cell width ends
            if (it.toLong() == fieldPosition && itemIndex < newValue.size) {
                val encoding = CharacterSet.fromRawValue(newValue[itemIndex.toInt()].toInt())
                if (encoding != null) {
                    setValue(key, encoding.rawValue.toLong())
                    itemIndex++
                    fieldPosition += encoding.cellWidth.toLong()
                }
            }
        }
    }
}
