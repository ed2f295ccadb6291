package jp.co.belvinor.gemini.mobile.sdk.delegate;

import app.context.callback.ByteBuffer;
import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError;

/**
 * This interface is implemented to receive session data.
 */
public interface SessionDataCallback {

    /**
     * This method is called when the session starts.
     */
    void onStart();

    /**
     * This method is called when data is received.
     *
     * @param range first value passed with the data
     * @param status second value passed with the data
     * @param count third value passed with the data
     * @param data the received data
     */
    void onRangeReceived (long range, long status, long count, ByteBuffer data);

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
     * This method is called when communication fails.
     *
     * @param error description of the failure
     */
    void didFailToCommunicate(GeminiMobileSDKError error);
}
