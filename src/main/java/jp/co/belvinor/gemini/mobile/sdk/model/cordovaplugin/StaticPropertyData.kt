/*
 * Groups a GeminiMobileStaticData and a FunctionSelectObjectConverter under two READ keys, so both
 * can be converted to JSON as a single object. Both members are created together with this object,
 * and each conversion method delegates to ObjectConvertHelper.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin

import org.json.JSONArray
import org.json.JSONObject

class StaticPropertyData : ObjectConvertInterface {
    /**
     * Both members are vals created here, so each instance has its own pair, and the pair is never
     * replaced.
     */
    val geminiMobileData = GeminiMobileStaticData()
    val geminiMobileFunctionSelectData = FunctionSelectObjectConverter()

    override fun fromObject(from: Any) {
        return ObjectConvertInterface.ObjectConvertHelper.fillFromJsonObject(this, from)
    }

    override fun fromObjectArray(data: Any, from: Any) {
        return ObjectConvertInterface.ObjectConvertHelper.fromJsonValue(this, data, from)
    }

    /**
     * The entry names match the property names, and each value is the nested object itself.
     */
    override fun getObjectMap(): MutableList<ObjectMapEntry> {
        return mutableListOf<ObjectMapEntry>(
            ObjectMapEntry("geminiMobileData", geminiMobileData, ObjectMapEntry.AccessMode.READ ),
            ObjectMapEntry("geminiMobileFunctionSelectData", geminiMobileFunctionSelectData, ObjectMapEntry.AccessMode.READ ),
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
