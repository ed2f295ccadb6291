package plugin.MELRemoLibraryPlugin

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
    fun timeSyncThenWriteAndReadAllSettings() {
        selectAdmin()
        command("syncTime").await(type("didSyncTime"))
        command("sendAllSettings", "false", "false").await(type("didSendAdminSettings"))
        assertTrue(unit.records.any { it.first == 5L && it.second == 0x11L })
        command("getAllSettings").await(type("didReceiveAdminSettings"))
        assertTrue(reply("getData").has("detail"))
    }

    @Test
    fun errorHistory() {
        loginAdmin()
        command("getErrorInfo").await(type("didSendCommand"))
        assertTrue(reply("getErrorHistory").has("detail"))
        command("deleteErrorHistory").await(type("didSendCommand"))
    }

    @Test
    fun errorRespiteHistory() {
        loginAdmin()
        command("getErrorRespiteInfo").await(type("didSendCommand"))
        assertTrue(reply("getErrorRespiteHistory").has("detail"))
        command("deleteErrorRespiteHistory").await(type("didSendCommand"))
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
        command("getElectricityConsumptionDate").await(type("didSendCommand"))
        command("getElectricityConsumptionAmount").await(type("didSendCommand"))
        assertTrue(reply("getElectricityConsumption").has("detail"))
        assertEquals(success, result("cancelElectricityConsumptionDataRequest"))
    }

    @Test
    fun modelAndSerialRegistration() {
        loginAdmin()
        command("setModelAndSerialInfo").await(type("didSendCommand"))
        command("getModelAndSerialInfo").await(type("didSendCommand"))
    }

    @Test
    fun logoUpload() {
        loginAdmin()
        command("sendLogoImage", "2", "2", org.json.JSONArray(listOf(1, 2, 3, 4))).await(type("didSendLogoImage"))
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
    }

    @Test
    fun firmwareUpdateActionsAnswerFailure() {
        assertEquals(0, result("canFirmwareUpdate"))
        assertEquals(0, call("startFirmwareUpdate").next().let { org.json.JSONObject(it.message) }.getJSONObject("detail").getInt("result"))
        assertEquals(0, result("endFirmwareUpdate"))
        assertEquals(false, reply("isSoftwareUpdateUser").getJSONObject("detail").getBoolean("result"))
    }
}
