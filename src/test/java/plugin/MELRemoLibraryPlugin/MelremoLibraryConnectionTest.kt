package plugin.MELRemoLibraryPlugin

import jp.co.belvinor.gemini.mobile.sdk.controller.GeminiMobileSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Scan, connection check, selection, logins, monitoring and control through the host. */
class MelremoLibraryConnectionTest : PluginHostTestBase() {

    @Test
    fun scanFindsTheUnitWhileBluetoothIsOn() {
        assertEquals(true, reply("isBluetoothEnabled").getJSONObject("detail").getBoolean("result"))
        discoverUnit()
    }

    @Test
    fun connectionCheckSelectionAndDisconnect() {
        val id = discoverUnit()
        command("confirmConnection", id).await(type("didConfirmConnection"))
        assertEquals(true, reply("setDevice", id).getJSONObject("detail").getBoolean("result"))
        assertEquals(success, result("setUser", "1", unit.userPassword))
        assertEquals(1, reply("getCurrentUser").getJSONObject("detail").getInt("userType"))
        assertEquals(success, result("disconnect", "false"))
    }

    @Test
    fun userLoginAndLogout() {
        loginUser()
        assertEquals(GeminiMobileSDK.State.LOGGED_IN.rawValue, result("getInternalState"))
        assertEquals(unit.name, reply("getCurrentDeviceName").getJSONObject("detail").getString("str"))
        assertEquals(success, result("logout"))
    }

    @Test
    fun adminLogin() {
        loginAdmin()
        assertEquals(2, reply("getCurrentUser").getJSONObject("detail").getInt("userType"))
    }

    @Test
    fun monitoringReportsTheUnitsStatus() {
        loginUser()
        unit.operation["power_mb"] = 1L
        val monitor = command("startMonitor", "1")
        monitor.await(type("didUpdateStatus"))
        assertEquals(true, reply("getState").getJSONObject("detail").getBoolean("isPowerOn"))
        assertTrue(reply("getGeneralStatus").has("detail"))
        assertEquals(success, result("stopMonitor"))
        command("getOperationInfo").await(type("didSendCommand"))
    }

    @Test
    fun controlChangesTheUnit() {
        loginUser()
        command("setPower", "true").await(type("didSendCommand"))
        assertEquals(1L, unit.operation["power_mb"])
        command("setTemp", "22.5", "null").await(type("didSendCommand"))
        assertEquals(22.5, reply("getState").getJSONObject("detail").getDouble("coolingTemp"), 0.01)
    }
}
