/*
 * Lays out one byte with a four-bit index followed by four reserved bits, and a long setter for
 * the index.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting;

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition;
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout;

import kotlin.collections.CollectionsKt;

public final class IndexRequest extends BitLayout {

   private final String indexKey = "index_mb"; // 4 bits
   private final String reservedKey = "reserved"; // 4 bits

   public final void setIndex(long input) {
      setValue(indexKey, input);
   }

   public IndexRequest() {
      // The four-bit index field has room for 16 distinct values, and the widths sum to 8.
      super.setFields(CollectionsKt.mutableListOf(new FieldDefinition(indexKey, 4), new FieldDefinition(reservedKey, 4)));
   }
}
