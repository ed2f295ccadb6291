/*
 * Tests the SDK's error paths against the simulated unit: Bluetooth turned off during a scan, a
 * rejected password, busy replies, and corrupted or dropped replies. Fault counters are set on the
 * unit before the job starts, and await then waits for the delegate event by its name.
 */
package jp.co.belvinor.gemini.mobile.sdk.controller

import jp.co.belvinor.gemini.mobile.sdk.ErrorCode
import jp.co.belvinor.gemini.mobile.stubs.SimulatedUnitRadio
import org.junit.Assert.assertEquals
import org.junit.Test

/** The transport's error paths, against the simulated unit. */
class ConnectionJobsTest : SimulatedUnitTestBase() {

    @Test
    fun bluetoothOffWhileScanningIsReported() {
        assertEquals(GeminiMobileSDK.Result.SUCCESS, sdk.startScanDevice(5.0))
        SimulatedUnitRadio.setBluetoothEnabled(app, false)
        // The event's first argument is the new Bluetooth state.
        assertEquals(false, await("didUpdateBleDeviceState").args[0])
        assertEquals(false, sdk.isBluetoothEnabled())
    }

    @Test
    fun wrongPasswordFailsWithItsError() {
        val id = discoverUnit()
        sdk.login(id, "9999")
        assertEquals(ErrorCode.INVALID_PASSWORD, await("didFailToLogin").error().errorNo)
        // After a failed login, the SDK is back to IDLE.
        assertEquals(GeminiMobileSDK.State.IDLE, sdk.getInternalState())
    }

    @Test
    fun busyRepliesArePolledUntilTheAnswerComes() {
        val id = discoverUnit()
        unit.busyReplies = 2
        sdk.confirmConnection(id)
        await("didConfirmConnection")
        // The unit counts its busy replies down; reaching 0 shows that the SDK asked again after
        // each one before it got the answer.
        assertEquals(0, unit.busyReplies)
    }

    @Test
    fun checksumErrorFailsTheJob() {
        val id = discoverUnit()
        // With Int.MAX_VALUE, every reply is corrupted; the 30 s wait leaves room for the job's
        // retries.
        unit.corruptReplies = Int.MAX_VALUE
        sdk.confirmConnection(id)
        assertEquals(ErrorCode.INVALID_CHECK_SUM, await("didFailToConfirmConnection", 30).error().errorNo)
    }

    @Test
    fun aDroppedReplyIsResentThenTimesOut() {
        val id = discoverUnit()
        unit.droppedReplies = Int.MAX_VALUE
        sdk.confirmConnection(id)
        assertEquals(ErrorCode.SEND_TIMEOUT, await("didFailToConfirmConnection", 30).error().errorNo)
        // The unit saw 3 resends before the job gave up with SEND_TIMEOUT.
        assertEquals(3, unit.resendsSeen)
    }
}
