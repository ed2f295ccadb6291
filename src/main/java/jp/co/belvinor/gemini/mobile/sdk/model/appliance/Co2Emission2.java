/*
 * Packs a CO2 display setting into 24 bits: a one-bit previous-value flag, three reserved bits,
 * three 4-bit fields that each hold one decimal digit of an emission coefficient, and an 8-bit
 * collection hour. The high-level setters turn a boolean, a coefficient and a Date into raw field
 * values, and the getters turn them back. The getters fall back to 0.4 when a stored digit is not
 * a decimal digit. The raw *Mx and *Mb setters write a field directly with no range check.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance;

import java.util.Calendar;
import java.util.Date;

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition;
import jp.co.belvinor.gemini.mobile.sdk.ProtocolUtils;
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileTime;
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout;

import kotlin.collections.CollectionsKt;

public final class Co2Emission2 extends BitLayout {

    private final String prevShowMb = "co2_prev_show_mb";
    private final String reserved = "reserved";
    private final String emissionCoefficient103Mx = "co2_emissions_coefficient_10_3_mx";
    private final String emissionCoefficient102Mx = "co2_emissions_coefficient_10_2_mx";
    private final String emissionCoefficient101Mx = "co2_emissions_coefficient_10_1_mx";
    private final String collectTimeSetting = "collect_time_setting";
    /**
     * Lower bound of the accepted coefficient; together with maxValue it limits input to 0.0
     * through 0.999, the most that three decimal digits can express.
     */
    private double minValue = 0.0;
    private final double maxValue = 0.999;
    private final long onValue = 0x01;
    private final long offValue = 0x00;

    public Co2Emission2() {
        setFields(CollectionsKt.mutableListOf(new FieldDefinition[]{
                new FieldDefinition(prevShowMb, 1),
                new FieldDefinition(reserved, 3),
                new FieldDefinition(emissionCoefficient103Mx, 4),
                new FieldDefinition(emissionCoefficient102Mx, 4),
                new FieldDefinition(emissionCoefficient101Mx, 4),
                new FieldDefinition(collectTimeSetting, 8)
        }));
    }

    public void setPrevShow(boolean isPrevShow){
        setPrevShowMb(isPrevShow? onValue: offValue);
    }
    public void setPrevShowMb(long l) {
        setValue(prevShowMb, l);
    }

    public void setEmissionCoefficient(Double value){
        // Null, negative or above-0.999 input is replaced by 0.4 before encoding, so 1.2, for
        // example, is stored as tenths 4, hundredths 0, thousandths 0.
        Double adjustedValue = (value == null || value < minValue || value > maxValue)? 0.4 : value;

        double absValue = Math.abs(adjustedValue);

        // Each field takes one decimal digit, for example 0.375 gives 1e-3=5, 1e-2=7 and 1e-1=3.
        // The value is first rounded to the nearest thousandth, so floating-point error does not lower a digit.
        long thousandths = Math.round(absValue * 1000);
        setEmissionCoefficient103Mx(thousandths % 10);
        setEmissionCoefficient102Mx((thousandths / 10) % 10);
        setEmissionCoefficient101Mx((thousandths / 100) % 10);
    }

    public void setEmissionCoefficient103Mx(long l) {
        setValue(emissionCoefficient103Mx, l);
    }

    public void setEmissionCoefficient102Mx(long l) {
        setValue(emissionCoefficient102Mx, l);
    }

    public void setEmissionCoefficient101Mx(long l) {
        setValue(emissionCoefficient101Mx, l);
    }

    public void setCollectHour(Date date) {
        // Null stores 0xFF; otherwise only the hour of day (0 to 23) of the converted Calendar is
        // stored, so minutes are dropped and 14:45 stores 14.
        this.setCollectTimeSetting(date == null ? 0xFF : ProtocolUtils.Helpers.toCalendar(date).get(Calendar.HOUR_OF_DAY));
    }

    public void setCollectTimeSetting(long l) {
        setValue(collectTimeSetting, l);
    }

    public boolean isPrevShow() {
        // True only when the bit holds exactly 1; any other value reads false.
        return getPrevShowMb() == onValue;
    }

    public long getPrevShowMb() {
        return getValue(prevShowMb);
    }

    public double getEmissionCoefficient() {
        // Rebuilds the coefficient from its digits, so 3, 7 and 5 give 0.3 + 0.07 + 0.005; a 4-bit
        // field can hold up to 15, so any digit of 10 or more makes the whole result fall back to
        // 0.4.
        return  (getEmissionCoefficient101Mx() < 10 && getEmissionCoefficient102Mx() < 10 && getEmissionCoefficient103Mx() < 10)?
                (getEmissionCoefficient101Mx() * 0.1) + (getEmissionCoefficient102Mx() * 0.01) + (getEmissionCoefficient103Mx() * 0.001) : 0.4;

    }

    public long getEmissionCoefficient103Mx() {
        return getValue(emissionCoefficient103Mx);
    }

    public long getEmissionCoefficient102Mx() {
        return getValue(emissionCoefficient102Mx);
    }

    public long getEmissionCoefficient101Mx() {
        return getValue(emissionCoefficient101Mx);
    }

    public Date getCollectTime() {
        // Passes the stored hour setting and 0 to GeminiMobileTime and returns its Date; a stored
        // 0xFF is passed through unchanged.
        return new GeminiMobileTime(getCollectTimeSetting(), 0L).toDate();
    }

    public long getCollectTimeSetting() {
        return getValue(collectTimeSetting);
    }
}
