package jp.co.belvinor.gemini.mobile.sdk.controller

import jp.co.belvinor.gemini.mobile.sdk.delegate.GeminiMobileSDKDelegate

/**
 * Holder for the registered [GeminiMobileSDKDelegate].
 */
open class DelegateHolder {

    /**
     * Starts null and has no null check, so it reads null until a delegate is set. Setting
     * replaces any earlier delegate, and setting null clears it.
     */
    internal var delegate: GeminiMobileSDKDelegate? = null
}
