/*
 * Holds one CO2 emission reading: a date, an amount and an energy saving ratio that starts at 255.
 * It can be written to Storage and read or set by name through the object map.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.receiveddata

import java.util.Date
import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import jp.co.belvinor.gemini.mobile.sdk.model.data.ModelObject

/**
 * CO2排出量・各値情報データ
 */
class Co2EmissionItem(
    var date: Date? = null,
    var amount: Double? = null,
    var energySavingRatio: Long = 255

) : ModelObject() {



    // Encode keys
    private val dateEncodeKey = "co2EmissionItemDateEncodeKey"
    private val amountEncodeKey = "co2EmissionItemAmountEncodeKey"
    private val energySavingRatioEncodeKey = "co2EmissionItemEnergySavingRatioEncodeKey"

    /**
     * The base class writes its fields first, then each property goes under its own fixed key
     * declared above.
     */
    override fun encode(aCoder: Storage) {
        super.encode(aCoder)
        aCoder.put(date, dateEncodeKey)
        aCoder.put(amount, amountEncodeKey)
        aCoder.put(energySavingRatio, energySavingRatioEncodeKey)
    }


    /**
     * The amount setter accepts null or any value whose string form parses as a Double. The
     * energySavingRatio setter has no null branch, so it needs a value whose string form parses as
     * a Long.
     */
    override fun getObjectMap(): List<ObjectMapEntry> = mutableListOf(
        ObjectMapEntry("date", date, ObjectMapEntry.AccessMode.BOTH, toJson = { value -> toUTCDate(value) }, setter = { value -> date = decodeDate(value) }),
        ObjectMapEntry("amount", amount, ObjectMapEntry.AccessMode.BOTH, setter = { value -> amount = value?.toString()?.toDouble() }),
        ObjectMapEntry("energySavingRatio", energySavingRatio, ObjectMapEntry.AccessMode.BOTH, setter = { value -> energySavingRatio = value.toString().toLong() })
    )
}
