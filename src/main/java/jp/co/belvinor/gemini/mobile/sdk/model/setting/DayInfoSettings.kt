/*
 * Holds seven SaveEnergySettings blocks, one per day index 0 to 6, keyed "day_info_mx_00" to
 * "day_info_mx_06". populate builds that layout in init, validate loads response bytes and returns
 * load's result, and loadDay decodes one day.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.SaveEnergySettings

/**
 * Specific Model Data - Weekly Schedule Day Info Settings.
 */
class DayInfoSettings() : BitLayout() {
    private val pattern: String = "day_info_mx_%02d"

    init {
        populate()
    }

    constructor(fromResponseData: ByteBuffer) : this()

    fun loadDay(day: Int): SaveEnergySettings {
        val settings = SaveEnergySettings()
        // Outside 0..6 a default SaveEnergySettings is returned.
        if (day in 0 until 7) {
            settings.load(getFieldData(dayKey(day)))
        }
        return settings
    }

    fun dayKey(day: Int): String {
        return String.format(pattern, day)
    }

    fun validate(fromResponseData: ByteBuffer): Boolean {
        return load(fromResponseData)
    }

    fun populate() {
        // One template's field list serves all seven days, so every block has the same width.
        val layout = SaveEnergySettings()
        val fields = mutableListOf<FieldDefinition>()
        for (index in 0 until 7) {
            fields.add(FieldDefinition(dayKey(index), layout.getFields()))
        }
        setFields(fields)
    }
}
