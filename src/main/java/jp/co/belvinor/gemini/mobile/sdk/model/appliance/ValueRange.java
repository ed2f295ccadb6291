/*
 * Splits one byte into two 4-bit fields, with low_value_mb declared first and high_value_mb
 * second. Each is readable only as a raw number from 0 through 15, with no decoding or setters.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance;

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition;
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout;

import kotlin.collections.CollectionsKt;

public final class ValueRange extends BitLayout {
    private final String lowValueMb = "low_value_mb";
    private final String highValueMb = "high_value_mb";

    public ValueRange() {
        setFields(CollectionsKt.mutableListOf(new FieldDefinition[]{
                new FieldDefinition(lowValueMb, 4),
                new FieldDefinition(highValueMb, 4)
        }));
    }

    public long getHighValueMb() {
        return getValue(highValueMb);
    }

    public long getLowValueMb() {
        return getValue(lowValueMb);
    }
}
