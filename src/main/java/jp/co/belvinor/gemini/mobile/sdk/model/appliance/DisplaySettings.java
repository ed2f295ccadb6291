/*
 * Holds one byte of display options: a 2-bit display field, three one-bit switches and three
 * reserved bits. Each switch has a boolean setter that writes 1 or 0 and a boolean getter that is
 * true only when the bit reads exactly 1, alongside raw long accessors for the same field.
 * display_mb, two bits wide, is read and written only as a raw long.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance;

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition;
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout;

import kotlin.collections.CollectionsKt;

public final class DisplaySettings extends BitLayout {
    public DisplaySettings() {
        setFields(CollectionsKt.mutableListOf(new FieldDefinition[]{
                new FieldDefinition("display_mb", 2),
                new FieldDefinition("white_black_reversal_mb", 1),
                new FieldDefinition("f4_btn_mb", 1),
                new FieldDefinition("icon_description_mb", 1),
                new FieldDefinition("reserved", 3)
        }));
    }
    /**
     * Writes the raw value with no check here; a 2-bit field has room for 0 through 3.
     */
    public void setDisplayMb(long l) {
        setValue("display_mb", l);
    }

    public void setF4Btn(boolean enabled) {
        // The boolean setters and the is* getters both treat 1 as on, so changing the encoding on
        // one side needs the same change on its pair.
        setF4BtnMb(enabled ? 1L : 0L);
    }

    public void setIconDescription(boolean enabled) {
        setIconDescriptionMb(enabled ? 1L : 0L);
    }

    public void setF4BtnMb(long l) {
        setValue("f4_btn_mb", l);
    }

    public void setWhiteBlackReversal(boolean enabled) {
        setWhiteBlackReversalMb(enabled ? 1L : 0L);
    }

    public void setIconDescriptionMb(long l) {
        setValue("icon_description_mb", l);
    }

    public long getDisplayMb() {
        return getValue("display_mb");
    }

    public void setWhiteBlackReversalMb(long l) {
        setValue("white_black_reversal_mb", l);
    }

    public long getF4BtnMb() {
        return getValue("f4_btn_mb");
    }

    public long getIconDescriptionMb() {
        return getValue("icon_description_mb");
    }

    public long getWhiteBlackReversalMb() {
        return getValue("white_black_reversal_mb");
    }

    public boolean isF4Btn() {
        return getF4BtnMb() == 1L;
    }

    public boolean isIconDescription() {
        return getIconDescriptionMb() == 1L;
    }

    public boolean isWhiteBlackReversal() {
        return getWhiteBlackReversalMb() == 1L;
    }
}
