/*
 * Carries one received error report: two error code strings, a source address, a source unit
 * number and an optional date. It converts to and from plain objects through
 * ObjectConvertInterface, and each conversion method it overrides only calls the interface's own
 * version. getObjectMap lists the fields as named entries with setters, plus a read-only text form
 * of the unit number.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.receiveddata

import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectConvertInterface
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import org.json.JSONArray
import org.json.JSONObject
import java.io.Serializable
import java.util.Date

/**
 * Indicates abnormality information.
 */
class ReceivedErrorInfo(
        var errorCode4Digits: String,
        var errorCode2Digits: String,
        var sourceAddress: Long,
        var sourceUnitNo: Long,
        var date: Date?
) : Serializable, ObjectConvertInterface {

    /**
     * Unit number as text; numbers above 6 are shown as "-".
     */
    val sourceUnitNoString: String
        get() {
            // The cut-off is strictly above 6: unit 6 gives "6", unit 7 gives "-", and zero or
            // negative numbers such as -1 still print as digits.
            if (sourceUnitNo > 6) {
                return "-"
            } else {
                return sourceUnitNo.toString()
            }
        }

    /**
     * This override and the ones below add nothing beyond calling the interface implementation.
     */
    override fun toJsonObject(): JSONObject {
        return super.toJsonObject()
    }

    override fun fromObject(from: Any) {
        super.fromObject(from)
    }

    override fun fromObjectArray(data: Any, from: Any) {
        super.fromObjectArray(data, from)
    }

    override fun getObjectMap(): MutableList<ObjectMapEntry> {
        // The numeric setters parse the value's text with toLong, so 12 is accepted but "12.0"
        // throws NumberFormatException; sourceUnitNoString has no setter and holds the text
        // computed from sourceUnitNo when this list was built.
        return mutableListOf(
                ObjectMapEntry("errorCode4Digits", errorCode4Digits, ObjectMapEntry.AccessMode.BOTH,
                        null,
                        null,
                        { errorCode4Digits = it.toString() },
                ),
                ObjectMapEntry("errorCode2Digits", errorCode2Digits, ObjectMapEntry.AccessMode.BOTH,
                        null,
                        null,
                        { errorCode2Digits = it.toString() },
                ),
                ObjectMapEntry("sourceAddress", sourceAddress, ObjectMapEntry.AccessMode.BOTH,
                        null,
                        null,
                        { sourceAddress = it.toString().toLong() },
                ),
                ObjectMapEntry("sourceUnitNo", sourceUnitNo, ObjectMapEntry.AccessMode.BOTH,
                        null,
                        null,
                        { sourceUnitNo = it.toString().toLong() },
                ),
                ObjectMapEntry("date", date, ObjectMapEntry.AccessMode.BOTH,
                        { toUTCDate(it) },
                        null,
                        { date = decodeDate(it) },
                ),
                ObjectMapEntry("sourceUnitNoString", sourceUnitNoString, ObjectMapEntry.AccessMode.READ),
        )
    }

    override fun jsonArrayToList(data: JSONArray): List<Any> {
        return super.jsonArrayToList(data)
    }

    override fun toArrayJsonObject(data: Any, function: ((Any) -> Any?)?): Any? {
        return super.toArrayJsonObject(data, function)
    }
}
