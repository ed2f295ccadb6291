/*
 * Describes a quiet-time setting as one BitLayout with fields in this order: start time, end time,
 * a silent level of width 2 and a reserved field of width 6. Times are stored as a TimeOfDay's
 * field data and read back by loading that data into a new TimeOfDay.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

class QuietTimeSettings : BitLayout {
  /**
   * The getters build their TimeOfDay with this same step, so loaded data is read with the
   * sub-layout the constructor declared.
   */
  private val minuteStep = TimeOfDay.MinuteStep.FIVE
  private val startTimeKey = "start_time_mx"
  private val endTimeKey = "end_time_mx"
  private val silentLevelKey = "silent_level_mb"
  private val reservedKey = "reserved"

  /**
   * Constructor
   */
  constructor() : super() {
    val timeOfDay = TimeOfDay(minuteStep)
    fields = mutableListOf(
      FieldDefinition(startTimeKey, timeOfDay.fields),
      FieldDefinition(endTimeKey, timeOfDay.fields),
      FieldDefinition(silentLevelKey, 2),
      FieldDefinition(reservedKey, 6)
    )
  }

  fun setEndTime(data: TimeOfDay) {
    super.setFieldData(endTimeKey, data.data)
  }

  fun getEndTime(): TimeOfDay {
    val buffer = super.getFieldData(endTimeKey)
    val timeOfDay = TimeOfDay(minuteStep)
    timeOfDay.load(buffer)
    return timeOfDay
  }

  fun setStartTime(data: TimeOfDay) {
    super.setFieldData(startTimeKey, data.data)
  }

  fun getStartTime(): TimeOfDay {
    val buffer = super.getFieldData(startTimeKey)
    val timeOfDay = TimeOfDay(minuteStep)
    timeOfDay.load(buffer)
    return timeOfDay
  }

  fun setSilentLevel(level: Long) {
    // The silent level is a plain numeric value, unlike the two times.
    super.setValue(silentLevelKey, level)
  }

  fun getSilentLevel(): Long {
    return super.getValue(silentLevelKey)
  }
}
