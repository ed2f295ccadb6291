/*
 * Keeps daily and monthly CO2 emission lists of Co2EmissionItem and moves them between three
 * forms. These are keyed Storage entries, object-map entries with setters, and the histories in
 * DailyEmissionHistory and MonthlyEmissionHistory. Encoding writes each item under a key plus its
 * index, and the Storage constructor reads those keys back, up to the GeminiMobileData maximums.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.receiveddata

import java.io.IOException
import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData
import jp.co.belvinor.gemini.mobile.sdk.model.setting.DailyEmissionHistory
import jp.co.belvinor.gemini.mobile.sdk.model.setting.MonthlyEmissionHistory
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import jp.co.belvinor.gemini.mobile.sdk.model.data.ModelObject

class Co2Emission : ModelObject {
  private val dailyKey = "errorHistoryDailyItemsEncodeKey"
  private val monthlyKey = "errorHistoryMonthlyItemsEncodeKey"

  private var dailyItems: MutableList<Co2EmissionItem> = mutableListOf()
  private var monthlyItems: MutableList<Co2EmissionItem> = mutableListOf()

  /**
   * The entries are built on each call around the current lists. Their setters replace a list with
   * a new one parsed from the given value.
   */
  override fun getObjectMap(): List<ObjectMapEntry> = mutableListOf(
      ObjectMapEntry("dailyItems", dailyItems, ObjectMapEntry.AccessMode.BOTH, setter = {
        dailyItems = parseItems(it)
      }),
      ObjectMapEntry("monthlyItems", monthlyItems, ObjectMapEntry.AccessMode.BOTH, setter = {
        monthlyItems = parseItems(it)
      })
    )

  fun getDailyItems(): MutableList<Co2EmissionItem>? {
    return dailyItems
  }

  fun getMonthlyItems(): MutableList<Co2EmissionItem>? {
    return monthlyItems
  }

  constructor() : super()

  @Throws(IOException::class, ClassNotFoundException::class)
  constructor(aDecoder: Storage) : super(aDecoder) {
    dailyItems = mutableListOf()
    monthlyItems = mutableListOf()

    // An index with no stored item is skipped, so gaps close up in the list. Items beyond the
    // maximum count are never read.
    for (index in 0 until GeminiMobileData.maxCo2EmissionDailyNum) {
      (aDecoder.get<Any>("$dailyKey$index") as Co2EmissionItem?)?.let {
        dailyItems.add(
          it
        )
      }
    }

    for (index in 0 until GeminiMobileData.maxCo2EmissionMonthlyNum) {
      (aDecoder.get<Any>("$monthlyKey$index") as Co2EmissionItem?)?.let {
        monthlyItems.add(
          it
        )
      }
    }
  }

  /**
   * A null or non-list value gives an empty list. Null entries are dropped, and every other entry
   * fills a new item through fromObject.
   */
  private fun parseItems(value: Any?): MutableList<Co2EmissionItem> {
    val list = mutableListOf<Co2EmissionItem>()
    if (null != value && value is List<*>) {
      for (entry in value) {
        if (null != entry) {
          val history = Co2EmissionItem()
          history.fromObject(entry)
          list.add(history)
        }
      }
    }
    return list
  }

  internal fun clear() {
    // This assigns new lists instead of clearing in place, so lists handed out earlier by the
    // getters keep their old items.
    dailyItems = mutableListOf()
    monthlyItems = mutableListOf()
  }

  @Throws(IOException::class)
  override fun encode(aCoder: Storage) {
    super.encode(aCoder)

    val dItems = dailyItems
    val dItemsSize = dItems.size
    // With three daily items, this writes the daily key followed by 0, 1 and 2.
    for (index in 0 until dItemsSize) {
      aCoder.put(dItems[index], "$dailyKey$index")
    }

    val mItems = monthlyItems
    val mItemsSize = mItems.size
    for (index in 0 until mItemsSize) {
      aCoder.put(mItems[index], "$monthlyKey$index")
    }
  }

  /**
   * Update Daily Info
   *
   * @param monitor Daily
   */
  internal fun updateDailyInfo(monitor: DailyEmissionHistory) {
    // This clears in place, so a list already returned by getDailyItems shows the rebuilt
    // contents.
    dailyItems.clear()

    for (daily in monitor.allDaily()) {
      val date = daily.date
      val total = daily.totalData
      val ratio = daily.energySavingRatio

      dailyItems.add(
        Co2EmissionItem(
          date,
          total,
          ratio
        )
      )
    }
  }

  /**
   * Update Monthly Info
   *
   * @param monitor Monthly
   */
  internal fun updateMonthlyInfo(monitor: MonthlyEmissionHistory) {
    monthlyItems.clear()

    for (monthly in monitor.allMonthly()) {
      val date = monthly.date
      val total = monthly.totalData
      val ratio = monthly.energySavingRatio

      monthlyItems.add(
        Co2EmissionItem(
          date,
          total,
          ratio
        )
      )
    }
  }
}
