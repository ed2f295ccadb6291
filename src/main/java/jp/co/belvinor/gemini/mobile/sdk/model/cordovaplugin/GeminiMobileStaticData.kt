/*
 * Exposes a fixed set of GeminiMobileData limits and defaults as one object that can be written
 * out as JSON. Each property is read from GeminiMobileData once, when the object is constructed.
 * The two address ranges are copied into Lists. getObjectMap names all 45 properties, each under
 * its own name and with READ access. The two design pattern defaults also carry an enumToValue
 * conversion. The conversion methods do no work of their own: each hands this object to
 * ObjectConvertHelper along with its arguments.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin

import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData
import org.json.JSONArray
import org.json.JSONObject

class GeminiMobileStaticData : ObjectConvertInterface {
    /**
     * The first three values are the Mnet address limits and the invalid address value, read as
     * they stand at construction.
     */
    val invalidMnetAddr = GeminiMobileData.invalidMnetAddr
    val indoorUnitMnetAddrMin = GeminiMobileData.indoorUnitMnetAddrMin
    val indoorUnitMnetAddrMax = GeminiMobileData.indoorUnitMnetAddrMax
    /**
     * Each value is the GeminiMobileData constant of the same name.
     */
    val slimRefrigerantSystemMax = GeminiMobileData.slimRefrigerantSystemMax
    /**
     * A property added to this class is not picked up automatically: it needs its own entry in
     * getObjectMap, because the map is written out by hand.
     */
    val slimUnitMax = GeminiMobileData.slimUnitMax
    val vaneCount = GeminiMobileData.vaneCount
    val maxFoundDeviceCount = GeminiMobileData.maxFoundDeviceCount
    val minSettingTemp = GeminiMobileData.minSettingTemp
    val maxSettingTemp = GeminiMobileData.maxSettingTemp
    val maxRegisterIcNum = GeminiMobileData.maxRegisterIcNum
    /**
     * toList builds a new List for each instance, so the exposed range is a separate copy of
     * GeminiMobileData's collection at construction time.
     */
    val addressRangeSlim: List<Int> = GeminiMobileData.defaultAddressRangeSlim.toList()
    val addressRangeMulti: List<Int> = GeminiMobileData.defaultAddressRangeMulti.toList()
    /**
     * This value and maxErrorRespiteHistoryNum are declared among the limits but are listed last
     * in getObjectMap.
     */
    val maxErrorHistoryNum = GeminiMobileData.maxErrorHistoryNum
    val maxErrorHistoryExtensionNum = GeminiMobileData.maxErrorHistoryExtensionNum
    val maxCo2EmissionDailyNum = GeminiMobileData.maxCo2EmissionDailyNum
    val maxCo2EmissionMonthlyNum = GeminiMobileData.maxCo2EmissionMonthlyNum
    val maxElectricityConsumptionTimelyItemNum = GeminiMobileData.maxElectricityConsumptionTimelyItemNum
    val maxElectricityConsumptionDailyItemNum = GeminiMobileData.maxElectricityConsumptionDailyItemNum
    val maxElectricityConsumptionMonthlyItemNum = GeminiMobileData.maxElectricityConsumptionMonthlyItemNum
    val maxElectricityConsumptionTimelyCollectNum = GeminiMobileData.maxElectricityConsumptionTimelyCollectNum
    val maxElectricityConsumptionDailyCollectNum = GeminiMobileData.maxElectricityConsumptionDailyCollectNum
    val maxElectricityConsumptionMonthlyCollectNum = GeminiMobileData.maxElectricityConsumptionMonthlyCollectNum
    val maxErrorRespiteHistoryNum = GeminiMobileData.maxErrorRespiteHistoryNum
    /**
     * The default values below are fixed copies; changing a default means changing
     * GeminiMobileData, not this class.
     */
    val defaultStopTime = GeminiMobileData.defaultStopTime
    val defaultCoolingUpperLimit = GeminiMobileData.defaultCoolingUpperLimit
    val defaultCoolingLowerLimit = GeminiMobileData.defaultCoolingLowerLimit
    val defaultHeatingUpperLimit = GeminiMobileData.defaultHeatingUpperLimit
    val defaultHeatingLowerLimit = GeminiMobileData.defaultHeatingLowerLimit
    val defaultAutoUpperLimit = GeminiMobileData.defaultAutoUpperLimit
    val defaultAutoLowerLimit = GeminiMobileData.defaultAutoLowerLimit
    val defaultDstStartTime = GeminiMobileData.defaultDstStartTime
    val defaultDstForwardTo = GeminiMobileData.defaultDstForwardTo
    val defaultDstEndTime = GeminiMobileData.defaultDstEndTime
    val defaultDstBackwardTo = GeminiMobileData.defaultDstBackwardTo
    val defaultCoefficientOfCo2 = GeminiMobileData.defaultCoefficientOfCo2
    /**
     * The entry name in getObjectMap is the literal string "defaultContast", so renaming this
     * property alone leaves that name unchanged.
     */
    val defaultContast = GeminiMobileData.defaultContast
    val defaultAutoSetTempRecoveryTime = GeminiMobileData.defaultAutoSetTempRecoveryTime
    val defaultAutoSetTempRecoveryCoolingTemp = GeminiMobileData.defaultAutoSetTempRecoveryCoolingTemp
    val defaultAutoSetTempRecoveryHeatingTemp = GeminiMobileData.defaultAutoSetTempRecoveryHeatingTemp
    val defaultAutoCleaningEnableTime = GeminiMobileData.defaultAutoCleaningEnableTime
    val defaultAutoCleaningDisableTime = GeminiMobileData.defaultAutoCleaningDisableTime
    val defaultHueValuePremium = GeminiMobileData.defaultHueValuePremium
    val defaultHueValueStandard = GeminiMobileData.defaultHueValueStandard
    /**
     * Both design pattern defaults are listed with toJson set to enumToValue, unlike every other
     * entry here.
     */
    val defaultDesignPatternValuePremium = GeminiMobileData.defaultDesignPatternValuePremium
    val defaultDesignPatternValueStandard = GeminiMobileData.defaultDesignPatternValueStandard
   
    /**
     * Every entry in getObjectMap is READ only, unlike GeminiMobileTime, whose entries are BOTH.
     */
    override fun fromObject(from: Any) {
        return ObjectConvertInterface.ObjectConvertHelper.fillFromJsonObject(this, from)
    }
   
    override fun fromObjectArray(data: Any, from: Any) {
        return ObjectConvertInterface.ObjectConvertHelper.fromJsonValue(this, data, from)
    }
   
    /**
     * A new list is built on each call from the current property values. Because every property is
     * a val, every call yields the same values.
     */
    override fun getObjectMap(): MutableList<ObjectMapEntry> {
        // The order here follows declaration order, except that maxErrorHistoryExtensionNum and
        // maxErrorRespiteHistoryNum come at the end.
        return mutableListOf<ObjectMapEntry>(
            ObjectMapEntry("invalidMnetAddr", invalidMnetAddr, ObjectMapEntry.AccessMode.READ ),
            ObjectMapEntry("indoorUnitMnetAddrMin", indoorUnitMnetAddrMin, ObjectMapEntry.AccessMode.READ ),
            ObjectMapEntry("indoorUnitMnetAddrMax", indoorUnitMnetAddrMax, ObjectMapEntry.AccessMode.READ ),
            ObjectMapEntry("slimRefrigerantSystemMax", slimRefrigerantSystemMax, ObjectMapEntry.AccessMode.READ ),
            ObjectMapEntry("slimUnitMax", slimUnitMax, ObjectMapEntry.AccessMode.READ ),
            ObjectMapEntry("vaneCount", vaneCount, ObjectMapEntry.AccessMode.READ ),
            ObjectMapEntry("maxFoundDeviceCount", maxFoundDeviceCount, ObjectMapEntry.AccessMode.READ ),
            ObjectMapEntry("minSettingTemp", minSettingTemp, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("maxSettingTemp", maxSettingTemp, ObjectMapEntry.AccessMode.READ ),
            ObjectMapEntry("maxRegisterIcNum", maxRegisterIcNum, ObjectMapEntry.AccessMode.READ ),
            ObjectMapEntry("addressRangeSlim", addressRangeSlim, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("addressRangeMulti", addressRangeMulti, ObjectMapEntry.AccessMode.READ,),
            ObjectMapEntry("maxErrorHistoryNum", maxErrorHistoryNum, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("maxCo2EmissionDailyNum", maxCo2EmissionDailyNum, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("maxCo2EmissionMonthlyNum", maxCo2EmissionMonthlyNum, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("maxElectricityConsumptionTimelyItemNum", maxElectricityConsumptionTimelyItemNum, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("maxElectricityConsumptionDailyItemNum", maxElectricityConsumptionDailyItemNum, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("maxElectricityConsumptionMonthlyItemNum", maxElectricityConsumptionMonthlyItemNum, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("maxElectricityConsumptionTimelyCollectNum", maxElectricityConsumptionTimelyCollectNum, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("maxElectricityConsumptionDailyCollectNum", maxElectricityConsumptionDailyCollectNum, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("maxElectricityConsumptionMonthlyCollectNum", maxElectricityConsumptionMonthlyCollectNum, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("defaultStopTime", defaultStopTime, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("defaultCoolingUpperLimit", defaultCoolingUpperLimit, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("defaultCoolingLowerLimit", defaultCoolingLowerLimit, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("defaultHeatingUpperLimit", defaultHeatingUpperLimit, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("defaultHeatingLowerLimit", defaultHeatingLowerLimit, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("defaultAutoUpperLimit", defaultAutoUpperLimit, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("defaultAutoLowerLimit", defaultAutoLowerLimit, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("defaultDstStartTime", defaultDstStartTime, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("defaultDstForwardTo", defaultDstForwardTo, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("defaultDstEndTime", defaultDstEndTime, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("defaultDstBackwardTo", defaultDstBackwardTo, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("defaultCoefficientOfCo2", defaultCoefficientOfCo2, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("defaultContast", defaultContast, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("defaultAutoSetTempRecoveryTime", defaultAutoSetTempRecoveryTime, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("defaultAutoSetTempRecoveryCoolingTemp", defaultAutoSetTempRecoveryCoolingTemp, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("defaultAutoSetTempRecoveryHeatingTemp", defaultAutoSetTempRecoveryHeatingTemp, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("defaultAutoCleaningEnableTime", defaultAutoCleaningEnableTime, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("defaultAutoCleaningDisableTime", defaultAutoCleaningDisableTime, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("defaultHueValuePremium", defaultHueValuePremium, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("defaultHueValueStandard", defaultHueValueStandard, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("defaultDesignPatternValuePremium", defaultDesignPatternValuePremium, ObjectMapEntry.AccessMode.READ,
                toJson={from -> enumToValue(from)},
                ),
            ObjectMapEntry("defaultDesignPatternValueStandard", defaultDesignPatternValueStandard, ObjectMapEntry.AccessMode.READ,
                toJson={from -> enumToValue(from)},
                ),
            ObjectMapEntry("maxErrorHistoryExtensionNum", maxErrorHistoryExtensionNum, ObjectMapEntry.AccessMode.READ, ),
            ObjectMapEntry("maxErrorRespiteHistoryNum", maxErrorRespiteHistoryNum, ObjectMapEntry.AccessMode.READ, ),

        )
    }
   
    /**
     * Passes this object and the array to ObjectConvertHelper.toObjectList and returns its result
     * unchanged.
     */
    override fun jsonArrayToList(data: JSONArray): MutableList<Any> {
        return ObjectConvertInterface.ObjectConvertHelper.toObjectList(this, data)
    }
   
    /**
     * The optional function argument is passed on to ObjectConvertHelper.toJsonValue untouched.
     */
    override fun toArrayJsonObject(data: Any, function: ((Any) -> Any?)?): Any? {
        return ObjectConvertInterface.ObjectConvertHelper.toJsonValue(this, data, function)
    }
   
    /**
     * The JSON object is built by ObjectConvertHelper.buildJsonObject from this object.
     */
    override fun toJsonObject(): JSONObject {
        return ObjectConvertInterface.ObjectConvertHelper.buildJsonObject(this)
    }

}
