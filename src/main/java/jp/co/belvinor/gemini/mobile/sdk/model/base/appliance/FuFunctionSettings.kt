package jp.co.belvinor.gemini.mobile.sdk.model.base.appliance

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

/**
 * Function settings block nested in UnitFeatureInfo as fu_func_mx. Nothing reads its bits; only
 * its width matters, because it shifts the icon blocks after it. The code base does not give its
 * bit layout, so it is held as one reserved byte.
 */
class FuFunctionSettings : BitLayout() {
    init {
        // Only the 8-bit width matters: changing it shifts every icon block that follows it in
        // UnitFeatureInfo.
        setFields(mutableListOf(
            FieldDefinition("reserved", 8)
        ))
    }
}
