/*
 * Holds an hour and a minute, where either part may hold the invalid marker instead of a real
 * value, and converts the pair to and from Storage, Date and JSON. The pair constructor and decode
 * both go through setTime. setTime accepts a part only if it is the marker or lies in 0–23 hours
 * or 0–59 minutes. A rejected pair leaves the fields at 0, their starting value. encodeWith and
 * decode build their keys from a fixed prefix plus the caller's key, so both sides must use the
 * same forKey.
 */
package jp.co.belvinor.gemini.mobile.sdk.model

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectConvertInterface
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

class GeminiMobileTime : Serializable, ObjectConvertInterface{

    /**
     * Marker for an unset part: setTime accepts it for either part, and toDate returns null if
     * either part holds it.
     */
    private val invalidValue = 0xFFL
    private val minHour = 0L
    private val maxHour = 23L
    private val minMinute = 0L
    private val maxMinute = 59L

    /**
     * Changed only by setTime, the copy constructor and the getObjectMap setter, and that setter
     * writes the parsed value without setTime's range check.
     */
    var hour = 0L
        private set
    val gmHour: Long
        get() {
            return hour
        }

    var minute = 0L
        private set
    val gmMinute: Long
        get() {
            return minute
        }

    companion object Factory {
        /**
         * The parts pass through the two-argument constructor, so a stored pair that fails setTime
         * gives 0:00; a stored hour of 24 with minute 30 yields hour 0 and minute 0.
         */
        fun decode(aDecoder: Storage, forKey: String): GeminiMobileTime {
            val hour = aDecoder.getLong("geminiMobileTimeHour$forKey")
            val minute = aDecoder.getLong("geminiMobileTimeMinute$forKey")
            return GeminiMobileTime(hour, minute)
        }
    }

    constructor() {
        setTime(invalidValue, invalidValue)
    }

    constructor(hour: Long, minute: Long) {
        setTime(hour, minute)
    }

    /**
     * Copies both fields as they are, without setTime's range check.
     */
    constructor(geminiMobileTime: GeminiMobileTime) {
        hour = geminiMobileTime.hour
        minute = geminiMobileTime.minute
    }

    /**
     * Only the sign is meaningful: the hour gap, or the minute gap when hours match. 9:59 against
     * 10:00 gives -1, and 10:05 against 10:20 gives -15. An unset part compares as 255, above
     * every valid value.
     */
    fun compareTo(target: GeminiMobileTime): Int {
        if (hour - target.hour == 0L) { return (minute - target.minute).toInt() }
        return (hour - target.hour).toInt()
    }

    /**
     * With forKey "Start" the keys are geminiMobileTimeHourStart and geminiMobileTimeMinuteStart.
     */
    fun encodeWith(aCoder: Storage, forKey: String) {
        aCoder.put(hour, "geminiMobileTimeHour$forKey")
        aCoder.put(minute, "geminiMobileTimeMinute$forKey")
    }

    // The invalid marker is accepted for either part; any other value must lie in range.
    fun setTime(hour: Long, minute: Long): Boolean {
        if ((hour != invalidValue) && (hour < minHour || maxHour < hour)) { return false }
        if ((minute != invalidValue) && (minute < minMinute || maxMinute < minute)) { return false }
        // Assignment happens only after both checks pass, so a rejected call leaves both parts
        // unchanged.
        this.hour = hour
        this.minute = minute
        return true
    }

    /**
     * Hour and minute are read in the device's default time zone; a null date sets both parts to
     * the marker and returns true.
     */
    fun setTimeFromDate(date: Date?): Boolean {
        if (date != null) {
            val calendar = Calendar.getInstance()
            calendar.time = date
            return setTime(calendar[Calendar.HOUR_OF_DAY].toLong(), calendar[Calendar.MINUTE].toLong())
        }
        return setTime(invalidValue, invalidValue)
    }

    /**
     * Starts from the current moment and overwrites only hour and minute, so the date is today and
     * the seconds and milliseconds are those of the call: 7:30 asked at 14:12:45.300 gives today
     * at 07:30:45.300.
     */
    fun toDate(): Date? {
        if ((hour == invalidValue) || (minute == invalidValue)) { return null }
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, hour.toInt())
        calendar.set(Calendar.MINUTE, minute.toInt())
        return calendar.time
    }

    /**
     * Each conversion method passes this object to ObjectConvertHelper, and getObjectMap lists the
     * two fields.
     */
    override fun fromObject(from: Any) {
        return ObjectConvertInterface.ObjectConvertHelper.fillFromJsonObject(this, from)

    }

    override fun fromObjectArray(data: Any, from: Any) {
        return ObjectConvertInterface.ObjectConvertHelper.fromJsonValue(this, data, from)

    }

    /**
     * Both entries use BOTH mode. Each setter converts the incoming value with
     * toString().toLong(), so 7 or "7" gives 7, while "7.5" throws NumberFormatException.
     */
    override fun getObjectMap(): MutableList<ObjectMapEntry> {
        return mutableListOf(
            ObjectMapEntry("hour", hour, ObjectMapEntry.AccessMode.BOTH,
            setter={newProp ->
                this.hour = newProp.toString().toLong()
            }
            ),
            ObjectMapEntry("minute", minute, ObjectMapEntry.AccessMode.BOTH,
            setter={newProp ->
                this.minute = newProp.toString().toLong()
            }
            ),
        )
    }

    override fun jsonArrayToList(data: JSONArray): MutableList<Any> {
        return ObjectConvertInterface.ObjectConvertHelper.toObjectList(this, data)

    }

    override fun toArrayJsonObject(data: Any, function: ((Any) -> Any?)?): Any? {
        return ObjectConvertInterface.ObjectConvertHelper.toJsonValue(this, data, function)

    }

    override fun toJsonObject(): JSONObject {
        return ObjectConvertInterface.ObjectConvertHelper.buildJsonObject(this)

    }


}
