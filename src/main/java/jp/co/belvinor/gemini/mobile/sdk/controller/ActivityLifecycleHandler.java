/*
 * Ties the SDK's background work to activity visibility. When an activity resumes, it restarts the
 * scan, status monitoring or function-select monitoring that matches the SDK's current state, and
 * when an activity pauses it stops that same work. The state is only read here and never changed,
 * so each pause and the following resume act as a matching stop and start. All other lifecycle
 * events are ignored. The shared instance receives these calls only once it is registered with the
 * Application.
 */
package jp.co.belvinor.gemini.mobile.sdk.controller;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    public static final ActivityLifecycleHandler instance = new ActivityLifecycleHandler();

    private ActivityLifecycleHandler() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        GeminiMobileSDK.State state = GeminiMobileSDK.INSTANCE.getState$geminimobilesdk_adminLibRelease();
        // States other than these three pass through the switch with no action, so nothing is
        // restarted.
        switch (state) {
            case SCANNING:
                // The SDK's stored scan interval is passed as the timeout of the restarted scan.
                GeminiMobileController.INSTANCE.startScanDeviceWithTimeout(
                        GeminiMobileSDK.INSTANCE.getScanDeviceInterval$geminimobilesdk_adminLibRelease());
                break;
            case MONITORING:
                GeminiMobileController.INSTANCE.startStatusMonitoring(
                        GeminiMobileSDK.INSTANCE.getMonitorInterval$geminimobilesdk_adminLibRelease());
                break;
            case FUNCTION_SELECTING:
                GeminiMobileController.INSTANCE.startFunctionSelectMonitor();
                break;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        GeminiMobileSDK.State state = GeminiMobileSDK.INSTANCE.getState$geminimobilesdk_adminLibRelease();
        switch (state) {
            case SCANNING:
                GeminiMobileController.INSTANCE.stopScanDevice();
                break;
            case MONITORING:
                // Monitoring is stopped but the state stays MONITORING, so that resume can
                // restart it.
                GeminiMobileController.INSTANCE.stopStatusMonitoring();
                break;
            case FUNCTION_SELECTING:
                GeminiMobileController.INSTANCE.stopFunctionSelectMonitor();
                break;
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
