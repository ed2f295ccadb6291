/*
 * Holds one device's block of twenty-one setting objects and moves it to and from a key-value
 * Storage, and gathers the enums and default constants that the setting types share. The decoding
 * constructor reads each setting from a key made of a fixed prefix plus a numeric suffix. encode
 * writes every setting back under the same keys, and remove deletes them, so all three must use
 * the same prefixes and the same suffix for one device. getObjectMap exposes the same twenty-one
 * objects by property name for ObjectConvertInterface. Most nested enums carry a stored rawValue,
 * and many add raw lookups and separate device request codes, each with a fallback constant for
 * unknown input.
 */
package jp.co.belvinor.gemini.mobile.sdk.model

import app.context.callback.Storage
import java.io.IOException
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectConvertInterface
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.RawValued
import jp.co.belvinor.gemini.mobile.sdk.model.data.AutoCleanSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.AutoRecoverySetTempSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.Co2DisplaySetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.ContrastSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.DaylightSavingTimeSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.DesignSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.DetailModelCodeSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.InitialSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.LockSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.MainDisplaySetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.OnOffTimerSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.OutdoorSilentModeSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.PreventMisplacementTimerSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.RegisterBleDeviceNameSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.RegisterNameSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.RegisterShopSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.RemoteControllerDisplaySetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.SaveEnergyOpertaionSchedule
import jp.co.belvinor.gemini.mobile.sdk.model.data.SetTempRangeLimitSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.WeeklySchedulePatternSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.WeeklyScheduleSetting
import org.json.JSONException

// Device settings stored under keys followed by a numeric suffix, plus SDK-wide default values.
class GeminiMobileData : ObjectConvertInterface {


    /**
     * Shared constants for the whole SDK. The private time and design-pattern values are reached
     * only through the public getters further down, and each getter hands back the single instance
     * held here rather than building a new one per read.
     */
    companion object {

        private val DST_START_TIME = GeminiMobileTime(1L, 0L)
        private val DST_FORWARD_TO = GeminiMobileTime(2L, 0L)
        /**
         * This holds the same value as DST_FORWARD_TO but is a separate instance. Code comparing
         * times by reference would treat the two as different.
         */
        private val DST_END_TIME = GeminiMobileTime(2L, 0L)
        /**
         * This holds the same value as DST_START_TIME and AUTO_CLEANING_DISABLE_TIME, each as its
         * own instance.
         */
        private val DST_BACKWARD_TO = GeminiMobileTime(1L, 0L)
        private val AUTO_CLEANING_ENABLE_TIME = GeminiMobileTime(0L, 0L)
        private val AUTO_CLEANING_DISABLE_TIME = GeminiMobileTime(1L, 0L)
        /**
         * Used where no design pattern has been chosen. PREMIUM_DESIGN_PATTERN is kept separate, so
         * the two can differ.
         */
        private val STANDARD_DESIGN_PATTERN = DesignPattern.PATTERN2
        /**
         * Exposed as defaultDesignPatternValuePremium. PATTERN1 is also DesignPattern.default, the
         * fallback for unknown raw or request values, while the standard default PATTERN2 is not.
         */
        private val PREMIUM_DESIGN_PATTERN = DesignPattern.PATTERN1

        /**
         * Sixteen values, 0 through 15 inclusive, returned by defaultAddressRangeSlim. An IntRange
         * cannot be changed after it is created, so every caller sees the same bounds.
         */
        private val HEX_DIGIT_RANGE = 0..15
        /**
         * Inclusive 0x01..0xFF, that is 1 through 255, or 255 values. 0 lies outside it, and
         * invalidMnetAddr below is also 0x0000.
         */
        private val BYTE_VALUE_RANGE = 0x01..0xFF

        /**
         * The bounds are Double consts. Together with maxSettingTemp they span 0.0 to 37.0, and
         * the default limits and basis temperatures further down (17.0 to 30.0) all fall inside
         * that span.
         */
        const val minSettingTemp = 0.0
        const val maxSettingTemp = 37.0

        // Refrigerant settings type
        // Default slim unit max
        const val slimUnitMax = 0x04

        // Default slim refrigerant system max
        const val slimRefrigerantSystemMax = 0x10

        // MnetAddr invalid value
        const val invalidMnetAddr: Long = 0x0000

        // (MnetAddr Interworking) Interlock indoor unit type Mnet address min
        const val indoorUnitMnetAddrMin: Long = 0x0001

        // (MnetAddr Interworking) Interlock indoor unit type Mnet address max
        const val indoorUnitMnetAddrMax: Long = 0x0032

        // MAX Error History
        const val maxErrorHistoryNum: Long = 16

        // MAX Error History Extension
        const val maxErrorHistoryExtensionNum: Long = 36

        // MAX Error Respite History
        const val maxErrorRespiteHistoryNum: Long = 32

        // 検出機器上限64
        const val maxFoundDeviceCount: Int = 64

        // 最大IC登録数
        const val maxRegisterIcNum: Int = 16

        // 自動基準温度…24℃
        const val defaultAutoBasisTemp = 24.0

        // 上限温度
        const val defaultAutoUpperLimit = 28.0
        /**
         * The cooling and heating upper limits are kept apart from defaultAutoUpperLimit.
         * Heating's 28.0 equals the auto upper limit, while cooling's is 2.0 higher at 30.0.
         */
        const val defaultCoolingUpperLimit = 30.0
        const val defaultHeatingUpperLimit = 28.0

        // 下限温度
        const val defaultAutoLowerLimit = 19.0
        /**
         * The auto and cooling lower limits share 19.0. Heating's lower limit on the next line is
         * 2.0 lower at 17.0, so heating has the widest span of the three, 17.0 to 28.0 (11.0
         * degrees).
         */
        const val defaultCoolingLowerLimit = 19.0
        const val defaultHeatingLowerLimit = 17.0

        // デフォルトコントラスト値
        const val defaultContast = 2.0

        // HUE
        const val defaultHueValueStandard = -70.0
        /**
         * The premium hue default is 20.0 below the standard -70.0. Both are negative Doubles, so
         * code clamping hue to a non-negative range would change them.
         */
        const val defaultHueValuePremium = -90.0

        // 自動設定切り替えのデフォルト型
        const val defaultIsRelativeTempMode = false

        // 冷房基準温度　相対温度モード
        const val defaultCoolingBasisTemp = 25.0

        // 暖房基準温度　相対温度モード
        const val defaultHeatingBasisTemp = 22.0

        // 基準温度　相対温度幅　設定範囲
        const val defaultRelativeTempRange = 3.0

        // 自動復帰
        const val defaultAutoSetTempRecoveryCoolingTemp = 28.0
        /**
         * The four recovery defaults are Double consts: cooling 28.0 and heating 20.0 sit 8.0
         * apart, and the two time values are 60.0 and 120.0. Callers doing Int or Long arithmetic
         * must convert them explicitly.
         */
        const val defaultAutoSetTempRecoveryHeatingTemp = 20.0
        const val defaultAutoSetTempRecoveryTime = 60.0
        const val defaultStopTime = 120.0

        // 二酸化炭素
        const val vaneCount = 4
        /**
         * vaneCount sits under the carbon dioxide heading but is an Int count of 4. The two Co2
         * maxima are Int item counts, 8 daily and 14 monthly, and defaultCoefficientOfCo2 is a
         * Double of 0.4.
         */
        const val maxCo2EmissionDailyNum = 8
        const val maxCo2EmissionMonthlyNum = 14
        const val defaultCoefficientOfCo2 = 0.4

        // 電力量
        const val maxElectricityConsumptionTimelyItemNum = 48
        /**
         * The electricity limits come in item/collect pairs per granularity: timely 48 items and
         * 32 collections, daily 31 and 14, monthly 14 and 1. All are Int, unlike the Long
         * error-history maxima above.
         */
        const val maxElectricityConsumptionTimelyCollectNum = 32
        const val maxElectricityConsumptionDailyItemNum = 31
        const val maxElectricityConsumptionDailyCollectNum = 14
        const val maxElectricityConsumptionMonthlyItemNum = 14
        const val maxElectricityConsumptionMonthlyCollectNum = 1

        /**
         * The getters below have no backing field of their own. Each one returns the private value
         * declared above, so repeated reads give the identical object.
         */
        val defaultAddressRangeMulti: IntRange
            get() = BYTE_VALUE_RANGE
        val defaultAddressRangeSlim: IntRange
            get() = HEX_DIGIT_RANGE
        /**
         * Standard maps to PATTERN2 (raw 1) and premium to PATTERN1 (raw 0). Code that falls back
         * to DesignPattern.default gets PATTERN1, the premium value, not this one.
         */
        val defaultDesignPatternValueStandard: DesignPattern
            get() = STANDARD_DESIGN_PATTERN
        val defaultDesignPatternValuePremium: DesignPattern
            get() = PREMIUM_DESIGN_PATTERN
        /**
         * Returns the shared DST_START_TIME object itself, not a fresh one per call, so every
         * reader of this getter holds the same reference.
         */
        val defaultDstStartTime: GeminiMobileTime
            get() = DST_START_TIME
        val defaultDstForwardTo: GeminiMobileTime
            get() = DST_FORWARD_TO
        val defaultDstEndTime: GeminiMobileTime
            get() = DST_END_TIME
        val defaultDstBackwardTo: GeminiMobileTime
            get() = DST_BACKWARD_TO
        /**
         * The enable and disable defaults are separate objects whose first arguments are 0L and
         * 1L. Each getter returns only its own shared instance.
         */
        val defaultAutoCleaningEnableTime: GeminiMobileTime
            get() = AUTO_CLEANING_ENABLE_TIME
        val defaultAutoCleaningDisableTime: GeminiMobileTime
            get() = AUTO_CLEANING_DISABLE_TIME
    }
    /**
     * Key of the on/off timer setting. Both encode and the decoding constructor read it.
     */
    private val onOffTimerSettingKey: String = "geminiMobileDataOnOffTimerSetting"
    /**
     * Each key is a prefix. The decoding constructor, encode and remove all append the device
     * suffix, so changing any literal here leaves entries already stored under the old text
     * unreadable and undeletable through this class.
     */
    private val preventMisplacementTimerSettingKey: String = "geminiMobileDataPreventMisplacementTimerSetting"
    private val weeklyScheduleSettingKey: String = "geminiMobileDataWeeklyScheduleSetting"
    private val weeklySchedulePatternSettingKey: String = "geminiMobileDataWeeklySchedulePatternSetting"
    private val outdoorSilentModeSettingKey: String = "geminiMobileDataOutdoorSilentModeSetting"
    private val setTempRangeLimitSettingKey: String = "geminiMobileDataSetTempRangeLimitSetting"
    private val lockSettingKey: String = "geminiMobileDataLockSetting"
    private val autoRecoverySetTempSettingKey: String = "geminiMobileDataAutoRecoverySetTempSetting"
    private val saveEnergyOpertaionScheduleKey: String = "geminiMobileDataSaveEnergyOpertaionSchedule"
    private val initialSettingKey: String = "geminiMobileDataInitialSetting"
    private val daylightSavingTimeSettingKey: String = "geminiMobileDataDaylightSavingTimeSetting"
    /**
     * The two name settings and the detail model code use keys whose text ends in EncodeKey, while
     * the other keys do not. Only the literal text matters for stored data, so each one must stay
     * character-for-character as it is to keep matching earlier entries.
     */
    private val registerNameSettingEncodeKey: String = "geminiMobileDataRegisterNameSettingEncodeKey"
    private val registerBleDeviceNameSettingEncodeKey: String = "geminiMobileDataRegisterBleDeviceNameSettingEncodeKey"
    private val mainDisplaySettingKey: String = "geminiMobileDataMainDisplaySetting"
    private val remoteControllerDisplaySettingKey: String = "geminiMobileDataRemoteControllerDisplaySetting"
    private val designSettingKey: String = "geminiMobileDataDesignSetting"
    private val contrastSettingKey: String = "geminiMobileDataContrastSetting"
    private val co2DisplaySettingKey: String = "geminiMobileDataCo2DisplaySetting"
    private val autoCleanSettingKey: String = "geminiMobileDataAutoCleanSetting"
    private val registerShopSettingKey: String = "geminiMobileDataRegisterShopSetting"
    private val detailModelCodeSettingEncodeKey: String = "geminiMobileDataDetaiModelCodeSettingEncodeKey"

    // Timer
    var onOffTimerSetting: OnOffTimerSetting = OnOffTimerSetting()
        /**
         * Starts as a fresh default object, and the decoding constructor replaces it only when
         * storage holds a non-null value under this key. Code outside the module can read this
         * property but not assign it.
         */
        internal set
    var preventMisplacementTimerSetting: PreventMisplacementTimerSetting = PreventMisplacementTimerSetting()
        internal set

    // Weekly Schedule
    var weeklyScheduleSetting: WeeklyScheduleSetting = WeeklyScheduleSetting()
        internal set

    // Weekly Schedule Pattern
    var weeklySchedulePatternSetting: WeeklySchedulePatternSetting = WeeklySchedulePatternSetting()
        internal set

    // SetTempRangeLimit
    var setTempRangeLimitSetting: SetTempRangeLimitSetting = SetTempRangeLimitSetting()
        internal set

    // Lock
    var lockSetting: LockSetting = LockSetting()
        /**
         * Only the decoding constructor and code inside the SDK may replace the value. Other code
         * cannot reassign it.
         */
        internal set

    // Initial
    var initialSetting: InitialSetting = InitialSetting()
        internal set

    // DaylightSavingTime
    var daylightSavingTimeSetting: DaylightSavingTimeSetting = DaylightSavingTimeSetting()
        internal set

    // RegisterName
    var registerNameSetting: RegisterNameSetting = RegisterNameSetting()
        internal set

    // RegisterBleDeviceName
    var registerBleDeviceNameSetting: RegisterBleDeviceNameSetting = RegisterBleDeviceNameSetting()
        internal set

    // MainDisplay
    var mainDisplaySetting: MainDisplaySetting = MainDisplaySetting()
        internal set

    // RemoteControllerDisplay
    var remoteControllerDisplaySetting: RemoteControllerDisplaySetting = RemoteControllerDisplaySetting()
        internal set

    // DesignSetting
    var designSetting: DesignSetting = DesignSetting()
        internal set

    // ContrastSetting
    var contrastSetting: ContrastSetting = ContrastSetting()
        internal set

    // Co2DisplaySetting
    var co2DisplaySetting: Co2DisplaySetting = Co2DisplaySetting()
        internal set

