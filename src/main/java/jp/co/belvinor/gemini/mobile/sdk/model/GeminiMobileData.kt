package jp.co.belvinor.gemini.mobile.sdk.model

import app.context.callback.Storage
import java.io.IOException
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectConvertInterface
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


    companion object {

        private val VERSION_1_A = GeminiMobileTime(1L, 0L)
        private val VERSION_2_A = GeminiMobileTime(2L, 0L)
        /**
         * This holds the same value as VERSION_2_A but is a separate instance. Code comparing
         * versions by reference would treat the two as different.
         */
        private val VERSION_2_B = GeminiMobileTime(2L, 0L)
        /**
         * This holds the same value as VERSION_1_A and VERSION_1_C, each as its own instance.
         */
        private val VERSION_1_B = GeminiMobileTime(1L, 0L)
        private val VERSION_0 = GeminiMobileTime(0L, 0L)
        private val VERSION_1_C = GeminiMobileTime(1L, 0L)
        /**
         * Used where no design pattern has been chosen. FALLBACK_PATTERN is kept separate, so the
         * two can differ.
         */
        private val DEFAULT_PATTERN = DesignPattern.PATTERN2
        private val FALLBACK_PATTERN = DesignPattern.PATTERN1

        /**
         * Covers one hexadecimal digit, 0 through 15 inclusive.
         */
        private val HEX_DIGIT_RANGE = 0..15
        /**
         * Covers 1 through 255 inclusive, so zero is excluded.
         */
        private val BYTE_VALUE_RANGE = 0x01..0xFF

        /**
         * Bounds, in degrees, for a set temperature. The defaults below all fall inside 0 to 37.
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
         * Cooling allows a higher upper limit than auto and heating. The auto range defaults to 19
         * to 28, giving a 9 degree span around the 24 degree basis.
         */
        const val defaultCoolingUpperLimit = 30.0
        const val defaultHeatingUpperLimit = 28.0

        // 下限温度
        const val defaultAutoLowerLimit = 19.0
        /**
         * The cooling and auto lower limits are equal. The heating lower limit of 17 is 2 degrees
         * below them.
         */
        const val defaultCoolingLowerLimit = 19.0
        const val defaultHeatingLowerLimit = 17.0

        // デフォルトコントラスト値
        const val defaultContast = 2.0

        // HUE
        const val defaultHueValueStandard = -70.0
        /**
         * Premium uses a hue 20 lower than standard.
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
         * The heating recovery temperature of 20 sits 8 below the cooling recovery temperature of
         * 28.
         */
        const val defaultAutoSetTempRecoveryHeatingTemp = 20.0
        /**
         * The unit is not stated here. At the same unit, defaultStopTime is twice this value.
         */
        const val defaultAutoSetTempRecoveryTime = 60.0
        const val defaultStopTime = 120.0

        // 二酸化炭素
        const val vaneCount = 4
        /**
         * The daily and monthly CO2 limits are item counts, not amounts.
         */
        const val maxCo2EmissionDailyNum = 8
        const val maxCo2EmissionMonthlyNum = 14
        /**
         * Coefficient for converting electricity into CO2. Its unit is not defined in this file.
         */
        const val defaultCoefficientOfCo2 = 0.4

        // 電力量
        const val maxElectricityConsumptionTimelyItemNum = 48
        const val maxElectricityConsumptionTimelyCollectNum = 32
        /**
         * 31 allows for the longest month.
         */
        const val maxElectricityConsumptionDailyItemNum = 31
        const val maxElectricityConsumptionDailyCollectNum = 14
        const val maxElectricityConsumptionMonthlyItemNum = 14
        const val maxElectricityConsumptionMonthlyCollectNum = 1

        /**
         * Returns the shared range instance, which cannot be modified, so every caller sees the
         * same bounds.
         */
        val byteValueRange: IntRange
            get() = BYTE_VALUE_RANGE
        val hexDigitRange: IntRange
            get() = HEX_DIGIT_RANGE
        val defaultPattern: DesignPattern
            get() = DEFAULT_PATTERN
        val fallbackPattern: DesignPattern
            get() = FALLBACK_PATTERN
        val version1A: GeminiMobileTime
            get() = VERSION_1_A
        val version2A: GeminiMobileTime
            get() = VERSION_2_A
        val version2B: GeminiMobileTime
            get() = VERSION_2_B
        val version1B: GeminiMobileTime
            get() = VERSION_1_B
        val version0: GeminiMobileTime
            get() = VERSION_0
        val version1C: GeminiMobileTime
            get() = VERSION_1_C
    }
    /**
     * This key belongs to the on/off timer setting even though the field is called name. Both
     * encode and the decoding constructor read it under that meaning.
     */
    private val name: String = "geminiMobileDataOnOffTimerSetting"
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
     * Unlike most of the other keys, this one ends in "EncodeKey". Stored data depends on the
     * exact text, so the suffix has to stay.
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
    /**
     * The stored text spells "Detai" without the "l". Correcting the spelling would stop
     * previously stored detail model codes from loading.
     */
    private val detailModelCodeSettingEncodeKey: String = "geminiMobileDataDetaiModelCodeSettingEncodeKey"

    // Timer
    private var onOffTimerSetting: OnOffTimerSetting = OnOffTimerSetting()
    private var preventMisplacementTimerSetting: PreventMisplacementTimerSetting = PreventMisplacementTimerSetting()

    // Weekly Schedule
    private var weeklyScheduleSetting: WeeklyScheduleSetting = WeeklyScheduleSetting()

    // Weekly Schedule Pattern
    private var weeklySchedulePatternSetting: WeeklySchedulePatternSetting = WeeklySchedulePatternSetting()

    // SetTempRangeLimit
    private var setTempRangeLimitSetting: SetTempRangeLimitSetting = SetTempRangeLimitSetting()

    // Lock
    var lockSetting: LockSetting = LockSetting()
        /**
         * Readers may replace the value only through the decoding constructor. Other code cannot
         * reassign it.
         */
        private set

    // Initial
    var initialSetting: InitialSetting = InitialSetting()
        private set

    // DaylightSavingTime
    var daylightSavingTimeSetting: DaylightSavingTimeSetting = DaylightSavingTimeSetting()
        private set

    // RegisterName
    private var registerNameSetting: RegisterNameSetting = RegisterNameSetting()

    // RegisterBleDeviceName
    private var registerBleDeviceNameSetting: RegisterBleDeviceNameSetting = RegisterBleDeviceNameSetting()

    // MainDisplay
    var mainDisplaySetting: MainDisplaySetting = MainDisplaySetting()
        private set

    // RemoteControllerDisplay
    private var remoteControllerDisplaySetting: RemoteControllerDisplaySetting = RemoteControllerDisplaySetting()

    // DesignSetting
    var designSetting: DesignSetting = DesignSetting()
        private set

    // ContrastSetting
    var contrastSetting: ContrastSetting = ContrastSetting()
        private set

    // Co2DisplaySetting
    var co2DisplaySetting: Co2DisplaySetting = Co2DisplaySetting()
        private set

    // DetailModelCodeSetting
    var detailModelCodeSetting: DetailModelCodeSetting = DetailModelCodeSetting()
        private set

    // AutoRecoverySetTemp
    var autoRecoverySetTempSetting: AutoRecoverySetTempSetting = AutoRecoverySetTempSetting()
        private set

    // SaveEnergyOpertaionSchedule
    private var saveEnergyOpertaionSchedule: SaveEnergyOpertaionSchedule = SaveEnergyOpertaionSchedule()

    // Outdoor Silent Mode Setting
    private var outdoorSilentModeSetting: OutdoorSilentModeSetting = OutdoorSilentModeSetting()

    // AutoClean
    var autoCleanSetting: AutoCleanSetting = AutoCleanSetting()
        private set

    // Shop
    private var registerShopSetting: RegisterShopSetting = RegisterShopSetting()

    /**
     * Every setting starts at its no-argument default.
     */
    constructor()

    /**
     * Each setting is read on its own. A key that is missing or holds null keeps the default built
     * above, so data stored before a setting existed still loads. A value of the wrong type throws
     * ClassCastException from the cast, which is not among the declared exceptions.
     */
    @Throws(IOException::class, ClassNotFoundException::class)
    constructor(decoder: Storage, suffix: Long) {

        // On Off Timer
        (decoder.get("$name$suffix") as OnOffTimerSetting?)?.let {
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
            this.registerShopSetting = it
        }
    }

    // Stores every setting under its key followed by the suffix
    @Throws(IOException::class)
    internal fun encode(coder: Storage, suffix: Long) {
        // Each key here must match the key read in the decoding constructor character for
        // character, including its spelling. Renaming any key string leaves the setting stored
        // under the old key unreadable, and it silently falls back to its default.
        coder.put(onOffTimerSetting, "$name$suffix")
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

    /**
     * Declared so that Java callers can catch the JSONException that the default implementation
     * may raise.
     */
    @Throws(JSONException::class)
    override fun fromObjectArray(data: Any, from: Any) = super.fromObjectArray(data, from)

    override fun enumToValue(from: Any) = super.enumToValue(from)

    override fun decodeDate(from: Any?) = super.decodeDate(from)
}
