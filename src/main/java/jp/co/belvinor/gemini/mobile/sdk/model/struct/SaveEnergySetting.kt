/*
 * Holds one energy-saving timer entry: a sequence index, a start and stop time of day, and an
 * optional saving degree, and none of these can be changed from outside the class. The decoding
 * constructor and encode use the same four key strings to round-trip it through Storage.
 * getObjectMap exposes the fields to the plugin layer. setSetting fills it from Date values, the
 * copy constructor and copyWithIndex duplicate it with fresh time objects, and compareTo orders
 * entries by start time and then by index.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.struct

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileTime
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry.AccessMode.BOTH
import jp.co.belvinor.gemini.mobile.sdk.model.data.ModelObject
import java.util.Date

class SaveEnergySetting : ModelObject {

    companion object {

        /**
         * Copies the setting, including fresh time objects, then replaces only the index, so the
         * source is left unchanged.
         */
        fun copyWithIndex(index: Long,setting: SaveEnergySetting ): SaveEnergySetting{
            return SaveEnergySetting(setting).apply { this.index = index }
        }

    }

    /**
     * 省エネタイマー通し番号
     */
    var index: Long = 0L
        private set

    /**
     * 開始時刻
     */
    var startTime: GeminiMobileTime = GeminiMobileTime()
        private set

    /**
     * 終了時刻
     */
    var stopTime: GeminiMobileTime = GeminiMobileTime()
        private set

    /**
     * 省エネ度
     */
    var save: Double? = null
        private set

    private val indexKey = "saveEnergySettingIndex"
    private val startTimeKey = "saveEnergySettingStartTime"
    private val stopTimeKey = "saveEnergySettingStopTime"
    private val saveKey = "saveEnergySetting"

    constructor()

    /**
     * Base state is read first, then each field under the same key that encode writes.
     */
    constructor(aDecoder: Storage) : super(aDecoder) {
        this.index = aDecoder.getLong(indexKey)
        this.startTime = GeminiMobileTime.decode(aDecoder, startTimeKey)
        this.stopTime = GeminiMobileTime.decode(aDecoder, stopTimeKey)
        this.save = decode(aDecoder, saveKey, null)
    }

    /**
     * New GeminiMobileTime objects are built, so the copy shares no mutable time with the source,
     * and only hour and minute are carried over.
     */
    constructor(setting: SaveEnergySetting) : super() {
        this.startTime = GeminiMobileTime().apply {
            this.setTime(setting.startTime.hour, setting.startTime.minute)
        }
        this.stopTime = GeminiMobileTime().apply {
            this.setTime(setting.stopTime.hour, setting.stopTime.minute)
        }
        this.index = setting.index
        this.save = setting.save
    }

    /**
     * Differing start times decide the order. Equal ones fall back to the index difference, so
     * index 3 against index 5 gives -2 and the lower index sorts first.
     */
    fun compareTo(target: SaveEnergySetting): Int {
        val timeResult = this.startTime.compareTo(target.startTime)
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
        aCoder.put(this.index, indexKey)
        this.startTime.encodeWith(aCoder, startTimeKey)
        this.stopTime.encodeWith(aCoder, stopTimeKey)
        aCoder.put(this.save, saveKey)
    }

    /**
     * The list is rebuilt on each call, so entries hold the field values at that moment. The index
     * and save setters parse through toString, so a number or numeric text is accepted,
     * non-numeric text throws NumberFormatException, and a null save stays null.
     */
    override fun getObjectMap(): List<ObjectMapEntry> = mutableListOf(
        ObjectMapEntry(key = "index", value = this.index, access = BOTH, setter = { value -> index = value.toString().toLong() }),
        ObjectMapEntry(key = "startTime", value = this.startTime, access = BOTH),
        ObjectMapEntry(key = "stopTime", value = this.stopTime, access = BOTH),
        ObjectMapEntry(key = "save", value = this.save, access = BOTH, setter = { value -> save = value?.toString()?.toDouble() })
    )

    internal fun setSetting(startTime: Date?, stopTime: Date?, save: Double?): Boolean {
        // The two conversions are kept in separate values so the stop time is still set when the
        // start time fails, which a direct && would skip.
        val result1 = this.startTime.setTimeFromDate(startTime)
        val result2 = this.stopTime.setTimeFromDate(stopTime)
        val result = result1 && result2
        // save is stored whether or not the times converted, and the return value reports only the
        // two time conversions.
        this.save = save
        return result
    }
}
