/*
 * Holds one schedule pattern entry: a sequence index, optional cooling and heating temperatures,
 * an on/off mode and a startup time of day, and none of these can be changed from outside the
 * class. The decoding constructor and encode use the same five keys to round-trip it through
 * Storage. getObjectMap exposes the fields to the plugin layer and converts mode to and from its
 * raw integer. setSetting fills everything from outside values, the copy constructor and
 * copyWithIndex duplicate an entry, and compareTo orders entries by startup time and then by
 * index.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.struct

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.ScheduleOnOff
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileTime
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry.AccessMode.BOTH
import jp.co.belvinor.gemini.mobile.sdk.model.data.ModelObject
import java.util.Date

class SchedulePattern : ModelObject {

    companion object {

        /**
         * Copies every field, with a new startup time object, then replaces only the index.
         */
        fun copyWithIndex(index: Long,setting: SchedulePattern ): SchedulePattern{
            return SchedulePattern(setting).apply { this.index = index }
        }

    }

    /**
     * スケジュールパターン通し番号
     */
    var index: Long = 0
        private set

    /**
     * 冷房設定温度
     */
    var coolingTemperature: Double? = null
        private set

    /**
     * 暖房設定温度
     */
    var heatingTemperature: Double? = null
        private set

    /**
     * 動作モード
     */
    var mode: ScheduleOnOff = ScheduleOnOff.defaultValue
        private set

    /**
     * 開始時刻
     */
    var startupTime: GeminiMobileTime = GeminiMobileTime()
        private set

    private val indexKey = "schedulePatternIndex"
    private val coolingTemperatureKey = "schedulePatternCoolingTemperature"
    private val heatingTemperatureKey = "schedulePatternHeatingTemperature"
    private val modeKey = "schedulePatternMode"
    private val startupTimeKey = "schedulePatternStartupTime"

    /**
     * Only the index is set here. The temperatures stay null, mode takes
     * ScheduleOnOff.defaultValue, and the startup time keeps its default.
     */
    constructor(index: Long) {
        this.index = index
    }

    /**
     * Base state is read first, then each field under the key that encode writes.
     */
    constructor(aDecoder: Storage) : super(aDecoder) {
        this.index = aDecoder.getLong(indexKey)
        this.coolingTemperature = decode(aDecoder, coolingTemperatureKey, null)
        this.heatingTemperature = decode(aDecoder, heatingTemperatureKey, null)
        this.mode = ScheduleOnOff.decode(aDecoder, modeKey)
        this.startupTime = GeminiMobileTime.decode(aDecoder, startupTimeKey)
    }

    /**
     * A fresh startup time receives only the source's hour and minute, so the copy and the source
     * can be changed independently.
     */
    constructor(setting: SchedulePattern) : super() {
        this.startupTime = GeminiMobileTime()
        this.startupTime?.let { startupTime ->
            this.index = setting.index
            this.coolingTemperature = setting.coolingTemperature
            this.heatingTemperature = setting.heatingTemperature
            this.mode = setting.mode
            startupTime.setTime(setting.startupTime.hour, setting.startupTime.minute)
        }
    }

    /**
     * Differing startup times decide the order. Equal ones fall back to the index difference, so
     * index 7 against index 4 gives 3 and places 7 after 4.
     */
    fun compareTo(target: SchedulePattern): Int {
        val timeResult = this.startupTime.compareTo(target.startupTime)
        // Start時間が同じ場合、Index順にソート
        return if (timeResult == 0) {
            this.index.let { index ->
                target.index.let { target ->
                    index?.minus(target)?.toInt() ?: 0
                }
            }
        } else {
            timeResult
        }
    }

    override fun encode(aCoder: Storage) {
        super.encode(aCoder)
        aCoder.put(index, indexKey)
        aCoder.put(coolingTemperature, coolingTemperatureKey)
        aCoder.put(heatingTemperature, heatingTemperatureKey)
        this.mode.encode(aCoder, modeKey)
        this.startupTime.encodeWith(aCoder, startupTimeKey)
    }

    /**
     * The list is built anew on each call. The numeric setters parse through toString, so numeric
     * text is accepted, non-numeric text throws NumberFormatException, and a null temperature
     * stays null. mode is written through enumToValue and read back with Integer.parseInt, so text
     * such as "2.0" throws NumberFormatException. The mode setter casts to ScheduleOnOff and
     * throws ClassCastException for any other type.
     */
    override fun getObjectMap(): List<ObjectMapEntry> = mutableListOf(
        ObjectMapEntry(key = "index", value = index, access = BOTH, setter = { value -> index = value.toString().toLong() }),
        ObjectMapEntry(key = "coolingTemperature", value = coolingTemperature, access = BOTH, setter = { value -> coolingTemperature = value?.toString()?.toDouble() }),
        ObjectMapEntry(key = "heatingTemperature", value = heatingTemperature, access = BOTH, setter = { value -> heatingTemperature = value?.toString()?.toDouble() }),
        ObjectMapEntry(key = "mode", value = mode, access = BOTH,
            toJson = { from ->
                enumToValue(from)
            },
            fromJson = { from ->
                ScheduleOnOff.fromRawValue(Integer.parseInt(from.toString()))
            },
            setter = { value -> mode = value as ScheduleOnOff }
        ),
        ObjectMapEntry(key = "startupTime", value = startupTime, access = BOTH)
    )

    /**
     * Every field is assigned even when the startup time could not be taken from the Date, and the
     * return value reports only that conversion.
     */
    internal fun setSetting(index: Long, coolingTemperature: Double?, heatingTemperature: Double?, mode: ScheduleOnOff, startupTime: Date?): Boolean {
        this.index = index
        val result: Boolean = this.startupTime.setTimeFromDate(startupTime)
        this.coolingTemperature = coolingTemperature
        this.heatingTemperature = heatingTemperature
        this.mode = mode
        return result
    }
}
