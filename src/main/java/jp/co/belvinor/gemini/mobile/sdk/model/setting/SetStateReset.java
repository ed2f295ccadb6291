/*
 * Lays out one byte whose first registered field is a two-bit state, followed by six reserved
 * bits, with a long setter for the state.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting;

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition;
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout;

import kotlin.collections.CollectionsKt;

public final class SetStateReset extends BitLayout {

   private final String setStateKey = "set_state_mb"; // 2 bits
   private final String reservedKey = "reserved"; // 6 bits

   public final void setState(long input) {
      setValue(setStateKey, input);
   }

   public SetStateReset() {
      // The state field is two bits wide, so it holds four distinct values, and the two widths add
      // up to 8.
      super.setFields(CollectionsKt.mutableListOf(new FieldDefinition(setStateKey, 2), new FieldDefinition(reservedKey, 6)));
   }
}
