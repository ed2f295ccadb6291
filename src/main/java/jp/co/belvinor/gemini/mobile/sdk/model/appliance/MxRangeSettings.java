/*
 * Pairs an upper and a lower temperature, each shaped like SignedTemperature. getUpperMx and
 * getLowerMx take their field's bytes and load them into a new SignedTemperature on every call, so
 * callers receive separate instances.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance;

import app.context.callback.ByteBuffer;
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition;
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout;
import kotlin.collections.CollectionsKt;

public final class MxRangeSettings extends BitLayout {

    /**
     * These names serve both as field definitions and as getFieldData lookup keys, so the two uses
     * must stay identical.
     */
    private final String upperMx = "upper_mx";
    private final String lowerMx = "lower_mx";

    public MxRangeSettings() {
        // Built only to take its layout, so both fields track the SignedTemperature layout.
        SignedTemperature signedTemperature = new SignedTemperature();

        super.setFields(
                CollectionsKt.mutableListOf(
                    new FieldDefinition(upperMx, signedTemperature.getFields()),
                    new FieldDefinition(lowerMx, signedTemperature.getFields())
                )
        );
    }

    public final SignedTemperature getLowerMx() {
        ByteBuffer buf = getFieldData(this.lowerMx);
        SignedTemperature signedTemperature = new SignedTemperature();
        signedTemperature.load(buf);
        return signedTemperature;
    }

    public final SignedTemperature getUpperMx() {
        ByteBuffer buf = getFieldData(this.upperMx);
        SignedTemperature signedTemperature = new SignedTemperature();
        signedTemperature.load(buf);
        return signedTemperature;
    }
}
