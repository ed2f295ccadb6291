/*
 * Lays out two bytes: an eight-bit address, a three-bit unit number and five reserved bits. There
 * is a long setter for each of the first two fields.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting;

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition;
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout;

import kotlin.collections.CollectionsKt;

public final class UnitAddress extends BitLayout {

   private final String addressKey = "address_mb"; // 8 bits
   private final String unitNoKey = "unit_no_mb"; // 3 bits
   private final String reservedKey = "reserved"; // 5 bits

   public final void setAddress(long input) {
      setValue(addressKey, input);
   }

   public final void setUnitNo(long input) {
      setValue(unitNoKey, input);
   }

   public UnitAddress() {
      // The widths 8, 3 and 5 sum to 16. The unit number has room for eight distinct values and
      // the address for 256.
      super.setFields(CollectionsKt.mutableListOf(new FieldDefinition(addressKey, 8), new FieldDefinition(unitNoKey, 3), new FieldDefinition(reservedKey, 5)));
   }
}
