/*
 * Packs four 8-bit colour fields into 32 bits, storing the hue as an offset so that a signed hue
 * fits an unsigned byte. setHue and getHue convert between a hue of -90 through 89 and a stored 0
 * through 179; the other three fields are read and written raw.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance;

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition;
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout;

import kotlin.collections.CollectionsKt;

public final class ColorHue extends BitLayout {
    public ColorHue() {
        setFields(CollectionsKt.mutableListOf(new FieldDefinition[]{
                new FieldDefinition("color_selection_mb", 8),
                new FieldDefinition("hue_mb", 8),
                new FieldDefinition("pattern_mb", 8),
                new FieldDefinition("color_scope_mb", 8)
        }));
    }

    public void setHue(double hue) {
        // Shifts by 90, so a hue of -30 stores 60; the long cast truncates fractions, so 10.7
        // stores 100.
        double value = hue + 90.0;
        if (value < 0 || value > 179) {
            // Out-of-range hues store 0x14 (20), which getHue reads back as -70, the same value it
            // returns for an out-of-range stored byte.
            setHueMb(0x14);
        } else {
            setHueMb((long) value);
        }
    }

    public void setColorScopeMb(long l) {
        setValue("color_scope_mb", l);
    }

    public void setColorSelectionMb(long l) {
        setValue("color_selection_mb", l);
    }

    public void setHueMb(long l) {
        setValue("hue_mb", l);
    }

    public long getColorScopeMb() {
        return getValue("color_scope_mb");
    }

    public void setPatternMb(long l) {
        setValue("pattern_mb", l);
    }

    public long getColorSelectionMb() {
        return getValue("color_selection_mb");
    }

    public double getHue() {
        if (!(getHueMb() >= 0) || !(179 >= getHueMb())) {
            return -70.0;
        } else {
            return getHueMb() - 90;
        }
    }

    public long getHueMb() {
        return getValue("hue_mb");
    }

    public long getPatternMb() {
        return getValue("pattern_mb");
    }
}
