/*
 * Holds one 8-wide seconds field, set either to 0xff or to a date's seconds.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance

import java.util.Calendar
import java.util.Date
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout
import jp.co.belvinor.gemini.mobile.sdk.ProtocolUtils

class SecondSetting : BitLayout {
  private val secondKey = "second_mc"

  /**
   * Constructor
   */
  constructor() : super() {
    fields = mutableListOf(FieldDefinition(secondKey, 8))
    setSeconds(0xffL)
  }

  /**
   * Constructor
   *
   * @param date setting date
   */
  constructor(date: Date?) : super() {
    fields = mutableListOf(FieldDefinition(secondKey, 8))
    // A null date falls back to 0xff, the same value the no-argument constructor writes.
    if (null != date) {
      setSecondsFromDate(date)
    } else {
      setSeconds(0xffL)
    }
  }

  fun setSeconds(seconds: Long) {
    super.setValue(secondKey, seconds)
  }

  fun setSecondsFromDate(date: Date) {
    // Takes Calendar.SECOND, 0 to 59, from the calendar that ProtocolUtils builds for the date.
    setSeconds(ProtocolUtils.toCalendar(date).get(Calendar.SECOND).toLong())
  }
}
