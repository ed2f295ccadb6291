package jp.co.belvinor.gemini.mobile.sdk.delegate

/** コールバック通知を受け取るデリゲート。 */
interface GeminiMobileSDKDelegate : GeminiMobileSDKUsualDelegate, GeminiMobileSDKAdminDelegate
