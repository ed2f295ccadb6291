package jp.co.belvinor.gemini.mobile.sdk.model

import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.Luminance
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.ScheduleSelection
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The settings object in the JSON form that the plug-in's getData hands out and setData takes back. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SettingsJsonTest {

    @Test
    fun settingsSurviveTheirJsonForm() {
        val data = GeminiMobileData()
        data.contrastSetting.setSetting(3.0, Luminance.STRONG, true)
        data.weeklyScheduleSetting.setSetting(true, ScheduleSelection.SELECTION_2)

        // getData: every setting under its name, enums as their raw values
        val json = JSONObject(data.toJsonObject().toString())
        assertEquals(Luminance.STRONG.rawValue, json.getJSONObject("contrastSetting").getInt("luminance"))
        assertEquals(ScheduleSelection.SELECTION_2.rawValue, json.getJSONObject("weeklyScheduleSetting").getInt("scheduleSelect"))

        // setData: a fresh object filled from that form gives the same form back
        val copy = GeminiMobileData()
        copy.fromObject(json)
        assertEquals(Luminance.STRONG, copy.contrastSetting.getLuminance())
        assertTrue(copy.weeklyScheduleSetting.isScheduleOn)
        // Equal forms mean fromObject restores every field that toJsonObject writes, defaults
        // included.
        assertEquals(json.toString(), copy.toJsonObject().toString())
    }

    @Test
    fun setDataKeepsTheSettingsItDoesNotCarry() {
        val data = GeminiMobileData()
        data.contrastSetting.setSetting(3.0, Luminance.STRONG, true)

        // Only the weekly schedule is present, so the contrast set above must survive.
        data.fromObject(JSONObject("""{"weeklyScheduleSetting": {"isScheduleOn": true, "scheduleSelect": 1}}"""))

        // Raw value 1 maps to SELECTION_2.
        assertEquals(ScheduleSelection.SELECTION_2, data.weeklyScheduleSetting.scheduleSelect)
        assertEquals(Luminance.STRONG, data.contrastSetting.getLuminance())
    }
}
