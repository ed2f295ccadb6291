/*
 * Reads a 24-bit unit-settings layout: a one-bit data flag, a reserved bit, a 3-bit and a 2-bit
 * type field, nine one-bit feature flags and an 8-bit address. Every one-bit flag except the
 * reserved bit has a raw getter and a boolean getter built on isFlagOn. The two type fields and
 * the address are read only as raw numbers. There are no setters, so the values come from data
 * loaded into the inherited layout.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance;

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition;
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout;

import kotlin.collections.CollectionsKt;

public final class UnitSettings extends BitLayout {
    public UnitSettings() {
        // The widths add up to 24 bits: 7 for the first four entries, 9 for the single-bit flags
        // and 8 for the address; changing any width or the order shifts every later field.
        setFields(CollectionsKt.mutableListOf(new FieldDefinition[]{
                new FieldDefinition("data_mb", 1),
                new FieldDefinition("reserved", 1),
                new FieldDefinition("con_unit_type_mb", 3),
                new FieldDefinition("unit_type_mb", 2),
                new FieldDefinition("reibaisyu_mb", 1),
                new FieldDefinition("clean_mb", 1),
                new FieldDefinition("elevation_mb", 1),
                new FieldDefinition("outsilent_mb", 1),
                new FieldDefinition("vanelock_mb", 1),
                new FieldDefinition("power_collect_mb", 1),
                new FieldDefinition("move_eye_enable_mb", 1),
                new FieldDefinition("move_eye_stop_enable_mb", 1),
                new FieldDefinition("fanblock_mb", 1),
                new FieldDefinition("address_mb", 8)
        }));
    }

    public boolean isFlagOn(long value) {
        // Only exactly 1 is on; any other value reads false.
        return value == 0x01;
    }

    public long getAddressMb() {
        // The address is the last field and 8 bits wide, so its value runs from 0 through 255.
        return getValue("address_mb");
    }

    public long getCleanMb() {
        return getValue("clean_mb");
    }

    public long getConUnitTypeMb() {
        // Returned raw; three bits hold 0 through 7, and unit_type_mb's two bits hold 0 through 3,
        // with no boolean form for either.
        return getValue("con_unit_type_mb");
    }

    public long getDataMb() {
        return getValue("data_mb");
    }

    public long getElevationMb() {
        return getValue("elevation_mb");
    }

    public long getFanblockMb() {
        return getValue("fanblock_mb");
    }

    public long getMoveEyeEnableMb() {
        return getValue("move_eye_enable_mb");
    }

    public long getMoveEyeStopEnableMb() {
        return getValue("move_eye_stop_enable_mb");
    }

    public long getOutsilentMb() {
        return getValue("outsilent_mb");
    }

    public long getPowerCollectMb() {
        return getValue("power_collect_mb");
    }

    public long getReibaisyuMb() {
        return getValue("reibaisyu_mb");
    }

    public long getUnitTypeMb() {
        return getValue("unit_type_mb");
    }

    public long getVanelockMb() {
        return getValue("vanelock_mb");
    }

    public boolean isMoveEyeEnable() {
        return isFlagOn(getMoveEyeEnableMb());
    }

    public boolean isClean() {
        return isFlagOn(getCleanMb());
    }

    public boolean isElevation() {
        return isFlagOn(getElevationMb());
    }

    public boolean isData() {
        return isFlagOn(getDataMb());
    }

    public boolean isMoveEyeStopEnable() {
        return isFlagOn(getMoveEyeStopEnableMb());
    }

    public boolean isVanelock() {
        return isFlagOn(getVanelockMb());
    }

    public boolean isOutsilent() {
        return isFlagOn(getOutsilentMb());
    }

    public boolean isPowerCollect() {
        return isFlagOn(getPowerCollectMb());
    }

    public boolean isReibaisyu() {
        return isFlagOn(getReibaisyuMb());
    }

    public boolean isFanblock() {
        return isFlagOn(getFanblockMb());
    }
}
