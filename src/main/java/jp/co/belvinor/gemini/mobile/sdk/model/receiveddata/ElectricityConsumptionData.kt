/*
 * Holds a set of electricity consumption data: a CO2 conversion factor, a request number, a date
 * and a list of dated items. It converts that data in two directions. encode writes the fields
 * into a Storage under fixed keys. getObjectMap exposes the same fields as named entries whose
 * setter lambdas rebuild them from incoming objects, and decodeItems turns an incoming list into
 * ElectricityConsumptionItem instances.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.receiveddata

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.ProtocolUtils
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import jp.co.belvinor.gemini.mobile.sdk.model.data.ModelObject
import java.util.ArrayList
import java.util.Date

class ElectricityConsumptionData() : ModelObject() {

    private val co2ConversionKey = "electricityConsumptionCo2ConversionEncodeKey"
    private val requestNoKey = "electricityConsumptionRequestNoEncodeKey"
    private val dateKey = "electricityConsumptionDateCollectEncodeKey"
    /**
     * Used only as a prefix: each item is stored under this text followed by its list index, from
     * 0 to size minus 1, so the third item goes under the key ending in 2 and an empty list writes
     * no item keys.
     */
    private val itemsKey = "electricityConsumptionItemsCollectEncodeKey"

    var items: MutableList<ElectricityConsumptionItem> = mutableListOf()
    var co2ConversionFactor: Double? = null
    var requestNo: Long? = null
    var date: Date? = null

    constructor(co2ConversionFactor: Double?, requestNo: Long?, date: Date?) : this() {
        this.co2ConversionFactor = co2ConversionFactor
        this.requestNo = requestNo
        this.date = date
    }

    /**
     * Formats the date for the given display type; empty when no date is set.
     */
    fun formatDate(type: ElectricityConsumption.DisplayFormat): String {
        // A null date returns the empty string; DAY and MONTH share the month format, so both give
        // the same text for one date.
        return date?.let {
            when (type) {
                ElectricityConsumption.DisplayFormat.TIME -> ProtocolUtils.Helpers.formatDate(it)
                ElectricityConsumption.DisplayFormat.DAY, ElectricityConsumption.DisplayFormat.MONTH -> ProtocolUtils.Helpers.monthFormat().format(it)
            }
        } ?: ""
    }

    /**
     * Builds items from a decoded list, skipping null entries.
     */
    fun decodeItems(o: Any?): MutableList<ElectricityConsumptionItem> {
        var resultList: MutableList<ElectricityConsumptionItem> = ArrayList<ElectricityConsumptionItem>()

        // Input that is not a List gives an empty list rather than an error; the kept elements
        // stay in input order, so [a, null, b] gives two items built from a and b.
        if (o is List<*>) {
            for (p in o) {
                if (p != null) {
                    val item: ElectricityConsumptionItem = ElectricityConsumptionItem()
                    item.fromObject(p)
                    resultList.add(item)
                }
            }
        }

        return resultList
    }

    override fun encode(aCoder: Storage) {
        super.encode(aCoder)
        aCoder.put(co2ConversionFactor, co2ConversionKey)
        aCoder.put(requestNo, requestNoKey)
        aCoder.put(date, dateKey)

        for (index in 0 until items.size) {
            aCoder.put(items[index], "$itemsKey$index")
        }
    }

    override fun getObjectMap(): MutableList<ObjectMapEntry> {
        // Field values are read when this list is built, so a list fetched before a setter runs
        // still shows the old value; the numeric setters parse the value's text, so 0.5 or "0.5"
        // both become 0.5, null stays null, and non-numeric text throws NumberFormatException.
        return mutableListOf(
                ObjectMapEntry("co2ConversionFactor", co2ConversionFactor, ObjectMapEntry.AccessMode.BOTH,
                        null,
                        null,
                        { co2ConversionFactor = it?.toString()?.toDouble() },
                ),
                ObjectMapEntry("requestNo", requestNo, ObjectMapEntry.AccessMode.BOTH,
                        null,
                        null,
                        { requestNo = it?.toString()?.toLong() },
                ),
                ObjectMapEntry("date", date, ObjectMapEntry.AccessMode.BOTH,
                        { toUTCDate(it) },
                        null,
                        { date = decodeDate(it) },
                ),
                ObjectMapEntry("items", items, ObjectMapEntry.AccessMode.BOTH,
                        null,
                        null,
                        { items = decodeItems(it) },
                ),
        )
    }
}
