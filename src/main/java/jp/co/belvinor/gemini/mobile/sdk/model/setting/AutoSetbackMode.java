/*
 * Lays out one byte as an auto-mode flag, a setback-mode flag and six reserved bits. The
 * constructor registers these fields through buildFields, and each flag has long and boolean
 * setters.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting;

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition;
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout;

import kotlin.collections.CollectionsKt;

public final class AutoSetbackMode extends BitLayout {

   private final String autoModeKey = "auto_mode_mb"; // 1 bit
   private final String setbackModeKey = "setback_mode_mb"; // 1 bit
   private final String reservedKey = "reserved"; // 6 bits

   public AutoSetbackMode() {
      buildFields();
   }

   public final void setAutoMode(long input) {
      setValue(autoModeKey, input);
   }

   public final void setAutoMode(boolean input) {
      setAutoMode(input ? 1L : 0L);
   }

   public final void setSetbackMode(long input) {
      setValue(setbackModeKey, input);
   }

   public final void setSetbackMode(boolean input) {
      setSetbackMode(input ? 1L : 0L);
   }

   /**
    * Because this method is public, it can be called again after construction. That passes a fresh
    * list to setFields, and what happens to values already set depends on BitLayout.
    */
   public final void buildFields() {
      super.setFields(CollectionsKt.mutableListOf(new FieldDefinition(autoModeKey, 1), new FieldDefinition(setbackModeKey, 1), new FieldDefinition(reservedKey, 6)));
   }
}
