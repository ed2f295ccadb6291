/*
 * Holds a remote controller's display settings and relative temperature values, and moves them
 * between three forms. The Storage constructor reads each field under its own key, and encode
 * writes the same keys back, so the two must stay in step. getObjectMap exposes every field as a
 * named entry with converters and a setter lambda. setSetting overwrites all sixteen fields at
 * once. Every property setter is private, so outside code can change values only through the
 * object map's setters or setSetting.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.data

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.Language
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.Lighting
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.Meridian
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.Sign
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.TempUnit
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.TimeDisplay
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry.AccessMode

/**
 * Extends ModelObject and calls the base constructor and base encode before its own keys, so the
 * base state is read and written first in both directions.
 */
class RemoteControllerDisplaySetting : ModelObject {

    /**
     * Storage keys, each shared by one read in the Storage constructor and one write in encode.
     * Renaming a key stops values stored under the old name from being read back.
     */
    private val isDisplayTimeKey = "remoteControllerDisplaySettingIsDisplayTime"
    private val timeDisplayKey = "remoteControllerDisplaySettingTimeDisplay"
    private val meridianKey = "remoteControllerDisplaySettingMeridian"
    private val suctionTemperatureKey = "remoteControllerDisplaySettingIsDisplaySuctionTemperature"
    /**
     * This key is spelled with a different word order from its neighbours. Keep it exactly as
     * written, since stored data and both encode and the constructor depend on the literal string.
     */
    private val displayAutoModeKey = "remoteControllerIsDisplaySettingDisplayAutoMode"
    private val ledOnKey = "remoteControllerDisplaySettingIsLEDOn"
    private val displayTempUnitKey = "remoteControllerDisplaySettingDisplayTempUnit"
    private val displayLightingKey = "remoteControllerDisplaySettingDisplayLighting"
    private val displaySignKey = "remoteControllerDisplaySettingDisplaySign"
    private val displayLanguageKey = "remoteControllerDisplaySettingDisplayLanguage"
    private val logoDisplayKey = "remoteControllerIsLogoDisplay"

    /**
     * The relative temperature values are stored under a separate key prefix from the display
     * flags. The lowercase letter inside the auto key below is part of the stored name and must
     * not be changed.
     */
    private val relativeTempModeKey = "detailModelIsRelativeTempMode"
    private val relativeTempRangeKey = "detailModelRelativeTempRange"
    private val coolingBasisTempKey = "detailModelCoolingBasisTemp"
    private val heatingBasisTempKey = "detailModelHeatingBasisTemp"
    private val autoBasisTempKey = "detailModelautoBasisTemp"

    /** リモコン表示設定:時刻表示フラグ */
    var isDisplayTime: Boolean = true
        /**
         * All properties share this pattern: callers can read them freely, but writes happen only
         * inside the class.
         */
        private set
    /** リモコン表示設定:時刻表示モード */
    var timeDisplay: TimeDisplay = TimeDisplay.defaultValue()
        private set
    /** リモコン表示設定:表示午前／午後 */
    var meridian: Meridian = Meridian.defaultValue()
        private set
    /** リモコン表示設定:吸込み温度表示フラグ */
    var isDisplaySuctionTemperature: Boolean = true
        private set
    /** リモコン表示設定:文字表記「自動」表示フラグ */
    var isDisplayAutoMode: Boolean = true
        private set
    /** リモコン表示設定:リモコンLED点灯フラグ */
    var isLEDOn: Boolean = true
        private set
    /** リモコン表示設定:表示温度単位 */
    var displayTempUnit: TempUnit = TempUnit.default
        private set
    /** リモコン表示設定:液晶画面の明るさ */
    var displayLighting: Lighting = Lighting.default
        private set
    /** リモコン表示設定:液晶画面の符号 */
    var displaySign: Sign = Sign.default
        private set
    /** リモコン表示設定:表示言語 */
    var displayLanguage: Language = Language.default
        private set
    /** リモコン表示設定:基準温度(冷房) */
    var coolingBasisTemp: Double = 25.0
        /**
         * The initial values 25.0, 22.0, 24.0 and 3.0 also appear as fallbacks in the Storage
         * constructor and in the object map setter lambdas. A changed default must be updated in
         * all three places to stay consistent.
         */
        private set
    /** リモコン表示設定:基準温度(暖房) */
    var heatingBasisTemp: Double = 22.0
        private set
    /** リモコン表示設定:基準温度(自動) */
    var autoBasisTemp: Double = 24.0
        private set
    /** リモコン表示設定:選択温度幅 */
    var relativeTempRange: Double = 3.0
        private set
    /** リモコン表示設定:ロゴ表示フラグ */
    var isLogoDisplay: Boolean = false
        private set
    /** リモコン表示設定:相対温度モードフラグ */
    var isRelativeTempMode: Boolean = false
        private set

