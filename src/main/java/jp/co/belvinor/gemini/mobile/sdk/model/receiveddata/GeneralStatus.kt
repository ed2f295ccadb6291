/*
 * Holds what a connected unit can do: which modes it offers, its setpoint limits, its fan, vane
 * and scale options, and one settings entry for each indoor unit slot. The init block fills the
 * slots with defaults. After that, updateStatus copies every value it handles from a
 * UnitFeatureInfo, replaces each slot, and sets two ability flags by checking all the slots.
 * getObjectMap exposes a snapshot of each field together with a setter that writes back into the
 * field; the indoorUnitStatus setter rebuilds its list through decodeSetting. Every other
 * interface method forwards to its default implementation.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.receiveddata

import jp.co.belvinor.gemini.mobile.sdk.ProtocolUtils
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.AKControlType
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.AutoModeType
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.ConnectedUnitType
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.RightLeftControl
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.TemperatureScale
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.WindDirectionControl
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.WindSpeedControl
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectConvertInterface
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import jp.co.belvinor.gemini.mobile.sdk.model.aircon.UnitFeatureInfo
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.UnitSettings
import org.json.JSONArray

/**
 * Capability and limit data for a connected unit. Public reads are allowed, but writes are
 * internal, through updateStatus or the setter callbacks in getObjectMap.
 */
class GeneralStatus() : ObjectConvertInterface {
    /**
     * Starts at the enum's defaultValue and is replaced by updateStatus, which converts the
     * monitor's raw connectUnit number with fromRawValue.
     */
    var connectedUnitType: ConnectedUnitType = ConnectedUnitType.defaultValue()
        internal set
    /**
     * Most Boolean flags start as true, so before the first updateStatus every mode and feature
     * reads as available.
     */
    var isCoolingMode: Boolean = true
        internal set
    var isDehumidifyMode: Boolean = true
        internal set
    var isFanMode: Boolean = true
        internal set
    var isHeatingMode: Boolean = true
        internal set
    var isSetback: Boolean = true
        internal set
    var autoModeType: AutoModeType = AutoModeType.defaultValue()
        internal set
    var isVentMode: Boolean = true
        internal set
    var isBurningHeatMode: Boolean = true
        internal set
    /**
     * All eight limit fields stay at 0.0 until updateStatus copies the upper and lower values of
     * the matching range from the monitor.
     */
    var upperLimitCooling: Double = 0.0
        internal set
    var lowerLimitCooling: Double = 0.0
        internal set
    var upperLimitHeating: Double = 0.0
        internal set
    var lowerLimitHeating: Double = 0.0
        internal set
    var upperLimitAuto: Double = 0.0
        internal set
    var lowerLimitAuto: Double = 0.0
        internal set
    var upperLimitUpperSetback: Double = 0.0
        internal set
    var lowerLimitUpperSetback: Double = 0.0
        internal set
    var upperLimitLowerSetback: Double = 0.0
        internal set
    var lowerLimitLowerSetback: Double = 0.0
        internal set
    var windSpeedControl: WindSpeedControl = WindSpeedControl.defaultValue()
        internal set
    /**
     * Copied from the monitor's isFanAutoEnabled and kept separate from windSpeedControl, which
     * holds the fan step type.
     */
    var isAutoWindSpeedControl: Boolean = true
        internal set
    var windDirectionControl: WindDirectionControl = WindDirectionControl.defaultValue()
        internal set
    var isLouver: Boolean = true
        internal set
    var isLossnayConnected: Boolean = true
        internal set
    var temperatureScale: TemperatureScale = TemperatureScale.defaultValue()
        internal set
    var akControlType: AKControlType = AKControlType.defaultValue()
        internal set
    /**
     * updateStatus never assigns this flag, so it keeps its initial true unless the
     * isDispIndoorTemp setter in getObjectMap changes it.
     */
    var isDispIndoorTemp: Boolean = true
        internal set
    var isSavingAbility: Boolean = true
        internal set
    /**
     * updateStatus fills this from the monitor's isRoomTempEnabled.
     */
    var isZeroPointOneDegreesCelcius: Boolean = true
        internal set
    /**
     * Unlike most flags, this one starts as false.
     */
    var isHoldEnabled: Boolean = false
        internal set
    /**
     * Null means the monitor reported MinTempRange.UNSET; any other range is stored as its
     * rawValue.
     */
    var minTempRange: Double?= null
        internal set
    /**
     * The init block fills the list with one entry for each slot. The getObjectMap setter can
     * replace it with a list of any length built by decodeSetting.
     */
    var indoorUnitStatus: MutableList<IndoorUnitSettings> = arrayListOf()
        internal set
    var rightLeftControl: RightLeftControl = RightLeftControl.defaultValue()
        internal set
    var isMoveEye: Boolean = true
        internal set
    /**
     * Not read from the monitor directly: updateStatus makes it true only when at least one indoor
     * unit slot reports outdoor silent mode.
     */
    var isSilentModeAbility: Boolean = false
        internal set
    /**
     * Derived like isSilentModeAbility, but from each slot's auto-cleaning panel flag.
     */
    var isAutoCleaningAbility: Boolean = false
        internal set
    var isElectricityConsumptionDisp: Boolean = false
        internal set
    var isAiAbility: Boolean = false
        internal set

