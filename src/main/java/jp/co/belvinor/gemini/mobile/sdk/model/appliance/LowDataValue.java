/*
 * Decodes a 24-bit reading made of four 4-bit hex digits and a reserved byte into a decimal
 * number. getValue weights middle_data_mb2 as the most significant digit down to low_data_mb1 as
 * the least, then divides by 10. isInvalid marks the all-ones pattern, for which getValue returns
 * null instead of a number.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance;

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition;
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout;

import kotlin.collections.CollectionsKt;

public final class LowDataValue extends BitLayout {
    private final String lowDataMb1 = "low_data_mb1";
    private final String lowDataMb2 = "low_data_mb2";
    private final String middleDataMb1 = "middle_data_mb1";
    private final String middleDataMb2 = "middle_data_mb2";
    private final String reserved = "reserved";

    public LowDataValue() {
        setFields(CollectionsKt.mutableListOf(new FieldDefinition[]{
                new FieldDefinition(lowDataMb1, 4),
                new FieldDefinition(lowDataMb2, 4),
                new FieldDefinition(middleDataMb1, 4),
                new FieldDefinition(middleDataMb2, 4),
                new FieldDefinition(reserved, 8)
        }));
    }

    public long getLowDataMb1() {
        return getValue(lowDataMb1);
    }

    public long getLowDataMb2() {
        return getValue(lowDataMb2);
    }

    public long getMiddleDataMb1() {
        return getValue(middleDataMb1);
    }

    public long getMiddleDataMb2() {
        return getValue(middleDataMb2);
    }

    public long getReserved() {
        return getValue(reserved);
    }

    // Four hex digits, in units of 0.1
    public Double getValue() {
        // Checked first so the all-ones marker is not reported as 6553.5.
        if (this.isInvalid()) {
            return null;
        }
        // Digits 1, 2, 3 and 4 (middle2 down to low1) give 0x1234 = 4660, returned as 466.0; a sum
        // of 0xFFFF gives 6553.5, and that is returned only when the reserved byte is not 0xFF.
        return (getMiddleDataMb2()*Math.pow(16, 3) +
                getMiddleDataMb1()*Math.pow(16, 2) +
                getLowDataMb2()*Math.pow(16, 1)+
                getLowDataMb1()) / 10;
    }

    public boolean isInvalid() {
        // All five parts must match; any digit below 0xF, or a reserved byte other than 0xFF,
        // makes the reading valid.
        return (getLowDataMb1() == 0xF && getLowDataMb2() == 0xF && getMiddleDataMb1() == 0xF && getMiddleDataMb2() == 0xF && getReserved() == 0xFF);
    }
}
