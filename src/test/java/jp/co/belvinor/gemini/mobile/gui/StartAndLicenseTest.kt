/*
 * Tests where the splash screen leads and how the licence screen's buttons work. With no saved
 * agreement, the splash opens the licence screen; with one, it opens the device list. The agree
 * button is enabled only when the text has been scrolled to its end or fits without scrolling. The
 * disagree button only shows an alert. Agreement is read and written through
 * AppConfig.licenseChecker.
 */
package jp.co.belvinor.gemini.mobile.gui

import android.os.Looper
import android.widget.Button
import java.time.Duration
import jp.co.belvinor.gemini.mobile.gui.config.AppConfig
import jp.co.belvinor.gemini.mobile.gui.geminimobile.MainActivity
import jp.co.belvinor.gemini.mobile.gui.view.Common.LicenseAgreementViewController
import jp.co.belvinor.gemini.mobile.gui.view.Common.SelectDeviceViewController
import jp.co.belvinor.gemini.mobile.gui.view.Controls.Views.ScrollView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** The splash's routing and the licence gate. */
class StartAndLicenseTest : GuiTestBase() {

    private fun splashOpens(): MainActivity {
        // After setup, the clock is moved 1 s ahead so the splash's delayed routing runs. The
        // splash must then be finishing, so next can read the activity it started.
        val splash = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(splash.isFinishing)
        return splash
    }

    @Test
    fun startOpensTheLicenceUntilAgreedThenTheDeviceList() {
        // A second splash, run after saveAgreement, sees the stored agreement and opens the device
        // list instead.
        next(splashOpens(), LicenseAgreementViewController::class.java)
        AppConfig.licenseChecker.saveAgreement(app)
        next(splashOpens(), SelectDeviceViewController::class.java)
    }

    @Test
    fun agreeIsOffUntilTheTextIsReadToTheEndThenOpensTheDeviceList() {
        // Only create is run, with no layout pass, so the test sets the sizes itself below.
        val licence = Robolectric.buildActivity(LicenseAgreementViewController::class.java).create().get()
        val agree = licence.findViewById<Button>(R.id.v_license_Button)!!
        val scroll = licence.findViewById<ScrollView>(R.id.v_license_ScrollView)!!
        // A text taller than the screen is scrolled to its end.
        scroll.layout(0, 0, 480, 200)
        scroll.getChildAt(0).layout(0, 0, 480, 1000)
        // The viewport is 200 px high and the text 1000 px. At scrollY 400 the visible bottom is
        // 600, short of the end, so agree stays off. At 800 the bottom is 1000, the end, so agree
        // turns on.
        scroll.scrollTo(0, 400)
        assertFalse(agree.isEnabled)
        scroll.scrollTo(0, 800)
        assertTrue(agree.isEnabled)
        // Agreeing both saves the agreement and opens the device list.
        agree.performClick()
        assertTrue(AppConfig.licenseChecker.isAgreed(app))
        next(licence, SelectDeviceViewController::class.java)
    }

    @Test
    @Config(qualifiers = "w1280dp-h2000dp")
    fun agreeIsOnOnceLaidOutWhenTheTextFits() {
        // On this large screen the text fits, and setup's layout pass is the only thing that can
        // enable the button.
        val licence = Robolectric.buildActivity(LicenseAgreementViewController::class.java).setup().get()
        val scroll = licence.findViewById<ScrollView>(R.id.v_license_ScrollView)!!
        // The message prints the child's bottom and the viewport height if the text unexpectedly
        // does not fit.
        assertTrue("${scroll.getChildAt(0).bottom} ${scroll.height}", scroll.getChildAt(0).bottom <= scroll.height)
        assertTrue(licence.findViewById<Button>(R.id.v_license_Button)!!.isEnabled)
    }

    @Test
    fun disagreeOnlyTellsThatAgreementIsNeeded() {
        val licence = Robolectric.buildActivity(LicenseAgreementViewController::class.java).setup().get()
        // Button2 is the disagree button.
        licence.findViewById<Button>(R.id.v_license_Button2)!!.performClick()
        assertEquals(licence.getString(R.string.GmLicenseAgreementNotAgreeInfoTitle),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertFalse(AppConfig.licenseChecker.isAgreed(app))
        // Nothing is stored and no screen is started, so the user stays on the licence.
        assertNull(shadowOf(licence).nextStartedActivity)
    }
}