    init {
        // One entry for each of the 16 indoor unit slots, all sharing the same default settings
        val unitSettings = UnitSettings()
        // The range excludes its end, so the loop adds exactly maxRegisterIcNum entries, at
        // indexes 0 up to maxRegisterIcNum minus one.
        for (i in 0..<GeminiMobileData.maxRegisterIcNum) {
            this.indoorUnitStatus.add(IndoorUnitSettings(unitSettings))
        }
    }

    /**
     * Overwrites every field it handles from one monitor snapshot, field by field and in place,
     * and returns nothing. Raw numeric codes are converted with toInt and then mapped by each
     * enum's fromRawValue. Nested groups, such as modeSetting and setTempRange, are read into
     * locals once.
     */
    internal fun updateStatus(monitor: UnitFeatureInfo) {
        this.connectedUnitType = ConnectedUnitType.fromRawValue(monitor.connectUnit.toInt())
        val modeSetting = monitor.modeSetting
        this.isCoolingMode = modeSetting.isCool
        this.isDehumidifyMode = modeSetting.isDry
        this.isFanMode = modeSetting.isFan
        this.isHeatingMode = modeSetting.isHeat
        this.isSetback = modeSetting.isSetback
        // The auto mode is an enum, unlike the other mode flags, which are plain Booleans.
        this.autoModeType = AutoModeType.fromRawValue(modeSetting.autoMb.toInt())
        this.isBurningHeatMode = modeSetting.isBurnheat
        // isVentMode and isLossnayConnected both come from isLossNaiEnabled, so after an update
        // they always hold the same value.
        this.isVentMode = monitor.isLossNaiEnabled
        val setTempRange = monitor.setTempRange
        // Each range in setTempRange holds an upperMx and a lowerMx, and only their value is kept.
        // For example, coolMx fills the two cooling limits.
        this.upperLimitCooling = setTempRange.coolMx.upperMx.value
        this.lowerLimitCooling = setTempRange.coolMx.lowerMx.value
        this.upperLimitHeating = setTempRange.heatMx.upperMx.value
        this.lowerLimitHeating = setTempRange.heatMx.lowerMx.value
        this.upperLimitAuto = setTempRange.autoMx.upperMx.value
        this.lowerLimitAuto = setTempRange.autoMx.lowerMx.value
        this.upperLimitUpperSetback = setTempRange.setbackUpperMx.upperMx.value
        this.lowerLimitUpperSetback = setTempRange.setbackUpperMx.lowerMx.value
        this.upperLimitLowerSetback = setTempRange.setbackLowerMx.upperMx.value
        this.lowerLimitLowerSetback = setTempRange.setbackLowerMx.lowerMx.value
        this.windSpeedControl = WindSpeedControl.fromRawValue(monitor.fanStep.toInt())
        this.isAutoWindSpeedControl = monitor.isFanAutoEnabled
        this.windDirectionControl = WindDirectionControl.fromRawValue(monitor.vane.toInt())
        this.isLouver = monitor.isLouverEnabled
        this.isLossnayConnected = monitor.isLossNaiEnabled
        this.temperatureScale = TemperatureScale.fromRawValue(monitor.tempCf.toInt())
        this.akControlType = AKControlType.fromRawValue(monitor.akSetting.toInt())
        this.isSavingAbility = monitor.isSaveFuncEnabled
        this.isZeroPointOneDegreesCelcius = monitor.isRoomTempEnabled
        this.isHoldEnabled = monitor.isHoldFuncEnabled
        // The monitor's minRange is decoded through fromRequestValue rather than fromRawValue, and
        // the result is then turned into a nullable Double.
        val range = GeminiMobileData.MinTempRange.fromRequestValue(monitor.minRange)
        this.minTempRange = if (range != GeminiMobileData.MinTempRange.UNSET) range.rawValue else null
        this.rightLeftControl = RightLeftControl.fromRawValue(monitor.rightLeft.toInt())
        this.isMoveEye = monitor.isMoveEyeEnabled
        // Both ability flags are reset before the loop because the loop can only set them to true.
        // Without the reset, a true from an earlier update would remain after the slots stop
        // reporting the feature.
        this.isSilentModeAbility = false
        this.isAutoCleaningAbility = false
        // Walks every slot index from 0 up to maxRegisterIcNum minus one, whatever the current
        // list length.
        for (i in 0..<GeminiMobileData.maxRegisterIcNum) {
            // Each slot is replaced, not modified, so a reference to an old IndoorUnitSettings
            // taken before the update keeps the previous values. The index is widened to Long only
            // because getIndoorUnitInfo takes a Long.
            val settings = IndoorUnitSettings(monitor.getIndoorUnitInfo(i.toLong()))
            // Each pass either replaces index i or appends, so when index i is reached the list
            // already holds at least i entries and an append lands exactly at i. For example, if
            // the setter left a list of 3 entries, indexes 0 to 2 are replaced and the rest are
            // appended. Entries beyond maxRegisterIcNum in a longer list are kept as they are.
            if (i < this.indoorUnitStatus.size) this.indoorUnitStatus[i] = settings else this.indoorUnitStatus.add(settings)
            // Comparing with true means that a null from the getter counts as not supported.
            if (this.indoorUnitStatus[i].getIsOutdoorSilentMode() == true)
                this.isSilentModeAbility = true
            if (this.indoorUnitStatus[i].getIsAutoCleaningPanel() == true)
                this.isAutoCleaningAbility = true
        }
        // These two flags are read straight from the monitor after the slot loop; they do not
        // depend on the slots.
        this.isElectricityConsumptionDisp = monitor.isElectricityConsumptionEnabled
        this.isAiAbility = monitor.isAiEnabled
    }

