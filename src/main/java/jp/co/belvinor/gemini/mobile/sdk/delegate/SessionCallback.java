package jp.co.belvinor.gemini.mobile.sdk.delegate;

import app.context.callback.ByteBuffer;
import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError;

/**
 * This interface is used to receive session data and handle
 * state changes.
 */
public interface SessionCallback {

    /**
     * This method is called when the session starts.
     */
    void onStart();

    /**
     * This method is called when data is received.
     *
     * @param characteristic identifier passed with the data
     * @param data the received data
     */
    void onDataReceived(long characteristic, ByteBuffer data);

    /**
     * This method is called when the enabled state has changed.
     *
     * @param enabled new enabled state
     */
    void onEnabledChanged(boolean enabled);

    /**
     * This method is called when the session stops.
     */
    void onStop();

    /**
     * This method is called when the session is complete.
     */
    void onComplete();

    /**
     * This method is called when communication fails.
     *
     * @param error description of the failure
     */
    void didFailToCommunicate(GeminiMobileSDKError error);
}
