/*
 * Tests unit replies that are built byte by byte with the same layout classes that parse them. The
 * parsed replies are handed to CurrentOperationStatus, ErrorHistory and ElectricityConsumption.
 * Each test fills a layout with setValue and setFieldData and takes its data as the reply. It then
 * parses the reply with the constructor that takes bytes, asserts the validity check, and checks
 * the fields or JSON that the state object exposes. A validity failure therefore points at the
 * parsing, and a later failure at the state object.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.receiveddata

import app.context.callback.ByteBuffer
import java.util.Calendar
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.DetailMode
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.WindPower
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.DateRecord
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.EnergyRecord
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.EnergyTotal
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.LowDataValue
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.PowerData
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.SignedTemperature
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.StatusData
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.TemperatureSetpoints
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.TemperatureSetting
import jp.co.belvinor.gemini.mobile.sdk.model.monitor.status.MonitorStatus
import jp.co.belvinor.gemini.mobile.sdk.model.setting.DailyElectricityHistory
import jp.co.belvinor.gemini.mobile.sdk.model.setting.ElectricityConsumptionTimely
import jp.co.belvinor.gemini.mobile.sdk.model.setting.ErrorHistoryInfo
import jp.co.belvinor.gemini.mobile.sdk.model.setting.ErrorHistoryInfo2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Unit replies parsed by their layouts and taken over by the SDK's state objects. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ReceivedDataTest {

    /** Parses a status reply of the given version, the way the status jobs do. */
    private fun parsedStatus(version: Long, fill: MonitorStatus.() -> Unit): MonitorStatus {
        // The constructor without bytes builds an empty layout for fill to write; its data becomes
        // the reply.
        val reply = MonitorStatus(1L, version).apply(fill).data
        // Parsing with the same version gives the same field layout the reply was written with.
        return MonitorStatus(reply, 1L, version).also { assertTrue(it.isResponseValid(reply)) }
    }

    @Test
    fun statusReplyFillsTheCurrentOperationStatus() {
        val status = parsedStatus(1L) {
            setValue("power_mb", 1L)
            // Enums are written in the unit's encoding through their own conversion methods.
            setValue("unitmode_mb", DetailMode.toRequestValue2(DetailMode.HEATING))
            setValue("fanspeed_mb", WindPower.HIGH.toRequestValue())
            // Only the heating set point is filled in the nested set-point block.
            setFieldData("settemp_mx", TemperatureSetpoints().apply {
                setFieldData("heat_mx", SignedTemperature(21.5).data)
            }.data)
            setValue("onoff_lock_mb", 1L)
            setValue("timer_icon_mb", 2L)
            setFieldData("roomtemp_mx", SignedTemperature(23.0).data)
        }
        // updateStatus copies the parsed fields into the state object that the assertions read.
        val current = CurrentOperationStatus().apply { updateStatus(status) }
        assertTrue(current.isPowerOn)
        assertEquals(DetailMode.HEATING, current.detailMode)
        assertEquals(21.5, current.temp!!, 0.0)      // heating shows the heating set point
        assertNull(current.upperTemp)
        assertEquals(WindPower.HIGH, current.speed)
        assertTrue(current.isOnOffLockOn)
        assertTrue(current.isTimerProhibitIcon)      // icon state 2 is the prohibit icon
        assertFalse(current.isTimerIcon)
        assertEquals(23.0, current.currentTemp, 0.0)
        assertFalse(current.isRelativeTempMode)      // no relative temperature block before version 50
        // Without the block, the range stays at 3.0.
        assertEquals(3.0, current.relativeTempRange, 0.0)
    }

    @Test
    fun newerStatusRepliesCarryTheRelativeTemperatureSetting() {
        // Version 50 adds the relative temperature block that version 1 lacked.
        val status = parsedStatus(50L) {
            setFieldData("relative_temp_setting_mx", TemperatureSetting().apply {
                setRelativeTemp(true)
                // The raw range 2 is read back as 2.0, next to the 27.0 cooling basis.
                setTempRange(2L)
                coolingBasis = SignedTemperature(27.0)
            }.data)
        }
        val current = CurrentOperationStatus().apply { updateStatus(status) }
        assertTrue(current.isRelativeTempMode)
        assertEquals(2.0, current.relativeTempRange, 0.0)
        assertEquals(27.0, current.coolingBasisTemp, 0.0)
    }

    @Test
    fun shortStatusReplyIsRejected() {
        // Four zero bytes are too short for the status layout, so validation fails.
        val reply = ByteBuffer(ByteArray(4))
        assertFalse(MonitorStatus(reply, 1L, 1L).isResponseValid(reply))
    }

    /** A history entry with error code 000[digit] from the given address. */
    private fun entry(digit: Long, address: Long, isSet: Boolean) = StatusData().apply {
        // data_mb 1 marks an entry as set. The lowest code digit gives the four-digit code, for
        // example 3 gives "0003".
        setValue("data_mb", if (isSet) 1L else 0L)
        setValue("err_code_type4_L1_mu", digit)
        setValue("source_address_mc", address)
    }.data

    @Test
    fun errorHistoryKeepsSetEntriesAndAWholeListReplacesThem() {
        val history = ErrorHistory()
        // Two single-entry replies are given, code 3 set and code 4 not set; only the set one is
        // kept.
        for ((digit, isSet) in listOf(3L to true, 4L to false)) {
            val reply = ErrorHistoryInfo().apply { setFieldData("error_hist_item_info_mxh", entry(digit, 0x10L, isSet)) }.data
            history.updateInfo(ErrorHistoryInfo(reply).also { assertTrue(it.readFrom(reply)) })
        }
        assertEquals(listOf("0003"), history.items.map { it.errorCode4Digits })

        val reply = ErrorHistoryInfo2(1L, 1L).apply {
            setFieldData(ErrorHistoryInfo2.errorHistoryKey(0L), entry(5L, 0x12L, true))
            setFieldData(ErrorHistoryInfo2.errorHistoryKey(1L), entry(6L, 0x13L, true))
        }.data
        // A reply carrying a whole list replaces the earlier items: "0003" is gone, and "0005" and
        // "0006" follow in slot order.
        history.updateInfo(ErrorHistoryInfo2(reply, 1L, 1L).also { assertTrue(it.isValid(reply)) })
        assertEquals(listOf("0005", "0006"), history.items.map { it.errorCode4Digits })
        // Each entry keeps its own source address, so the second slot's 0x13 is the one shown.
        assertEquals(0x13L, history.items[1].sourceAddress)
    }

    /** Writes a value in tenths as the hex digits of the given layout, lowest digit first. */
    private fun digits(layout: PowerData, tenths: Int) = layout.apply {
        // Each key takes one hex digit of the value, lowest first. For 125 (0x7D), low_data_mb1
        // gets 13, low_data_mb2 gets 7 and the rest get 0; for 20 (0x14), they get 4 and 1.
        listOf("low_data_mb1", "low_data_mb2", "middle_data_mb1", "middle_data_mb2", "high_data_mb1", "high_data_mb2")
            .forEachIndexed { i, key -> setValue(key, ((tenths shr (4 * i)) and 0xF).toLong()) }
    }.data

    @Test
    fun electricityDaysFillTheDailyRecordAndTheMonthlyTotal() {
        val reply = DailyElectricityHistory().apply {
            setFieldData("electricity_consumption_day_month_head_mx", EnergyRecord().apply {
                // The head names the month: year 24, month 5.
                setValue("year_mc", 24L)
                setValue("month_mc", 5L)
            }.data)
            // Slot keys 0 and 1 hold days 1 and 2, 12.5 and 2.0 in tenths.
            setFieldData(DailyElectricityHistory.key(0L), digits(PowerData(), 125))
            setFieldData(DailyElectricityHistory.key(1L), digits(PowerData(), 20))
        }.data
        val consumption = ElectricityConsumption()
        // updateDayMonthInfo fills both the daily record and the monthly total from this one
        // reply.
        consumption.updateDayMonthInfo(DailyElectricityHistory(reply).also { assertTrue(it.isLoaded(reply)) })

        val json = consumption.toJsonObject()
        val day2 = json.getJSONArray("dailyItems").getJSONObject(0).getJSONArray("items").getJSONObject(1)
        // Index 1 in the first month's daily items is day 2, which was written as 20 tenths.
        assertEquals(2.0, day2.getDouble("amount"), 0.0)
        val month = json.getJSONArray("monthlyItems").getJSONObject(0).getJSONArray("items").getJSONObject(0)
        assertEquals(14.5, month.getDouble("amount"), 1e-9)   // 12.5 + 2.0 + zeros
    }

    @Test
    fun timelySlotsFollowEachOtherByHalfAnHour() {
        val reply = ElectricityConsumptionTimely().apply {
            setFieldData("electricity_consumption_timely_head_mx", EnergyTotal().apply {
                setFieldData("date_mx", DateRecord().apply { setYear(24L); setMonth(5L); setDay(3L) }.data)
            }.data)
            // Slot key 1 gets low digit 7, read as 0.7.
            setFieldData(ElectricityConsumptionTimely.formatKey(1L), LowDataValue().apply { setValue("low_data_mb1", 7L) }.data)
        }.data
        val consumption = ElectricityConsumption()
        consumption.updateTimelyInfo(ElectricityConsumptionTimely(reply).also { assertTrue(it.readFrom(reply)) })

        // The timely items are found in getObjectMap by their key and then cast to a list.
        val slot = consumption.getObjectMap().first { it.key == "timelyItems" }.value as List<*>
        // items[1] is the slot written under formatKey(1).
        val item = (slot[0] as ElectricityConsumptionData).items[1]
        assertEquals(0.7, item.amount!!, 1e-9)
        // The date is read in the default time zone. Slot 1 lies on day 3 at 00:30, half an hour
        // after the day's first slot.
        val calendar = Calendar.getInstance().apply { time = item.date!! }
        assertEquals(3, calendar.get(Calendar.DAY_OF_MONTH))
        assertEquals(0, calendar.get(Calendar.HOUR_OF_DAY))
        assertEquals(30, calendar.get(Calendar.MINUTE))
    }
}
