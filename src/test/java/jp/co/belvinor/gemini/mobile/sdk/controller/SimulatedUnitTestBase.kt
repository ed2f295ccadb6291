package jp.co.belvinor.gemini.mobile.sdk.controller

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.IntentFilter
import android.os.Looper
import app.ble.central.CentralManager
import java.lang.reflect.Proxy
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError
import jp.co.belvinor.gemini.mobile.sdk.delegate.GeminiMobileSDKDelegate
import jp.co.belvinor.gemini.mobile.stubs.SimulatedAirconUnit
import jp.co.belvinor.gemini.mobile.stubs.SimulatedUnitRadio
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Runs GeminiMobileSDK against the simulated unit (stubs/). The SDK's BLE singletons live for the
 * whole JVM, so each test puts them back to a fresh, powered-on idle state first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
abstract class SimulatedUnitTestBase {
    /** The key the app's callers pass to setKey. */
    private val apiKey = "AC_R-Melremo-ApiKey"

    /**
     * One delegate call: the method name and its arguments, or an empty list for a call without
     * any.
     */
    data class Event(val name: String, val args: List<Any?>)

    protected lateinit var app: Application
    protected lateinit var unit: SimulatedAirconUnit
    protected lateinit var radio: SimulatedUnitRadio
    protected val events = LinkedBlockingQueue<Event>()
    /**
     * A singleton, so its state carries from test to test unless it is reset below.
     */
    protected val sdk = GeminiMobileSDK

    @Before
    fun setUpUnitAndSdk() {
        app = RuntimeEnvironment.getApplication()
        SimulatedUnitRadio.prepareHost(app)
        unit = SimulatedAirconUnit()
        radio = SimulatedUnitRadio(unit, app)
        assertEquals(GeminiMobileSDK.Result.SUCCESS, sdk.setKey(apiKey, app))
        // Each delegate method, on whatever thread it is called, only queues its call for await
        // and returns null.
        val delegate = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GeminiMobileSDKDelegate::class.java)) { _, method, args ->
            events.add(Event(method.name, args?.toList() ?: emptyList()))
            null
        } as GeminiMobileSDKDelegate
        assertEquals(GeminiMobileSDK.Result.SUCCESS, sdk.setDelegate(delegate))
        // Fresh stack: no job, no session, no scan to resume, a CentralManager on this test's Bluetooth adapter.
        sdk.updateState(GeminiMobileSDK.State.IDLE)
        L3JobController.resetSession(true)
        BleSessionLayer.resetToIdle()
        BleSubLayer.setState(BleSubLayer.BleState.POWER_OFF)
        // The field is private, hence reflection. The previous manager's event queue is stopped
        // before it is replaced, so it no longer delivers into the shared sublayer.
        BleSubLayer::class.java.getDeclaredField("centralManager").apply { isAccessible = true }.let {
            (it.get(BleSubLayer) as CentralManager?)?.eventQueue?.stop()
            it.set(BleSubLayer, CentralManager(BleSubLayer, null))
        }
        // Lets adapter on/off broadcasts, such as those setBluetoothEnabled causes, reach the
        // sublayer.
        app.registerReceiver(BleSubLayer, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        // From POWER_OFF the sublayer must come up by itself; it gets 5 s, checked every 10 ms.
        val end = System.currentTimeMillis() + 5000
        while (!BleSubLayer.canAcceptJob()) {
            if (System.currentTimeMillis() > end) throw AssertionError("Bluetooth stack not idle")
            Thread.sleep(10)
        }
        // Drops whatever the setup emitted, so await sees only the test's own calls.
        events.clear()
    }

    @After
    fun tearDownUnit() {
        // Waits for the stack first, so the last job ends while the radio still answers.
        awaitQuietStack()
        radio.shutdown()
    }

    /** Waits for the next delegate call with this name (others are skipped). */
    protected fun await(name: String, seconds: Long = 10): Event {
        // One deadline covers the whole wait. Skipped events do not extend it, and they are
        // consumed, so a later await cannot see them.
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds)
        while (true) {
            val left = end - System.nanoTime()
            // maxOf keeps the timeout non-negative once the deadline has passed.
            val e = events.poll(maxOf(left, 0), TimeUnit.NANOSECONDS) ?: throw AssertionError("no $name within $seconds s")
            if (e.name == name) return e
            System.err.println("await($name) skipped ${e.name} ${e.args}")
        }
    }

    /**
     * Valid only for failure callbacks whose first argument is the error; any other event throws
     * ClassCastException.
     */
    protected fun Event.error() = args[0] as GeminiMobileSDKError

    /** Scans until the unit is found, stops the scan, and returns the device id the SDK gave it. */
    protected fun discoverUnit(): String {
        assertEquals(GeminiMobileSDK.Result.SUCCESS, sdk.startScanDevice(5.0))
        radio.startAdvertising()
        val found = await("didDiscoverDevice")
        // Advertising stops after the first discovery. args[0] is the unit's name and args[1] the
        // id the SDK assigned.
        radio.stopAdvertising()
        assertEquals(unit.name, found.args[0])
        sdk.stopScanDevice()
        return found.args[1] as String
    }

    /**
     * Logs in as user with the unit's password and returns once didLogin arrives.
     */
    protected fun loginUser(): String {
        val id = discoverUnit()
        assertEquals(GeminiMobileSDK.Result.SUCCESS, sdk.login(id, unit.userPassword))
        await("didLogin")
        return id
    }
}

/**
 * Lets a test's last job end before the next test starts (the BLE singletons outlive the test):
 * a test may end at a job's event while its link is still closing or its end-of-job delay still
 * running. Waits (at most 15 s) until job, session and link are idle.
 */
internal fun awaitQuietStack() {
    // Reads each singleton's private state field by name and compares its text, so renaming the
    // field or its states breaks this check.
    fun state(owner: Any) = owner.javaClass.getDeclaredField("state").apply { isAccessible = true }.get(owner).toString()
    val end = System.currentTimeMillis() + 15000
    while (System.currentTimeMillis() < end) {
        if (state(L3JobController) == "IDLE" && state(BleSessionLayer) == "IDLE" &&
            state(BleSubLayer) in setOf("IDLE", "POWER_OFF")) return
        // Runs posted main-looper work, such as end-of-job delays, between checks.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    // Only logged: a stack that is still busy does not fail the test that just finished.
    System.err.println("stack not quiet after test: ${state(L3JobController)} ${state(BleSessionLayer)} ${state(BleSubLayer)}")
}
