/*
 * Declares a 16-bit status layout: four one-bit fields, a 2-bit room-temperature type field, two
 * more one-bit fields and eight reserved bits. The class adds no accessors of its own. Its fields
 * are reached only through the inherited BitLayout methods, by the names held in its final String
 * fields.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance;

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition;
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout;

import kotlin.collections.CollectionsKt;

public final class UnitStatus extends BitLayout {
    private final String fanspAutoMb = "fansp_auto_mb";
    private final String humMb = "hum_mb";
    private final String nightPargeMb = "night_parge_mb";
    private final String state24hMb = "state_24h_mb";
    private final String roomtempTypeMb = "roomtemp_type_mb";
    private final String modeDispMb = "mode_disp_mb";
    private final String settempDispMb = "settemp_disp_mb";
    private final String reserved = "reserved";

    public UnitStatus() {
        // roomtemp_type_mb sits after the first four single bits, so a change to any earlier width
        // moves it and everything after it.
        setFields(CollectionsKt.mutableListOf(new FieldDefinition[]{
                new FieldDefinition(fanspAutoMb, 1),
                new FieldDefinition(humMb, 1),
                new FieldDefinition(nightPargeMb, 1),
                new FieldDefinition(state24hMb, 1),
                new FieldDefinition(roomtempTypeMb, 2),
                new FieldDefinition(modeDispMb, 1),
                new FieldDefinition(settempDispMb, 1),
                new FieldDefinition(reserved, 8)
        }));
    }
}
