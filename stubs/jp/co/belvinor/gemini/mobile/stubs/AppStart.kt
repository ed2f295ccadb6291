package jp.co.belvinor.gemini.mobile.stubs

// HOST STAND-IN: starts the app as a phone would, but under Robolectric (JVM), with the simulated
// unit (SimulatedAirconUnit) advertising; it does only the host's part and prints the screen that
// the app opens. Run it with: mvn -q -B test -Dtest=AppStart

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import jp.co.belvinor.gemini.mobile.gui.geminimobile.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        SimulatedUnitRadio.prepareHost(app)
        val radio = SimulatedUnitRadio(SimulatedAirconUnit(), app)
        radio.startAdvertising()
        val splash = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val intent = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        val screen = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        println("Screen: ${type.simpleName}")
        show(screen.window.decorView)
        radio.shutdown()
    }

    /** Prints every shown text of the screen, marking the buttons that are off. */
    private fun show(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) {
            println((if (view.isEnabled) "" else "(off) ") + view.text)
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { show(view.getChildAt(it)) }
    }
}
