/*
 * Copies one indoor unit's settings out of a UnitSettings reading into mutable fields when it is
 * constructed. The two raw type codes are narrowed with toInt and turned into GeminiMobileData
 * enums through fromRawValue. getObjectMap then hands these fields to the plugin layer as keyed
 * entries. Each entry carries the field's current value and a setter closure that writes back into
 * the same field, so the class both reports and accepts changes. The two enum entries also carry a
 * toJson lambda and a fromJson converter object that rebuilds the enum from a raw number. Two
 * plain getters expose the silent-mode and auto-cleaning flags to Kotlin callers.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.receiveddata

import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.UnitSettings
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectConvertInterface
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry

/**
 * monitor is only read by the property initializers and is not stored, so later changes to that
 * UnitSettings object are not seen here.
 */
class IndoorUnitSettings(monitor: UnitSettings) : ObjectConvertInterface {
    /// 庫内機種別
    private var indoorUnitType: GeminiMobileData.IndoorUnitType = GeminiMobileData.IndoorUnitType.fromRawValue(monitor.getConUnitTypeMb().toInt())

    /// 室内ユニット機種別
    private var indoorUnitUnitType: GeminiMobileData.IndoorUnitUnitType = GeminiMobileData.IndoorUnitUnitType.fromRawValue(monitor.getUnitTypeMb().toInt())

    /// R32設定あり/なし
    private var isR32 = monitor.isReibaisyu()

    /// パネル自動清掃設定有効/無効
    private var isAutoCleaningPanel = monitor.isClean()

    /// パネル自動上下設定有効/無効
    private var isAutoUpDownPanel = monitor.isElevation()

    /// 室外静音モード設定有効/無効
    private var isOutdoorSilentMode = monitor.isOutsilent()

    /// ルーバー風向固定設定有効/無効
    private var isFixWindDirection = monitor.isVanelock()

    /// 消費電力収集/未収集
    private var isPowerConsumptionDataGather = monitor.isPowerCollect()

    /// 熱ムラ取りモード設定有効/無効
    private var is3DiSeeSensor = monitor.isMoveEyeEnable()

    /// 3D i-see センサー省エネ設定有効/無効
    private var isEnergySavingOption = monitor.isMoveEyeStopEnable()

    /// 風向き動作設定有効/無効
    private var isWindBlock = monitor.isFanblock()

    /// 設定有無
    private var isEnable = monitor.isData()

    /// ユニットアドレス値
    private var address = monitor.getAddressMb()

    /// 室外静音モード設定有効/無効
    fun getIsOutdoorSilentMode() :Boolean {
        // Returns the field, which includes any write made through the isOutdoorSilentMode entry's
        // setter after construction.
        return isOutdoorSilentMode;
    }

    /// パネル自動清掃設定有効/無効
    fun getIsAutoCleaningPanel() :Boolean {
        // Like getIsOutdoorSilentMode, returns the current field, including writes made through
        // its object-map setter.
        return isAutoCleaningPanel;
    }

    /**
     * A new list is built on each call, and each value is read at that moment, so a list taken
     * before a setter runs keeps the old value. The Boolean and enum setters cast their argument,
     * so a value of another type, such as the String "true", throws instead of being converted.
     * The address setter parses the value's string form, so an Int 12 or a String "12" both store
     * 12L, while a Double 12.0 becomes "12.0" and throws NumberFormatException.
     */
    override fun getObjectMap(): List<ObjectMapEntry> = mutableListOf(
            ObjectMapEntry(
                key = "isEnable",
                value = isEnable,
                access = ObjectMapEntry.AccessMode.BOTH,
                setter = { isEnable =  it as Boolean }
            ),
            ObjectMapEntry(
                key = "indoorUnitType",
                value = indoorUnitType,
                access = ObjectMapEntry.AccessMode.BOTH,
                toJson = { enumToValue(it) },
                fromJson = IndoorUnitTypeConverter,
                setter = { indoorUnitType = it as GeminiMobileData.IndoorUnitType }
            ),
            ObjectMapEntry(
                key = "indoorUnitUnitType",
                value = indoorUnitUnitType,
                access = ObjectMapEntry.AccessMode.BOTH,
                toJson = { enumToValue(it) },
                fromJson = IndoorUnitUnitTypeConverter,
                setter = { indoorUnitUnitType = it as GeminiMobileData.IndoorUnitUnitType }
            ),
            ObjectMapEntry(
                key = "isR32",
                value = isR32,
                access = ObjectMapEntry.AccessMode.BOTH,
                setter = { isR32 = it as Boolean }
            ),
            ObjectMapEntry(
                key = "isAutoCleaningPanel",
                value = isAutoCleaningPanel,
                access = ObjectMapEntry.AccessMode.BOTH,
                setter = { isAutoCleaningPanel = it as Boolean }
            ),
            ObjectMapEntry(
                key = "isAutoUpDownPanel",
                value = isAutoUpDownPanel,
                access = ObjectMapEntry.AccessMode.BOTH,
                setter = { isAutoUpDownPanel = it as Boolean }
            ),
            ObjectMapEntry(
                key = "isOutdoorSilentMode",
                value = isOutdoorSilentMode,
                access = ObjectMapEntry.AccessMode.BOTH,
                setter = { isOutdoorSilentMode= it as Boolean }
            ),
            ObjectMapEntry(
                key = "isFixWindDirection",
                value = isFixWindDirection,
                access = ObjectMapEntry.AccessMode.BOTH,
                setter = { isFixWindDirection= it as Boolean }
            ),
            ObjectMapEntry(
                key = "isPowerConsumptionDataGather",
                value = isPowerConsumptionDataGather,
                access = ObjectMapEntry.AccessMode.BOTH,
                setter = { isPowerConsumptionDataGather = it as Boolean }
            ),
            ObjectMapEntry(
                key = "is3DiSeeSensor",
                value = is3DiSeeSensor,
                access = ObjectMapEntry.AccessMode.BOTH,
                setter = { is3DiSeeSensor = it as Boolean }
            ),
            ObjectMapEntry(
                key = "isEnergySavingOption",
                value = isEnergySavingOption,
                access = ObjectMapEntry.AccessMode.BOTH,
                setter = { isEnergySavingOption = it as Boolean }
            ),
            ObjectMapEntry(
                key = "isWindBlock",
                value = isWindBlock,
                access = ObjectMapEntry.AccessMode.BOTH,
                setter = { isWindBlock = it as Boolean }
            ),
            ObjectMapEntry(
                key = "address",
                value = address,
                access = ObjectMapEntry.AccessMode.BOTH,
                setter = { address = it.toString().toLong() }
            ),
    )
}
