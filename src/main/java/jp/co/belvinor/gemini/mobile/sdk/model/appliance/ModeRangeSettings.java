/*
 * Groups five range settings (cool, heat, auto, setback upper and setback lower) into one layout,
 * with each field shaped like MxRangeSettings. Each getter takes its field's bytes with
 * getFieldData and loads them into a new MxRangeSettings. That object then exposes its own upper
 * and lower SignedTemperature values.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance;

import app.context.callback.ByteBuffer;
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition;
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout;
import kotlin.collections.CollectionsKt;

public final class ModeRangeSettings extends BitLayout {
    /**
     * These names are used both in the constructor's field list and in the getters' getFieldData
     * lookups, so each getter must use the same constant as the definition it reads.
     */
    private final String coolMx = "cool_mx";
    private final String heatMx = "heat_mx";
    private final String autoMx = "auto_mx";
    private final String setbackUpperMx = "setback_upper_mx";
    private final String setbackLowerMx = "setback_lower_mx";

    public ModeRangeSettings() {
        // Built only for its layout, so each field's width follows MxRangeSettings and
        // SignedTemperature.
        MxRangeSettings mxRangeSettings = new MxRangeSettings();
        super.setFields(CollectionsKt.mutableListOf(
                new FieldDefinition(coolMx, mxRangeSettings.getFields()),
                new FieldDefinition(heatMx, mxRangeSettings.getFields()),
                new FieldDefinition(autoMx, mxRangeSettings.getFields()),
                new FieldDefinition(setbackUpperMx, mxRangeSettings.getFields()),
                new FieldDefinition(setbackLowerMx, mxRangeSettings.getFields())
        ));
    }

    /**
     * Each call builds and loads a new object, so repeated calls return distinct instances. The
     * other four getters work the same way on their own fields.
     */
    public final MxRangeSettings getAutoMx() {
        ByteBuffer buf = getFieldData(this.autoMx);
        MxRangeSettings mxRangeSettings = new MxRangeSettings();
        mxRangeSettings.load(buf);
        return mxRangeSettings;
    }

    public final MxRangeSettings getCoolMx() {
        ByteBuffer buf = getFieldData(this.coolMx);
        MxRangeSettings mxRangeSettings = new MxRangeSettings();
        mxRangeSettings.load(buf);
        return mxRangeSettings;
    }

    public final MxRangeSettings getHeatMx() {
        ByteBuffer buf = getFieldData(this.heatMx);
        MxRangeSettings mxRangeSettings = new MxRangeSettings();
        mxRangeSettings.load(buf);
        return mxRangeSettings;
    }

    public final MxRangeSettings getSetbackLowerMx() {
        ByteBuffer buf = getFieldData(this.setbackLowerMx);
        MxRangeSettings mxRangeSettings = new MxRangeSettings();
        mxRangeSettings.load(buf);
        return mxRangeSettings;
    }

    public final MxRangeSettings getSetbackUpperMx() {
        ByteBuffer buf = getFieldData(this.setbackUpperMx);
        MxRangeSettings mxRangeSettings = new MxRangeSettings();
        mxRangeSettings.load(buf);
        return mxRangeSettings;
    }
}
