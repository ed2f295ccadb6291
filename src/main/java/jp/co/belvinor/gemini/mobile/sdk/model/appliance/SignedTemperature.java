/*
 * Encodes a signed temperature in 16 bits as decimal digits: tenths, units, tens, a 3-bit hundreds
 * digit and a sign bit. The Double constructor splits a value into these digits and the sign, or
 * loads two 0xFF bytes for null. getValue rebuilds the number and isInvalid recognizes the
 * two-0xFF marker; getValueOrNull and valueInRange both build on getValue.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance;

import java.util.Arrays;

import app.context.callback.ByteBuffer;
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition;
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout;

import kotlin.collections.CollectionsKt;

public final class SignedTemperature extends BitLayout {

    private final String lowDataMc1 = "low_data_mc1";
    private final String lowDataMc2 = "low_data_mc2";
    private final String highDataMb1 = "high_data_mb1";
    private final String highDataMb2 = "high_data_mb2";
    private final String signMb = "sign_mb";

    private long signValue = 0;
    private final long negativeFlag = 0x01;

    public SignedTemperature() {
        setFields(CollectionsKt.mutableListOf(new FieldDefinition[]{
                new FieldDefinition(lowDataMc1, 4),
                new FieldDefinition(lowDataMc2, 4),
                new FieldDefinition(highDataMb1, 4),
                new FieldDefinition(highDataMb2, 3),
                new FieldDefinition(signMb, 1)
        }));
    }

    public SignedTemperature(Double value) {
        // Runs the no-argument constructor first so the field layout exists before any bytes are
        // loaded or digits set.
        this();
        if (value == null) {
            // Null becomes the raw bytes 0xFF 0xFF, the exact pattern isInvalid compares against.
            load(new ByteBuffer(new byte[]{-1,-1}));
            return;
        }

        // The digits hold only the magnitude, and the sign goes in its own bit; -23.5, for
        // example, stores tenths 5, units 3, tens 2, hundreds 0 and sign 1.
        double absValue = Math.abs(value);

        // Set MC1
        setLowDataMc1((long) ((absValue*10) % 10));

        // Set MC2
        setLowDataMc2((long) (absValue % 10));

        // Set MB1
        setHighDataMb1((long) ((absValue / 10) % 10));

        // Set MB2
        setHighDataMb2((long) (absValue / 100));

        // Set sign
        setSignMb(signValue);
        // The sign bit is written as 0 just above, so it becomes 1 only for values below zero.
        if (value < 0) {
            setSignMb(negativeFlag);
        }
    }

    public long getHighDataMb1() {
        return getValue(highDataMb1);
    }

    public void setHighDataMb1(long l) {
        setValue(highDataMb1, l);
    }

    public long getHighDataMb2() {
        return getValue(highDataMb2);
    }

    public void setHighDataMb2(long l) {
        setValue(highDataMb2, l);
    }

    public long getLowDataMc1() {
        return getValue(lowDataMc1);
    }

    public void setLowDataMc1(long l) {
        setValue(lowDataMc1, l);
    }

    public long getLowDataMc2() {
        return getValue(lowDataMc2);
    }

    public void setLowDataMc2(long l) {
        setValue(lowDataMc2, l);
    }

    public long getSignMb() {
        return getValue(signMb);
    }

    public void setSignMb(long l) {
        setValue(signMb, l);
    }

    public double getValue() {
        // Rebuilds the value from the digits, so 0*100 + 2*10 + 3 + 5*0.1 = 23.5, negated when the
        // sign bit is 1; the invalid marker is not checked here.
        double value = (getHighDataMb2() * 100 + getHighDataMb1() * 10 + getLowDataMc2() + getLowDataMc1() * 0.1);
        return getSignMb() == negativeFlag ? value * -1 : value;
    }

    public Double getValueOrNull() {
        return isInvalid() ? null : getValue();
    }

    public boolean isInvalid() {
        // Compares the whole raw data with the two 0xFF bytes, so any other pattern counts as
        // valid, even one whose digits exceed 9.
        return Arrays.equals(this.getData().getBytes(), new ByteBuffer(new byte[]{-1,-1}).getBytes());
    }

    public Double valueInRange(double min, double max, Double defaultValue) {
        double value = getValue();
        // Compares getValue, not getValueOrNull, against inclusive bounds; with min 16 and max 31,
        // for example, 32.0 returns defaultValue, which may be null.
        if (value < min || value > max) {
            return defaultValue;
        }
        return value;
    }
}
