/*
 * Builds a 16-bit layout made of eleven one-bit control flags followed by five reserved bits. The
 * constructor registers every field with setFields in a fixed order. Each flag has a pair of
 * setters: the boolean one funnels into the long one, and only the long one reaches setValue with
 * that flag's key. Callers create an instance and then set whichever flags apply before the layout
 * is used.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting;

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition;
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout;

import kotlin.collections.CollectionsKt;

public final class AirConditionerControl extends BitLayout {

   /**
    * Each key is both the name registered in the constructor and the name a setter passes to
    * setValue, so changing a key string here changes both sides together.
    */
   private final String enableKey = "enable_mb"; // 1 bit
   private final String targetKey = "target_mb"; // 1 bit
   private final String powerKey = "power_mb"; // 1 bit
   private final String modeKey = "mode_mb"; // 1 bit
   private final String tempKey = "temp_mb"; // 1 bit
   private final String vaneKey = "vane_mb"; // 1 bit
   private final String menuKey = "menu_mb"; // 1 bit
   private final String holdKey = "hold_mb"; // 1 bit
   private final String windKey = "wind_mb"; // 1 bit
   private final String louverKey = "louver_mb"; // 1 bit
   private final String menuHiddenKey = "menu_hidden_mb"; // 1 bit
   private final String reservedKey = "reserved"; // 5 bits

   /**
    * Each flag has a long overload that writes its key directly, and a boolean overload that
    * passes 1 for true and 0 for false to the long one.
    */
   public final void setEnable(long input) {
      // Values other than 0 or 1 are passed through to setValue unchanged, so what a wider number
      // does to a one-bit field depends on BitLayout.
      setValue(enableKey, input);
   }

   public final void setEnable(boolean input) {
      setEnable(input ? 1L : 0L);
   }

   public final void setHold(long input) {
      setValue(holdKey, input);
   }

   public final void setHold(boolean input) {
      setHold(input ? 1L : 0L);
   }

   public final void setLouver(long input) {
      setValue(louverKey, input);
   }

   public final void setLouver(boolean input) {
      setLouver(input ? 1L : 0L);
   }

   public final void setMenuHidden(long input) {
      setValue(menuHiddenKey, input);
   }

   public final void setMenuHidden(boolean input) {
      setMenuHidden(input ? 1L : 0L);
   }

   public final void setMenu(long input) {
      setValue(menuKey, input);
   }

   public final void setMenu(boolean input) {
      setMenu(input ? 1L : 0L);
   }

   public final void setMode(long input) {
      setValue(modeKey, input);
   }

   public final void setMode(boolean input) {
      setMode(input ? 1L : 0L);
   }

   public final void setPower(long input) {
      setValue(powerKey, input);
   }

   public final void setPower(boolean input) {
      setPower(input ? 1L : 0L);
   }

   public final void setTarget(long input) {
      setValue(targetKey, input);
   }

   public final void setTarget(boolean input) {
      setTarget(input ? 1L : 0L);
   }

   public final void setTemp(long input) {
      setValue(tempKey, input);
   }

   public final void setTemp(boolean input) {
      setTemp(input ? 1L : 0L);
   }

   public final void setVane(long input) {
      setValue(vaneKey, input);
   }

   public final void setVane(boolean input) {
      setVane(input ? 1L : 0L);
   }

   public final void setWind(long input) {
      setValue(windKey, input);
   }

   public final void setWind(boolean input) {
      setWind(input ? 1L : 0L);
   }

   public AirConditionerControl() {
      // Twelve definitions totalling 16 bits: eleven one-bit flags, then the five-bit reserved
      // field. Adding a flag without shrinking reserved changes the total width.
      super.setFields(CollectionsKt.mutableListOf(new FieldDefinition(enableKey, 1), new FieldDefinition(targetKey, 1), new FieldDefinition(powerKey, 1), new FieldDefinition(modeKey, 1),
                                                  new FieldDefinition(tempKey, 1), new FieldDefinition(vaneKey, 1), new FieldDefinition(menuKey, 1), new FieldDefinition(holdKey, 1),
                                                  new FieldDefinition(windKey, 1), new FieldDefinition(louverKey, 1), new FieldDefinition(menuHiddenKey, 1), new FieldDefinition(reservedKey, 5)));
   }
}
