/*
 * Holds the auto-clean settings: an on/off flag, a cleaning mode, and an enable time and a disable
 * time. The Storage constructor reads them and encode writes them back under the same four keys,
 * so a key changed in one place must also change in the other. getObjectMap exposes the values
 * under string names, with converters for the mode. setSetting replaces all four values at once
 * and reports whether both time updates succeeded.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.data

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileTime
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import java.util.Date

class AutoCleanSetting : ModelObject {

    /** 自動清掃機能 ON/OFF */
    private val isAutoCleaningOnKey = "autoCleanSettingIsAutoCleaningOn"
    var isAutoCleaningOn: Boolean = true
        private set

    /** 自動清掃モード */
    private val autoCleaningModeKey = "autoCleanSettingAutoCleaningMode"
    var autoCleaningMode: GeminiMobileData.Cleaning = GeminiMobileData.Cleaning.default
        private set

    /** 自動清掃有効時刻 */
    private val autoCleaningEnableTimeKey = "autoCleanSettingAutoCleaningEnableTime"
    var autoCleaningEnableTime: GeminiMobileTime = GeminiMobileTime(GeminiMobileData.defaultAutoCleaningEnableTime)
        private set

    /** 自動清掃無効時刻 */
    private val autoCleaningDisableTimeKey = "autoCleanSettingAutoCleaningDisableTime"
    var autoCleaningDisableTime: GeminiMobileTime = GeminiMobileTime(GeminiMobileData.defaultAutoCleaningDisableTime)
        private set

    constructor(): super() {}

    constructor(aDecoder: Storage): super(aDecoder) {
        // プロパティの初期化
        this.isAutoCleaningOn = aDecoder.getBoolean(isAutoCleaningOnKey)
        // The mode is read through Cleaning.decode with the key that encode later passes to
        // Cleaning's own encode.
        this.autoCleaningMode = GeminiMobileData.Cleaning.decode(aDecoder, autoCleaningModeKey)
        this.autoCleaningEnableTime = GeminiMobileTime.decode(aDecoder, autoCleaningEnableTimeKey)
        this.autoCleaningDisableTime = GeminiMobileTime.decode(aDecoder, autoCleaningDisableTimeKey)
    }
    override fun encode(aCoder: Storage) {
        super.encode(aCoder)

        // プロパティの保存
        aCoder.put(isAutoCleaningOn, isAutoCleaningOnKey)
        this.autoCleaningMode.encode(aCoder, autoCleaningModeKey)
        this.autoCleaningEnableTime.encodeWith(aCoder, autoCleaningEnableTimeKey)
        this.autoCleaningDisableTime.encodeWith(aCoder, autoCleaningDisableTimeKey)
    }

    override fun getObjectMap(): List<ObjectMapEntry> {

        val list = mutableListOf<ObjectMapEntry>()

        // プロパティの設定
        list.add(ObjectMapEntry(
            "isAutoCleaningOn", isAutoCleaningOn, ObjectMapEntry.AccessMode.BOTH,
            setter = { value -> isAutoCleaningOn = value as Boolean }
        ))
        // The mode leaves as the value from enumToValue and comes back through CleaningModeParser,
        // whose result the setter casts to Cleaning.
        list.add(ObjectMapEntry(
            "autoCleaningMode", autoCleaningMode, ObjectMapEntry.AccessMode.BOTH,
            toJson = { from -> enumToValue(from) },
            fromJson = CleaningModeParser,
            setter = { value -> autoCleaningMode = value as GeminiMobileData.Cleaning }
        ))
        // These time entries pass no setter. setSetting never reassigns the time properties; it
        // calls setTimeFromDate on the existing GeminiMobileTime objects.
        list.add(ObjectMapEntry(
            "autoCleaningEnableTime", autoCleaningEnableTime, ObjectMapEntry.AccessMode.BOTH
        ))
        list.add(ObjectMapEntry(
            "autoCleaningDisableTime", autoCleaningDisableTime, ObjectMapEntry.AccessMode.BOTH
        ))

        return list
    }

    private object CleaningModeParser: (Any) -> Any? {
        override fun invoke(from: Any): Any? {
            // The input is turned to text and then to Int, so 2 or "2" both reach
            // Cleaning.from(2), while text like "2.0" makes toInt throw NumberFormatException.
            return (from.toString()).toInt().let { GeminiMobileData.Cleaning.from(it) }
        }
    }

    internal fun setSetting(isAutoCleaningOn:Boolean, autoCleaningMode: GeminiMobileData.Cleaning, autoCleaningEnableTime: Date?, autoCleaningDisableTime: Date?): Boolean {
        this.isAutoCleaningOn = isAutoCleaningOn
        this.autoCleaningMode = autoCleaningMode
        // 両方の時刻を設定してから結果を返す
        val enableTimeResult = this.autoCleaningEnableTime.setTimeFromDate(autoCleaningEnableTime)
        if (!this.autoCleaningDisableTime.setTimeFromDate(autoCleaningDisableTime)) return false
        return enableTimeResult
    }
}