    /**
     * The map is rebuilt on every read and captures each field's current value at that moment.
     * Enum entries pair toJson, which turns the enum into its plain value, with fromJson, which
     * turns the value back through fromRawValue after parsing it as an Int. Doubles are parsed
     * from the value's string form, so both numbers and numeric strings are accepted. Boolean and
     * enum setters cast directly, so a value of another type throws ClassCastException.
     */
    override fun getObjectMap(): List<ObjectMapEntry> =
        mutableListOf(
            ObjectMapEntry("connectedUnitType", this.connectedUnitType, ObjectMapEntry.AccessMode.BOTH,
                setter = { connectedUnitType = it as ConnectedUnitType },
                toJson = { enumToValue(it) },
                fromJson = { ConnectedUnitType.fromRawValue(it.toString().toInt()) }
            ),
            ObjectMapEntry("isCoolingMode", this.isCoolingMode, ObjectMapEntry.AccessMode.BOTH,
                setter = { isCoolingMode = it as Boolean }
            ),
            ObjectMapEntry("isDehumidifyMode", this.isDehumidifyMode, ObjectMapEntry.AccessMode.BOTH,
                setter = { isDehumidifyMode = it as Boolean }
            ),
            ObjectMapEntry("isFanMode", this.isFanMode, ObjectMapEntry.AccessMode.BOTH,
                setter = { isFanMode = it as Boolean }
            ),
            ObjectMapEntry("isHeatingMode", this.isHeatingMode, ObjectMapEntry.AccessMode.BOTH,
                setter = { isHeatingMode = it as Boolean }
            ),
            ObjectMapEntry("isSetback", this.isSetback, ObjectMapEntry.AccessMode.BOTH,
                setter = { isSetback = it as Boolean }
            ),
            ObjectMapEntry("autoModeType", this.autoModeType, ObjectMapEntry.AccessMode.BOTH,
                setter = { autoModeType = it as AutoModeType },
                toJson = { enumToValue(it) },
                fromJson = { AutoModeType.fromRawValue(it.toString().toInt()) }
            ),
            ObjectMapEntry("isVentMode", this.isVentMode, ObjectMapEntry.AccessMode.BOTH,
                setter = { isVentMode = it as Boolean }
            ),
            ObjectMapEntry("isBurningHeatMode", this.isBurningHeatMode, ObjectMapEntry.AccessMode.BOTH,
                setter = { isBurningHeatMode = it as Boolean }
            ),
            ObjectMapEntry("upperLimitCooling", this.upperLimitCooling, ObjectMapEntry.AccessMode.BOTH,
                setter = { upperLimitCooling = it.toString().toDouble() }
            ),
            ObjectMapEntry("lowerLimitCooling", this.lowerLimitCooling, ObjectMapEntry.AccessMode.BOTH,
                setter = { lowerLimitCooling = it.toString().toDouble() }
            ),
            ObjectMapEntry("upperLimitHeating", this.upperLimitHeating, ObjectMapEntry.AccessMode.BOTH,
                setter = { upperLimitHeating = it.toString().toDouble() }
            ),
            ObjectMapEntry("lowerLimitHeating", this.lowerLimitHeating, ObjectMapEntry.AccessMode.BOTH,
                setter = { lowerLimitHeating = it.toString().toDouble() }
            ),
            ObjectMapEntry("upperLimitAuto", this.upperLimitAuto, ObjectMapEntry.AccessMode.BOTH,
                setter = { upperLimitAuto = it.toString().toDouble() }
            ),
            ObjectMapEntry("lowerLimitAuto", this.lowerLimitAuto, ObjectMapEntry.AccessMode.BOTH,
                setter = { lowerLimitAuto = it.toString().toDouble() }
            ),
            ObjectMapEntry("upperLimitUpperSetback", this.upperLimitUpperSetback, ObjectMapEntry.AccessMode.BOTH,
                setter = { upperLimitUpperSetback = it.toString().toDouble() }
            ),
            ObjectMapEntry("lowerLimitUpperSetback", this.lowerLimitUpperSetback, ObjectMapEntry.AccessMode.BOTH,
                setter = { lowerLimitUpperSetback = it.toString().toDouble() }
            ),
            ObjectMapEntry("upperLimitLowerSetback", this.upperLimitLowerSetback, ObjectMapEntry.AccessMode.BOTH,
                setter = { upperLimitLowerSetback = it.toString().toDouble() }
            ),
            ObjectMapEntry("lowerLimitLowerSetback", this.lowerLimitLowerSetback, ObjectMapEntry.AccessMode.BOTH,
                setter = { lowerLimitLowerSetback = it.toString().toDouble() }
            ),
            ObjectMapEntry("windSpeedControl", this.windSpeedControl, ObjectMapEntry.AccessMode.BOTH,
                setter = { windSpeedControl = it as WindSpeedControl },
                toJson = { enumToValue(it) },
                fromJson = { WindSpeedControl.fromRawValue(it.toString().toInt()) }
            ),
            ObjectMapEntry("isAutoWindSpeedControl", this.isAutoWindSpeedControl, ObjectMapEntry.AccessMode.BOTH,
                setter = { isAutoWindSpeedControl = it as Boolean }
            ),
            ObjectMapEntry("windDirectionControl", this.windDirectionControl, ObjectMapEntry.AccessMode.BOTH,
                setter = { windDirectionControl = it as WindDirectionControl },
                toJson = { enumToValue(it) },
                fromJson = { WindDirectionControl.fromRawValue(it.toString().toInt()) }
            ),
            ObjectMapEntry("isLouver", this.isLouver, ObjectMapEntry.AccessMode.BOTH,
                setter = { isLouver = it as Boolean }
            ),
            ObjectMapEntry("isLossnayConnected", this.isLossnayConnected, ObjectMapEntry.AccessMode.BOTH,
                setter = { isLossnayConnected = it as Boolean }
            ),
            ObjectMapEntry("temperatureScale", this.temperatureScale, ObjectMapEntry.AccessMode.BOTH,
                setter = { temperatureScale = it as TemperatureScale },
                toJson = { enumToValue(it) },
                fromJson = { TemperatureScale.fromRawValue(it.toString().toInt()) }
            ),
            ObjectMapEntry("akControlType", this.akControlType, ObjectMapEntry.AccessMode.BOTH,
                setter = { akControlType = it as AKControlType },
                toJson = { enumToValue(it) },
                fromJson = { AKControlType.fromRawValue(it.toString().toInt()) }
            ),
            ObjectMapEntry("isDispIndoorTemp", this.isDispIndoorTemp, ObjectMapEntry.AccessMode.BOTH,
                setter = { isDispIndoorTemp = it as Boolean }
            ),
            ObjectMapEntry("isSavingAbility", this.isSavingAbility, ObjectMapEntry.AccessMode.BOTH,
                setter = { isSavingAbility = it as Boolean }
            ),
            ObjectMapEntry("isZeroPointOneDegreesCelcius", this.isZeroPointOneDegreesCelcius, ObjectMapEntry.AccessMode.BOTH,
                setter = { isZeroPointOneDegreesCelcius = it as Boolean }
            ),
            ObjectMapEntry("isHoldEnabled", this.isHoldEnabled, ObjectMapEntry.AccessMode.BOTH,
                setter = { isHoldEnabled = it as Boolean }
            ),
            ObjectMapEntry("minTempRange", this.minTempRange, ObjectMapEntry.AccessMode.BOTH,
                setter = { minTempRange = it?.toString()?.toDouble() }
            ),
            ObjectMapEntry("indoorUnitStatus", this.indoorUnitStatus, ObjectMapEntry.AccessMode.BOTH,
                setter = { indoorUnitStatus = this.decodeSetting(it) }
            ),
            ObjectMapEntry("rightLeftControl", this.rightLeftControl, ObjectMapEntry.AccessMode.BOTH,
                setter = { rightLeftControl = it as RightLeftControl },
                toJson = { enumToValue(it) },
                fromJson = { RightLeftControl.fromRawValue(it.toString().toInt()) }
            ),
            ObjectMapEntry("isMoveEye", this.isMoveEye, ObjectMapEntry.AccessMode.BOTH,
                setter = { isMoveEye = it as Boolean }
            ),
            ObjectMapEntry("isSilentModeAbility", this.isSilentModeAbility, ObjectMapEntry.AccessMode.BOTH,
                setter = { isSilentModeAbility = it as Boolean }
            ),
            ObjectMapEntry("isAutoCleaningAbility", this.isAutoCleaningAbility, ObjectMapEntry.AccessMode.BOTH,
                setter = { isAutoCleaningAbility = it as Boolean }
            ),
            ObjectMapEntry("isElectricityConsumptionDisp", this.isElectricityConsumptionDisp, ObjectMapEntry.AccessMode.BOTH,
                setter = { isElectricityConsumptionDisp = it as Boolean }
            ),
            ObjectMapEntry("isAiAbility", this.isAiAbility, ObjectMapEntry.AccessMode.BOTH,
                setter = { isAiAbility = it as Boolean }
            ),
        )

