package plugin.MELRemoLibraryPlugin

import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The administrator's jobs that read from and write to the unit, through the host. */
class MelremoLibraryUnitJobsTest : PluginHostTestBase() {

    /** Selects the unit and the administrator without logging in: the settings jobs log in themselves. */
    private fun selectAdmin() {
        val id = discoverUnit()
        assertEquals(true, reply("setDevice", id).getJSONObject("detail").getBoolean("result"))
        assertEquals(success, result("setUser", "2", unit.adminPassword))
    }

    @Test
    fun timeSyncThenReadAndWriteAllSettings() {
        selectAdmin()
        command("syncTime").await(type("didSyncTime"))
        command("getAllSettings").await(type("didReceiveAdminSettings"))
        assertEquals(success, result("updateDetailModelCode"))
        command("sendAllSettings", "false", "false").await(type("didSendAdminSettings"))
        assertTrue(unit.records.any { it.first == 5L && it.second == 0x11L })
    }

    @Test
    fun errorHistory() {
        loginAdmin()
        command("getErrorInfo").await(type("didSendCommand"))
        assertTrue(reply("getErrorHistory").has("detail"))
        command("deleteErrorHistory").await(type("didSendCommand"))
        assertTrue(unit.records.any { it.first == 5L && it.second == 23L })
    }

    @Test
    fun errorRespiteHistory() {
        loginAdmin()
        command("getErrorRespiteInfo").await(type("didSendCommand"))
        assertTrue(reply("getErrorRespiteHistory").has("detail"))
        command("deleteErrorRespiteHistory").await(type("didSendCommand"))
        assertTrue(unit.records.any { it.first == 5L && it.second == 30L })
    }

    @Test
    fun co2Emission() {
        loginAdmin()
        command("getCo2EmissionInfo").await(type("didSendCommand"))
        assertTrue(reply("getCo2Emission").has("detail"))
    }

    @Test
    fun electricityConsumption() {
        loginAdmin()
        command("syncTime").await(type("didSyncTime"))     // the unit's clock, which the dates come from
        command("getElectricityConsumptionDate").await(type("didSendCommand"))
        command("getElectricityConsumptionAmount").await(type("didSendCommand"))
        assertTrue(reply("getElectricityConsumption").has("detail"))
        command("getElectricityConsumptionAmount").await(type("didSendElectricityConsumptionUpdateState"))
        assertEquals(success, result("cancelElectricityConsumptionDataRequest"))   // while the unit is read
    }

    @Test
    fun modelAndSerialRegistration() {
        loginAdmin()
        command("setModelAndSerialInfo").await(type("didSendCommand"))
        assertTrue(unit.records.any { it.first == 5L && it.second == 0x13L })
        command("getModelAndSerialInfo").await(type("didSendCommand"))
    }

    @Test
    fun logoUpload() {
        loginAdmin()
        command("sendLogoImage", "2", "2", JSONArray(listOf(1, 2, 3, 4))).await(type("didSendLogoImage"))
        assertTrue(unit.records.any { it.first == 9L })
    }

    @Test
    fun serviceData() {
        loginAdmin()
        command("getServiceDataInfo", "true", "true", "true", "true", "true", "true", "null", "null", "false")
            .await(type("didSendCommand"))
        assertTrue(reply("getServiceData").has("detail"))
    }

    @Test
    fun functionSelect() {
        loginAdmin()
        command("getFunctionSelectInfo", "0", "0").await(type("didSendCommand"))
        command("setFunctionSelectInfo", "0", "0").await(type("didSendFunctionSelectSetting"))
        assertTrue(reply("getFunctionSelectReceive").has("detail"))
        command("startFunctionSelect").await(type("didSendFunctionSelectStatus"))
        command("startFunctionSelectMonitor").await(type("didUpdateFunctionSelectStatus"))
        assertEquals(success, result("stopFunctionSelectMonitor"))
        command("stopFunctionSelect").await(type("didSendFunctionSelectStatus"))
        assertEquals(0.toByte(), unit.records.last { it.first == 12L && it.second == 1L }.third.getBytes().last())   // switched off
    }

    @Test
    fun firmwareUpdateActionsAnswerFailure() {
        assertEquals(0, result("canFirmwareUpdate"))
        assertEquals(0, JSONObject(call("startFirmwareUpdate").next().message).getJSONObject("detail").getInt("result"))
        assertEquals(0, result("endFirmwareUpdate"))
        assertEquals(false, reply("isSoftwareUpdateUser").getJSONObject("detail").getBoolean("result"))
    }
}