    // DetailModelCodeSetting
    var detailModelCodeSetting: DetailModelCodeSetting = DetailModelCodeSetting()
        /**
         * Stored under detailModelCodeSettingEncodeKey, whose text differs from this property
         * name. getObjectMap exposes the value as "detailModelCodeSetting".
         */
        internal set

    // AutoRecoverySetTemp
    var autoRecoverySetTempSetting: AutoRecoverySetTempSetting = AutoRecoverySetTempSetting()
        internal set

    // SaveEnergyOpertaionSchedule
    var saveEnergyOpertaionSchedule: SaveEnergyOpertaionSchedule = SaveEnergyOpertaionSchedule()
        internal set

    // Outdoor Silent Mode Setting
    var outdoorSilentModeSetting: OutdoorSilentModeSetting = OutdoorSilentModeSetting()
        internal set

    // AutoClean
    var autoCleanSetting: AutoCleanSetting = AutoCleanSetting()
        internal set

    // Shop
    var registerShopSetting: RegisterShopSetting = RegisterShopSetting()
        internal set

    /**
     * Leaves all twenty-one settings at the values their own no-argument constructors produce.
     * Nothing is read from storage.
     */
    constructor()

    @Throws(IOException::class, ClassNotFoundException::class)
    constructor(decoder: Storage, suffix: Long) {

        // On Off Timer
        (decoder.get("$onOffTimerSettingKey$suffix") as OnOffTimerSetting?)?.let {
            // The cast to OnOffTimerSetting? lets null through, so let is skipped and the default
            // stays. A stored value of another type throws ClassCastException, which is not caught
            // here and ends the whole constructor.
            this.onOffTimerSetting = it
        }

        // Prevent Misplacement Timer
        (decoder.get("$preventMisplacementTimerSettingKey$suffix") as PreventMisplacementTimerSetting?)?.let {
            this.preventMisplacementTimerSetting = it
        }

        // Weekly Schedule
        (decoder.get("$weeklyScheduleSettingKey$suffix") as WeeklyScheduleSetting?)?.let {
            this.weeklyScheduleSetting = it
        }

        // Weekly Schedule Pattern
        (decoder.get("$weeklySchedulePatternSettingKey$suffix") as WeeklySchedulePatternSetting?)?.let {
            this.weeklySchedulePatternSetting = it
        }

        // SetTempRangeLimit
        (decoder.get("$setTempRangeLimitSettingKey$suffix") as SetTempRangeLimitSetting?)?.let {
            this.setTempRangeLimitSetting = it
        }

        // Lock
        (decoder.get("$lockSettingKey$suffix") as LockSetting?)?.let {
            this.lockSetting = it
        }

        // Initial
        (decoder.get("$initialSettingKey$suffix") as InitialSetting?)?.let {
            this.initialSetting = it
        }

        // DaylightSavingTime
        (decoder.get("$daylightSavingTimeSettingKey$suffix") as DaylightSavingTimeSetting?)?.let {
            this.daylightSavingTimeSetting = it
        }

        // RegisterName
        (decoder.get("$registerNameSettingEncodeKey$suffix") as RegisterNameSetting?)?.let {
            this.registerNameSetting = it
        }

        // RegisterBleDeviceName
        (decoder.get("$registerBleDeviceNameSettingEncodeKey$suffix") as RegisterBleDeviceNameSetting?)?.let {
            this.registerBleDeviceNameSetting = it
        }

        // MainDisplay
        (decoder.get("$mainDisplaySettingKey$suffix") as MainDisplaySetting?)?.let {
            this.mainDisplaySetting = it
        }

        // RemoteControllerDisplay
        (decoder.get("$remoteControllerDisplaySettingKey$suffix") as RemoteControllerDisplaySetting?)?.let {
            this.remoteControllerDisplaySetting = it
        }

        // DesignSetting
        (decoder.get("$designSettingKey$suffix") as DesignSetting?)?.let {
            this.designSetting = it
        }

        // ContrastSetting
        (decoder.get("$contrastSettingKey$suffix") as ContrastSetting?)?.let {
            this.contrastSetting = it
        }

        // Co2DisplaySetting
        (decoder.get("$co2DisplaySettingKey$suffix") as Co2DisplaySetting?)?.let {
            this.co2DisplaySetting = it
        }

        // DetailModelCodeSetting
        (decoder.get("$detailModelCodeSettingEncodeKey$suffix") as DetailModelCodeSetting?)?.let {
            // Uses the same key as encode and remove, so the three stay in step for this setting.
            this.detailModelCodeSetting = it
        }

        // AutoRecoverySetTempSetting
        (decoder.get("$autoRecoverySetTempSettingKey$suffix") as AutoRecoverySetTempSetting?)?.let {
            this.autoRecoverySetTempSetting = it
        }

        // SaveEnergyOpertaionSchedule
        (decoder.get("$saveEnergyOpertaionScheduleKey$suffix") as SaveEnergyOpertaionSchedule?)?.let {
            this.saveEnergyOpertaionSchedule = it
        }

        // OutdoorSilentModeSetting
        (decoder.get("$outdoorSilentModeSettingKey$suffix") as OutdoorSilentModeSetting?)?.let {
            this.outdoorSilentModeSetting = it
        }

        // AutoCleanSetting
        (decoder.get("$autoCleanSettingKey$suffix") as AutoCleanSetting?)?.let {
            this.autoCleanSetting = it
        }
        // RegisterShop
        (decoder.get("$registerShopSettingKey$suffix") as RegisterShopSetting?)?.let {
            // This is the last read. An exception from any earlier get or cast stops the
            // constructor before the later settings are read, and the caller then receives no
            // object at all.
            this.registerShopSetting = it
        }
    }

    // Stores every setting under its key followed by the suffix
    @Throws(IOException::class)
    internal fun encode(coder: Storage, suffix: Long) {
        // Writes the settings in the same order the constructor reads them, one put each,
        // twenty-one in all. Example: suffix 12 gives "geminiMobileDataOnOffTimerSetting12". If a
        // put throws, the settings after it are not written, so storage can hold a mix of new
        // values and earlier ones for this suffix.
        coder.put(onOffTimerSetting, "$onOffTimerSettingKey$suffix")
        coder.put(preventMisplacementTimerSetting, "$preventMisplacementTimerSettingKey$suffix")
        coder.put(weeklyScheduleSetting, "$weeklyScheduleSettingKey$suffix")
        coder.put(weeklySchedulePatternSetting, "$weeklySchedulePatternSettingKey$suffix")
        coder.put(setTempRangeLimitSetting, "$setTempRangeLimitSettingKey$suffix")
        coder.put(lockSetting, "$lockSettingKey$suffix")
        coder.put(initialSetting, "$initialSettingKey$suffix")
        coder.put(daylightSavingTimeSetting, "$daylightSavingTimeSettingKey$suffix")
        coder.put(registerNameSetting, "$registerNameSettingEncodeKey$suffix")
        coder.put(registerBleDeviceNameSetting, "$registerBleDeviceNameSettingEncodeKey$suffix")
        coder.put(mainDisplaySetting, "$mainDisplaySettingKey$suffix")
        coder.put(remoteControllerDisplaySetting, "$remoteControllerDisplaySettingKey$suffix")
        coder.put(designSetting, "$designSettingKey$suffix")
        coder.put(contrastSetting, "$contrastSettingKey$suffix")
        coder.put(co2DisplaySetting, "$co2DisplaySettingKey$suffix")
        coder.put(detailModelCodeSetting, "$detailModelCodeSettingEncodeKey$suffix")
        coder.put(autoRecoverySetTempSetting, "$autoRecoverySetTempSettingKey$suffix")
        coder.put(saveEnergyOpertaionSchedule, "$saveEnergyOpertaionScheduleKey$suffix")
        coder.put(outdoorSilentModeSetting, "$outdoorSilentModeSettingKey$suffix")
        coder.put(autoCleanSetting, "$autoCleanSettingKey$suffix")
        coder.put(registerShopSetting, "$registerShopSettingKey$suffix")
    }


    // ObjectConvertInterface default implementations
    override fun fromObject(from: Any) = super.fromObject(from)

    @Throws(JSONException::class)
    override fun fromObjectArray(data: Any, from: Any) = super.fromObjectArray(data, from)

    override fun enumToValue(from: Any) = super.enumToValue(from)

    override fun decodeDate(from: Any?) = super.decodeDate(from)

    /**
     * Lists all twenty-one settings with AccessMode.BOTH, in the same order as encode. The list is
     * rebuilt on every call from the property values of that moment. An entry taken before an
     * internal setter replaced a setting still refers to the earlier object, so call this again
     * afterwards.
     */
    override fun getObjectMap(): List<ObjectMapEntry> {
        var result = mutableListOf<ObjectMapEntry>()

        // The name strings here are the Kotlin property names, not the storage keys. For example,
        // this entry's storage key is onOffTimerSettingKey plus a suffix.
        result.add(ObjectMapEntry("onOffTimerSetting", this.onOffTimerSetting, ObjectMapEntry.AccessMode.BOTH))
        result.add(ObjectMapEntry("preventMisplacementTimerSetting", this.preventMisplacementTimerSetting, ObjectMapEntry.AccessMode.BOTH))
        result.add(ObjectMapEntry("weeklyScheduleSetting", this.weeklyScheduleSetting, ObjectMapEntry.AccessMode.BOTH))
        result.add(ObjectMapEntry("weeklySchedulePatternSetting", this.weeklySchedulePatternSetting, ObjectMapEntry.AccessMode.BOTH))
        result.add(ObjectMapEntry("setTempRangeLimitSetting", this.setTempRangeLimitSetting, ObjectMapEntry.AccessMode.BOTH))
        result.add(ObjectMapEntry("lockSetting", this.lockSetting, ObjectMapEntry.AccessMode.BOTH))
        result.add(ObjectMapEntry("initialSetting", this.initialSetting, ObjectMapEntry.AccessMode.BOTH))
        result.add(ObjectMapEntry("daylightSavingTimeSetting", this.daylightSavingTimeSetting, ObjectMapEntry.AccessMode.BOTH))
        result.add(ObjectMapEntry("registerNameSetting", this.registerNameSetting, ObjectMapEntry.AccessMode.BOTH))
        result.add(ObjectMapEntry("registerBleDeviceNameSetting", this.registerBleDeviceNameSetting, ObjectMapEntry.AccessMode.BOTH))
        result.add(ObjectMapEntry("mainDisplaySetting", this.mainDisplaySetting, ObjectMapEntry.AccessMode.BOTH))
        result.add(ObjectMapEntry("remoteControllerDisplaySetting", this.remoteControllerDisplaySetting, ObjectMapEntry.AccessMode.BOTH))
        result.add(ObjectMapEntry("designSetting", this.designSetting, ObjectMapEntry.AccessMode.BOTH))
        result.add(ObjectMapEntry("contrastSetting", this.contrastSetting, ObjectMapEntry.AccessMode.BOTH))
        result.add(ObjectMapEntry("co2DisplaySetting", this.co2DisplaySetting, ObjectMapEntry.AccessMode.BOTH))
        result.add(ObjectMapEntry("detailModelCodeSetting", this.detailModelCodeSetting, ObjectMapEntry.AccessMode.BOTH))
        result.add(ObjectMapEntry("autoRecoverySetTempSetting", this.autoRecoverySetTempSetting, ObjectMapEntry.AccessMode.BOTH))
        result.add(ObjectMapEntry("saveEnergyOpertaionSchedule", this.saveEnergyOpertaionSchedule, ObjectMapEntry.AccessMode.BOTH))
        result.add(ObjectMapEntry("outdoorSilentModeSetting", this.outdoorSilentModeSetting, ObjectMapEntry.AccessMode.BOTH))
        result.add(ObjectMapEntry("autoCleanSetting", this.autoCleanSetting, ObjectMapEntry.AccessMode.BOTH))
        result.add(ObjectMapEntry("registerShopSetting", this.registerShopSetting, ObjectMapEntry.AccessMode.BOTH))

        // Returned as List, so callers get a read-only type even though the object built here is a
        // MutableList.
        return result
        }

    // Removes every stored setting entry whose key ends with the given id.
    internal fun remove(aCoder: Storage, id: Long) {
        // id.toString() produces the same text as the "$key$suffix" templates in encode and the
        // constructor. Example: id 7 yields "geminiMobileDataLockSetting7" in all three, so
        // removal hits the same entries. All twenty-one keys are removed, in a different order
        // from encode.
        aCoder.remove(onOffTimerSettingKey + id.toString())
        aCoder.remove(preventMisplacementTimerSettingKey + id.toString())
        aCoder.remove(weeklyScheduleSettingKey + id.toString())
        aCoder.remove(weeklySchedulePatternSettingKey + id.toString())
        aCoder.remove(lockSettingKey + id.toString())
        aCoder.remove(initialSettingKey + id.toString())
        aCoder.remove(registerBleDeviceNameSettingEncodeKey + id.toString())
        aCoder.remove(mainDisplaySettingKey + id.toString())
        aCoder.remove(remoteControllerDisplaySettingKey + id.toString())
        aCoder.remove(designSettingKey + id.toString())
        aCoder.remove(contrastSettingKey + id.toString())
        aCoder.remove(co2DisplaySettingKey + id.toString())
        aCoder.remove(detailModelCodeSettingEncodeKey + id.toString())
        aCoder.remove(autoRecoverySetTempSettingKey + id.toString())
        aCoder.remove(saveEnergyOpertaionScheduleKey + id.toString())
        aCoder.remove(registerShopSettingKey + id.toString())
        aCoder.remove(daylightSavingTimeSettingKey + id.toString())
        aCoder.remove(registerNameSettingEncodeKey + id.toString())
        aCoder.remove(setTempRangeLimitSettingKey + id.toString())
        aCoder.remove(outdoorSilentModeSettingKey + id.toString())
        aCoder.remove(autoCleanSettingKey + id.toString())
    }


    /**
     * Plain enum with no raw value. The declared order NONE, INFO, VERBOSE gives ordinals 0 to 2,
     * and this class never stores the enum through Storage.
     */
    public enum class LogLevel {
        NONE,
        INFO,
        VERBOSE;
    }

    /**
     * rawValue runs from 0 to 3 in declared order. defaultValue is GUEST, the lowest value.
     */
    public enum class LoginUserType(public override val rawValue: Int) : RawValued {
        GUEST(0),
        USER(1),
        ADMIN(2),
        SERVICE(3);

        public companion object {
            public val defaultValue: LoginUserType = GUEST
        }

