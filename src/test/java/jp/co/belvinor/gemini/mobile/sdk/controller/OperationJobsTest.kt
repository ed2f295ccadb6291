package jp.co.belvinor.gemini.mobile.sdk.controller

import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.DetailMode
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.Louver
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.MoveEye
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.RightLeft
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.Vane
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.VentMode
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.WindPower
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.WindSpeedControl
import org.junit.Assert.assertEquals
import org.junit.Test

/** Monitoring and operation control after a user login, against the simulated unit. */
class OperationJobsTest : SimulatedUnitTestBase() {

    @Test
    fun loginReportsTheUnitsFeaturesAndState() {
        unit.features["fanstep_mb"] = 3L
        unit.operation["power_mb"] = 1L
        loginUser()
        assertEquals(WindSpeedControl.FOUR_STEP, sdk.getGeneralStatus()!!.windSpeedControl)
        assertEquals(true, sdk.getState()!!.isPowerOn)
    }

    @Test
    fun monitoringReportsTheUnitUntilStopped() {
        loginUser()
        assertEquals(GeminiMobileSDK.Result.SUCCESS, sdk.startMonitor(1.0))
        await("didUpdateStatus")
        unit.operation["power_mb"] = 1L          // switched on at the unit itself
        await("didUpdateStatus")
        await("didUpdateStatus")
        assertEquals(true, sdk.getState()!!.isPowerOn)
        assertEquals(GeminiMobileSDK.Result.SUCCESS, sdk.stopMonitor())
        assertEquals(GeminiMobileSDK.State.LOGGED_IN, sdk.getInternalState())
    }

    @Test
    fun getOperationInfoReadsTheUnitsCurrentState() {
        loginUser()
        unit.operation["fanspeed_mb"] = WindPower.HIGH.toRequestValue()
        assertEquals(GeminiMobileSDK.Result.SUCCESS, sdk.getOperationInfo())
        await("didSendCommand")
        assertEquals(WindPower.HIGH, sdk.getState()!!.speed)
    }

    @Test
    fun eachControlChangesWhatTheUnitThenReports() {
        loginUser()
        fun control(call: () -> GeminiMobileSDK.Result, field: String, expected: Long) {
            assertEquals(GeminiMobileSDK.Result.SUCCESS, call())
            await("didSendCommand")
            assertEquals(field, expected, unit.operation[field])
        }
        control({ sdk.setPower(true) }, "power_mb", 1L)
        assertEquals(true, sdk.getState()!!.isPowerOn)
        control({ sdk.setMode(DetailMode.HEATING) }, "unitmode_mb", DetailMode.toRequestValue2(DetailMode.HEATING))
        assertEquals(DetailMode.HEATING, sdk.getState()!!.detailMode)
        assertEquals(GeminiMobileSDK.Result.SUCCESS, sdk.setTemp(22.5))
        await("didSendCommand")
        assertEquals(22.5, sdk.getState()!!.heatingTemp, 0.01)
        control({ sdk.setSpeed(WindPower.LOW) }, "fanspeed_mb", WindPower.LOW.toRequestValue())
        assertEquals(WindPower.LOW, sdk.getState()!!.speed)
        control({ sdk.setVane(Vane.SWING) }, "vane_mb", 0x07L)
        assertEquals(Vane.SWING, sdk.getState()!!.vane)
        control({ sdk.setVent(VentMode.HIGH) }, "vent_mb", VentMode.HIGH.toRequestValue())
        assertEquals(VentMode.HIGH, sdk.getState()!!.vent)
        control({ sdk.setLouver(Louver.ON) }, "louver_mb", Louver.ON.toRequestValue())
        assertEquals(Louver.ON, sdk.getState()!!.louver)
        control({ sdk.setRightLeft(RightLeft.LEFT) }, "right_left_mb", RightLeft.LEFT.toRequestValue())
        assertEquals(RightLeft.LEFT, sdk.getState()!!.rightLeft)
        control({ sdk.setMoveEye(MoveEye.AREA) }, "move_eye_mb", 3L)
        assertEquals(MoveEye.AREA, sdk.getState()!!.moveEye)
        control({ sdk.setHold(true) }, "hold_mb", 1L)
        assertEquals(true, sdk.getState()!!.isHoldOn)
    }
}
