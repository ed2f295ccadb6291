/*
 * Packs contrast, brightness adjustment and a steady-light flag into 16 bits, with two reserved
 * gaps. setContrast and getContrast map a contrast of -10 through 10 to a stored 0 through 20 in
 * the 5-bit field. When the input or the stored value falls outside that range they use 12, which
 * reads back as 2. The steady-light flag is written as 1 or 0 and reads true only for exactly 1.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance;

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition;
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout;

import kotlin.collections.CollectionsKt;

public final class DisplayContrast extends BitLayout {
    public DisplayContrast() {
        setFields(CollectionsKt.mutableListOf(new FieldDefinition[]{
                new FieldDefinition("contrast_mb", 5),
                new FieldDefinition("bright_adjust_mb", 2),
                new FieldDefinition("reserved01", 1),
                new FieldDefinition("steady_light_mb", 1),
                new FieldDefinition("reserved02", 7)
        }));
    }

    public void setContrast(double contrast) {
        // Offsets by 10, so -3.5 gives 6.5; the long cast truncates that to 6, which getContrast
        // reads back as -4.
        double value = contrast + 10.0;
        if (value < 0 || value > 20) {
            // 0x0C (12) reads back as 2, matching getContrast's own fallback.
            setContrastMb(0x0C);
        } else {
            setContrastMb((long)value);
        }
    }

    public void setSteadyLight(boolean isSteadyLight) {
        setSteadyLightMb(isSteadyLight ? 0x01 : 0x00);
    }

    public long getBrightAdjustMb() {
        return getValue("bright_adjust_mb");
    }

    public void setBrightAdjustMb(long l) {
        setValue("bright_adjust_mb", l);
    }

    public double getContrast() {
        if (!(getContrastMb() >= 0) || !(20 >= getContrastMb())) {
            return 2.0;
        } else {
            return getContrastMb() - 10;
        }
    }

    public long getContrastMb() {
        return getValue("contrast_mb");
    }

    public void setContrastMb(long l) {
        setValue("contrast_mb", l);
    }

    public long getSteadyLightMb() {
        return getValue("steady_light_mb");
    }

    public void setSteadyLightMb(long l) {
        setValue("steady_light_mb", l);
    }

    public boolean isSteadyLight() {
        return getSteadyLightMb() == 0x01;
    }
}
