/*
 * Keeps a grid of SchedulePattern cells indexed as [setting][pattern][day], sized by
 * ScheduleSelection.itemCount, WeeklySchedulePattern.count and DayOfWeek.itemCount. Both
 * constructors build the full grid, and any cell without stored data gets a SchedulePattern
 * carrying its pattern position. encode writes every cell back under a key built from the three
 * indices. The bridge setter in getObjectMap replaces the whole grid with what
 * parseSchedulePatternList builds, with no padding to full size. sortSchedulePatternSetting
 * reorders the patterns of one setting and day and reports where each cell came from.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.data

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import jp.co.belvinor.gemini.mobile.sdk.model.struct.SchedulePattern
import org.json.JSONArray
import java.util.Date

/**
 * 週間スケジュールパターン設定Modelデータクラス
 */
class WeeklySchedulePatternSetting : ModelObject {
    /**
     * Prefix for each cell's storage key; the three indices follow with no separator, so setting
     * 1, pattern 2, day 3 is stored under weeklySchedulePattern123.
     */
    private val schedulePatternKey: String = "weeklySchedulePattern"

    /**
     * スケジュールパターン設定リスト
     */
    var schedulePatternList: MutableList<MutableList<MutableList<SchedulePattern>>> =
        mutableListOf<MutableList<MutableList<SchedulePattern>>>()
            private set

