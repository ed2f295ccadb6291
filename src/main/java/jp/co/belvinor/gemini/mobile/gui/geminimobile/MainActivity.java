/*
 * Shows the splash layout and, once the base class reports it ready on resume, posts a one-second
 * delayed task that opens either the license agreement screen or the device selection screen.
 * Which screen opens depends on whether AppConfig.licenseChecker says the license was agreed. The
 * splash then finishes itself. The launchScheduled flag, shared by scheduleLaunch and
 * LaunchRunnable, keeps a second launch from being posted while one is pending.
 */
package jp.co.belvinor.gemini.mobile.gui.geminimobile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import jp.co.belvinor.gemini.mobile.gui.R;
import jp.co.belvinor.gemini.mobile.gui.config.AppConfig;
import jp.co.belvinor.gemini.mobile.gui.view.Common.LicenseAgreementViewController;
import jp.co.belvinor.gemini.mobile.gui.view.Common.SelectDeviceViewController;
import jp.co.belvinor.gemini.mobile.gui.view.Controls.base.BaseControlActivity;

/**
 * BaseControlActivityから派生してその内容を上書きする必要があるクラスです。
 */
    public final class MainActivity extends BaseControlActivity {
        /**
         * Set when the task is posted and cleared only when it runs, so repeated resumes within
         * the delay open just one screen.
         */
        private boolean launchScheduled;
        /**
         * One instance, reused for every post.
         */
        private final Runnable launchTask = new LaunchRunnable();

        public boolean dispatchKeyEvent(KeyEvent event)
        {
            // Swallows only the release of the Back key, so Back cannot leave the splash screen;
            // && binds before ||, so every other event goes to the superclass.
            return (event.getAction() == KeyEvent.ACTION_UP) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK) || super.dispatchKeyEvent(event);
        }

        @Override
        public void scheduleLaunch()
        {
            if (!this.launchScheduled)
            {
                this.launchScheduled = true;
                // The no-argument Handler binds to the calling thread's Looper; from onResume that
                // is the main thread, so the task runs there about 1000 ms later.
                new Handler().postDelayed(this.launchTask, 1000L);
            }
        }

        protected void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.v_splash);
        }

        protected void onResume()
        {
            super.onResume();
            // If isReady() returns false, nothing is scheduled on this resume.
            if (isReady())
                scheduleLaunch();
        }

        final class LaunchRunnable implements Runnable
        {
            public final void run()
            {
                // Not yet agreed opens the license screen without the clear-top flags.
                if (!AppConfig.licenseChecker.isAgreed(MainActivity.this.getApplicationContext()))
                {
                    Intent intent = new Intent(MainActivity.this.getApplicationContext(), LicenseAgreementViewController.class);
                    MainActivity.this.startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent(MainActivity.this.getApplicationContext(), SelectDeviceViewController.class);
                    // Removes activities above an existing SelectDeviceViewController.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Reuses that instance instead of creating another.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    MainActivity.this.startActivity(intent);
                }
                // Cleared before finish so the flag is reset even if this instance is reused.
                MainActivity.this.launchScheduled = false;
                // Finishing removes the splash from the back stack, so leaving the next screen
                // does not return here.
                MainActivity.this.finish();
            }
        }
    }
