/*
 * Defines a one-byte layout with a single enabled flag and seven reserved bits. The fields are
 * registered through a public buildFields that the constructor calls, and the flag can be set from
 * a long or a boolean.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting;

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition;
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout;

import kotlin.collections.CollectionsKt;

public final class EnabledFlag extends BitLayout {

   private final String enabledKey = "enabled_mb"; // 1 bit
   private final String reservedKey = "reserved"; // 7 bits

   public EnabledFlag() {
      buildFields();
   }

   public final void setEnabled(long input) {
      setValue(enabledKey, input);
   }

   public final void setEnabled(boolean input) {
      setEnabled(input ? 1L : 0L);
   }

   public final void buildFields() {
      super.setFields(CollectionsKt.mutableListOf(new FieldDefinition(enabledKey, 1), new FieldDefinition(reservedKey, 7)));
   }
}
