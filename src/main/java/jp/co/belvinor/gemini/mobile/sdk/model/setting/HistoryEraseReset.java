/*
 * Uses the same key names and widths as the history-erase byte: a one-bit hist_erase_mb field and
 * seven reserved bits, with a single long setter for the flag.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting;

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition;
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout;

import kotlin.collections.CollectionsKt;

public final class HistoryEraseReset extends BitLayout {

   private final String histEraseKey = "hist_erase_mb"; // 1 bit
   private final String reservedKey = "reserved"; // 7 bits

   public final void setHistErase(long input) {
      setValue(histEraseKey, input);
   }

   public HistoryEraseReset() {
      super.setFields(CollectionsKt.mutableListOf(new FieldDefinition(histEraseKey, 1), new FieldDefinition(reservedKey, 7)));
   }
}