        /**
         * This two-argument compareTo is a separate overload from the Comparable compareTo that
         * every enum already has. It ignores its receiver and returns true only when a's rawValue
         * is strictly lower. Example: compareTo(GUEST, ADMIN) is true (0 < 2), and compareTo(USER,
         * USER) is false. The other enums' two-argument compareTo methods work the same way.
         */
        public fun compareTo(a: LoginUserType, b: LoginUserType): Boolean {
        return a.rawValue < b.rawValue
        }

        /**
         * Stores only the Int rawValue under forKey. This enum has no decode counterpart of its
         * own, so reading the value back needs a lookup by rawValue.
         */
        internal fun encode(aCoder: Storage, forKey: String) {
        aCoder.put(this.rawValue, forKey)
        }
    }

    /**
     * Only a public default is defined. This enum has no encode, decode or request conversion.
     */
    public enum class GetInfoType(public override val rawValue: Int) : RawValued {
        STANDARD(0),
        DEVICE_INFO_ONLY(1),
        DEVICE_INFO_WITH_TIME(2);

        public companion object {
            public val defaultValue: GetInfoType = STANDARD
        }
    }

    // ------------------------------------------------------------
    // Enums
    enum class Cassette(override val rawValue: Int): RawValued {
        TWO(0),
        FOUR(1),
        ;
        companion object {
            private val defaultValue: Cassette = TWO
        }

