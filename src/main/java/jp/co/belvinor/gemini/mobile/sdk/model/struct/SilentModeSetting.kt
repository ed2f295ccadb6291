/*
 * Holds a silent-mode window: a start and end time of day and a SilentLevel, and none of these can
 * be changed from outside the class. The decoding constructor and encode use three matching keys
 * to round-trip it through Storage. getObjectMap exposes the fields to the plugin layer and
 * converts the level to and from its raw integer. Unlike setSetting, the Date constructor ignores
 * whether the times converted.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.struct

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.SilentLevel
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileTime
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry.AccessMode.BOTH
import jp.co.belvinor.gemini.mobile.sdk.model.data.ModelObject
import java.util.Date

class SilentModeSetting : ModelObject {

    /**
     * 開始時刻
     */
    var startTime: GeminiMobileTime = GeminiMobileTime()
        private set

    /**
     * 終了時刻
     */
    var endTime: GeminiMobileTime = GeminiMobileTime()
        private set

    /**
     * 静音レベル
     */
    var level: SilentLevel = SilentLevel.defaultValue
        private set

    private val startTimeKey = "silentModeSettingStartTime"
    private val endTimeKey = "silentModeSettingEndTime"
    private val levelKey = "silentModeSettingLevel"

    constructor()

    /**
     * Base state is read first, then each field under the key that encode writes.
     */
    constructor(aDecoder: Storage) : super(aDecoder) {
        this.startTime = GeminiMobileTime.decode(aDecoder, startTimeKey)
        this.endTime = GeminiMobileTime.decode(aDecoder, endTimeKey)
        this.level = SilentLevel.decode(aDecoder, levelKey)
    }

    /**
     * The results of setTimeFromDate are dropped, so the caller gets no signal when a conversion
     * fails, and setSetting is the path that reports it.
     */
    constructor(startTime: Date?, endTime: Date?, level: SilentLevel) : super() {
        this.startTime.setTimeFromDate(startTime)
        this.endTime.setTimeFromDate(endTime)
        this.level = level
    }

    override fun encode(aCoder: Storage) {
        super.encode(aCoder)
        this.startTime.encodeWith(aCoder, startTimeKey)
        this.endTime.encodeWith(aCoder, endTimeKey)
        this.level.encode(aCoder, levelKey)
    }

    /**
     * Built anew on each call. The level is written via enumToValue and parsed with
     * Integer.parseInt, so non-integer text throws NumberFormatException, and its setter casts to
     * SilentLevel. The two time entries are given no setter here.
     */
    override fun getObjectMap(): List<ObjectMapEntry> = mutableListOf(
        ObjectMapEntry(key = "startTime", value = this.startTime, access = BOTH),
        ObjectMapEntry(key = "endTime", value = this.endTime, access = BOTH),
        ObjectMapEntry(key = "level", value = this.level, access = BOTH,
            toJson = { from ->
                enumToValue(from)
            },
            fromJson = { from ->
                SilentLevel.fromRawValue(Integer.parseInt(from.toString()))
            },
            setter = { value -> level = value as SilentLevel }
        )
    )

    internal fun setSetting(startTime: Date?, endTime: Date?, level: SilentLevel): Boolean {
        // Both conversions run before being combined, so the end time is still set when the start
        // time fails, and the level is stored either way.
        val result1 = this.startTime.setTimeFromDate(startTime)
        val result2 = this.endTime.setTimeFromDate(endTime)
        val result = result1 && result2
        this.level = level
        return result
    }
}
