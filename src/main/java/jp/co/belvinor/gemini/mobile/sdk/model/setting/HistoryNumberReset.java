/*
 * Lays out one byte holding a seven-bit history number and one reserved bit, with a long setter
 * for the number.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting;

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition;
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout;

import kotlin.collections.CollectionsKt;

public final class HistoryNumberReset extends BitLayout {

   private final String histNumberKey = "hist_number_mb"; // 7 bits
   private final String reservedKey = "reserved"; // 1 bit

   public final void setHistNumber(long input) {
      setValue(histNumberKey, input);
   }

   public HistoryNumberReset() {
      // The reserved bit is registered ahead of the seven-bit number, opposite to how the members
      // are declared. The number field has room for 128 distinct values.
      super.setFields(CollectionsKt.mutableListOf(new FieldDefinition(reservedKey, 1), new FieldDefinition(histNumberKey, 7)));
   }
}
