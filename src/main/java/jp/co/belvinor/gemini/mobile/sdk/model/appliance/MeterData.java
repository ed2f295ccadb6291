/*
 * Decodes a 16-bit meter reading, stored as four digit fields, into a number. Two constructor
 * flags fix the layout and the decoding. negative narrows the top digit to 3 bits and adds a 1-bit
 * sign. hexadecimal weights the digits by powers of 16 instead of 10.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance;

import java.util.List;

import app.context.callback.ByteBuffer;
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition;
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout;
import kotlin.collections.CollectionsKt;

public final class MeterData extends BitLayout {

    private final String lowDataMc1 = "low_data_mc1";
    private final String lowDataMc2 = "low_data_mc2";
    private final String highDataMc1 = "high_data_mc1";
    private final String highDataMc2 = "high_data_mc2";
    private final String signMc = "sign_mc";
    private final long negativeSignValue = 1;

    private final boolean negative;
    private final boolean hexadecimal;

    public MeterData(boolean negative, boolean hexadecimal) {
        this.negative = negative;
        this.hexadecimal = hexadecimal;

        List<FieldDefinition> fields = CollectionsKt.mutableListOf(
                new FieldDefinition(lowDataMc1, 4),
                new FieldDefinition(lowDataMc2, 4),
                new FieldDefinition(highDataMc1, 4)
        );

        // Either branch totals 16 bits: 4+4+4+3+1 with the sign field, or 4+4+4+4 without it.
        if (negative) {
            fields.add(new FieldDefinition(highDataMc2, 3));
            fields.add(new FieldDefinition(signMc, 1));
        } else {
            fields.add(new FieldDefinition(highDataMc2, 4));
        }
        super.setFields(fields);
    }

    public final long getHighDataMc1() {
        return getValue(highDataMc1);
    }

    public final long getHighDataMc2() {
        return getValue(highDataMc2);
    }

    public final long getLowDataMc1() {
        return getValue(lowDataMc1);
    }

    public final long getLowDataMc2() {
        return getValue(lowDataMc2);
    }

    public final long getSignMc() {
        return getValue(signMc);
    }


    public final Double getValue() {
        if (isInvalid()) {
            return null;
        }

        // Example: high2=1, high1=2, low2=3, low1=5 give 1000+200+30+5 = 1235 in base 10, or
        // 4096+512+48+5 = 4661 in base 16. With the sign bit at 1 in negative mode, the base-10
        // result becomes -1235.
        double power = 10.0d;
        if (this.hexadecimal) {
            power = 16.0d;
        }

        double highDataMc2 = getHighDataMc2() * Math.pow(power, 3.0);
        double highDataMc1 = getHighDataMc1() * Math.pow(power, 2.0);
        double lowDataMc2 = getLowDataMc2() * Math.pow(power, 1.0);
        double lowDataMc1 = getLowDataMc1();

        double val = highDataMc2 + highDataMc1 + lowDataMc2 + lowDataMc1;
        // The negative flag is tested first, so getSignMc is reached only when the sign_mc field
        // was added to the layout.
        if (this.negative && getSignMc() == this.negativeSignValue ) {
            val *= -1;
        }

        return val;
    }

    public final boolean isInvalid() {
        // This compares the string form of the current data with that of a two-byte buffer holding
        // 0xFF 0xFF. A match makes getValue return null.
        byte code = (byte) 0xFF;
        return getData().toString().equals(new ByteBuffer(new byte[] {code, code}).toString());
    }
}
