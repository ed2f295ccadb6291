/*
 * Lays out one byte with a two-bit state field followed by six reserved bits, and a long setter
 * for the state.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting;

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition;
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout;

import kotlin.collections.CollectionsKt;

public final class SetState extends BitLayout {

   private final String setStateKey = "set_state_mb"; // 2 bits
   private final String reservedKey = "reserved"; // 6 bits

   public final void setState(long input) {
      setValue(setStateKey, input);
   }

   public SetState() {
      // The two-bit state field has room for four distinct values, and the widths sum to 8.
      super.setFields(CollectionsKt.mutableListOf(new FieldDefinition(setStateKey, 2), new FieldDefinition(reservedKey, 6)));
   }
}
