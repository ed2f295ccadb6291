/*
 * Builds a one-byte layout of an enabled flag plus seven reserved bits, but here the key names are
 * non-final fields assigned in the constructor rather than initializers.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting;

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition;
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout;

import kotlin.collections.CollectionsKt;

public final class EnabledFlagLegacy extends BitLayout {

   private String enabledKey;
   private String reservedKey;

   public final void setEnabled(long input) {
      setValue(this.enabledKey, input);
   }

   public final void setEnabled(boolean input) {
      setEnabled(input ? 1L : 0L);
   }

   public final void buildFields() {
      super.setFields(CollectionsKt.mutableListOf(new FieldDefinition(this.enabledKey, 1), new FieldDefinition(this.reservedKey, 7)));
   }

   public EnabledFlagLegacy() {
      // Both keys must be assigned before buildFields runs. If buildFields were called earlier,
      // the fields would still be null and null keys would be handed to setFields.
      enabledKey = "enabled_mb";
      reservedKey = "reserved";
      buildFields();
   }
}
