/*
 * Keeps an on/off flag and a grid of SaveEnergySetting with one row per pattern and one column per
 * day of the week, and stores it in a Storage with one key per cell. Both constructors build the
 * full pattern-by-day grid, and the Storage one falls back to a default setting for any cell it
 * cannot read. encode writes the flag and every cell. getObjectMap exposes the flag and the grid
 * by name. setSaveEnergySettingList edits one cell, and sortSaveEnergyOperationPatternSetting
 * reorders one day's column across patterns.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.data

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import jp.co.belvinor.gemini.mobile.sdk.model.struct.SaveEnergySetting
import org.json.JSONArray
import java.util.Comparator
import java.util.Date

class SaveEnergyOpertaionSchedule : ModelObject {

    private val isSaveEnergyOnKey = "saveEnergyOpertaionScheduleIsSaveEnergyOn"
    private val saveEnergySettingListKey = "saveEnergyOpertaionScheduleSaveEnergySettingList"

    /**
     * Indexed as [pattern][day], where the day index is a DayOfWeek rawValue.
     */
    var saveEnergySettingList: MutableList<MutableList<SaveEnergySetting>> = mutableListOf()
        private set
    private var saveEnergyOn: Boolean = false
    val isSaveEnergyOn: Boolean get() { return this.saveEnergyOn }

    constructor() : super() {
        for (i in 0 until GeminiMobileData.SaveEnergySettingPattern.count) {
            saveEnergySettingList.add(mutableListOf())
            for (j in 0 until GeminiMobileData.DayOfWeek.itemCount){
                saveEnergySettingList[i].add(SaveEnergySetting())
            }
        }
    }

    constructor(aDecoder: Storage) : super(aDecoder) {
        saveEnergyOn = aDecoder.getBoolean(isSaveEnergyOnKey)
        // The list starts empty here. An entry that is missing or not a SaveEnergySetting is
        // filled with a default setting, so every row keeps one entry per day.
        saveEnergySettingList.clear()
        for (i in 0 until GeminiMobileData.SaveEnergySettingPattern.count) {
            saveEnergySettingList.add(mutableListOf())
            for (j in 0 until GeminiMobileData.DayOfWeek.itemCount){
                // The cell key is the list key followed by i, j and ")"; for example, pattern 1 on
                // day 3 reads "…SaveEnergySettingList13)". A stored setting is not put in the grid
                // itself: a new SaveEnergySetting is built from it.
                saveEnergySettingList[i].add((aDecoder.get("$saveEnergySettingListKey$i$j)") as? SaveEnergySetting)?.let{
                        setting-> SaveEnergySetting(setting)
                } ?: SaveEnergySetting())
            }
        }
    }

    override fun encode(aCoder: Storage) {
        super.encode(aCoder)

        aCoder.put(saveEnergyOn, isSaveEnergyOnKey)
        for (i in 0 until GeminiMobileData.SaveEnergySettingPattern.count) {
            for (j in 0 until GeminiMobileData.DayOfWeek.itemCount) {
                // This key must match the constructor's key character for character, including the
                // trailing ")"; if it does not, every cell decodes to a default setting.
                aCoder.put(saveEnergySettingList[i][j], "$saveEnergySettingListKey$i$j)")
            }
        }
    }

    override fun getObjectMap(): List<ObjectMapEntry> {
        return mutableListOf<ObjectMapEntry>().apply {
            add(ObjectMapEntry("isSaveEnergyOn", this@SaveEnergyOpertaionSchedule.saveEnergyOn, ObjectMapEntry.AccessMode.BOTH) {
                // The cast throws if the incoming value is not a Boolean.
                this@SaveEnergyOpertaionSchedule.saveEnergyOn = it as Boolean
            })
            add(ObjectMapEntry("saveEnergySettingList", this@SaveEnergyOpertaionSchedule.saveEnergySettingList, ObjectMapEntry.AccessMode.BOTH) {
                // Unlike the constructors, this replaces the grid with whatever shape the input
                // has, but setSaveEnergySettingList and the sort method expect the full
                // pattern-by-day shape.
                this@SaveEnergyOpertaionSchedule.saveEnergySettingList = it.parseSettingList()
            })
        }
    }

    // Builds one settings list per pattern from a list of JSON arrays.
    private fun Any?.parseSettingList(): MutableList<MutableList<SaveEnergySetting>> {
        // Input that is not a List gives an empty grid, and an element that is not a JSONArray
        // gives an empty row, so rows keep the lengths of the input.
        val settingList = mutableListOf<MutableList<SaveEnergySetting>>()
        (this as? List<*>)?.onEach { list ->
            val settings = mutableListOf<SaveEnergySetting>()
            (list as? JSONArray)?.let { jsonArrayToList(it) }?.onEach {
                // A null item becomes a default setting, and any other item is loaded into a new
                // setting through fromObject.
                settings.add(SaveEnergySetting().apply { it?.let { this.fromObject(it) } })
            }
            settingList.add(settings)
        }
        return settingList
    }

    internal fun setSaveEnergySettingList(startTime: Date?, stopTime: Date?, save: Double?, pattern: Int, dayOfWeek: GeminiMobileData.DayOfWeek) : Boolean{
        // Both indices are checked against the grid's actual sizes. The result is whatever the
        // cell's setSetting returns, or false when out of range.
        return if (pattern < saveEnergySettingList.size && dayOfWeek.rawValue < saveEnergySettingList[pattern].size) {
            saveEnergySettingList[pattern][dayOfWeek.rawValue].setSetting(startTime, stopTime, save)
        } else {
            false
        }
    }
    
    internal fun setSetting(isSaveEnergyOn: Boolean) : Boolean {
        this.saveEnergyOn = isSaveEnergyOn

        return true
    }

    internal fun sortSaveEnergyOperationPatternSetting(week: Int): List<Long>? {
        // Rejects day indices past the last day and returns null, so callers must handle null.
        if(week >= GeminiMobileData.DayOfWeek.itemCount) { return null }

        val daySettings: MutableList<SaveEnergySetting> = mutableListOf()
        for(i in 0 until GeminiMobileData.SaveEnergySettingPattern.count) {
            daySettings.add(saveEnergySettingList[i][week])
        }
        // Order comes from SaveEnergySetting.compareTo, and sortedWith is stable, so settings that
        // compare equal keep their pattern order.
        val sortedDaySetting = daySettings.sortedWith(Comparator { a, b -> a.compareTo(b) })

        val sortedPatterIds: MutableList<Long> = mutableListOf()
        for(i in 0 until GeminiMobileData.SaveEnergySettingPattern.count) {
            // Records each sorted entry's previous index, then writes the entry back at its new
            // position through copyWithIndex, so pattern slots are reordered in place.
            sortedPatterIds.add(sortedDaySetting[i].index)
            saveEnergySettingList[i][week] = SaveEnergySetting.copyWithIndex(i.toLong(), sortedDaySetting[i])
        }

        // The returned ids are the index values read before rewriting; for example, [2, 0, 1]
        // means slot 0 now holds the setting that had index 2.
        return sortedPatterIds
    }
}