    /** 初期化 */
    constructor() : super() {
    }

    /**
     * 初期化
     * @param aDecoder 取り出す値が含まれた[Storage]クラス。
     */
    constructor(aDecoder: Storage) : super(aDecoder)  {
        // Fields are read in the same order encode writes them. The flags come straight from
        // getBoolean, while each enum is read through its own type's decode helper under the
        // matching key.
        isDisplayTime = aDecoder.getBoolean(isDisplayTimeKey)
        timeDisplay = TimeDisplay.decode(aDecoder, timeDisplayKey)
        meridian = Meridian.decode(aDecoder, meridianKey)
        isDisplaySuctionTemperature = aDecoder.getBoolean(suctionTemperatureKey)
        isDisplayAutoMode = aDecoder.getBoolean(displayAutoModeKey)
        isLEDOn = aDecoder.getBoolean(ledOnKey)
        displayTempUnit = TempUnit.decode(aDecoder, displayTempUnitKey)
        displayLighting = Lighting.decode(aDecoder, displayLightingKey)
        displaySign = Sign.decode(aDecoder, displaySignKey)
        displayLanguage = Language.decode(aDecoder, displayLanguageKey)
        isLogoDisplay = aDecoder.getBoolean(logoDisplayKey)
        isRelativeTempMode = aDecoder.getBoolean(relativeTempModeKey)
        // The third argument to the base decode is the same number as the field's initial value.
        // For example, the relative range passes 3.0, matching the declared default.
        relativeTempRange = super.decode(aDecoder, relativeTempRangeKey, 3.0)
        coolingBasisTemp = super.decode(aDecoder, coolingBasisTempKey, 25.0)
        heatingBasisTemp = super.decode(aDecoder, heatingBasisTempKey, 22.0)
        autoBasisTemp = super.decode(aDecoder, autoBasisTempKey, 24.0)
    }

    /**
     * Writes the base state first, then every one of the sixteen keys the Storage constructor
     * reads. A field added to one method needs the same key added to the other.
     */
    override fun encode(aCoder: Storage) {
        super.encode(aCoder)
        aCoder.put(isDisplayTime, isDisplayTimeKey)
        // Enum fields write themselves under the given key, mirroring the static decode call used
        // for the same key in the constructor.
        timeDisplay.encode(aCoder, timeDisplayKey)
        meridian.encode(aCoder, meridianKey)
        aCoder.put(isDisplaySuctionTemperature, suctionTemperatureKey)
        aCoder.put(isDisplayAutoMode, displayAutoModeKey)
        aCoder.put(isLEDOn, ledOnKey)
        displayTempUnit.encode(aCoder, displayTempUnitKey)
        displayLighting.encode(aCoder, displayLightingKey)
        displaySign.encode(aCoder, displaySignKey)
        displayLanguage.encode(aCoder, displayLanguageKey)
        aCoder.put(isLogoDisplay, logoDisplayKey)
        aCoder.put(isRelativeTempMode, relativeTempModeKey)
        aCoder.put(relativeTempRange, relativeTempRangeKey)
        aCoder.put(coolingBasisTemp, coolingBasisTempKey)
        aCoder.put(heatingBasisTemp, heatingBasisTempKey)
        aCoder.put(autoBasisTemp, autoBasisTempKey)
    }

