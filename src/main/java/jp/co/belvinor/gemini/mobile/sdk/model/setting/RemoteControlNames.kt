/*
 * Builds an outgoing block of sixteen 8-bit name slots with no header. setNames fills the slots
 * using the same cell-width packing as DeviceNames.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.CharacterSet
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

/** Up to 16 name characters packed back-to-back by cell width. */
class RemoteControlNames : BitLayout() {

    companion object NameKeys {
        fun formatKey(index: Long): String = String.format("rc_name_mc_%02d", index)
    }

    init {
        val entries = (0 until 16).map { FieldDefinition(formatKey(it.toLong()), 8) }
        setFields(entries)
    }

    /**
     * Each slot is cleared first. A code is written only at the slot where the previous code's
     * width ends, so widths 1, 2 and 1 fill slots 0, 1 and 3 and leave slot 2 at 0. Codes that
     * would start after slot 15 are left out.
     */
    fun setNames(newValue: List<Long>) {
        var itemIndex = 0L
        var fieldPosition = 0L

        repeat(16) {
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
