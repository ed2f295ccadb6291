package jp.co.belvinor.gemini.mobile.sdk.delegate;

import app.context.callback.ByteBuffer;
import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError;

/**
 * This interface is implemented to receive session data.
 */
public interface SessionDataCallback {

    /**
     * This method is called when the job has finished, after its closing session.
     */
    void onJobCompleted();

    /**
     * This method is called when a response is received.
     *
     * @param sessionId id of the session the response belongs to
     * @param group control type (group) of the response
     * @param code function number (code) of the response
     * @param payload the response payload
     */
    void onResponseReceived (long sessionId, long group, long code, ByteBuffer payload);

    /**
     * This method is called when the enabled state has changed.
     *
     * @param enabled new enabled state
     */
    void onEnabledChanged(boolean enabled);

    /**
     * This method is called when the queued job is discarded without being run.
     */
    void onJobDiscarded();

    /**
     * This method is called when communication fails.
     *
     * @param error description of the failure
     */
    void didFailToCommunicate(GeminiMobileSDKError error);
}
