package jp.co.belvinor.gemini.mobile.sdk.delegate;

import app.context.callback.ByteBuffer;
import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError;

/**
 * This interface is used to receive session data and handle
 * state changes.
 */
public interface SessionCallback {

    /**
     * This method is called when the session has ended.
     */
    void onSessionEnded();

    /**
     * This method is called when data is received.
     *
     * @param sessionId id of the session the data belongs to
     * @param data the received data
     */
    void onDataReceived(long sessionId, ByteBuffer data);

    /**
     * This method is called when the enabled state has changed.
     *
     * @param enabled new enabled state
     */
    void onEnabledChanged(boolean enabled);

    /**
     * This method is called when the session has started.
     */
    void onSessionStarted();

    /**
     * This method is called when a disconnect made to restart the job has finished.
     */
    void onJobRestartRequested();

    /**
     * This method is called when communication fails.
     *
     * @param error description of the failure
     */
    void didFailToCommunicate(GeminiMobileSDKError error);
}
