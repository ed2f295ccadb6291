/*
 * Decodes a 24-bit power reading made of six 4-bit hex digits into a decimal number in tenths.
 * getValue weights high_data_mb2 as the most significant digit and low_data_mb1 as the least. It
 * returns null when isInvalid finds every digit at 0xF. The class has only getters, and the field
 * names are kept in final fields so the layout and each lookup use the same strings.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance;

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition;
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout;

import kotlin.collections.CollectionsKt;

public final class PowerData extends BitLayout {
    private final String lowDataMb1;
    private final String lowDataMb2;
    private final String middleDataMb1;
    private final String middleDataMb2;
    private final String highDataMb1;
    private final String highDataMb2;

    public PowerData() {
        // The names are assigned before setFields reads them below; Java rejects reading these
        // blank finals any earlier, so this order is fixed.
        lowDataMb1 = "low_data_mb1";
        lowDataMb2 = "low_data_mb2";
        middleDataMb1 = "middle_data_mb1";
        middleDataMb2 = "middle_data_mb2";
        highDataMb1 = "high_data_mb1";
        highDataMb2 = "high_data_mb2";

        setFields(CollectionsKt.mutableListOf(new FieldDefinition[]{
                new FieldDefinition(lowDataMb1, 4),
                new FieldDefinition(lowDataMb2, 4),
                new FieldDefinition(middleDataMb1, 4),
                new FieldDefinition(middleDataMb2, 4),
                new FieldDefinition(highDataMb1, 4),
                new FieldDefinition(highDataMb2, 4)
        }));
    }

    public long getHighDataMb1() {
        return getValue(highDataMb1);
    }

    public long getHighDataMb2() {
        return getValue(highDataMb2);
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

    // Six hex digits, in units of 0.1
    public Double getValue() {
        if (this.isInvalid()) {
            return null;
        }
        // Digits 0, 0, 0, 1, 2 and 3 (high2 down to low1) give 0x000123 = 291, returned as 29.1;
        // the largest valid value is 0xFFFFFE / 10 = 1677721.4.
        return (getHighDataMb2()*Math.pow(16, 5) +
                getHighDataMb1()*Math.pow(16, 4) +
                getMiddleDataMb2()*Math.pow(16, 3) +
                getMiddleDataMb1()*Math.pow(16, 2)+
                getLowDataMb2()*Math.pow(16, 1)+
                getLowDataMb1()) / 10;
    }

    public boolean isInvalid() {
        // Unlike LowDataValue there is no reserved byte, so all six digits at 0xF is the only
        // invalid pattern.
        return (getLowDataMb1() == 0xF && getLowDataMb2() == 0xF && getMiddleDataMb1() == 0xF && getMiddleDataMb2() == 0xF && getHighDataMb1() == 0xF && getHighDataMb2() == 0xF);
    }
}
