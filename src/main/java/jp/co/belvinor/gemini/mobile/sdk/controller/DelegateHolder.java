package jp.co.belvinor.gemini.mobile.sdk.controller;

import jp.co.belvinor.gemini.mobile.sdk.delegate.GeminiMobileSDKDelegate;

/**
 * Holder for the registered {@link GeminiMobileSDKDelegate}.
 */
public class DelegateHolder {

    /**
     * Starts null and has no null check, so the getter returns null until a delegate is set.
     */
    private GeminiMobileSDKDelegate delegate;

    /**
     * Returns the currently registered {@link GeminiMobileSDKDelegate}.
     */
    public final GeminiMobileSDKDelegate getDelegate$geminimobilesdk_adminLibRelease() {
        return delegate;
    }

    /**
     * Stores the given delegate into this instance.
     */
    public final void setDelegate$geminimobilesdk_adminLibRelease(GeminiMobileSDKDelegate delegate) {
        // Replaces any earlier delegate, and passing null clears it.
        this.delegate = delegate;
    }
}
