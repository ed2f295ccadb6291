/*
 * Base class for serializable data objects that read and write fields through a Storage key-value
 * store and take part in ObjectConvertInterface JSON conversion. The Storage constructor reads
 * nothing and encode writes nothing here, leaving field handling to the decode, decodeArray and
 * encodeArray helpers. Most interface members only forward to the interface's default
 * implementations.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.data

import app.context.callback.Storage
import java.io.Serializable
import java.util.ArrayList
import java.util.Date
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectConvertInterface
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import org.json.JSONArray
import org.json.JSONObject

/**
 * BLEデータクラスの親クラス
 *
 */
open class ModelObject : Serializable, ObjectConvertInterface {

    internal constructor()

    /**
     * Delegates to the no-argument constructor and does not read aDecoder.
     */
    internal constructor(aDecoder: Storage) : this()

    /**
     * Returns the value stored under forKey cast to T, or defaultValue when the lookup yields
     * null; e.g. a missing "count" key with default 0 gives 0.
     */
    internal fun <T> decode(aDecoder: Storage, forKey: String, defaultValue: T): T {
        val getValue = aDecoder.get<Any>(forKey)
        return if (getValue != null) {
            getValue as T
        } else {
            defaultValue
        }
    }

    /**
     * Appends the stored list's elements to outArray after its existing entries; a null value
     * under forKey leaves outArray unchanged.
     */
    internal fun <T> decodeArray(aDecoder: Storage, forKey: String, outArray: MutableList<T>) {
        val getValue = aDecoder.get<Any>(forKey)
        if (getValue != null) {
            outArray.addAll(getValue as MutableList<T>)
        }
    }

    override fun decodeDate(json: Any?): Date? {
        return super.decodeDate(json)
    }

    /**
     * Open with an empty body, so an instance of this class itself stores no fields.
     */
    internal open fun encode(aCoder: Storage) {

    }

    /**
     * Stores a fresh ArrayList holding the elements of values, so later changes to the stored
     * list do not alter the caller's list.
     */
    internal fun <T> encodeArray(aCoder: Storage, forKey: String, values: List<T>) {
        val mutableList = ArrayList<T>()
        mutableList.addAll(values)
        aCoder.put(mutableList, forKey)
    }

    override fun enumToValue(from: Any): Any? {
        return super.enumToValue(from)
    }

    override fun fromObject(from: Any) {
        super.fromObject(from)
    }

    override fun fromObjectArray(data: Any, from: Any) {
        super.fromObjectArray(data, from)
    }

    override fun getObjectMap(): List<ObjectMapEntry> {
        throw java.lang.NullPointerException()
    }

    /**
     * Returns this same instance, not a copy, so changes through the result alter this object.
     */
    fun getSetting(): ModelObject {
        return this
    }

    override fun jsonArrayToList(data: JSONArray): List<Any> {
        return super.jsonArrayToList(data)
    }

    override fun mapToJsonObject(from: Any): Any? {
        return super.mapToJsonObject(from)
    }

    override fun setMutableListInt(data: Any?): MutableList<Int> {
        return super.setMutableListInt(data)
    }

    override fun setMutableListLong(data: Any?): MutableList<Long> {
        return super.setMutableListLong(data)
    }

    override fun setMutableMapInt(data: Any?): MutableMap<Int, Int> {
        return super.setMutableMapInt(data)
    }

    override fun toArrayJsonObject(data: Any, toJsonObject: ((Any) -> Any?)?): Any? {
        return super.toArrayJsonObject(data, toJsonObject)
    }

    override fun toJsonObject(): JSONObject {
        return super.toJsonObject()
    }

    override fun toUTCDate(from: Any): Any? {
        return super.toUTCDate(from)
    }
}