        /**
         * Example: compareTo(TWO, FOUR) is true because 0 < 1, and compareTo(FOUR, TWO) is false.
         */
        fun compareTo(a: Cassette, b: Cassette): Boolean = a.rawValue < b.rawValue

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }
    }
    // Manual vane angle
    enum class ManualVaneAngle(override val rawValue: Int): RawValued {
        AUTO(0),
        ONE(1),
        TWO(2),
        THREE(3),
        FOUR(4),
        FIVE(5),
        DRAFT_SAVE(6),
        ;
        companion object {
            private val defaultValue: ManualVaneAngle = AUTO
        }

        fun compareTo(a: ManualVaneAngle, b: ManualVaneAngle): Boolean = a.rawValue < b.rawValue

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }
    }

    /**
     * Stored as rawValue 0 to 2 through encode. No decode or request conversion is defined, so
     * nothing in this enum turns an Int back into a constant.
     */
    enum class AutoDirection(override val rawValue: Int): RawValued {
        SAVE_ENERGY(0),
        UNIFORM(1),
        COMFORTABLE(2),
        ;
        companion object {
            private val defaultValue: AutoDirection = SAVE_ENERGY
        }

        fun compareTo(a: AutoDirection, b: AutoDirection): Boolean = a.rawValue < b.rawValue

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }
    }

    /**
     * Only encode moves this value to Storage, as rawValue 0 or 1. The enum defines no way back
     * from an Int.
     */
    enum class ComfortableDirection(override val rawValue: Int): RawValued {
        DIRECT(0),
        INDIRECT(1),
        ;
        companion object {
            private val defaultValue: ComfortableDirection = INDIRECT
        }

        fun compareTo(a: ComfortableDirection, b: ComfortableDirection): Boolean = a.rawValue < b.rawValue

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }
    }

    /**
     * COOL_AND_HEAT is raw 3, one past HEATING, and encode writes exactly that Int.
     */
    enum class PresenceMode(override val rawValue: Int): RawValued {
        NONE(0),
        COOLING(1),
        HEATING(2),
        COOL_AND_HEAT(3),
        ;
        companion object {
            private val defaultValue: PresenceMode = NONE
        }

        fun compareTo(a: PresenceMode, b: PresenceMode): Boolean = a.rawValue < b.rawValue

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }
    }

    /**
     * On/Off Timer
     */
    enum class OnOffTimerFrequncy(override val rawValue: Int): RawValued {
        ONLY_ONCE(0),
        REPEATING(1),
        ;
        companion object {
            val defaultValue: OnOffTimerFrequncy = ONLY_ONCE

            /**
             * Linear search over values(). An Int matching no rawValue, such as 5, returns
             * defaultValue ONLY_ONCE instead of throwing.
             */
            fun fromRawValue(raw: Int): OnOffTimerFrequncy {
                return values().find { raw == it.rawValue } ?: defaultValue
            }

            /**
             * The request code is inverted from rawValue: 1 means ONLY_ONCE (raw 0) and 0 means
             * REPEATING (raw 1). Any other number gives ONLY_ONCE. Passing a rawValue here would
             * therefore swap the two constants.
             */
            fun fromRequestValue(requestValue: Long): OnOffTimerFrequncy {
                return when (requestValue) {
                    1L -> ONLY_ONCE
                    0L -> REPEATING
                    else -> defaultValue
                }
            }

            /**
             * fromRawValue never returns null, so a missing or unknown stored value always decodes
             * to defaultValue.
             */
            fun decode(aDecoder: Storage, forKey: String): OnOffTimerFrequncy {
                return fromRawValue(aDecoder.getInt(forKey))
            }
        }

        fun compareTo(a: OnOffTimerFrequncy, b: OnOffTimerFrequncy): Boolean = a.rawValue < b.rawValue

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }

        /**
         * Inverse of fromRequestValue, so toRequestValue followed by fromRequestValue returns the
         * same constant. The when lists both constants and needs no else, so adding a constant
         * forces this function to be updated.
         */
        fun toRequestValue(): Long {
            return when (this) {
                ONLY_ONCE -> 1L
                REPEATING -> 0L
            }
        }

    }

    /**
     * Schedule Timer item selection

     The number of schedule item is 2.
     */
    enum class ScheduleSelection(override val rawValue: Int): RawValued {
        SELECTION_1(0),
        SELECTION_2(1),
        /**
         * ITEM_COUNT is a real constant with raw 2, so fromRawValue(2) returns ITEM_COUNT, not the
         * default.
         */
        ITEM_COUNT(2),
        ;
        companion object {
            val itemCount: Int = ITEM_COUNT.rawValue
            val defaultValue: ScheduleSelection = SELECTION_1

            fun fromRawValue(raw: Int): ScheduleSelection {
                return values().find { raw == it.rawValue } ?: defaultValue
            }

            /**
             * Request codes are one-based: 1 gives SELECTION_1 (raw 0) and 2 gives SELECTION_2
             * (raw 1). 0 and every other number give SELECTION_1.
             */
            fun fromRequestValue(requestValue: Long): ScheduleSelection {
                return when (requestValue) {
                    1L -> SELECTION_1
                    2L -> SELECTION_2
                    else -> defaultValue
                }
            }

            fun decode(aDecoder: Storage, forKey: String): ScheduleSelection {
                return fromRawValue(aDecoder.getInt(forKey))
            }
        }

        fun compareTo(a: ScheduleSelection, b: ScheduleSelection): Boolean = a.rawValue < b.rawValue

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }

        /**
         * ITEM_COUNT takes the else branch and sends 0, which fromRequestValue turns into
         * SELECTION_1.
         */
        fun toRequestValue(): Long {
            return when (this) {
                SELECTION_1 -> 1L
                SELECTION_2 -> 2L
                else -> 0L
            }
        }

    }

    /**
     * Schedule Timer State ON/OFF
     */
    enum class ScheduleOnOff(override val rawValue: Int): RawValued {
        UNSET(0),
        ON(1),
        OFF(2),
        AUTO(3),
        ;
        companion object {
            val defaultValue: ScheduleOnOff = UNSET

            fun fromRawValue(raw: Int): ScheduleOnOff {
                return values().find { raw == it.rawValue } ?: defaultValue
            }

            /**
             * Request codes are a rearrangement of the raw values. OFF is request 0 but raw 2, ON
             * is 1 in both, AUTO is request 2 but raw 3, and UNSET is request 3 but raw 0.
             * Example: fromRequestValue(0) is OFF, and its encode then writes 2.
             */
            fun fromRequestValue(requestValue: Long): ScheduleOnOff {
                return when (requestValue) {
                    3L -> UNSET
                    1L -> ON
                    0L -> OFF
                    2L -> AUTO
                    else -> defaultValue
                }
            }

            /**
             * Maps by raw value, so a stored 0 decodes to UNSET even though request 0 means OFF.
             */
            fun decode(aDecoder: Storage, forKey: String): ScheduleOnOff {
                return fromRawValue(aDecoder.getInt(forKey))
            }

        }

        fun compareTo(a: ScheduleOnOff, b: ScheduleOnOff): Boolean = a.rawValue < b.rawValue

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }

        fun toRequestValue(): Long {
            return when (this) {
                UNSET -> 3L
                ON -> 1L
                OFF -> 0L
                AUTO -> 2L
            }
        }

    }

    enum class SilentLevel(override val rawValue: Int): RawValued {
        SILENT(0),
        MIDDLE(1),
        NORMAL(2),
        ;
        companion object {
            /**
             * The default MIDDLE (raw 1) is returned both for unknown raw values and for request
             * values outside 1 to 3.
             */
            val defaultValue: SilentLevel = MIDDLE

            fun fromRawValue(raw: Int): SilentLevel {
                return values().find { raw == it.rawValue } ?: defaultValue
            }

            /**
             * Request codes run one higher than raw: SILENT is 1/0, MIDDLE 2/1 and NORMAL 3/2.
             * Request 0 therefore gives MIDDLE, not SILENT.
             */
            fun fromRequestValue(requestValue: Long): SilentLevel {
                return when (requestValue) {
                    1L -> SILENT
                    2L -> MIDDLE
                    3L -> NORMAL
                    else -> defaultValue
                }
            }

            fun decode(aDecoder: Storage, forKey: String): SilentLevel {
                return fromRawValue(aDecoder.getInt(forKey))
            }

        }

        fun compareTo(a: SilentLevel, b: SilentLevel): Boolean = a.rawValue < b.rawValue

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }

        fun toRequestValue(): Long {
            return when (this) {
                SILENT -> 1L
                MIDDLE -> 2L
                NORMAL -> 3L
            }
        }

    }

    enum class DayOfWeek(override val rawValue: Int): RawValued {
        SUNDAY(0),
        MONDAY(1),
        TUESDAY(2),
        WEDNESDAY(3),
        THURSDAY(4),
        FRIDAY(5),
        SATURDAY(6),
        /**
         * ITEM_COUNT (raw 7) supplies itemCount 7 and is itself returned by fromRawValue(7).
         * toRequestValue sends it as 0.
         */
        ITEM_COUNT(7),
        ;
        companion object {
            val itemCount: Int = ITEM_COUNT.rawValue
            /**
             * The raw-value default MONDAY differs from the request fallback SUNDAY below. An
             * unknown stored Int decodes to MONDAY, but an unknown request code decodes to SUNDAY.
             */
            val defaultValue: DayOfWeek = MONDAY

            fun fromRawValue(raw: Int): DayOfWeek {
                return values().find { raw == it.rawValue } ?: defaultValue
            }

            // Unknown request values map to SUNDAY, not to the default value
            fun fromRequestValue(requestValue: Long): DayOfWeek {
                return when (requestValue) {
                    1L -> MONDAY
                    2L -> TUESDAY
                    3L -> WEDNESDAY
                    4L -> THURSDAY
                    5L -> FRIDAY
                    6L -> SATURDAY
                    else -> SUNDAY
                }
            }

            fun decode(aDecoder: Storage, forKey: String): DayOfWeek {
                return fromRawValue(aDecoder.getInt(forKey))
            }
        }

        fun compareTo(a: DayOfWeek, b: DayOfWeek): Boolean = a.rawValue < b.rawValue

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }

        /**
         * Raw values and request codes agree from SUNDAY through SATURDAY (0 to 6). Only
         * ITEM_COUNT collapses to 0, which reads back as SUNDAY.
         */
        fun toRequestValue(): Long {
            return when (this) {
                MONDAY -> 1L
                TUESDAY -> 2L
                WEDNESDAY -> 3L
                THURSDAY -> 4L
                FRIDAY -> 5L
                SATURDAY -> 6L
                else -> 0L
            }
        }

    }

    /**
     * 表示設定
     */
    enum class Display(override val rawValue:Int):RawValued {
        /**
         * 詳細
         */
        DETAIL(0),
        /**
         * シンプル
         */
        SIMPLE(1),
        /**
         * 詳細＋シンプル
         */
        BOTH(2);

        /**
         * The receiver is ignored. compareTo(DETAIL, BOTH) is true since 0 < 2.
         */
        fun compareTo(a:Display, b:Display):Boolean {
            return a.rawValue < b.rawValue
        }

        companion object {
            /**
             * 初期値
             */
            val default:Display= DETAIL

            /**
             * 抽出メソッド
             */
            fun from(rawValue: Int):Display {
                // firstOrNull over values() returns null when nothing matches, and the elvis
                // operator turns that null into DETAIL.
                val res = Display.values().firstOrNull { it.rawValue == rawValue }
                return res ?: default
            }

            /**
             * Calls the Int overload of from, so the stored number is treated as a rawValue.
             */
            fun decode(aDecoder: Storage, forKey: String):Display {
                return Display.from(aDecoder.getInt(forKey))
            }

            /**
             * This overload runs only for Long arguments. An Int literal such as from(1) resolves
             * to the Int overload above. For Display both overloads map 0, 1 and 2 the same way,
             * but in Language they differ.
             */
            fun from(value:Long):Display {
                return when(value){
                    0L -> DETAIL
                    1L -> SIMPLE
                    2L -> BOTH
                    else -> default
                }
            }
        }

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }

        /**
         * The declared Long return type makes the literals 0, 1 and 2 Long values. Each result
         * equals rawValue, so from(toRequestValue()) gives back the same constant.
         */
        fun toRequestValue():Long {
            return when(this){
                DETAIL -> 0
                SIMPLE -> 1
                BOTH -> 2
            }
        }
    }

    /**
     * 温度単位
     */
    enum class TempUnit(override val rawValue:Int): RawValued {
        /**
         * 摂氏
         */
        CELSIUS(0),
        /**
         * 華氏
         */
        FAHRENHEIT(1),
        /**
         * 摂氏(1度)
         */
        ONE_CELSIUS(2);

        fun compareTo(a:TempUnit, b:TempUnit):Boolean {
            return a.rawValue < b.rawValue
        }

        companion object {
            /**
             * 標準値
             */
            val default:TempUnit= CELSIUS

            /**
             * 抽出メソッド
             */
            fun from(rawValue:Int):TempUnit {
                val res = TempUnit.values().firstOrNull { it.rawValue == rawValue }
                return res ?: default
            }

            fun decode(aDecoder: Storage, forKey: String):TempUnit {
                return TempUnit.from(aDecoder.getInt(forKey))
            }

            /**
             * A Long of 3 or more, or any negative value, gives CELSIUS.
             */
            fun from(value:Long):TempUnit {
                return when(value) {
                    0L -> CELSIUS
                    1L -> FAHRENHEIT
                    2L -> ONE_CELSIUS
                    else -> default
                }
            }
        }

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue,forKey)
        }

        /**
         * All three units use the same number as raw and as request code, so
         * TempUnit.from(x.toRequestValue()) returns x.
         */
        fun toRequestValue():Long {
            return when(this){
                CELSIUS -> 0
                FAHRENHEIT -> 1
                ONE_CELSIUS -> 2
            }
        }
    }

    /**
     * 照明
     */
    enum class Lighting(override val rawValue: Int): RawValued {
        /**
         * The constant names do not equal their raw values: FIVE is raw 0 and request 0, and SIXTY
         * is raw 4. Nothing here converts a constant to the number in its name.
         */
        FIVE(0),
        TEN(1),
        TWENTY(2),
        THIRTY(3),
        SIXTY(4);

        fun compareTo(a:Lighting, b:Lighting):Boolean {
            return a.rawValue < b.rawValue
        }

        companion object {
            /**
             * 標準値
             */
            val default:Lighting= THIRTY

            /**
             * 抽出メソッド
             */
            fun from(rawValue: Int):Lighting {
                val res = Lighting.values().firstOrNull{it.rawValue == rawValue}
                return res ?: default
            }
            fun decode(aDecoder: Storage, forKey: String):Lighting {
                return Lighting.from(aDecoder.getInt(forKey))
            }

            /**
             * An out-of-range value such as 5 gives THIRTY, the default, not SIXTY, the last
             * constant.
             */
            fun from(value:Long):Lighting {
                return when(value) {
                    0L -> FIVE
                    1L -> TEN
                    2L -> TWENTY
                    3L -> THIRTY
                    4L -> SIXTY
                    else -> default
                }
            }
        }

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }

        fun toRequestValue():Long {
            return when(this){
                FIVE -> 0
                TEN -> 1
                TWENTY -> 2
                THIRTY -> 3
                SIXTY -> 4
            }
        }
    }

    /**
     * サイン表示
     */
    enum class Sign(override val rawValue: Int): RawValued {
        /**
         *  設定
          */
        SETTING(0),
        /**
         * 屋内
         */
        INDOOR(1),
        /**
         * なし
         */
        NONE(2);

        fun compareTo(a:Sign, b:Sign):Boolean {
             return a.rawValue < b.rawValue
        }

        companion object {
            /**
             * 標準値
             */
            val default:Sign= SETTING

            /**
             * 抽出メソッド
              */
            fun from(rawValue: Int):Sign {
                val res = Sign.values().firstOrNull{it.rawValue == rawValue }
                return res ?: default
            }
            fun decode(aDecoder: Storage, forKey: String):Sign {
                return Sign.from(aDecoder.getInt(forKey))
            }

            /**
             * Request codes equal raw values. 3 or anything else unknown gives SETTING.
             */
            fun from(value:Long):Sign {
                return when(value) {
                    0L -> SETTING
                    1L -> INDOOR
                    2L -> NONE
                    else -> default
                }
            }
        }

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }

        fun toRequestValue():Long {
            return when(this){
                SETTING -> 0
                INDOOR -> 1
                NONE -> 2
            }
        }
    }

    /**
     * 表現言語
     */
    enum class Language(override val rawValue: Int): RawValued {
        /**
         * 未定義
         */
        NOT_DEFINED(0),
        /**
         * 英語
         */
        ENGLISH(1),
        /**
         * フランス語
         */
        FRENCH(2),
        /**
         * スペイン語
         */
        SPANISH(3),
        /**
         * イタリア語
         */
        ITALIAN(4),
        /**
         * ポルトガル語
         */
        PORTUGUESE(5),
        /**
         * ギリシャ語
         */
        GREEK(6),
        /**
         * トルコ語
          */
        TURKISH(7),
        /**
         * スウェーデン語
         */
        SWEDISH(8),
        /**
         * ドイツ語
         */
        GERMAN(9),
        /**
         * オランダ語
         */
        DUTCH(10),
        /**
         * ロシア語
         */
        RUSSIAN(11),
        /**
         * チェコ語
         */
        CZECH(12),
        /**
         * ハンガリー語
         */
        HUNGARIAN(13),
        /**
         * ポーランド語
         */
        POLISH(14),
        /**
         * 中国語(簡体)
         */
        SIMPLIFIED_CHINESE(15),
        /**
         * 中国語(繁体)
         */
        TRADITIONAL_CHINESE(16);

        // 中国語は英語より前として扱う
        fun compareTo(a:Language, b:Language):Boolean {
            // The two special cases put either Chinese variant before ENGLISH, overriding raw
            // order. compareTo(SIMPLIFIED_CHINESE, ENGLISH) is true even though 15 > 1, and
            // compareTo(ENGLISH, TRADITIONAL_CHINESE) is false even though 1 < 16.
            if ((a == SIMPLIFIED_CHINESE && b == ENGLISH) || (a == TRADITIONAL_CHINESE && b == ENGLISH)) {
                return true
            }
            if ((a == ENGLISH && b == SIMPLIFIED_CHINESE) || (a == ENGLISH && b == TRADITIONAL_CHINESE)) {
                return false
            }
            // All other pairs fall back to raw order. NOT_DEFINED (0) still ranks before ENGLISH
            // and both Chinese variants, and compareTo(GERMAN, FRENCH) is false because 9 > 2.
            return a.rawValue < b.rawValue
        }

        companion object {
            /**
             * NOT_DEFINED is what both from overloads return for any unmatched value.
             */
            val default:Language= NOT_DEFINED
            /**
             * 抽出メソッド
             */
            fun from(rawValue: Int):Language {
                // Raw lookup: from(1) is ENGLISH because the argument is an Int.
                val res = Language.values().firstOrNull { it.rawValue == rawValue }
                return res ?: default
            }
            /**
             * Goes through the raw overload, so a stored 9 decodes to GERMAN.
             */
            fun decode(aDecoder: Storage, forKey: String):Language {
                return Language.from(aDecoder.getInt(forKey))
            }

            /**
             * Request codes are the raw values minus one: request 0 is ENGLISH (raw 1), up to
             * request 15, TRADITIONAL_CHINESE (raw 16). So from(1L) is FRENCH while from(1) is
             * ENGLISH. The L suffix, or a Long variable, decides which mapping runs.
             */
            fun from(value:Long):Language {
                return when(value) {
                    0L -> ENGLISH
                    1L -> FRENCH
                    2L -> SPANISH
                    3L -> ITALIAN
                    4L -> PORTUGUESE
                    5L -> GREEK
                    6L -> TURKISH
                    7L -> SWEDISH
                    8L -> GERMAN
                    9L -> DUTCH
                    10L -> RUSSIAN
                    11L -> CZECH
                    12L -> HUNGARIAN
                    13L -> POLISH
                    14L -> SIMPLIFIED_CHINESE
                    15L -> TRADITIONAL_CHINESE
                    else -> default
                }
            }
        }

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }

        /**
         * NOT_DEFINED sends 255, which is not a case in from(Long), so it reads back as the
         * default NOT_DEFINED. Every other language round-trips exactly. Example: GERMAN is raw 9
         * and request 8.
         */
        fun toRequestValue():Long {
            return when(this){
                NOT_DEFINED -> 255
                ENGLISH -> 0
                FRENCH -> 1
                SPANISH -> 2
                ITALIAN -> 3
                PORTUGUESE -> 4
                GREEK -> 5
                TURKISH -> 6
                SWEDISH -> 7
                GERMAN -> 8
                DUTCH -> 9
                RUSSIAN -> 10
                CZECH -> 11
                HUNGARIAN -> 12
                POLISH -> 13
                SIMPLIFIED_CHINESE -> 14
                TRADITIONAL_CHINESE -> 15
           }
        }
    }

    /**
     * 輝度
     */
    enum class Luminance(override val rawValue: Int): RawValued {
        /**
         * 低
         */
        WEAK(0),
        /**
         * 中
         */
        MIDDLE(1),
        /**
         * 高
         */
        STRONG(2);

        fun compareTo(a:Luminance, b:Luminance):Boolean {
             return a.rawValue < b.rawValue
        }

        companion object {
            /**
             * 標準値
             */
            val default:Luminance= MIDDLE

            /**
             * 抽出メソッド
             */
            fun from(rawValue: Int):Luminance {
                val res = Luminance.values().firstOrNull{it.rawValue == rawValue }
                return res ?: default
            }

            fun decode(aDecoder: Storage, forKey: String):Luminance {
                return Luminance.from(aDecoder.getInt(forKey))
            }

            fun from(value:Long):Luminance {
                return when(value) {
                    0L -> WEAK
                    1L -> MIDDLE
                    2L -> STRONG
                    else -> default
                }
            }
        }

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }

        /**
         * Request codes equal raw values, and from(Long) maps them back, so WEAK, MIDDLE and
         * STRONG round-trip as 0, 1 and 2.
         */
        fun toRequestValue(): Long{
            return when(this){
                WEAK -> 0
                MIDDLE -> 1
                STRONG -> 2
            }
        }
    }

    /**
     * 掃除選択
     */
    enum class Cleaning(override val rawValue: Int): RawValued {
        /**
         * 常に
          */
        ALWAYS(0),
        /**
         * 指定
         */
        DESIGNATE(1);

        fun compareTo(a:Cleaning, b:Cleaning):Boolean {
           return a.rawValue < b.rawValue
        }

        companion object {
            /**
             * 標準値
             */
            val default:Cleaning= ALWAYS

            /**
             * 抽出メソッド
             */
            fun from(rawValue: Int):Cleaning {
                val res = Cleaning.values().firstOrNull{it.rawValue == rawValue}
                return res ?: default
            }
            fun decode(aDecoder: Storage, forKey: String):Cleaning {
                return Cleaning.from(aDecoder.getInt(forKey))
            }

            /**
             * Any Long other than 0 or 1 gives ALWAYS.
             */
            fun from(value:Long):Cleaning {
                return when(value) {
                    0L -> ALWAYS
                    1L -> DESIGNATE
                    else -> default
                }
            }
        }

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }

        /**
         * The codes are the same as rawValue, so from(Long) and from(Int) agree for both
         * constants.
         */
        fun toRequestValue():Long {
            return when(this){
                ALWAYS -> 0
                DESIGNATE -> 1
            }
        }
    }


    /**
     * Only encode and the ordering helper are defined. NORMAL is raw 0 and SILENT is raw 1.
     */
    enum class AutoSilentMode(override val rawValue: Int): RawValued {
        NORMAL(0),
        SILENT(1);

        companion object {
            private val defaultValue: AutoSilentMode = NORMAL
        }

        fun compareTo(a: AutoSilentMode, b: AutoSilentMode): Boolean = a.rawValue < b.rawValue

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }
    }

    enum class SaveEnergySettingPattern(override val rawValue: Int): RawValued {
        PATTERN_1(0),
        PATTERN_2(1),
        PATTERN_3(2),
        PATTERN_4(3),
        ITEM_COUNT(4);

        companion object {
            private val defaultValue = PATTERN_1
            /**
             * count is 4, taken from ITEM_COUNT, one more than the last real pattern's raw 3. The
             * range 0 until count covers PATTERN_1 to PATTERN_4.
             */
            val count = ITEM_COUNT.rawValue
        }

        fun compareTo(a: SaveEnergySettingPattern, b: SaveEnergySettingPattern): Boolean = a.rawValue < b.rawValue

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }
    }

    enum class WeeklyScheduleNo(override val rawValue: Int): RawValued {
        SETTING_1(0),
        SETTING_2(1),
        ITEM_COUNT(2);

        companion object {
            private val defaultValue = SETTING_1
            val count = ITEM_COUNT.rawValue

            internal fun getDefault(): WeeklyScheduleNo = defaultValue

            /**
             * internal, so only SDK code converts request codes. Requests 0 and 1 match the raw
             * values, and any other number falls back to SETTING_1.
             */
            internal fun fromRequestValue(requestValue: Long): WeeklyScheduleNo {
                return when (requestValue) {
                    0L -> SETTING_1
                    1L -> SETTING_2
                    else -> getDefault()
                }
            }
        }

        fun compareTo(a: WeeklyScheduleNo, b: WeeklyScheduleNo): Boolean = a.rawValue < b.rawValue

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }

        /**
         * SETTING_1 and ITEM_COUNT both send 0, which reads back as SETTING_1.
         */
        fun toRequestValue(): Long {
            return when (this) {
                SETTING_2 -> 1L
                else -> 0L
            }
        }
    }

    enum class WeeklySchedulePattern(override val rawValue: Int): RawValued {
        PATTERN_1(0),
        PATTERN_2(1),
        PATTERN_3(2),
        PATTERN_4(3),
        PATTERN_5(4),
        PATTERN_6(5),
        PATTERN_7(6),
        PATTERN_8(7),
        ITEM_COUNT(8);

        companion object {
            private val defaultValue = PATTERN_1
            val count = ITEM_COUNT.rawValue

            internal fun getDefault(): WeeklySchedulePattern = defaultValue

            /**
             * An explicit loop with an early return, giving the same result as a find. The first
             * constant with a matching raw wins, ITEM_COUNT included for 8, and anything else
             * gives PATTERN_1.
             */
            internal fun fromRawValue(byteValue: Int): WeeklySchedulePattern {
                for (element in WeeklySchedulePattern.values()) {
                    if (byteValue == element.rawValue) {
                        return element
                    }
                }
                return getDefault()
            }
        }

        fun compareTo(a: WeeklySchedulePattern, b: WeeklySchedulePattern): Boolean = a.rawValue < b.rawValue

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }
    }

    enum class Month(override val rawValue: Int): RawValued {
        JANUARY(0),
        FEBRUARY(1),
        MARCH(2),
        APRIL(3),
        MAY(4),
        JUNE(5),
        JULY(6),
        AUGUST(7),
        SEPTEMBER(8),
        OCTOBER(9),
        NOVEMBER(10),
        DECEMBER(11);

        companion object {
            /**
             * MARCH and OCTOBER are what defaultStart and defaultEnd return. They are also the two
             * fallbacks of fromRequestValue.
             */
            private val defaultValue = MARCH
            private val fallbackValue = OCTOBER

            internal fun getDefault(): Month = defaultValue
            internal fun getFallback(): Month = fallbackValue

            /**
             * getInt's result goes through fromRawValue, so an out-of-range stored value
             * becomes the default month.
             */
            internal fun decode(aDecoder: Storage, forKey: String): Month = aDecoder.getInt(forKey).let {
                fromRawValue(it)
            }

            /**
             * Raw values are zero-based month indices from 0 to 11. 12 or -1 gives MARCH.
             */
            internal fun fromRawValue(byteValue: Int): Month {
                for (element in Month.values()) {
                    if (byteValue == element.rawValue) {
                        return element
                    }
                }
                return getDefault()
            }

            // Unknown request values map to the default month, or to the fallback month when useDefault is false.
            internal fun fromRequestValue(requestValue: Long, useDefault: Boolean): Month {
                // Request codes equal raw values, for example 9 is OCTOBER. fromRequestValue(20,
                // false) gives OCTOBER and fromRequestValue(20, true) gives MARCH.
                return when (requestValue) {
                    0L -> JANUARY
                    1L -> FEBRUARY
                    2L -> MARCH
                    3L -> APRIL
                    4L -> MAY
                    5L -> JUNE
                    6L -> JULY
                    7L -> AUGUST
                    8L -> SEPTEMBER
                    9L -> OCTOBER
                    10L -> NOVEMBER
                    11L -> DECEMBER
                    else -> if (useDefault) getDefault() else getFallback()
                }
            }
            /**
             * defaultStart and defaultEnd are public wrappers over the internal getters, so code
             * outside the module gets MARCH and OCTOBER through them.
             */
            fun defaultStart() = getDefault()
            fun defaultEnd() = getFallback()
        }

        fun compareTo(a: Month, b: Month): Boolean = a.rawValue < b.rawValue

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }

        /**
         * Each result is the same number as rawValue, so fromRequestValue(x.toRequestValue(),
         * either flag) returns x.
         */
        fun toRequestValue(): Long {
            return when(this) {
                JANUARY -> 0L
                FEBRUARY -> 1L
                MARCH -> 2L
                APRIL -> 3L
                MAY -> 4L
                JUNE -> 5L
                JULY -> 6L
                AUGUST -> 7L
                SEPTEMBER -> 8L
                OCTOBER -> 9L
                NOVEMBER -> 10L
                DECEMBER -> 11L
            }
        }
    }

    enum class Week(override val rawValue: Int): RawValued {
        FIRST(0),
        SECOND(1),
        THIRD(2),
        FOURTH(3),
        FIFTH(4);

        companion object {
            /**
             * The default and the fallback are both FIFTH, so unlike Month, defaultStart and
             * defaultEnd return the same week.
             */
            private val defaultValue = FIFTH
            private val fallbackValue = defaultValue

            internal fun getDefault(): Week = defaultValue
            internal fun getFallback(): Week = fallbackValue

            internal fun decode(aDecoder: Storage, forKey: String): Week = aDecoder.getInt(forKey).let {
                fromRawValue(it)
            }

            internal fun fromRawValue(byteValue: Int): Week {
                for (element in Week.values()) {
                    if (byteValue == element.rawValue) {
                        return element
                    }
                }
                return getDefault()
            }

            /**
             * Codes 0 to 4 match the raw values. Anything else, for example 5, gives FIFTH.
             */
            internal fun fromRequestValue(requestValue: Long): Week {
                return when (requestValue) {
                    0L -> FIRST
                    1L -> SECOND
                    2L -> THIRD
                    3L -> FOURTH
                    4L -> FIFTH
                    else -> getDefault()
                }
            }
            fun defaultStart() = getDefault()
            fun defaultEnd() = getFallback()
        }

        fun compareTo(a: Week, b: Week): Boolean = a.rawValue < b.rawValue

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }

        fun toRequestValue(): Long {
            return when(this) {
                FIRST -> 0L
                SECOND -> 1L
                THIRD -> 2L
                FOURTH -> 3L
                FIFTH -> 4L
            }
        }
    }

    enum class Meridian(override val rawValue: Int): RawValued {
        PREFIX(0),
        SUFFIX(1);

        companion object {
            private val defaultValue = PREFIX

            internal fun getDefault(): Meridian = defaultValue

            internal fun decode(aDecoder: Storage, forKey: String): Meridian = aDecoder.getInt(forKey).let {
                fromRawValue(it)
            }

            internal fun fromRawValue(byteValue: Int): Meridian {
                for (element in Meridian.values()) {
                    if (byteValue == element.rawValue) {
                        return element
                    }
                }
                return getDefault()
            }

            internal fun fromRequestValue(requestValue: Long): Meridian {
                return when (requestValue) {
                    0L -> PREFIX
                    1L -> SUFFIX
                    else -> getDefault()
                }
            }
            /**
             * A public function with the same name as the private property. Kotlin allows both in
             * the companion, and code outside the enum reaches the default PREFIX only through
             * this function or getDefault.
             */
            fun defaultValue() = defaultValue
        }

        fun compareTo(a: Meridian, b: Meridian): Boolean = a.rawValue < b.rawValue

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }

        fun toRequestValue(): Long {
            return when(this) {
                PREFIX -> 0L
                SUFFIX -> 1L
            }
        }
    }

    enum class TimeDisplay(override val rawValue: Int): RawValued {
        TYPE_24(0),
        TYPE_12(1);

        companion object {
            /**
             * TYPE_12 is returned for unknown raw values and unknown request codes alike.
             */
            private val defaultValue = TYPE_12

            internal fun getDefault(): TimeDisplay = defaultValue

            internal fun decode(aDecoder: Storage, forKey: String): TimeDisplay = aDecoder.getInt(forKey).let {
                fromRawValue(it)
            }

            internal fun fromRawValue(byteValue: Int): TimeDisplay {
                for (element in TimeDisplay.values()) {
                    if (byteValue == element.rawValue) {
                        return element
                    }
                }
                return getDefault()
            }

            /**
             * Swapped relative to raw: request 1 is TYPE_24 (raw 0) and request 0 is TYPE_12 (raw
             * 1). A stored 0 therefore decodes to TYPE_24, while request 0 means TYPE_12.
             */
            internal fun fromRequestValue(requestValue: Long): TimeDisplay {
                return when (requestValue) {
                    1L -> TYPE_24
                    0L -> TYPE_12
                    else -> getDefault()
                }
            }
            fun defaultValue() = defaultValue
        }

        fun compareTo(a: TimeDisplay, b: TimeDisplay): Boolean = a.rawValue < b.rawValue

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }

        fun toRequestValue(): Long {
            return when(this) {
                TYPE_24 -> 1L
                TYPE_12 -> 0L
            }
        }
    }

    /**
     * Only encode and the ordering helper are defined: COOLING is 0, HEATING 1 and AUTO 2.
     */
    enum class SmartMaintenanceOperationMode(override val rawValue: Int): RawValued {
        COOLING(0),
        HEATING(1),
        AUTO(2);

        companion object {
            private val defaultValue = COOLING
        }

        fun compareTo(a: SmartMaintenanceOperationMode, b: SmartMaintenanceOperationMode): Boolean = a.rawValue < b.rawValue

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }
    }


    /**
     * COUNT (0x08) is one past the last real mode and is returned by values(). fromDetailMode
     * never produces it.
     */
    enum class OperationMode(override val rawValue: Int) : RawValued {
        COOLING(0x00),
        DRY(0x01),
        FAN(0x02),
        AUTO(0x03),
        DUAL_AUTO(0x4),
        HEATING(0x5),
        BURNING_HEATING(0x6),
        SET_BACK(0x7),

        COUNT(0x08);

        companion object {
            private val count: Int = COUNT.rawValue
            val default: OperationMode = COOLING

            /**
             * Collapses the three automatic detail modes into AUTO. DetailMode.COUNT, the only
             * constant not listed, takes else and yields COOLING. Example: DetailMode.AUTO_HEATING
             * (raw 6) becomes AUTO (raw 3).
             */
            fun fromDetailMode(mode: DetailMode): OperationMode = when (mode) {
                DetailMode.COOLING -> COOLING
                DetailMode.DRY -> DRY
                DetailMode.FAN -> FAN
                DetailMode.AUTO, DetailMode.AUTO_COOLING, DetailMode.AUTO_HEATING -> AUTO
                DetailMode.DUAL_AUTO -> DUAL_AUTO
                DetailMode.HEATING -> HEATING
                DetailMode.BURNING_HEATING -> BURNING_HEATING
                DetailMode.SETBACK -> SET_BACK
                else -> default
            }
        }

        // Whether a comes before b by raw value.
        fun compareTo(a: OperationMode, b: OperationMode): Boolean {
            return (a.rawValue < b.rawValue)
        }

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }
    }

    /**
     * Raw numbering differs from OperationMode from HEATING on: HEATING is 0x04 here but 0x5
     * there. Convert with fromDetailMode or fromOperationMode, not by rawValue.
     */
    enum class DetailMode(override val rawValue: Int) : RawValued {
        COOLING(0x00),
        DRY(0x01),
        FAN(0x02),
        AUTO(0x03),
        HEATING(0x04),
        AUTO_COOLING(0x05),
        AUTO_HEATING(0x06),
        BURNING_HEATING(0x07),
        SETBACK(0x08),
        DUAL_AUTO(0x09),

        COUNT(0x0A);

        companion object {
            private val count: Int = COUNT.rawValue
            /**
             * The default is FAN, not COOLING. An unknown raw or request value decodes to FAN
             * here, while OperationMode falls back to COOLING.
             */
            val default: DetailMode = FAN
            fun fromRawValue(rawValue: Int): DetailMode {
                return values().find { rawValue == it.rawValue } ?: default
            }

            /**
             * Request codes are unrelated to raw values and are not contiguous. 0x05, 0x08 to 0x0D
             * and 0x10 to 0x12 match nothing and give FAN. Example: 0x06 is DRY, whose raw is
             * 0x01.
             */
            fun fromRequestValue(requestValue: Long): DetailMode = when (requestValue) {
                0x00L -> FAN
                0x01L -> COOLING
                0x02L -> HEATING
                0x03L -> AUTO_COOLING
                0x04L -> AUTO_HEATING
                0x06L -> DRY
                0x07L -> BURNING_HEATING
                0x0EL -> SETBACK
                0x0FL -> DUAL_AUTO
                0x13L -> AUTO
                else -> default
            }

            /**
             * Maps back from the coarse mode. OperationMode.AUTO becomes plain AUTO, never
             * AUTO_COOLING or AUTO_HEATING, and COUNT yields FAN.
             */
            fun fromOperationMode(operationMode: OperationMode): DetailMode = when (operationMode) {
                OperationMode.COOLING -> COOLING
                OperationMode.DRY -> DRY
                OperationMode.FAN -> FAN
                OperationMode.AUTO -> AUTO
                OperationMode.DUAL_AUTO -> DUAL_AUTO
                OperationMode.HEATING -> HEATING
                OperationMode.BURNING_HEATING -> BURNING_HEATING
                OperationMode.SET_BACK -> SETBACK
                else -> default
            }

            // Request code sent to the device for the given mode.
            fun toRequestValue2(value: DetailMode): Long = when (value) {
                // AUTO, AUTO_COOLING, AUTO_HEATING and COUNT take the else branch and send 0x13,
                // and fromRequestValue(0x13) is AUTO. AUTO_COOLING and AUTO_HEATING therefore read
                // back as AUTO. The other modes round-trip; for example HEATING sends 0x02, which
                // reads back as HEATING. Unlike the other enums' toRequestValue, this one lives in
                // the companion and takes the mode as an argument.
                COOLING -> 0x01L
                DRY -> 0x06L
                FAN -> 0x00L
                DUAL_AUTO -> 0x0FL
                HEATING -> 0x02L
                BURNING_HEATING -> 0x07L
                SETBACK -> 0x0EL
                else -> 0x13L
            }
            /**
             * Returns FAN.
             */
            fun defaultValue() = default
        }

        // Whether a comes before b by raw value.
        fun compareTo(a: DetailMode, b: DetailMode): Boolean {
            return (a.rawValue < b.rawValue)
        }
    }

    /**
     * Only a raw lookup is defined, with no request mapping or encode, so raw 0x00 to 0x06 is the
     * only numbering. Unknown raw values give AUTO.
     */
    enum class Vane(override val rawValue: Int) : RawValued {
        AUTO(0x00),
        FLAT(0x01),
        DOWNWARD20(0x02),
        DOWNWARD60(0x03),
        DOWNWARD80(0x04),
        DOWNWARD100(0x05),
        SWING(0x06);

        companion object {
            val default: Vane = AUTO
            fun fromRawValue(rawValue: Int): Vane {
                return values().find { rawValue == it.rawValue } ?: default
            }
            fun defaultValue() = default
        }
    }

    enum class WindDirection(override val rawValue: Int) : RawValued {
        AUTO(0x00),
        ONE(0x01),
        TWO(0x02),
        THREE(0x03),
        FOUR(0x04),
        FIVE(0x05),
        SWING(0x06),
        REQUEST_CODE(0x07),

        /**
         * ITEM_COUNT is 8, and fromRawValue(8) returns it because values() includes it.
         */
        ITEM_COUNT(0x08);

        companion object {
            private val count: Int = ITEM_COUNT.rawValue
            val default: WindDirection = AUTO
            fun fromRawValue(rawValue: Int): WindDirection {
                return values().find { rawValue == it.rawValue } ?: default
            }

            /**
             * Request codes do not follow raw order: FIVE is request 0x00 but raw 0x05, FOUR is
             * 0x01, THREE 0x02, ONE 0x03 and TWO 0x05, while AUTO is 0x06 and SWING 0x07. Example:
             * fromRequestValue(0x02) is THREE (raw 3).
             */
            fun fromRequestValue(requestValue: Long): WindDirection = when (requestValue) {
                0x06L -> AUTO
                0x03L -> ONE
                0x05L -> TWO
                0x02L -> THREE
                0x01L -> FOUR
                0x00L -> FIVE
                0x07L -> SWING
                0x04L -> REQUEST_CODE
                else -> default
            }
            fun defaultValue() = default
        }

        /**
         * Matches fromRequestValue for AUTO through SWING. Constants not listed take else and send
         * 0x06, which reads back as AUTO.
         */
        fun toRequestValue(): Long = when (this) {
            ONE -> 0x03L
            TWO -> 0x05L
            THREE -> 0x02L
            FOUR -> 0x01L
            FIVE -> 0x00L
            SWING -> 0x07L
            else -> 0x06L
        }

        // Whether a comes before b by raw value.
        fun compareTo(a: WindDirection, b: WindDirection): Boolean {
            return (a.rawValue < b.rawValue)
        }

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }
    }

    enum class WindPower(override val rawValue: Int) : RawValued {
        AUTO(0x00),
        SILENT(0x01),
        LOW(0x02),
        MIDDLE(0x03),
        HIGH(0x04),
        HIGH_POWER(0x05),
        RAPID(0x06);

        companion object {
            val default: WindPower = AUTO
            fun fromRawValue(rawValue: Int): WindPower {
                return values().find { rawValue == it.rawValue } ?: default
            }

            /**
             * Request order puts SILENT at 0x00 and AUTO at 0x04, with HIGH_POWER at 0x08 and
             * RAPID at 0x09, while raw order starts with AUTO at 0x00. Example: request 0x02 is
             * MIDDLE, whose raw is 0x03. Codes 0x05 to 0x07 give AUTO.
             */
            fun fromRequestValue(requestValue: Long): WindPower = when (requestValue) {
                0x04L -> AUTO
                0x08L -> HIGH_POWER
                0x03L -> HIGH
                0x02L -> MIDDLE
                0x01L -> LOW
                0x00L -> SILENT
                0x09L -> RAPID
                else -> default
            }
            fun defaultValue() = default
        }

        /**
         * The exact inverse of fromRequestValue for all seven constants, so no else branch is
         * needed.
         */
        fun toRequestValue(): Long = when (this) {
            AUTO -> 0x04L
            SILENT -> 0x00L
            LOW -> 0x01L
            MIDDLE -> 0x02L
            HIGH -> 0x03L
            HIGH_POWER -> 0x08L
            RAPID -> 0x09L
        }

        // Whether a comes before b by raw value.
        fun compareTo(a: WindPower, b: WindPower): Boolean {
            return (a.rawValue < b.rawValue)
        }

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }
    }

    enum class Louver(override val rawValue: Int) : RawValued {
        OFF(0x00),
        ON(0x01),

        ITEM_COUNT(0x02);

        companion object {
            private val count: Int = ITEM_COUNT.rawValue
            val default: Louver = OFF
            fun fromRawValue(rawValue: Int): Louver {
                return values().find { rawValue == it.rawValue } ?: default
            }

            /**
             * Request codes equal raw for ON and OFF. ITEM_COUNT sends 0 and reads back as OFF.
             */
            fun fromRequestValue(requestValue: Long): Louver = when (requestValue) {
                0x01L -> ON
                0x00L -> OFF
                else -> default
            }
            fun defaultValue() = default
        }

        fun toRequestValue(): Long = when (this) {
            ON -> 0x01L
            else -> 0x00L
        }

        // Whether a comes before b by raw value.
        fun compareTo(a: Louver, b: Louver): Boolean {
            return (a.rawValue < b.rawValue)
        }

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }
    }

    enum class VentMode(override val rawValue: Int) : RawValued {
        OFF(0x00),
        LOW(0x01),
        HIGH(0x02),

        ITEM_COUNT(0x03);

        companion object {
            private val count: Int = ITEM_COUNT.rawValue
            val default: VentMode = OFF
            fun fromRawValue(rawValue: Int): VentMode {
                return values().find { rawValue == it.rawValue } ?: default
            }

            fun fromRequestValue(requestValue: Long): VentMode = when (requestValue) {
                0x01L -> LOW
                0x02L -> HIGH
                0x00L -> OFF
                else -> default
            }
            fun defaultValue() = default
        }

        /**
         * Request codes equal raw for OFF, LOW and HIGH. ITEM_COUNT takes else, sends 0 and reads
         * back as OFF.
         */
        fun toRequestValue(): Long = when (this) {
            LOW -> 0x01L
            HIGH -> 0x02L
            else -> 0x00L
        }

        // Whether a comes before b by raw value.
        fun compareTo(a: VentMode, b: VentMode): Boolean {
            return (a.rawValue < b.rawValue)
        }

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }
    }

    enum class RightLeft(override val rawValue: Int) : RawValued {
        AUTO(0x00),
        SWING(0x01),
        CENTER(0x02),
        LEFT(0x03),
        LEFT_CENTER(0x04),
        RIGHT_CENTER(0x05),
        RIGHT(0x06),

        ITEM_COUNT(0x07);

        companion object {
            private val count: Int = ITEM_COUNT.rawValue
            val default: RightLeft = AUTO
            fun fromRawValue(rawValue: Int): RightLeft {
                return values().find { rawValue == it.rawValue } ?: default
            }

            /**
             * AUTO and CENTER swap between raw and request: CENTER is request 0x00 but raw 0x02,
             * and AUTO is request 0x02 but raw 0x00. The other positions match.
             * fromRequestValue(0x07) gives AUTO by default.
             */
            fun fromRequestValue(requestValue: Long): RightLeft = when (requestValue) {
                0x00L -> CENTER
                0x02L -> AUTO
                0x03L -> LEFT
                0x04L -> LEFT_CENTER
                0x05L -> RIGHT_CENTER
                0x06L -> RIGHT
                0x01L -> SWING
                else -> default
            }
            fun defaultValue() = default
        }

        /**
         * AUTO and ITEM_COUNT both take the else branch and send 0x02, which reads back as AUTO.
         */
        fun toRequestValue(): Long = when (this) {
            SWING -> 0x01L
            CENTER -> 0x00L
            LEFT -> 0x03L
            LEFT_CENTER -> 0x04L
            RIGHT_CENTER -> 0x05L
            RIGHT -> 0x06L
            else -> 0x02L
        }

        // Whether a comes before b by raw value.
        fun compareTo(a: RightLeft, b: RightLeft): Boolean {
            return (a.rawValue < b.rawValue)
        }

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }
    }



    enum class MoveEye(override val rawValue: Int): RawValued {
        /**
         * OFF
         */
        OFF(0),

        /**
         * 直接
         */
        DIRECT(1),

        /**
         * 間接
         */
        INDIRECT(2),

        /**
         * エリア
         */
        AREA(3),

        /**
         * AUTO
         */
        AUTO(4),
        /**
         * 個数
         */
        ITEM_COUNT(5);

        companion object {
            val count = ITEM_COUNT.rawValue
            private val defaultValue = OFF
            fun fromRawValue(rawValue: Int): MoveEye {
                // The default property is declared lower in this companion. It is a getter, so its
                // position does not matter, and an unmatched raw value gives OFF.
                return MoveEye.values().find { rawValue ==  it.rawValue } ?: default
            }
            fun fromRequestValue(requestValue: Long): MoveEye {
                return when (requestValue) {
                    0L -> OFF
                    2L -> INDIRECT
                    1L -> DIRECT
                    3L -> AREA
                    4L -> AUTO
                    else -> default
                }
            }
            val default get() = defaultValue
            fun defaultValue() = defaultValue
        }
        fun compareTo(a: MoveEye, b: MoveEye): Boolean {
            return a.rawValue < b.rawValue
        }
        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }
        /**
         * Request codes equal raw values from OFF to AUTO. The else branch covers only ITEM_COUNT
         * and sends 0.
         */
        fun toRequestValue(): Long {
            return when (this) {
                OFF -> 0L
                INDIRECT -> 2L
                DIRECT -> 1L
                AREA -> 3L
                AUTO -> 4L
                else -> 0L
            }
        }
    }

    /**
     * UNDEFINED sits at raw 15, leaving 5 to 14 without constants. Any of those values decodes to
     * UNDEFINED through the default.
     */
    enum class OperationDataMode(override val rawValue: Int): RawValued {
        /**
         * 停止/送風
         */
        STOP_OR_FUN(0),

        /**
         * 冷房/Dry
         */
        COOLING_OR_DRY(1),

        /**
         * 暖房
         */
        HEATING(2),

        /**
         * デフロスト
         */
        DEFROST(3),

        /**
         * リハーティング/Dry
         */
        REHEARTING_DRY(4),

        /**
         * 未定義
         */
        UNDEFINED(15);

        companion object {
            private val defaultValue = UNDEFINED
            fun fromRawValue(rawValue: Int): OperationDataMode {
                return OperationDataMode.values().find { rawValue ==  it.rawValue } ?: default
            }
            /**
             * Request codes and raw values agree from 0 to 4. There is no toRequestValue, and
             * request 15 reaches UNDEFINED only through the else branch.
             */
            fun fromRequestValue(requestValue: Long): OperationDataMode {
                return when (requestValue) {
                    0L -> STOP_OR_FUN
                    1L -> COOLING_OR_DRY
                    2L -> HEATING
                    3L -> DEFROST
                    4L -> REHEARTING_DRY
                    else -> default
                }
            }
            fun decode(aDecoder: Storage, forKey: String): OperationDataMode {
                return fromRawValue(aDecoder.getInt(forKey))
            }
            val default get() = defaultValue
            fun defaultValue() = defaultValue
        }
        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }
    }

    /**
     * UNDEFINED is raw 0xFF (255). A series is chosen from a code string through fromSeriesCode,
     * not from a raw value.
     */
    enum class ModelSeries(override val rawValue: Int): RawValued {
        /**
         * 40MA系
         */
        SERIES_40MA(0),

        /**
         * 01CR系
         */
        SERIES_01CR(1),

        /**
         * 未定義
         */
        UNDEFINED(0xFF);

        companion object {
            /**
             * Only the first character decides: '4' gives SERIES_40MA, uppercase 'C' or 'S' give
             * SERIES_01CR, and anything else gives UNDEFINED. first() throws
             * NoSuchElementException on an empty string. parseCode only calls this with a regex
             * group at least two characters long.
             */
            fun fromSeriesCode(seriesCode: String): ModelSeries {
               return when (seriesCode.first()) {
                    '4' -> SERIES_40MA
                    'C', 'S' -> SERIES_01CR
                    else -> UNDEFINED
                }
            }
        }
        /**
         * The same region text means different regions per series: "MA" is EUROPE for SERIES_01CR
         * but JAPAN for SERIES_40MA, whose Europe code is "MAA". Unmatched text and the UNDEFINED
         * series give JAPAN, never Region.UNDEFINED. Matching is exact and case-sensitive.
         */
        fun getRegion(regionCode: String): Region {
            return when (this) {
                SERIES_40MA -> when (regionCode) {
                    "MAA" -> Region.EUROPE
                    "MAAU" -> Region.NORTH_AMERICA
                    "MAAC" -> Region.CHINA
                    else -> Region.JAPAN
                }
                SERIES_01CR -> when (regionCode) {
                    "MA" -> Region.EUROPE
                    "MAU" -> Region.NORTH_AMERICA
                    "MAC" -> Region.CHINA
                    else -> Region.JAPAN
                }
                else -> Region.JAPAN
            }
        }
    }


    enum class ConnectedUnitType(override val rawValue: Int): RawValued {
        SLIM(0), MULTI(1), VENT_AND_AIR_CONDITIONING(2);
        companion object {
            /**
             * The public defaultValue property, the default getter and the defaultValue() function
             * all return SLIM, the fallback of both lookups.
             */
            val defaultValue = SLIM
            fun fromRawValue(rawValue: Int): ConnectedUnitType {
                return ConnectedUnitType.values().find { rawValue ==  it.rawValue } ?: default
            }
            fun fromRequestValue(requestValue: Long): ConnectedUnitType {
                return when (requestValue) {
                    0L -> SLIM
                    1L -> MULTI
                    2L -> VENT_AND_AIR_CONDITIONING
                    else -> default
                }
            }
            fun decode(aDecoder: Storage, forKey: String): ConnectedUnitType {
                return fromRawValue(aDecoder.getInt(forKey))
            }
            val default get() = defaultValue
            fun defaultValue() = defaultValue
        }
        fun compareTo(a: ConnectedUnitType, b: ConnectedUnitType): Boolean {
            return a.rawValue < b.rawValue
        }
        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }
    }

    /**
     * Raw values and request codes are the same, 0 to 2. Unmatched input gives NONE.
     */
    enum class AutoModeType(override val rawValue: Int): RawValued {
        NONE(0), ONE(1), TWO(2);
        companion object {
            private val defaultValue = NONE
            fun fromRawValue(rawValue: Int): AutoModeType {
                return AutoModeType.values().find { rawValue == it.rawValue } ?: default
            }
            fun fromRequestValue(requestValue: Long): AutoModeType {
                return when (requestValue) {
                    0L -> NONE
                    1L -> ONE
                    2L -> TWO
                    else -> default
                }
            }
            val default get() = defaultValue
            fun defaultValue() = defaultValue
        }
        fun compareTo(a: AutoModeType, b: AutoModeType): Boolean {
            return a.rawValue < b.rawValue
        }
    }

    /**
     * Raw values and request codes are the same, 0 to 3. Unmatched input gives NONE.
     */
    enum class WindSpeedControl(override val rawValue: Int): RawValued {
        NONE(0), TWO_STEP(1), THREE_STEP(2), FOUR_STEP(3);
        companion object {
            private val defaultValue = NONE
            fun fromRawValue(rawValue: Int): WindSpeedControl {
                return WindSpeedControl.values().find { rawValue ==  it.rawValue } ?: default
            }
            fun fromRequestValue(requestValue: Long): WindSpeedControl {
                return when (requestValue) {
                    0L -> NONE
                    1L -> TWO_STEP
                    2L -> THREE_STEP
                    3L -> FOUR_STEP
                    else -> default
                }
            }
            val default get() = defaultValue
            fun defaultValue() = defaultValue
        }
        fun compareTo(a: WindSpeedControl, b: WindSpeedControl): Boolean {
            return a.rawValue < b.rawValue
        }
    }

    /**
     * Raw values and request codes are the same, 0 to 4, in declared order. Unmatched input gives
     * NONE.
     */
    enum class WindDirectionControl(override val rawValue: Int): RawValued {
        NONE(0), FOUR_STEP_NO_SWING(1), FOUR_STEP_WITH_SWING(2), FIVE_STEP_NO_SWING(3), FIVE_STEP_WITH_SWING(4);
        companion object {
            private val defaultValue = NONE
            fun fromRawValue(rawValue: Int): WindDirectionControl {
                return WindDirectionControl.values().find { rawValue ==  it.rawValue } ?: default
            }
            fun fromRequestValue(requestValue: Long): WindDirectionControl {
                return when (requestValue) {
                    0L -> NONE
                    1L -> FOUR_STEP_NO_SWING
                    2L -> FOUR_STEP_WITH_SWING
                    3L -> FIVE_STEP_NO_SWING
                    4L -> FIVE_STEP_WITH_SWING
                    else -> default
                }
            }
            val default get() = defaultValue
            fun defaultValue() = defaultValue
        }
        fun compareTo(a: WindDirectionControl, b: WindDirectionControl): Boolean {
            return a.rawValue < b.rawValue
        }
    }

    /**
     * Raw values and request codes both run 0 to 3 in declared order, and unmatched input gives
     * HALF_CELCIUS. No encode or toRequestValue is defined.
     */
    enum class TemperatureScale(override val rawValue: Int): RawValued {
        HALF_CELCIUS(0), CELCIUS(1), FAHRENHEIT(2), TWO_FAHRENHEIT(3);
        companion object {
            private val defaultValue = HALF_CELCIUS
            fun fromRawValue(rawValue: Int): TemperatureScale {
                return TemperatureScale.values().find { rawValue ==  it.rawValue } ?: default
            }
            fun fromRequestValue(requestValue: Long): TemperatureScale {
                return when (requestValue) {
                    0L -> HALF_CELCIUS
                    1L -> CELCIUS
                    2L -> FAHRENHEIT
                    3L -> TWO_FAHRENHEIT
                    else -> default
                }
            }
            val default get() = defaultValue
            fun defaultValue() = defaultValue
        }
        fun compareTo(a: TemperatureScale, b: TemperatureScale): Boolean {
            return a.rawValue < b.rawValue
        }
    }

    /**
     * TYPE_A is 0 and TYPE_K is 1, both as raw value and as request code. Anything else gives
     * TYPE_A.
     */
    enum class AKControlType(override val rawValue: Int): RawValued {
        TYPE_A(0), TYPE_K(1);
        companion object {
            private val defaultValue = TYPE_A
            fun fromRawValue(rawValue: Int): AKControlType {
                return AKControlType.values().find { rawValue ==  it.rawValue } ?: default
            }
            fun fromRequestValue(requestValue: Long): AKControlType {
                return when (requestValue) {
                    0L -> TYPE_A
                    1L -> TYPE_K
                    else -> default
                }
            }
            val default get() = defaultValue
            fun defaultValue() = defaultValue
        }
        fun compareTo(a: AKControlType, b: AKControlType): Boolean {
            return a.rawValue < b.rawValue
        }
    }


    /**
     * No encode or toRequestValue is defined, so values enter only through the two lookups below.
     */
    enum class UnitState constructor(override val rawValue: Int) : RawValued {
        NORMAL(0),
        STANDBY_HEAT(1),
        DEFROST(2),
        WAIT_MULTI(3),
        COOL(4),
        HEAT(5),
        REQUEST_COMP_OFF(6);

        // true when a ranks below b by raw value
        fun compareTo(a: UnitState, b: UnitState): Boolean {
            return a.rawValue < b.rawValue
        }

        companion object {
            val default: UnitState = NORMAL

            fun fromRawValue(rawValue: Int): UnitState {
                return values().firstOrNull { it.rawValue == rawValue } ?: default
            }

            /**
             * Request codes skip 3: codes 0 to 2 match raw, then requests 4 to 7 map to raw 3 to 6
             * (WAIT_MULTI to REQUEST_COMP_OFF). Request 3 and anything above 7 give NORMAL.
             * Example: fromRequestValue(5) is COOL, whose raw is 4.
             */
            fun fromRequestValue(requestValue: Long): UnitState {
                return when (requestValue) {
                    0L -> NORMAL
                    1L -> STANDBY_HEAT
                    2L -> DEFROST
                    4L -> WAIT_MULTI
                    5L -> COOL
                    6L -> HEAT
                    7L -> REQUEST_COMP_OFF
                    else -> default
                }
            }
            fun defaultValue() = default
        }
    }


    /**
     * Raw values and request codes are the same, 0 to 3. Other values give SLIM, the default.
     */
    enum class IndoorUnitType constructor(override val rawValue: Int) : RawValued {
        SLIM(0),
        MULTI(1),
        RAC(2),
        LOSSNAY(3);

        // true when a ranks below b by raw value
        fun compareTo(a: IndoorUnitType, b: IndoorUnitType): Boolean {
            return a.rawValue < b.rawValue
        }

        companion object {
            val default: IndoorUnitType = SLIM

            fun fromRawValue(rawValue: Int): IndoorUnitType {
                return values().firstOrNull { it.rawValue == rawValue } ?: default
            }

            fun fromRequestValue(requestValue: Long): IndoorUnitType {
                return when (requestValue) {
                    0L -> SLIM
                    1L -> MULTI
                    2L -> RAC
                    3L -> LOSSNAY
                    else -> default
                }
            }
        }
    }

    /**
     * Raw values and request codes are the same, 0 to 3. Other values give SINGLE.
     */
    enum class IndoorUnitUnitType constructor(override val rawValue: Int) : RawValued {
        SINGLE(0),
        TWIN(1),
        TRIPLE(2),
        FOURTH(3);

        // true when a ranks below b by raw value
        fun compareTo(a: IndoorUnitUnitType, b: IndoorUnitUnitType): Boolean {
            return a.rawValue < b.rawValue
        }

        companion object {
            val default: IndoorUnitUnitType = SINGLE

            fun fromRawValue(rawValue: Int): IndoorUnitUnitType {
                return values().firstOrNull { it.rawValue == rawValue } ?: default
            }

            fun fromRequestValue(requestValue: Long): IndoorUnitUnitType {
                return when (requestValue) {
                    0L -> SINGLE
                    1L -> TWIN
                    2L -> TRIPLE
                    3L -> FOURTH
                    else -> default
                }
            }
        }
    }

    /**
     * Raw values and request codes are the same, 0 to 2. Other values give NONE.
     */
    enum class RightLeftControl constructor(override val rawValue: Int) : RawValued {
        NONE(0),
        THREE_STEP(1),
        SEVEN_STEP(2);

        // true when a ranks below b by raw value
        fun compareTo(a: RightLeftControl, b: RightLeftControl): Boolean {
            return a.rawValue < b.rawValue
        }

        companion object {
            val default: RightLeftControl = NONE

            fun fromRawValue(rawValue: Int): RightLeftControl {
                return values().firstOrNull { it.rawValue == rawValue } ?: default
            }

            fun fromRequestValue(requestValue: Long): RightLeftControl {
                return when (requestValue) {
                    0L -> NONE
                    1L -> THREE_STEP
                    2L -> SEVEN_STEP
                    else -> default
                }
            }
            fun defaultValue() = default
        }
    }

    /**
     * Raw values and request codes are the same, 0 to 3, so fromRequestValue(x.toRequestValue())
     * and decode after encode both return x.
     */
    enum class DesignColorSelect constructor(override val rawValue: Int) : RawValued {
        BLACK(0),
        WHITE(1),
        COLOR(2),
        EXTERNAL_DEVICE(3);

        // true when a ranks below b by raw value
        fun compareTo(a: DesignColorSelect, b: DesignColorSelect): Boolean {
            return a.rawValue < b.rawValue
        }

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(this.rawValue, forKey)
        }

        fun toRequestValue(): Long {
            return when (this) {
                BLACK -> 0L
                WHITE -> 1L
                COLOR -> 2L
                EXTERNAL_DEVICE -> 3L
            }
        }

        companion object {
            /**
             * The default is COLOR (raw 2), not the first constant, for unknown raw and request
             * values.
             */
            val default: DesignColorSelect = COLOR

            fun fromRawValue(rawValue: Int): DesignColorSelect {
                return values().firstOrNull { it.rawValue == rawValue } ?: default
            }

            fun decode(aDecoder: Storage, forKey: String): DesignColorSelect {
                return fromRawValue(aDecoder.getInt(forKey))
            }

            fun fromRequestValue(requestValue: Long): DesignColorSelect {
                return when (requestValue) {
                    0L -> BLACK
                    1L -> WHITE
                    2L -> COLOR
                    3L -> EXTERNAL_DEVICE
                    else -> default
                }
            }
        }
    }

    /**
     * PATTERN1 is this enum's fallback, and it is also the companion's premium default pattern.
     */
    enum class DesignPattern constructor(override val rawValue: Int) : RawValued {
        PATTERN1(0),
        PATTERN2(1),
        PATTERN3(2),
        PATTERN4(3);

        // true when a ranks below b by raw value
        fun compareTo(a: DesignPattern, b: DesignPattern): Boolean {
            return a.rawValue < b.rawValue
        }

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(this.rawValue, forKey)
        }

        /**
         * Each result equals rawValue, so a request code can be passed to fromRawValue or
         * fromRequestValue with the same result.
         */
        fun toRequestValue(): Long {
            return when (this) {
                PATTERN1 -> 0L
                PATTERN2 -> 1L
                PATTERN3 -> 2L
                PATTERN4 -> 3L
            }
        }

        companion object {
            val default: DesignPattern = PATTERN1

            fun fromRawValue(rawValue: Int): DesignPattern {
                return values().firstOrNull { it.rawValue == rawValue } ?: default
            }

            fun decode(aDecoder: Storage, forKey: String): DesignPattern {
                return fromRawValue(aDecoder.getInt(forKey))
            }

            fun fromRequestValue(requestValue: Long): DesignPattern {
                return when (requestValue) {
                    0L -> PATTERN1
                    1L -> PATTERN2
                    2L -> PATTERN3
                    3L -> PATTERN4
                    else -> default
                }
            }
        }
    }

    /**
     * BACKGROUND is 0 and CHARACTER is 1, both as raw value and as request code.
     */
    enum class DesignTarget constructor(override val rawValue: Int) : RawValued {
        BACKGROUND(0),
        CHARACTER(1);

        // true when a ranks below b by raw value
        fun compareTo(a: DesignTarget, b: DesignTarget): Boolean {
            return a.rawValue < b.rawValue
        }

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(this.rawValue, forKey)
        }

        fun toRequestValue(): Long {
            return when (this) {
                BACKGROUND -> 0L
                CHARACTER -> 1L
            }
        }

        companion object {
            /**
             * The default is CHARACTER (raw 1), the second constant, for any unmatched raw or
             * request value.
             */
            val default: DesignTarget = CHARACTER

            fun fromRawValue(rawValue: Int): DesignTarget {
                return values().firstOrNull { it.rawValue == rawValue } ?: default
            }

            fun decode(aDecoder: Storage, forKey: String): DesignTarget {
                return fromRawValue(aDecoder.getInt(forKey))
            }

            fun fromRequestValue(requestValue: Long): DesignTarget {
                return when (requestValue) {
                    0L -> BACKGROUND
                    1L -> CHARACTER
                    else -> default
                }
            }
        }
    }

    /**
     * Not RawValued: rawValue is a Double. UNSET (0.0) is declared last even though its value is
     * the smallest, so ordinal order and value order differ for it.
     */
    enum class MinTempRange constructor(val rawValue: Double) {
        RANGE_15(1.5),
        RANGE_20(2.0),
        RANGE_25(2.5),
        RANGE_30(3.0),
        RANGE_35(3.5),
        RANGE_40(4.0),
        RANGE_45(4.5),
        UNSET(0.0)
        ;

        companion object {
            /**
             * Request index n gives 1.5 + 0.5 × n for n from 0 to 6; for example 3 gives RANGE_30
             * with 3.0. Any other index, negative ones included, gives UNSET. There is no reverse
             * mapping.
             */
            fun fromRequestValue(requestValue: Long): MinTempRange {
                return when (requestValue) {
                    0L -> RANGE_15
                    1L -> RANGE_20
                    2L -> RANGE_25
                    3L -> RANGE_30
                    4L -> RANGE_35
                    5L -> RANGE_40
                    6L -> RANGE_45
                    else -> UNSET
                }
            }
        }
    }

    /**
     * Plain enum with an Int rawValue, not RawValued. No lookup, default or encode is defined, and
     * NOT_DEFINE holds raw 13, after the thirteen key and key-combination values 0 to 12.
     */
    enum class VirtualKeyButtonType constructor(val rawValue: Int) {
        F1_KEY(0),     // F1 key is pushed
        F2_KEY(1),     // F2 key is pushed
        F3_KEY(2),     // F3 key is pushed
        F4_KEY(3),     // F4 key is pushed
        MENU_KEY(4),   // MENU key is pushed
        RETURN_KEY(5),     // RETURN key is pushed
        SELECT_KEY(6),     // SELECT key is pushed
        POWER_KEY(7),     // POWER key is pushed
        F2_AND_F3_AND_RETURN(8),   // F2 key and F3 key and RETURN key is pushed
        F1_AND_F2(9),     // F1 key and F2 key is pushed
        F3_AND_SELECT(10),     // F3 key and SELECT key is pushed
        MENU_AND_SELECT(11),   // MENU key and SELECT key is pushed
        F3_AND_F4(12),     // F3 key and F4 key is pushed
        NOT_DEFINE(13)
    }

    /**
     * Raw values run 0 to 3 in declared order. Like VirtualKeyButtonType, this enum has no
     * conversion helpers.
     */
    enum class VirtualKeyAction constructor(val rawValue: Int) {
        SINGLE(0),
        ONE_SECOND(1),
        THREE_SECONDS(2),
        TEN_SECONDS(3)
    }


    /**
     * UNDEFINED is 255 and is the internal default. DetailModelCode.getRemoteControllerType
     * returns it for NOT_DEFINE and ITEM_COUNT.
     */
    enum class RemoteControllerType(override val rawValue: Int) : RawValued {
        TYPE_40MA(0),
        TYPE_01CR(1),
        TYPE_41MA(2),
        TYPE_42MA(3),
        TYPE_43MA(4),
        UNDEFINED(255);

        companion object {
            internal val defaultValue = UNDEFINED
        }
    }

    /**
     * UNDEFINED (255) is the internal default and is what DetailModelCode.getRegion returns for
     * NOT_DEFINE and ITEM_COUNT. ModelSeries.getRegion never returns it.
     */
    enum class Region(override val rawValue: Int) : RawValued {
        JAPAN(0),
        EUROPE(1),
        NORTH_AMERICA(2),
        CHINA(3),
        UNDEFINED(255);

        companion object {
            internal val defaultValue = UNDEFINED
        }
    }

    /**
     * ITEM_COUNT gives count 10. NOT_DEFINE (9) is the internal default for unknown raw values.
     */
    enum class DetailModelCode(override val rawValue: Int) : RawValued {
        PAR_CT01MA(0),
        PAR_CT01MAC(1),
        PAR_CT01MAU(2),
        PAC_SF01CR(3),
        PAR_40MA(4),
        PAR_40MAAC(5),
        PAR_41MA(6),
        PAR_42MA(7),
        PAR_43MA(8),
        NOT_DEFINE(9),
        ITEM_COUNT(10);

        companion object {
            internal val count: Int = ITEM_COUNT.rawValue
            internal val default: DetailModelCode = NOT_DEFINE

            /**
             * Lists the models of one region and series in the order that parseCode and
             * isHigherModel depend on. For JAPAN with SERIES_40MA it is PAR_40MA, PAR_41MA,
             * PAR_42MA, PAR_43MA, so later entries count as higher. Combinations not listed, such
             * as EUROPE with SERIES_40MA, give an empty list.
             */
            private fun modelsIn(region: Region, series: ModelSeries): List<DetailModelCode> {
                return when (region) {
                    Region.JAPAN -> when (series) {
                        ModelSeries.SERIES_40MA -> listOf(PAR_40MA, PAR_41MA, PAR_42MA, PAR_43MA)
                        ModelSeries.SERIES_01CR -> listOf(PAC_SF01CR)
                        else -> listOf()
                    }
                    Region.EUROPE -> when (series) {
                        ModelSeries.SERIES_01CR -> listOf(PAR_CT01MA)
                        else -> listOf()
                    }
                    Region.NORTH_AMERICA -> when (series) {
                        ModelSeries.SERIES_01CR -> listOf(PAR_CT01MAU)
                        else -> listOf()
                    }
                    Region.CHINA -> when (series) {
                        ModelSeries.SERIES_40MA -> listOf(PAR_40MAAC)
                        ModelSeries.SERIES_01CR -> listOf(PAR_CT01MAC)
                        else -> listOf()
                    }
                    else -> listOf()
                }
            }

            // Falls back to the last model of the series and region read from the code.
            private fun parseCode(code: String): DetailModelCode {
                // The pattern is anchored at both ends. Group 1 is two digits, or two letters plus
                // two digits, and group 2 is two to four letters. Example: "45MA" gives "45" and
                // "MA", then SERIES_40MA, JAPAN, a list of four, and PAR_43MA. "CT02MAU" gives
                // "CT02" and "MAU", then SERIES_01CR, NORTH_AMERICA and PAR_CT01MAU.
                val result = "^(\\d{2}|[a-zA-Z]{2}\\d{2})([a-zA-Z]{2,4})\$".toRegex().find(code)
                // A match always has three group values (the whole match plus two groups), so this
                // test fails only when find returns null.
                if(result != null && result.groupValues.size >= 3) {
                    val series = ModelSeries.fromSeriesCode(result.groupValues[1])
                    val region = series.getRegion(result.groupValues[2])
                    val list = modelsIn(region, series)
                    if(list.size >= 1) {
                        return  list.last()
                    }
                }
                // Reached when the regex fails or the list is empty. For example, "45MAA" reads as
                // SERIES_40MA in EUROPE, which has no models. Codes starting with lowercase
                // letters match the pattern but give the UNDEFINED series, so they end here too.
                return DetailModelCode.PAR_40MA
            }

            /**
             * Same result as a find over values(): the constant with that raw value, ITEM_COUNT
             * included for 10, else NOT_DEFINE.
             */
            internal fun fromRawValue(rawValue: Int): DetailModelCode {
                DetailModelCode.values().forEach {
                    if (rawValue == it.rawValue) {
                        return it
                    }
                }
                return default
            }

            internal fun decodeFrom(aDecoder: Storage, forKey: String): DetailModelCode {
                return fromRawValue(aDecoder.getInt(forKey))
            }

            /**
             * Inverse of getRegion together with getRemoteControllerType for the nine real models.
             * A pair that no model has, such as EUROPE with TYPE_40MA, or any UNDEFINED input,
             * gives NOT_DEFINE.
             */
            fun fromRegionAndType(
                    region: Region,
                    remoteControllerType: RemoteControllerType): DetailModelCode {
                return when (region) {
                    Region.JAPAN -> when (remoteControllerType) {
                        RemoteControllerType.TYPE_40MA -> PAR_40MA
                        RemoteControllerType.TYPE_01CR -> PAC_SF01CR
                        RemoteControllerType.TYPE_41MA -> PAR_41MA
                        RemoteControllerType.TYPE_42MA -> PAR_42MA
                        RemoteControllerType.TYPE_43MA -> PAR_43MA
                        else -> NOT_DEFINE
                    }
                    Region.NORTH_AMERICA -> when (remoteControllerType) {
                        RemoteControllerType.TYPE_01CR -> PAR_CT01MAU
                        else -> NOT_DEFINE
                    }
                    Region.EUROPE -> when (remoteControllerType) {
                        RemoteControllerType.TYPE_01CR -> PAR_CT01MA
                        else -> NOT_DEFINE
                    }
                    Region.CHINA -> when (remoteControllerType) {
                        RemoteControllerType.TYPE_01CR -> PAR_CT01MAC
                        RemoteControllerType.TYPE_40MA -> PAR_40MAAC
                        else -> NOT_DEFINE
                    }
                    else -> NOT_DEFINE
                }
            }

            // Region and type come from the known code; the third element is only filled
            // by parsing when the code is not a known one.
            internal fun parseTriple(
                fromCode: String
            ): Triple<Region, RemoteControllerType, DetailModelCode> {
                // Stays NOT_DEFINE whenever fromCode is one of the nine known codes. Only the
                // fallback below overwrites it.
                var parsedCode: DetailModelCode = DetailModelCode.NOT_DEFINE
                // An exact, case-sensitive match on the code without any prefix. "PAR-40MA", the
                // form getString returns, is not recognised here and goes to parseCode, where the
                // regex fails and PAR_40MA becomes the third element.
                val code: DetailModelCode = when (fromCode) {
                    "SF01CR" -> DetailModelCode.PAC_SF01CR
                    "40MA" -> DetailModelCode.PAR_40MA
                    "41MA" -> DetailModelCode.PAR_41MA
                    "42MA" -> DetailModelCode.PAR_42MA
                    "43MA" -> DetailModelCode.PAR_43MA
                    "40MAAC" -> DetailModelCode.PAR_40MAAC
                    "CT01MAC" -> DetailModelCode.PAR_CT01MAC
                    "CT01MAU" -> DetailModelCode.PAR_CT01MAU
                    "CT01MA" -> DetailModelCode.PAR_CT01MA
                    else -> DetailModelCode.NOT_DEFINE
                }

                if (DetailModelCode.NOT_DEFINE == code) {
                    parsedCode = parseCode(fromCode)
                }
                // For an unknown code the first two elements come from NOT_DEFINE, so they are
                // Region.UNDEFINED and RemoteControllerType.UNDEFINED. Example: "42MA" gives
                // (JAPAN, TYPE_42MA, NOT_DEFINE), while "44MA" gives (UNDEFINED, UNDEFINED,
                // PAR_43MA).
                return Triple(code.getRegion(), code.getRemoteControllerType(), parsedCode)
            }

            /**
             * of and parseModelCode are public aliases. parseModelCode is the only way for code
             * outside the module to reach the internal parseTriple.
             */
            fun of(region: Region, remoteControllerType: RemoteControllerType) = fromRegionAndType(region, remoteControllerType)
            fun parseModelCode(fromCode: String) = parseTriple(fromCode)
        }

        fun compareTo(a: DetailModelCode, b: DetailModelCode): Boolean {
            return a.rawValue < b.rawValue
        }

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }

        /**
         * True when this model sits at the same index as `of`, or a later one, in the list for
         * of's region and series; false if either model is missing from that list. Example:
         * PAR_42MA.isHigherModel(PAR_41MA) is true (index 2 >= 1), and
         * PAR_40MA.isHigherModel(PAR_40MA) is true. PAR_40MAAC.isHigherModel(PAR_40MA) is false
         * because PAR_40MAAC is not in the JAPAN list.
         */
        internal fun isHigherModel(of: DetailModelCode): Boolean {
            return modelsIn(of.getRegion(), of.getModelSeries()).indexOf(this).let { idx ->
                idx != -1 && (modelsIn(of.getRegion(), of.getModelSeries()).indexOf(of).let {
                    it != -1 && idx >= it})
            }
        }

        /**
         * Derived through getRemoteControllerType. Every model whose type is TYPE_40MA to
         * TYPE_43MA, PAR_40MAAC included, is SERIES_40MA, and NOT_DEFINE and ITEM_COUNT give
         * UNDEFINED.
         */
        fun getModelSeries(): ModelSeries {
            return when (getRemoteControllerType()) {
                RemoteControllerType.TYPE_40MA -> ModelSeries.SERIES_40MA
                RemoteControllerType.TYPE_41MA -> ModelSeries.SERIES_40MA
                RemoteControllerType.TYPE_42MA -> ModelSeries.SERIES_40MA
                RemoteControllerType.TYPE_43MA -> ModelSeries.SERIES_40MA
                RemoteControllerType.TYPE_01CR -> ModelSeries.SERIES_01CR
                else -> ModelSeries.UNDEFINED
            }
        }

        /**
         * True for exactly five models: PAR_40MA, PAR_40MAAC, PAR_41MA, PAR_42MA and PAR_43MA.
         */
        fun is40MASeries(): Boolean {
            return when (this.getModelSeries()) {
                ModelSeries.SERIES_40MA -> true
                else -> false
            }
        }

       /**
        * Five models map to JAPAN. CHINA covers both PAR_CT01MAC and PAR_40MAAC, so a region alone
        * does not identify a series there.
        */
       fun getRegion(): Region {
            return when (this) {
                PAC_SF01CR -> Region.JAPAN
                PAR_40MA -> Region.JAPAN
                PAR_41MA -> Region.JAPAN
                PAR_42MA -> Region.JAPAN
                PAR_43MA -> Region.JAPAN
                PAR_CT01MAU -> Region.NORTH_AMERICA
                PAR_CT01MA -> Region.EUROPE
                PAR_CT01MAC -> Region.CHINA
                PAR_40MAAC -> Region.CHINA
                else -> Region.UNDEFINED
            }
        }

        fun getRemoteControllerType(): RemoteControllerType {
            return when (this) {
                PAR_40MA -> RemoteControllerType.TYPE_40MA
                PAR_40MAAC -> RemoteControllerType.TYPE_40MA
                PAC_SF01CR -> RemoteControllerType.TYPE_01CR
                PAR_CT01MA -> RemoteControllerType.TYPE_01CR
                PAR_CT01MAU -> RemoteControllerType.TYPE_01CR
                PAR_CT01MAC -> RemoteControllerType.TYPE_01CR
                PAR_41MA -> RemoteControllerType.TYPE_41MA
                PAR_42MA -> RemoteControllerType.TYPE_42MA
                PAR_43MA -> RemoteControllerType.TYPE_43MA
                else -> RemoteControllerType.UNDEFINED
            }
        }

        /**
         * Each string is the constant name with its first underscore turned into a hyphen; for
         * example PAR_CT01MAU gives "PAR-CT01MAU". NOT_DEFINE and ITEM_COUNT fall to the else
         * branch. parseTriple does not accept this form.
         */
        fun getString(): String {
            return when (this) {
                PAR_40MA -> "PAR-40MA"
                PAR_40MAAC -> "PAR-40MAAC"
                PAR_CT01MAC -> "PAR-CT01MAC"
                PAR_CT01MAU -> "PAR-CT01MAU"
                PAR_CT01MA -> "PAR-CT01MA"
                PAC_SF01CR -> "PAC-SF01CR"
                PAR_41MA -> "PAR-41MA"
                PAR_42MA -> "PAR-42MA"
                PAR_43MA -> "PAR-43MA"
                else -> ""
            }
        }
    }

    /**
     * Raw values start at 1, so no constant has 0. fromRawValue(0) and fromRequestValue(0) both
     * give MODE1.
     */
    enum class RequestDataType(override val rawValue: Int) : RawValued {
        MODE1(1),
        MODE2(2),
        MODE3(3),
        MODE4(4),
        MODE5(5);

        fun compareTo(a: RequestDataType, b: RequestDataType): Boolean {
            return a.rawValue < b.rawValue
        }

        companion object {
            val default: RequestDataType = MODE1
            internal fun fromRawValue(rawValue: Int): RequestDataType {
                RequestDataType.values().forEach {
                    if (rawValue == it.rawValue) {
                        return it
                    }
                }
                return default
            }

            /**
             * Request codes equal raw values 1 to 5. Any other value gives MODE1.
             */
            fun fromRequestValue(value: Long): RequestDataType {
                return when {
                    value == 1L -> MODE1
                    value == 2L -> MODE2
                    value == 3L -> MODE3
                    value == 4L -> MODE4
                    value == 5L -> MODE5
                    else -> default
                }
            }

            internal fun decodeFrom(aDecoder: Storage, forKey: String): RequestDataType {
                return fromRawValue(aDecoder.getInt(forKey))
            }
            fun defaultValue() = default
            /**
             * decode is the public wrapper over the internal decodeFrom. Both read an Int and map
             * it by raw value.
             */
            fun decode(aDecoder: Storage, forKey: String) = decodeFrom(aDecoder, forKey)
        }

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }

        /**
         * internal, unlike the public fromRequestValue, so code outside the module can turn a
         * request code into a constant but not the other way round.
         */
        internal fun toRequestValue(): Long {
            return when (this) {
                MODE1 -> 1L
                MODE2 -> 2L
                MODE3 -> 3L
                MODE4 -> 4L
                MODE5 -> 5L
            }
        }
    }

    /**
     * There is no toRequestValue, so values come in through fromRawValue, fromLongValue or decode
     * and go out only through the internal encode.
     */
    enum class InnerFanNotch(override val rawValue: Int) : RawValued {
        STOP(0),
        SILENT(1),
        WEAK(2),
        MIDDLE(3),
        STRONG(4),
        UNDEFINED(5);

        companion object {
            internal val default: InnerFanNotch = UNDEFINED

            internal fun fromRawValue(rawValue: Int): InnerFanNotch {
                InnerFanNotch.values().forEach {
                    if (rawValue == it.rawValue) {
                        return it
                    }
                }
                return default
            }

            /**
             * Values 0 to 4 match raw. 5 and anything else give UNDEFINED, which is also raw 5, so
             * this agrees with fromRawValue for every input.
             */
            fun fromLongValue(value: Long): InnerFanNotch {
                return when {
                    value == 0L -> STOP
                    value == 1L -> SILENT
                    value == 2L -> WEAK
                    value == 3L -> MIDDLE
                    value == 4L -> STRONG
                    else -> default
                }
            }

            internal fun decodeFrom(aDecoder: Storage, forKey: String): InnerFanNotch {
                return fromRawValue(aDecoder.getInt(forKey))
            }
            fun defaultValue() = default
            fun decode(aDecoder: Storage, forKey: String) = decodeFrom(aDecoder, forKey)
        }

        internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(rawValue, forKey)
        }

    }
}
