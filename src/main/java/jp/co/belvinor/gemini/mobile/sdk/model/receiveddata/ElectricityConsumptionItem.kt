/*
 * Holds one dated consumption amount, the element type of ElectricityConsumptionData's items, and
 * converts it in both directions: encode stores the date and amount under two fixed keys after the
 * superclass writes its part, and getObjectMap exposes them as entries whose setters rebuild the
 * fields from incoming values.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.receiveddata

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import jp.co.belvinor.gemini.mobile.sdk.model.data.ModelObject
import java.util.Date

class ElectricityConsumptionItem() : ModelObject() {

    private val itemDateKey = "electricityConsumptionItemDateEncodeKey"
    private val amountKey = "electricityConsumptionItemAmountEncodeKey"

    var date: Date? = null
    var amount: Double? = null

    constructor(date: Date?, amount: Double?) : this() {
        this.date = date
        this.amount = amount
    }

    override fun encode(aCoder: Storage) {
        super.encode(aCoder)
        aCoder.put(date, itemDateKey)
        aCoder.put(amount, amountKey)
    }

    override fun getObjectMap(): MutableList<ObjectMapEntry> {
        // The amount setter parses the value's text, so 12 or "12.5" are accepted, while a null
        // value clears the field.
        return mutableListOf(
                ObjectMapEntry("date", date, ObjectMapEntry.AccessMode.BOTH,
                        { toUTCDate(it) },
                        null,
                        { date = decodeDate(it) },
                ),
                ObjectMapEntry("amount", amount, ObjectMapEntry.AccessMode.BOTH,
                        null,
                        null,
                        { amount = it?.toString()?.toDouble() },
                ),
        )
    }
}
