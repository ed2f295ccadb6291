/*
 * Describes one 16-bit display-settings word as eleven named bit fields and gives typed access to
 * them. Each getter and setter passes a field name to the inherited getValue or setValue, so these
 * strings must match the constructor list exactly. Each one-bit flag that has a boolean setter
 * writes 1 or 0 through its long setter, and its is-method reads the long value back and compares
 * it with 1.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance;

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition;
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout;
import kotlin.collections.CollectionsKt;

public final class DisplaySettings2 extends BitLayout {
    public DisplaySettings2() {
        // The widths add up to 16 bits (1+1+1+2+1+1+1+3+2+1+2). The reserved field has no getter
        // or setter in this class and only brings the total to two full bytes.
        super.setFields(CollectionsKt.mutableListOf(
            new FieldDefinition("time_show_mb", 1),                     // Hide time display/Show clock display
            new FieldDefinition("hour_type_mb", 1),                     // 12/24-hour clock
            new FieldDefinition("ampm_type_mb", 1),                     // AM/PM expression
            new FieldDefinition("temp_unit_type_mb", 2),                // Temperature unit
            new FieldDefinition("suction_temp_mb", 1),                  // Display suction temperature / display air temperature
            new FieldDefinition("auto_heatcool_mb", 1),                 // Auto heat/cool type
            new FieldDefinition("drive_led_mb", 1),                     // Drive lamp
            new FieldDefinition("display_lit_mb", 3),                   // LCD Backlight
            new FieldDefinition("sign_display_mb", 2),                   // Mark display
            new FieldDefinition("logo_img_mb", 1),                       // Hide logo
            new FieldDefinition("reserved", 2)
        ));
    }

    /**
     * ampm_type_mb is one bit wide, so only 0 or 1 fit. Unlike the flags below, it has no boolean
     * setter or is-method.
     */
    public final void setAmpmType(long ampmType) {
        setValue("ampm_type_mb", ampmType);
    }

    public final void setAutoHeatcool(boolean autoHeatcool) {
        // The ternary yields an int, which widens to long. The call therefore resolves to the long
        // overload instead of recursing into this method, and the same holds for every boolean
        // setter here.
        setAutoHeatcool(autoHeatcool ? 1 : 0);
    }

    public final void setAutoHeatcool(long autoHeatcool) {
        setValue("auto_heatcool_mb", autoHeatcool);
    }

    public final void setDriveLed(boolean driveLed) {
        setDriveLed(driveLed ? 1 : 0);
    }

    /**
     * display_lit_mb is three bits wide, giving room for 0 through 7.
     */
    public final void setDisplayLit(long displayLit) {
        setValue("display_lit_mb", displayLit);
    }

    public final void setLogoImg(boolean logoImg) {
        setLogoImg(logoImg ? 1 : 0);
    }

    public final long getAmpmType() {
        return getValue("ampm_type_mb");
    }

    public final void setDriveLed(long driveLed) {
        setValue("drive_led_mb", driveLed);
    }

    public final void setSuctionTemp(boolean suctionTemp) {
        setSuctionTemp(suctionTemp ? 1 : 0);
    }

    public final long getAutoHeatcool() {
        return getValue("auto_heatcool_mb");
    }

    public final void setHourType(long hourType) {
        setValue("hour_type_mb", hourType);
    }

    public final void setTimeShow(boolean timeShow) {
        setTimeShow(timeShow ? 1 : 0);
    }

    public final long getDisplayLit() {
        return getValue("display_lit_mb");
    }

    public final void setLogoImg(long logoImg) {
        setValue("logo_img_mb", logoImg);
    }

    public final long getDriveLed() {
        return getValue("drive_led_mb");
    }

    /**
     * sign_display_mb is two bits wide, giving room for 0 through 3.
     */
    public final void setSignDisplay(long signDisplay) {
        setValue("sign_display_mb", signDisplay);
    }

    public final long getHourType() {
        return getValue("hour_type_mb");
    }

    public final void setSuctionTemp(long suctionTemp) {
        setValue("suction_temp_mb", suctionTemp);
    }

    public final long getLogoImg() {
        return getValue("logo_img_mb");
    }

    /**
     * temp_unit_type_mb is two bits wide, so 0 through 3 fit. It is handled only as a plain
     * number.
     */
    public final void setTempUnitType(long tempUnitType) {
        setValue("temp_unit_type_mb", tempUnitType);
    }

    public final long getSignDisplay() {
        return getValue("sign_display_mb");
    }

    public final void setTimeShow(long timeShow) {
        setValue("time_show_mb", timeShow);
    }

    public final long getSuctionTemp() {
        return getValue("suction_temp_mb");
    }

    public final long getTempUnitType() {
        return getValue("temp_unit_type_mb");
    }

    public final long getTimeShow() {
        return getValue("time_show_mb");
    }

    /**
     * This returns true only for exactly 1, and any other value read back, including 0, gives
     * false. The other is-methods follow the same rule.
     */
    public final boolean isAutoHeatcool() {
        return getAutoHeatcool() == 1;
    }

    public final boolean isDriveLed() {
        return getDriveLed() == 1;
    }

    public final boolean isLogoImg() {
        return getLogoImg() == 1;
    }

    public final boolean isSuctionTemp() {
        return getSuctionTemp() == 1;
    }

    public final boolean isTimeShow() {
        return getTimeShow() == 1;
    }
}
