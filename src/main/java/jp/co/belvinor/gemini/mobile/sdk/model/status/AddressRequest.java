/*
 * Lays out two bytes with no reserved bits: an eight-bit address followed by an eight-bit
 * request-data field, each with a long setter.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.status;

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition;
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout;

import kotlin.collections.CollectionsKt;

public final class AddressRequest extends BitLayout {

   private final String addressKey = "address_mc"; // 8 bits
   private final String requestDataKey = "request_data_mc"; // 8 bits

   public final void setAddress(long input) {
      setValue(addressKey, input);
   }

   public final void setRequestData(long input) {
      setValue(requestDataKey, input);
   }

   public AddressRequest() {
      // Both fields are full bytes, so each has room for 256 distinct values.
      super.setFields(CollectionsKt.mutableListOf(new FieldDefinition(addressKey, 8), new FieldDefinition(requestDataKey, 8)));
   }
}
