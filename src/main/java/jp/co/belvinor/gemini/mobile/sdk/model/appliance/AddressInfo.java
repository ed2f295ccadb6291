/*
 * Describes a 16-bit layout of four named fields: an 8-bit address, a 3-bit unit number, a 2-bit
 * response code and 3 reserved bits. The getters read the first three fields as raw numbers
 * through the inherited getValue lookup by field name.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance;

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition;
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout;

import kotlin.collections.CollectionsKt;

public final class AddressInfo extends BitLayout {
    private final String addressMb = "address_mb";
    private final String unitNoMb = "unit_no_mb";
    private final String responseCodeMb = "response_code_mb";
    private final String reserved = "reserved";

    public AddressInfo() {
        // Declaration order sets each field's place in the layout, so reordering or resizing an
        // entry changes what every getter reads.
        setFields(CollectionsKt.mutableListOf(new FieldDefinition[]{
                new FieldDefinition(addressMb, 8),
                new FieldDefinition(unitNoMb, 3),
                new FieldDefinition(responseCodeMb, 2),
                new FieldDefinition(reserved, 3)
        }));
    }

    public long getAddressMb() {
        return getValue(addressMb);
    }

    public long getResponseCodeMb() {
        return getValue(responseCodeMb);
    }

    public long getUnitNoMb() {
        return getValue(unitNoMb);
    }
}
