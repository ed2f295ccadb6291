/*
 * Packs a one-bit disable/enable flag, a five-bit stop time and two reserved bits into one byte.
 * setStopTime turns a Double into a step count and writes it through setStopTimeValue. It then
 * reads the result back with getStopTime to range-check what was stored.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting;

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition;
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout;

import kotlin.collections.CollectionsKt;

public final class StopTime extends BitLayout {

   private final String disableEnableKey = "disable_enable_mb"; // 1 bit
   private final String stopTimeKey = "stoptime_mb"; // 5 bits
   private final String reservedKey = "reserved"; // 2 bits

   public final void setDisableEnable(long input) {
      setValue(disableEnableKey, input);
   }

   // Stored as (value - 30) / 10; null or out-of-range input stores 31.
   public final void setStopTime(Double value) {
      Double lowerBound;
      long invalidValue;
      if (value == null) {
         invalidValue = 31L;
         this.setStopTimeValue(invalidValue);
      } else {
         // Anything below 30, such as 29.9, is rejected before the division, so steps is never
         // negative.
         if (Double.compare(value.doubleValue(), lowerBound = 30.0) < 0) {
            invalidValue = 31L;
            this.setStopTimeValue(invalidValue);
         } else {
            // The cast truncates toward zero: 35 gives 0, 100 gives 7 and 240 gives 21.
            long steps = (long) ((value.doubleValue() - lowerBound) / 10.0);
            this.setStopTimeValue(steps);
            // The range check uses the value read back from the layout, not steps itself. For
            // example, 250 gives 22, which fails the check and is overwritten with 31.
            long stopTime = this.getStopTime();
            if (0L <= stopTime && 21L >= stopTime) {
               return;
            }

            invalidValue = 31L;
            this.setStopTimeValue(invalidValue);
         }

      }
   }

   public final void setDisableEnable(boolean input) {
      setDisableEnable(input ? 1L : 0L);
   }

   public final void setStopTimeValue(long input) {
      setValue(stopTimeKey, input);
   }

   public final long getStopTime() {
      return getValue(stopTimeKey);
   }

   public StopTime() {
      super.setFields(CollectionsKt.mutableListOf(new FieldDefinition(disableEnableKey, 1), new FieldDefinition(stopTimeKey, 5), new FieldDefinition(reservedKey, 2)));
   }
}
