/*
 * Reads a consumption record made of one EnergyTotal header followed by 48 LowDataValue slots.
 * Init takes the field lists of fresh EnergyTotal and LowDataValue instances and nests each layout
 * under one key. readFrom loads the whole record. The accessors fetch a field's bytes by key and
 * load them into a new object of the nested type on every call.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.EnergyTotal
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.LowDataValue

/** 48 consumption slots after an [EnergyTotal] header. */
class ElectricityConsumptionTimely() : BitLayout() {

    private val consumptionHeadKey = "electricity_consumption_timely_head_mx"

    companion object ElectricityKeys {
        /**
         * Zero-pads the index to two digits, so 7 gives electricity_consumption_timely_mx_07.
         * Valid indices run from 0 to 47.
         */
        fun formatKey(index: Long): String = String.format("electricity_consumption_timely_mx_%02d", index)
    }

    init {
        // These instances only supply their field lists to the layout and are not kept.
        val headLayout = EnergyTotal()
        val entries = mutableListOf(
            FieldDefinition(consumptionHeadKey, headLayout.fields)
        )

        val itemLayout = LowDataValue()
        for (i in 0.until(48)) {
            entries.add(FieldDefinition(formatKey(i.toLong()), itemLayout.fields))
        }
        setFields(entries)
    }

    constructor(fromResponseData: ByteBuffer) : this()

    /**
     * An index outside 0..47 returns a LowDataValue that was never loaded, not an error.
     */
    fun getTimely(index: Long): LowDataValue {
        val result = LowDataValue()
        if (index in 0L until 48L) {
            val key = formatKey(index)
            val rawBytes = getFieldData(key)
            result.load(rawBytes)
        }
        return result
    }

    fun readFrom(fromResponseData: ByteBuffer): Boolean {
        if (!load(fromResponseData)) {
            return false
        }
        return true
    }

    /**
     * Builds 48 new objects in slot order on each read, each through getTimely.
     */
    val allTimely: List<LowDataValue>
        get() {
            val items = mutableListOf<LowDataValue>()
            for (i in 0.until(48)) {
                items.add(getTimely(i.toLong()))
            }
            return items
        }

    val head: EnergyTotal
        get() {
            val rawBytes = getFieldData(consumptionHeadKey)
            val energyTotal = EnergyTotal()
            energyTotal.load(rawBytes)
            return energyTotal
        }
}
