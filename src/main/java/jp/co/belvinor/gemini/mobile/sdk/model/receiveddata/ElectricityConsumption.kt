package jp.co.belvinor.gemini.mobile.sdk.model.receiveddata

import java.util.Calendar
import java.util.Date
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import jp.co.belvinor.gemini.mobile.sdk.model.data.ModelObject
import jp.co.belvinor.gemini.mobile.sdk.model.setting.DailyElectricityHistory
import jp.co.belvinor.gemini.mobile.sdk.model.setting.ElectricityConsumptionTimely
import jp.co.belvinor.gemini.mobile.sdk.model.setting.SetTimeData

/**
 * 消費電力量
 *
 * Timely records (48 half-hour slots of one day), day records (the days of one month) and the
 * monthly totals summed from the day records, plus the date read from the remote controller.
 */
class ElectricityConsumption : ModelObject {

  /**
   * Date format of a record.
   */
  enum class DisplayFormat { TIME, DAY, MONTH }

  enum class Period { TIME, DAY, MONTH }

  private var timelyItems: MutableList<ElectricityConsumptionData> = mutableListOf()
  private var dailyItems: MutableList<ElectricityConsumptionData> = mutableListOf()
  private var monthlyItems: MutableList<ElectricityConsumptionData> = mutableListOf()

  /**
   * リモコンの日時（未取得の場合はnull）
   */
  var remoteControllerDate: Date? = null
    /**
     * Only updateRemoteControllerDate and clear change this.
     */
    private set

  /**
   * Built on each read, so entries hold the lists current at that moment and setters replace the
   * lists instead of filling them.
   */
  override fun getObjectMap(): List<ObjectMapEntry> = mutableListOf(
    ObjectMapEntry("timelyItems", timelyItems, ObjectMapEntry.AccessMode.BOTH, setter = {
      timelyItems = parseItems(it)
    }),
    ObjectMapEntry("dailyItems", dailyItems, ObjectMapEntry.AccessMode.BOTH, setter = {
      dailyItems = parseItems(it)
    }),
    ObjectMapEntry("monthlyItems", monthlyItems, ObjectMapEntry.AccessMode.BOTH, setter = {
      monthlyItems = parseItems(it)
    })
  )

  constructor() : super()

  private fun parseItems(value: Any?): MutableList<ElectricityConsumptionData> {
    val list = mutableListOf<ElectricityConsumptionData>()
    // Anything that is not a List gives an empty list, and null entries are dropped.
    if (null != value && value is List<*>) {
      // Each non-null entry becomes its own ElectricityConsumptionData, so the new list does not
      // share elements with the value passed in.
      for (entry in value) {
        if (null != entry) {
          val data = ElectricityConsumptionData()
          data.fromObject(entry)
          list.add(data)
        }
      }
    }
    return list
  }

  internal fun clear() {
    timelyItems = mutableListOf()
    dailyItems = mutableListOf()
    monthlyItems = mutableListOf()
    remoteControllerDate = null
  }

  /**
   * Update Timely Info: one day, slot i starting i * 30 minutes after the head date.
   * Records past maxElectricityConsumptionTimelyCollectNum are dropped.
   *
   * @param monitor Timely
   */
  internal fun updateTimelyInfo(monitor: ElectricityConsumptionTimely) {
    // Once the cap is reached, further replies are ignored; older records are never replaced.
    if (timelyItems.size >= GeminiMobileData.maxElectricityConsumptionTimelyCollectNum) {
      return
    }
    val head = monitor.head
    val data = ElectricityConsumptionData(head.energy, head.reqNoOrNull, head.date)
    val timely = monitor.allTimely
    // This indexes timely up to maxElectricityConsumptionTimelyItemNum - 1, so allTimely must hold
    // at least that many entries.
    for (i in 0 until GeminiMobileData.maxElectricityConsumptionTimelyItemNum) {
      // Slot 3 is dated 90 minutes after the head date. A null head date gives null slot dates.
      data.items.add(ElectricityConsumptionItem(addTo(head.date, Calendar.MINUTE, 30 * i), timely[i].value))
    }
    timelyItems.add(data)
  }

  /**
   * Update Day/Month Info: the days of one month go to the day records, and their sum (null when
   * no day has a value) goes to the single monthly record as that month's item.
   *
   * @param monitor Day/Month
   */
  internal fun updateDayMonthInfo(monitor: DailyElectricityHistory) {
    if (dailyItems.size >= GeminiMobileData.maxElectricityConsumptionDailyCollectNum) {
      return
    }
    val head = monitor.electricityHeader()
    val daily = ElectricityConsumptionData(head.energy, head.reqNoOrNull, head.date)
    val days = monitor.allElectricityDays()
    // Total stays null until a day has a value, so a month of all-null days yields null, while a
    // month containing one 0.0 yields 0.0.
    var total: Double? = null
    for (i in 0 until GeminiMobileData.maxElectricityConsumptionDailyItemNum) {
      val amount = days[i].value
      daily.items.add(ElectricityConsumptionItem(addTo(head.date, Calendar.DAY_OF_MONTH, i), amount))
      if (amount != null) {
        total = (total ?: 0.0) + amount
      }
    }
    dailyItems.add(daily)

    // The single monthly record takes its energy, request number and date from the first day/month
    // reply; later replies only add items.
    if (monthlyItems.isEmpty()) {
      monthlyItems.add(ElectricityConsumptionData(head.energy, head.reqNoOrNull, head.date))
    }
    val monthly = monthlyItems[0]
    // Items past the cap are dropped, but the day record above is still added.
    if (monthly.items.size < GeminiMobileData.maxElectricityConsumptionMonthlyItemNum) {
      monthly.items.add(ElectricityConsumptionItem(head.date, total))
    }
  }

  /**
   * Update Remote Controller Date. A year of 100 or more or a month outside 1 to 12 means the
   * clock is not set, and the date becomes null.
   *
   * @param monitor Time setting
   */
  internal fun updateRemoteControllerDate(monitor: SetTimeData) {
    val setTime = monitor.setTime
    val date = setTime.dateValue
    val time = setTime.timeValue
    // The year is an offset from 2000 and must stay below 100. The month is 1-based, while
    // Calendar months are 0-based, hence month - 1.
    remoteControllerDate = if (date.year >= 100 || date.month !in 1..12) {
      null
    } else {
      val calendar = Calendar.getInstance()
      // The day is not range-checked. A default Calendar is lenient, so day 0 rolls back to the
      // last day of the previous month instead of failing.
      calendar.set(2000 + date.year.toInt(), (date.month - 1).toInt(), date.day.toInt(),
        time.hour.toInt(), time.minute.toInt(), 0)
      calendar.set(Calendar.MILLISECOND, 0)
      calendar.time
    }
  }

  /**
   * A null date stays null, so missing head dates carry through to every item.
   */
  private fun addTo(date: Date?, field: Int, amount: Int): Date? {
    if (date == null) {
      return null
    }
    val calendar = Calendar.getInstance()
    calendar.time = date
    calendar.add(field, amount)
    return calendar.time
  }
}