    /**
     * Builds one entry per field, sixteen in total, all with AccessMode.BOTH. Each entry takes the
     * field's value when the list is built, so a later change to the property is not seen by a
     * list already returned.
     */
    override fun getObjectMap(): List<ObjectMapEntry> {
            // Enum entries convert outward with enumToValue. They convert inward by calling
            // toString().toInt() on the incoming value and passing the result to fromRawValue or
            // from, so non-numeric text throws NumberFormatException. Boolean entries have no
            // converters, and their setters cast directly, so a null or non-Boolean value throws.
            // The exception is isRelativeTempMode, which turns null into false. Double setters
            // parse the value's text, so 26 or "26.5" both work, and null falls back to the
            // field's default.
            return mutableListOf(
                ObjectMapEntry(
                    "isDisplayTime",
                    isDisplayTime,
                    AccessMode.BOTH,
                    null,
                    null,
                    { v: Any? -> this.isDisplayTime = v as Boolean }
                ),
                ObjectMapEntry(
                    "timeDisplay",
                    timeDisplay,
                    AccessMode.BOTH,
                    { from -> enumToValue(from) },
                    { from -> TimeDisplay.fromRawValue(from.toString().toInt()) },
                    { v: Any? -> this.timeDisplay = v as TimeDisplay }
                ),
                ObjectMapEntry(
                    "meridian",
                    meridian,
                    AccessMode.BOTH,
                    { from -> enumToValue(from) },
                    { from -> Meridian.fromRawValue(from.toString().toInt()) },
                    { v: Any? -> this.meridian = v as Meridian }
                ),
                ObjectMapEntry(
                    "isDisplaySuctionTemperature",
                    isDisplaySuctionTemperature,
                    AccessMode.BOTH,
                    null,
                    null,
                    { v: Any? -> this.isDisplaySuctionTemperature = v as Boolean }
                ),
                ObjectMapEntry(
                    "isDisplayAutoMode",
                    isDisplayAutoMode,
                    AccessMode.BOTH,
                    null,
                    null,
                    { v: Any? -> this.isDisplayAutoMode = v as Boolean }
                ),
                ObjectMapEntry("isLEDOn",
                    isLEDOn,
                    AccessMode.BOTH,
                    null,
                    null,
                    { v: Any? -> this.isLEDOn = v as Boolean }
                ),
                ObjectMapEntry(
                    "displayTempUnit",
                    displayTempUnit,
                    AccessMode.BOTH,
                    { from -> enumToValue(from) },
                    { from -> TempUnit.from(from.toString().toInt()) },
                    { v: Any? -> this.displayTempUnit = v as TempUnit }
                ),
                ObjectMapEntry(
                    "displayLighting",
                    displayLighting,
                    AccessMode.BOTH,
                    { from -> enumToValue(from) },
                    { from -> Lighting.from(from.toString().toInt()) },
                    { v: Any? -> this.displayLighting = v as Lighting }
                ),
                ObjectMapEntry(
                    "displaySign",
                    displaySign,
                    AccessMode.BOTH,
                    { from -> enumToValue(from) },
                    { from -> Sign.from(from.toString().toInt()) },
                    { v: Any? -> this.displaySign = v as Sign }
                ),
                ObjectMapEntry(
                    "displayLanguage",
                    displayLanguage,
                    AccessMode.BOTH,
                    { from -> enumToValue(from) },
                    { from -> Language.from(from.toString().toInt()) },
                    { v: Any? -> this.displayLanguage = v as Language }
                ),
                ObjectMapEntry(
                    "isLogoDisplay",
                    isLogoDisplay,
                    AccessMode.BOTH,
                    null,
                    null,
                    { v: Any? -> this.isLogoDisplay = v as Boolean }
                ),
                ObjectMapEntry(
                    "isRelativeTempMode",
                    isRelativeTempMode,
                    AccessMode.BOTH,
                    null,
                    null,
                    { v: Any? -> this.isRelativeTempMode = (v as Boolean?) ?: false }
                ),
                ObjectMapEntry(
                    "relativeTempRange",
                    relativeTempRange,
                    AccessMode.BOTH,
                    null,
                    null,
                    { v: Any? -> this.relativeTempRange = v?.toString()?.toDouble() ?: 3.0 }
                ),
                ObjectMapEntry(
                    "coolingBasisTemp",
                    coolingBasisTemp,
                    AccessMode.BOTH,
                    null,
                    null,
                    { v: Any? -> this.coolingBasisTemp = v?.toString()?.toDouble() ?: 25.0 }
                ),
                ObjectMapEntry(
                    "heatingBasisTemp",
                    heatingBasisTemp,
                    AccessMode.BOTH,
                    null,
                    null,
                    { v: Any? -> this.heatingBasisTemp = v?.toString()?.toDouble() ?: 22.0 }
                ),
                ObjectMapEntry(
                    "autoBasisTemp",
                    autoBasisTemp,
                    AccessMode.BOTH,
                    null,
                    null,
                    { v: Any? -> this.autoBasisTemp = v?.toString()?.toDouble() ?: 24.0 }
                ),
            )
        }

