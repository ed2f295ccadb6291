/*
 * Parses a value's string form as Int, then maps it through WindDirection.fromRawValue.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.receiveddata

import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData

internal object WindDirectionParser : (Any) -> Any? {

  override fun invoke(from: Any): Any? = GeminiMobileData.WindDirection.fromRawValue(from.toString().toInt())
}
