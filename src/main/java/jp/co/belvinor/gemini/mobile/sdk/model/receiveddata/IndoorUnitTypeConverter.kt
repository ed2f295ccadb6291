/*
 * Acts as the fromJson converter for indoorUnitType: it parses the value's string form as an Int,
 * so 3 and "3" both work.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.receiveddata

import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData

internal object IndoorUnitTypeConverter : (Any) -> Any? {
    override fun invoke(value: Any): Any = GeminiMobileData.IndoorUnitType.fromRawValue(value.toString().toInt())
}