    /**
     * リモコン表示設定を設定します。
     * @param isDisplayTime リモコン表示設定:時刻表示フラグ
     * @param timeDisplay リモコン表示設定:時刻表示モード
     * @param meridian リモコン表示設定:表示午前／午後
     * @param displaySuctionTemperature リモコン表示設定:吸込み温度表示フラグ
     * @param displayAutoMode リモコン表示設定:文字表記「自動」表示フラグ
     * @param isLEDOn リモコン表示設定:リモコンLED点灯フラグ
     * @param displayTempUnit リモコン表示設定:表示温度単位
     * @param displayLighting リモコン表示設定:液晶画面の明るさ
     * @param displaySign リモコン表示設定:液晶画面の符号
     * @param displayLanguage リモコン表示設定:表示言語
     * @param isLogoDisplay リモコン表示設定:ロゴ表示フラグ
     * @param isRelativeTempMode リモコン表示設定:相対温度モードフラグ
     * @param relativeTempRange リモコン表示設定:選択温度幅
     * @param coolingBasisTemp リモコン表示設定:基準温度(冷房)
     * @param heatingBasisTemp リモコン表示設定:基準温度(暖房)
     * @param autoBasisTemp リモコン表示設定:基準温度(自動)
     * @return 常にtrue
     */
    internal fun setSetting(isDisplayTime: Boolean,
                   timeDisplay: TimeDisplay,
                   meridian: Meridian,
                   displaySuctionTemperature: Boolean,
                   displayAutoMode: Boolean,
                   isLEDOn: Boolean,
                   displayTempUnit: TempUnit,
                   displayLighting: Lighting,
                   displaySign: Sign,
                   displayLanguage: Language,
                   isLogoDisplay: Boolean,
                   isRelativeTempMode: Boolean,
                   relativeTempRange: Double,
                   coolingBasisTemp: Double,
                   heatingBasisTemp: Double,
                   autoBasisTemp: Double
    ) : Boolean {
        // Assigns every field from the arguments without range or consistency checks. For example,
        // a negative relativeTempRange or a cooling base below the heating base is stored as
        // given.
        this.isDisplayTime = isDisplayTime
        this.timeDisplay = timeDisplay
        this.meridian = meridian
        // The parameter name lacks the "is" prefix, so no qualifier is needed to tell it apart
        // from the property.
        isDisplaySuctionTemperature = displaySuctionTemperature
        this.isDisplayAutoMode = displayAutoMode
        this.isLEDOn = isLEDOn
        this.displayTempUnit = displayTempUnit
        this.displayLighting = displayLighting
        this.displaySign = displaySign
        this.displayLanguage = displayLanguage
        this.isLogoDisplay = isLogoDisplay
        this.isRelativeTempMode = isRelativeTempMode
        this.relativeTempRange = relativeTempRange
        this.coolingBasisTemp = coolingBasisTemp
        this.heatingBasisTemp = heatingBasisTemp
        this.autoBasisTemp = autoBasisTemp
        // The result is true on every call. The Boolean carries no success or failure information
        // for callers to branch on.
        return true
    }
}