    /**
     * コンストラクタ ：週間スケジュールパターン設定Modelデータクラス（デフォルト値）
     */
    constructor() : super() {
        schedulePatternList.clear()
        // Each cell gets its pattern position as index, so every day of pattern 2 starts as
        // SchedulePattern(2L).
        for (setting in 0..GeminiMobileData.ScheduleSelection.itemCount - 1) {
            schedulePatternList.add(mutableListOf())
            for (pattern in 0..GeminiMobileData.WeeklySchedulePattern.count - 1) {
                schedulePatternList[setting].add(mutableListOf<SchedulePattern>())
                repeat(GeminiMobileData.DayOfWeek.itemCount) {
                    val schedulePattern: SchedulePattern = SchedulePattern(pattern.toLong())
                    schedulePatternList[setting][pattern].add(schedulePattern)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    constructor(aDecoder: Storage) : super(aDecoder) {
        // As in the default constructor, a day with no stored pattern is filled with a default
        // cell, so every inner list holds the full day count for later index-based access.
        schedulePatternList.clear()
        for (setting in 0..GeminiMobileData.ScheduleSelection.itemCount - 1) {
            schedulePatternList.add(mutableListOf())
            for (pattern in 0..GeminiMobileData.WeeklySchedulePattern.count - 1) {
                schedulePatternList[setting].add(mutableListOf<SchedulePattern>())
                for (day in 0..GeminiMobileData.DayOfWeek.itemCount - 1) {
                    val schedulePattern: SchedulePattern? =
                        aDecoder.get("$schedulePatternKey$setting$pattern$day") as SchedulePattern?
                    if (schedulePattern != null) {
                        schedulePatternList[setting][pattern].add(SchedulePattern(schedulePattern))
                    } else {
                        schedulePatternList[setting][pattern].add(SchedulePattern(pattern.toLong()))
                    }
                }
            }
        }
    }

    /**
     * Converts a bridge value into a grid: the outer value must be a List, while each setting and
     * each pattern inside it must be a JSONArray. An element of any other type yields an empty
     * list at that level, a null day keeps the default cell, and a non-List outer value gives an
     * empty grid.
     */
    @Suppress("UNCHECKED_CAST")
    private fun parseSchedulePatternList(value: Any?): MutableList<MutableList<MutableList<SchedulePattern>>> {
        val outList = mutableListOf<MutableList<MutableList<SchedulePattern>>>()
        if (value != null && value is List<*>) {
            for (settingValue in value) {
                val outSetting = mutableListOf<MutableList<SchedulePattern>>()
                if (settingValue is JSONArray) {
                    var patternIndex = 0
                    for (patternValue in jsonArrayToList(settingValue)) {
                        val outPattern = mutableListOf<SchedulePattern>()
                        if (patternValue is JSONArray) {
                            for (dayValue in jsonArrayToList(patternValue)) {
                                // The index passed here is the pattern's position, so cells in
                                // the same pattern list share one index.
                                val outDay = SchedulePattern(patternIndex.toLong())
                                if (dayValue != null) {
                                    outDay.fromObject(dayValue)
                                }
                                outPattern.add(outDay)
                            }
                        }
                        outSetting.add(outPattern)
                        // Advances for every pattern element, including ones that were not
                        // JSONArray, so each cell's index is its pattern's position in the
                        // incoming array.
                        patternIndex++
                    }
                }
                outList.add(outSetting)
            }
        }
        return outList
    }


    override fun encode(aCoder: Storage) {
        super.encode(aCoder)
        // Reads every cell by position, so the grid must be full; a short inner list throws here.
        for (setting in 0..GeminiMobileData.ScheduleSelection.itemCount - 1) {
            for (pattern in 0..GeminiMobileData.WeeklySchedulePattern.count - 1) {
                for (day in 0..GeminiMobileData.DayOfWeek.itemCount - 1) {
                    val schedulePattern = schedulePatternList[setting][pattern][day]
                    aCoder.put(schedulePattern, "$schedulePatternKey$setting$pattern$day")
                }
            }
        }
    }

    override fun getObjectMap(): MutableList<ObjectMapEntry> {
        return mutableListOf(
            ObjectMapEntry(
                key = "schedulePatternList", value = schedulePatternList, access = ObjectMapEntry.AccessMode.BOTH,
                setter = { value ->
                    schedulePatternList = parseSchedulePatternList(value)
                }
            )
        )
    }


    internal fun setSchedulePatternList(
        coolingTemperature: Double?,
        heatingTemperature: Double?,
        mode: GeminiMobileData.ScheduleOnOff,
        startupTime: Date?,
        setting: GeminiMobileData.WeeklyScheduleNo,
        pattern: GeminiMobileData.WeeklySchedulePattern,
        week: Long
    ): Boolean {
        // Bounds come from the current list sizes, so a grid shortened by the bridge setter gives
        // false instead of an index error; e.g. on a seven-day list, week 7 is rejected.
        if (setting.rawValue >= schedulePatternList.size || pattern.rawValue >= (schedulePatternList[setting.rawValue]).size || week >= (schedulePatternList[setting.rawValue][pattern.rawValue]).size) {
            return false
        }
        // The cell is given pattern.rawValue as its index, and this method returns whatever the
        // cell's setSetting returns.
        return (schedulePatternList[setting.rawValue][pattern.rawValue][week.toInt()]).setSetting(
            pattern.rawValue.toLong(),
            coolingTemperature,
            heatingTemperature,
            mode,
            startupTime
        )
    }

    /**
     * Reorders the cells of every pattern for one setting and one day by
     * SchedulePatternComparator, then renumbers each cell with its new position. sortedIndex is
     * cleared and filled with the index each cell held before the sort: if the sorted cells carry
     * old indices 2, 0, 1, sortedIndex becomes [2, 0, 1], and the former pattern-2 cell now sits
     * at pattern 0.
     */
    internal fun sortSchedulePatternSetting(
        setting: GeminiMobileData.WeeklyScheduleNo, week: Long, sortedIndex: MutableList<Long>
    ): Boolean {
        // The limits here are the fixed counts, not the list sizes used by setSchedulePatternList.
        if (setting.rawValue >= GeminiMobileData.ScheduleSelection.itemCount || week >= GeminiMobileData.DayOfWeek.itemCount) {
            return false
        }

        var sortList: MutableList<SchedulePattern> = mutableListOf()
        for (j in 0..GeminiMobileData.WeeklySchedulePattern.count - 1) {
            sortList.add(schedulePatternList[setting.rawValue][j][week.toInt()])
        }
        sortList.sortWith(SchedulePatternComparator)
        sortedIndex.clear()
        for (k in 0..GeminiMobileData.WeeklySchedulePattern.count - 1) {
            sortedIndex.add(sortList[k].index)
            // The cell placed at slot k is built by copyWithIndex with k, so index and slot agree
            // after the sort.
            var newSetting: SchedulePattern = SchedulePattern.copyWithIndex(
                k.toLong(), sortList[k]
            )
            schedulePatternList[setting.rawValue][k][week.toInt()] = newSetting
        }

        return true
    }
}
