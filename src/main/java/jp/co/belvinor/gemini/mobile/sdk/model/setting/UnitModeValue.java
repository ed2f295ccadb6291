/*
 * Lays out four bytes: an eight-bit address, a three-bit unit number, five reserved bits, then an
 * eight-bit mode and an eight-bit value. Each non-reserved field has its own long setter.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting;

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition;
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout;

import kotlin.collections.CollectionsKt;

public final class UnitModeValue extends BitLayout {

   private final String addressKey = "address_mb"; // 8 bits
   private final String unitNoKey = "unit_no_mb"; // 3 bits
   private final String reservedKey = "reserved"; // 5 bits
   private final String modeKey = "mode_mb"; // 8 bits
   private final String valueKey = "value_mb"; // 8 bits

   public final void setAddress(long input) {
      setValue(addressKey, input);
   }

   public final void setMode(long input) {
      setValue(modeKey, input);
   }

   public final void setUnitNo(long input) {
      setValue(unitNoKey, input);
   }

   /**
    * This one-argument setValue sits beside the inherited two-argument setValue. The inner call
    * takes a key and a long, so it resolves to the inherited method and does not recurse.
    */
   public final void setValue(long input) {
      setValue(valueKey, input);
   }

   public UnitModeValue() {
      super.setFields(CollectionsKt.mutableListOf(new FieldDefinition(addressKey, 8), new FieldDefinition(unitNoKey, 3), new FieldDefinition(reservedKey, 5), new FieldDefinition(modeKey, 8),
                                                  new FieldDefinition(valueKey, 8)));
   }
}