    /**
     * These overrides change no behaviour. Each one passes its arguments to the
     * ObjectConvertInterface default and returns that result.
     */
    override fun fromObject(from: Any) = super.fromObject(from)
    override fun fromObjectArray(data: Any, from: Any) = super.fromObjectArray(data, from)
    override fun jsonArrayToList(data: JSONArray) = super.jsonArrayToList(data)
    override fun toArrayJsonObject(data: Any, function: ((Any) -> Any?)?) = super.toArrayJsonObject(data, function)
    override fun toJsonObject() = super.toJsonObject()
    override fun toUTCDate(from: Any) = super.toUTCDate(from)
    override fun setMutableListInt(from: Any?) = super.setMutableListInt(from)
    override fun setMutableListLong(from: Any?) = super.setMutableListLong(from)
    override fun setMutableMapInt(from: Any?) = super.setMutableMapInt(from)
    override fun decodeDate(from: Any?) = super.decodeDate(from)
    override fun mapToJsonObject(from: Any) = super.mapToJsonObject(from)
    /**
     * The toJson lambdas of the enum entries in getObjectMap call this to turn an enum into its
     * plain value.
     */
    override fun enumToValue(from: Any) = super.enumToValue(from)
    /**
     * Lists this object's fields under the label GeneralStatus through
     * ProtocolUtils.Helpers.dumpFields, and passes on the IllegalAccessException that the
     * reflective access can throw.
     */
    @Throws(IllegalAccessException::class)
    fun discription() = ProtocolUtils.Helpers.dumpFields("GeneralStatus", this)
    /**
     * Builds a new list of slot settings from a decoded plugin value. The indoorUnitStatus setter
     * in getObjectMap uses it to replace the whole list. Each element's position is kept, so input
     * index n becomes slot n.
     */
    fun decodeSetting(data: Any?) : MutableList<IndoorUnitSettings> {
        // A new list is returned every time, so the old indoorUnitStatus list is not changed by
        // the setter.
        val list = arrayListOf<IndoorUnitSettings>()
        // Any input that is not a List, null included, produces an empty list.
        if (data is List<*>) {
            // One UnitSettings instance is created for the call and passed to every new
            // IndoorUnitSettings, as the init block does.
            val unitSettings = UnitSettings()
            data.forEach { element ->
                val obj = IndoorUnitSettings(unitSettings)
                // A null element still yields a default entry instead of being dropped. For
                // example, an input of [map, null] gives two entries: the first is filled from the
                // map and the second keeps its defaults.
                if (element != null) {
                    // Non-null elements are applied with fromObject on top of the defaults, so a
                    // key that the element does not carry keeps its default value.
                    obj.fromObject(element)
                }
                list.add(obj)
            }
        }
        // The list length always equals the input length, which may differ from maxRegisterIcNum;
        // the next updateStatus then replaces or appends slots as needed.
        return list
    }
}
