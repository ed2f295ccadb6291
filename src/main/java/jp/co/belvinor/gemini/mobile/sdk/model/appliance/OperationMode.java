/*
 * Reads a 16-bit operating-mode layout: six one-bit mode flags, one 2-bit auto field and eight
 * reserved bits. Each one-bit flag has a raw getter and a boolean getter built on isFlagOn; the
 * auto field has only its raw getter. The class has no setters, so its values come only from data
 * loaded into the inherited layout.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance;

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition;
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout;

import kotlin.collections.CollectionsKt;

public final class OperationMode extends BitLayout {
    public OperationMode() {
        setFields(CollectionsKt.mutableListOf(new FieldDefinition[]{
                new FieldDefinition("cool_mb", 1),
                new FieldDefinition("dry_mb", 1),
                new FieldDefinition("fan_mb", 1),
                new FieldDefinition("heat_mb", 1),
                new FieldDefinition("setback_mb", 1),
                new FieldDefinition("auto_mb", 2),
                new FieldDefinition("burnheat_mb", 1),
                new FieldDefinition("reserved", 8)
        }));
    }

    public boolean isFlagOn(long value) {
        // Only exactly 1 counts as on; 0 and any other value read false.
        return value == 0x01;
    }

    public long getAutoMb() {
        // Returned raw, from 0 through 3 for two bits, with no boolean form; isFlagOn would treat
        // 2 and 3 as off.
        return getValue("auto_mb");
    }

    public long getBurnheatMb() {
        return getValue("burnheat_mb");
    }

    public long getCoolMb() {
        return getValue("cool_mb");
    }

    public long getDryMb() {
        return getValue("dry_mb");
    }

    public long getFanMb() {
        return getValue("fan_mb");
    }

    public long getHeatMb() {
        return getValue("heat_mb");
    }

    public long getSetbackMb() {
        return getValue("setback_mb");
    }

    public boolean isBurnheat() {
        return isFlagOn(getBurnheatMb());
    }

    public boolean isCool() {
        return isFlagOn(getCoolMb());
    }

    public boolean isDry() {
        return isFlagOn(getDryMb());
    }

    public boolean isFan() {
        return isFlagOn(getFanMb());
    }

    public boolean isHeat() {
        return isFlagOn(getHeatMb());
    }

    public boolean isSetback() {
        return isFlagOn(getSetbackMb());
    }
}
