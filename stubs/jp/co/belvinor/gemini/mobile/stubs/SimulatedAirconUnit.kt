package jp.co.belvinor.gemini.mobile.stubs

// STAND-IN for the air-conditioner unit (a device), for tests and for starting the app under
// Robolectric. It is not part of the app. It speaks the unit's side of the BLE protocol (frames,
// sessions, commands) and answers from its own state; SimulatedUnitRadio puts it under the app's
// BluetoothGatt.

import app.context.callback.ByteBuffer
import java.time.LocalDate
import jp.co.belvinor.gemini.mobile.sdk.ProtocolUtils
import jp.co.belvinor.gemini.mobile.sdk.model.aircon.UnitFeatureInfo
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileFunctionSelectData
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.AddressInfo
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.DateRecord
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.EnergyRecord
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.EnergyTotal
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.LowDataValue
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.ModeRangeSettings
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.MxRangeSettings
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.OperationMode
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.PowerData
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.SignedTemperature
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.StatusData
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.TemperatureSetpoints
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.ValueRange
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout
import jp.co.belvinor.gemini.mobile.sdk.model.base.ControlData
import jp.co.belvinor.gemini.mobile.sdk.model.base.LoginData
import jp.co.belvinor.gemini.mobile.sdk.model.base.PhaseData
import jp.co.belvinor.gemini.mobile.sdk.model.base.SequenceData
import jp.co.belvinor.gemini.mobile.sdk.model.monitor.status.AcControlData
import jp.co.belvinor.gemini.mobile.sdk.model.monitor.status.MonitorStatus
import jp.co.belvinor.gemini.mobile.sdk.model.setting.DailyElectricityHistory
import jp.co.belvinor.gemini.mobile.sdk.model.setting.ElectricityConsumptionTimely
import jp.co.belvinor.gemini.mobile.sdk.model.setting.ErrorHistoryInfo
import jp.co.belvinor.gemini.mobile.sdk.model.setting.ErrorHistoryInfo2
import jp.co.belvinor.gemini.mobile.sdk.model.setting.FunctionModeSettings
import jp.co.belvinor.gemini.mobile.sdk.model.setting.FunctionSelectSettings2
import jp.co.belvinor.gemini.mobile.sdk.model.setting.HistoryNumber
import jp.co.belvinor.gemini.mobile.sdk.model.setting.RespiteInfo
import jp.co.belvinor.gemini.mobile.sdk.model.setting.SetTimeData
import jp.co.belvinor.gemini.mobile.sdk.model.setting.UnitAddress
import jp.co.belvinor.gemini.mobile.sdk.model.setting.UnitModeValue

/**
 * Pure-JVM protocol engine of a simulated unit. [onWrite] takes each chunk the phone writes and
 * returns the reply frame once a whole request frame is in (null when there is nothing to send).
 */
class SimulatedAirconUnit(val name: String = "SIMUNIT01", val address: String = "00:11:22:33:44:55") {
    /** Interface version characteristic ("1.<minor>") and product version ("<model>_<fw>", byte 17 'A'). */
    var interfaceVersion = "1.50"
    var productVersion = "40MA_1.20"
    var userPassword = "1234"
    var adminPassword = "1A2B"
    var servicePassword = "5C6D"

    // ---- switches a test sets to make the unit misbehave (each counts down per reply) ----
    /** Replies "busy" (L2 code 0x08) to this many requests; the phone's polls then get the answer. */
    @Volatile var busyReplies = 0
    /** Sends this many replies with a wrong checksum. */
    @Volatile var corruptReplies = 0
    /** Sends no reply to this many frames (the phone resends the same frame after its timeout). */
    @Volatile var droppedReplies = 0
    /** Request frames received again unchanged, i.e. the phone's resends. */
    @Volatile var resendsSeen = 0
        private set

    /** Operation state, by the field names of the control request layout (AcControlData). */
    val operation = mutableMapOf(
        "power_mb" to 0L, "unitmode_mb" to 1L, "fanspeed_mb" to 0L, "vane_mb" to 0L, "louver_mb" to 0L,
        "vent_mb" to 0L, "hold_mb" to 0L, "right_left_mb" to 0L, "move_eye_mb" to 0L
    )
    /** Set temperatures, as the bytes of a TemperatureSetpoints layout. */
    var setpoints: ByteBuffer = TemperatureSetpoints().apply {
        mapOf("cool_mx" to 26.0, "heat_mx" to 20.0, "auto_mx" to 24.0, "setback_upper_mx" to 30.0, "setback_lower_mx" to 15.0)
            .forEach { (key, value) -> setFieldData(key, SignedTemperature(value).data) }
    }.data

    /** What the unit can do, by the field names of UnitFeatureInfo. */
    val features = mutableMapOf(
        "fanstep_mb" to 3L, "fanauto_mb" to 1L, "vane_mb" to 4L, "louver_mb" to 1L, "holdfunc_mb" to 1L,
        "right_left_mb" to 1L, "move_eye_mb" to 1L, "lossnai_mb" to 1L
    )

    /** The set temperature range of each mode (upper, lower), as the bytes of a ModeRangeSettings layout. */
    var setTempRanges: ByteBuffer = ModeRangeSettings().apply {
        mapOf("cool_mx" to (31.0 to 16.0), "heat_mx" to (31.0 to 10.0), "auto_mx" to (31.0 to 16.0),
            "setback_upper_mx" to (35.0 to 10.0), "setback_lower_mx" to (35.0 to 10.0)).forEach { (mode, range) ->
            setFieldData(mode, MxRangeSettings().apply {
                setFieldData("upper_mx", SignedTemperature(range.first).data)
                setFieldData("lower_mx", SignedTemperature(range.second).data)
            }.data)
        }
    }.data

    /** Error history (record 23) and respite history (record 30), newest first. */
    val errorHistory = mutableListOf<StatusData>()
    val respiteHistory = mutableListOf<StatusData>()
    /**
     * Electricity consumption in kWh: the 48 half-hour values of each day (record 28) and the values
     * of each day of a month (record 29), the unit's current day or month first.
     */
    val timelyConsumption = mutableListOf<List<Double>>()
    val dailyConsumption = mutableListOf<List<Double>>()

    /** Records written to the unit (settings in session 5, logo, ...): (session, code, payload), newest last. */
    val records = mutableListOf<Triple<Long, Long, ByteBuffer>>()

    private val minorVersion get() = interfaceVersion.substringAfter('.').toLong()
    private val received = ByteBuffer()
    private var session = -1L
    private var lastRequest: ByteBuffer? = null
    private var lastReply: ByteBuffer? = null
    private var pendingL2: ByteBuffer? = null

    /** A new BLE connection: no half-received frame, no open session. */
    @Synchronized fun onConnect() {
        received.clear(); session = -1L; lastRequest = null; lastReply = null; pendingL2 = null
    }

    @Synchronized fun onWrite(chunk: ByteArray): ByteBuffer? {
        received.append(chunk)
        val bytes = received.getBytes()
        if (bytes.size < 2) return null
        val length = ProtocolUtils.readUnsignedShort(received)!!
        if (bytes.size < length + 2) return null
        val frame = ByteBuffer(bytes.copyOfRange(0, length + 2))
        received.clear()
        return answer(frame)
    }

    private fun answer(frame: ByteBuffer): ByteBuffer? {
        val length = frame.size() - 2
        val body = frame.slice(2..length)
        val sum = ProtocolUtils.readUnsignedShort(frame.slice(length..length + 2))!!
        if (ProtocolUtils.checksum(length, body) and 0xFFFF != sum) return null  // a unit ignores it
        val reply = if (frame.toString() == lastRequest.toString()) {
            resendsSeen++
            lastReply!!
        } else {
            val seq = SequenceData(body)
            val l2 = respond(body.slice(1..body.size()))
            ByteBuffer().apply {
                append(SequenceData(seq.getSeqNo(), 1L).data)
                append(l2)
            }
        }
        lastRequest = frame
        lastReply = reply
        if (droppedReplies > 0) { droppedReplies--; return null }
        val out = ProtocolUtils.longToPayload(reply.size() + 2L)
        out.append(reply)
        val checksum = ProtocolUtils.checksum(reply.size() + 2, reply) + if (corruptReplies > 0) 1 else 0
        if (corruptReplies > 0) corruptReplies--
        out.append(ProtocolUtils.longToPayload(checksum.toLong()))
        return out
    }

    /** L2: Control-A/C and Data requests; busy replies keep the answer for the phone's poll. */
    private fun respond(l2: ByteBuffer): ByteBuffer {
        val phase = PhaseData(l2).apply { parseResponse(l2) }
        val type = phase.getPhaseType()
        val first = l2.getByte(0).toInt() and 1 == 1
        val answer = if (first) {
            ByteBuffer().apply {
                append(PhaseData(0L, type).data)
                append(if (type == 2L) data(l2.slice(1..l2.size())) else control(type, l2.slice(1..l2.size())))
            }
        } else pendingL2 ?: ByteBuffer().apply { append(PhaseData(0L, type).data); append(0x0C.toByte()) }
        if (busyReplies > 0) {
            busyReplies--
            pendingL2 = answer
            return ByteBuffer().apply {
                append(PhaseData(0L, type).data)
                append(0x08.toByte())
                if (type != 2L) append(byteArrayOf(0, 0))
            }
        }
        pendingL2 = null
        return answer
    }

    /** Control-A: checks the login carried in every start/end, opens or closes the session. */
    private fun control(type: Long, login: ByteBuffer): ByteBuffer {
        val data = LoginData().apply { load(login) }
        fun digits(prefix: String) = (4 downTo 1).joinToString("") { "%X".format(data.getValue("${prefix}_$it")) }
        val userType = data.getValue("user_type_mc")
        val level = data.getValue("license_type_mc")
        val code = digits("user_passwd_mu")
        val password = digits("license_passwd_mu")
        val accepted = when {
            userType == 0L -> code == "AAAA"
            userType == 1L -> code == userPassword
            userType == 2L && level == 1L -> code == "32BC" && password == adminPassword
            userType == 2L && level == 2L -> code == "32BC" && password == servicePassword
            else -> false
        }
        if (!accepted) return ByteBuffer(byteArrayOf(0x0A, 0, 0))
        session = if (type == 0L) data.getValue("session_type_mb") else -1L
        return ByteBuffer(byteArrayOf(0, 0, 0))
    }

    /** Data: one L3 command of the open session; answers L2 OK + echoed header + L3 code + payload. */
    private fun data(l3: ByteBuffer): ByteBuffer {
        val header = ControlData(l3).apply { parseResponse(l3) }
        val group = header.getCtrlType()
        val code = header.getFuncNo()
        val payload = l3.slice(2..l3.size())
        return ByteBuffer().apply {
            append(0x00.toByte())
            append(ControlData(group, code).data)
            append(ProtocolUtils.longToPayload(0L))
            append(command(group, code, payload))
        }
    }

    /**
     * L3 commands by (group, code) within the open session. A history erase (record 23 or 30) clears
     * that history; any other write (group 1) is kept as a record of its session; a read (group 0/2)
     * returns the newest record of that session and code whose payload starts with the request's
     * (e.g. a schedule number), or nothing if none was kept.
     */
    private fun command(group: Long, code: Long, payload: ByteBuffer): ByteBuffer = when {
        group == 1L && code == 0L && session == 2L -> ByteBuffer()            // connection check
        group == 0L && code == 0L && session == 3L -> featureInfo()
        group == 2L && code == 0L && session == 4L -> monitorStatus()
        group == 1L && code == 1L && session == 4L -> { applyControl(payload); ByteBuffer() }
        group == 0L && code == 0L && session == 12L -> functionSelect(payload)
        group == 1L && code == 0L && session == 12L -> functionSelectWrite(payload)
        group == 0L && code == 23L && session == 5L -> errorHistory(payload)
        group == 0L && code == 30L && session == 5L -> RespiteInfo().apply {
            respiteHistory.getOrNull(slot(payload))?.let { setFieldData("error_hist_respite_info_mxh", it.data) }
        }.data
        group == 1L && (code == 23L || code == 30L) && session == 5L -> {
            (if (code == 23L) errorHistory else respiteHistory).clear(); ByteBuffer()
        }
        group == 0L && code == 28L && session == 5L -> timely(payload.getByte(0).toLong())
        group == 0L && code == 29L && session == 5L -> daily(payload.getByte(0).toLong())
        group == 1L -> { records.add(Triple(session, code, payload)); ByteBuffer() }
        else -> records.lastOrNull {
            it.first == session && it.second == code && it.third.getBytes().take(payload.size()) == payload.getBytes().toList()
        }?.third ?: ByteBuffer()
    }

    /**
     * Function select (session 12): the values of the addressed unit, each mode's newest value
     * written in session 12 (0 if none), in the positions the modes' ranges give them.
     */
    private fun functionSelect(request: ByteBuffer): ByteBuffer {
        val address = UnitAddress().apply { load(request) }
        val addressNo = address.getValue("address_mb")
        val unitNo = address.getValue("unit_no_mb")
        val unit = GeminiMobileFunctionSelectData.UnitNo.fromRequestValue(unitNo)
        val values = mutableMapOf<Int, Long>()
        records.filter { it.first == 12L && it.second == 0L }.map { UnitModeValue().apply { load(it.third) } }
            .filter { it.getValue("address_mb") == addressNo && it.getValue("unit_no_mb") == unitNo }
            .forEach { values[it.getValue("mode_mb").toInt()] = it.getValue("value_mb") }
        val modes = (if (unit == GeminiMobileFunctionSelectData.UnitNo.COMMON) GeminiMobileFunctionSelectData.commonModeRanges
            else GeminiMobileFunctionSelectData.personalModeRanges).flatten()
        val reply = FunctionSelectSettings2()
        reply.setFieldData("function_select_head_mx", AddressInfo().apply {
            setValue("address_mb", addressNo); setValue("unit_no_mb", unit.rawValue.toLong()); setValue("response_code_mb", 0L)
        }.data)
        for (slot in 0L until 16L) reply.setFieldData(FunctionSelectSettings2.formatKey(slot), ValueRange().apply {
            setValue("low_value_mb", values[modes[2 * slot.toInt()]] ?: 0L)
            setValue("high_value_mb", values[modes[2 * slot.toInt() + 1]] ?: 0L)
        }.data)
        return reply.data
    }

    /** A function-select write is kept as the mode's value and answered with the mode and value set. */
    private fun functionSelectWrite(payload: ByteBuffer): ByteBuffer {
        records.add(Triple(session, 0L, payload))
        val written = UnitModeValue().apply { load(payload) }
        return FunctionModeSettings().apply {
            setFieldData("function_select_head_mx", AddressInfo().apply {
                setValue("address_mb", written.getValue("address_mb"))
                val unit = GeminiMobileFunctionSelectData.UnitNo.fromRequestValue(written.getValue("unit_no_mb"))
                setValue("unit_no_mb", unit.rawValue.toLong())
            }.data)
            setValue("mode_mb", written.getValue("mode_mb"))
            setValue("value_mb", written.getValue("value_mb"))
        }.data
    }

    /** The slot number of a history request (HistoryNumber, the same layout as HistoryNumberReset). */
    private fun slot(request: ByteBuffer) = HistoryNumber().apply { load(request) }.getValue("hist_number_mb").toInt()

    /** Error history: the whole history to a request without a slot, else the entry of the slot. */
    private fun errorHistory(request: ByteBuffer): ByteBuffer = if (request.size() == 0) {
        ErrorHistoryInfo2(1L, minorVersion).apply {
            for (i in 0L until ErrorHistoryInfo2.calcEntryCount(1L, minorVersion)) errorHistory.getOrNull(i.toInt())
                ?.let { setFieldData(ErrorHistoryInfo2.errorHistoryKey(i), it.data) }
        }.data
    } else ErrorHistoryInfo().apply {
        errorHistory.getOrNull(slot(request))?.let { setFieldData("error_hist_item_info_mxh", it.data) }
    }.data

    /** The unit's date, as the phone last set its clock (record 14), or null before that. */
    private fun today(): LocalDate? = records.lastOrNull { it.first == 5L && it.second == 14L }?.let {
        SetTimeData().apply { load(it.third) }.setTime.dateValue
            .run { LocalDate.of(2000 + year.toInt(), month.toInt(), day.toInt()) }
    }

    /** A value in tenths as the layout's hex digits, lowest first; all bits set where there is none. */
    private fun tenths(layout: BitLayout, kwh: Double?): ByteBuffer {
        if (kwh == null) return ByteBuffer(ByteArray(layout.size) { -1 })
        val value = Math.round(kwh * 10)
        layout.fields.filter { it.name != "reserved" }
            .forEachIndexed { i, field -> layout.setValue(field.name, value shr 4 * i and 0xF) }
        return layout.data
    }

    /** Record 28: the half-hour values of the day [daysBack] days before the unit's date. */
    private fun timely(daysBack: Long) = ElectricityConsumptionTimely().apply {
        setFieldData("electricity_consumption_timely_head_mx", EnergyTotal().apply {
            today()?.minusDays(daysBack)?.let { date -> setFieldData("date_mx", DateRecord().apply {
                setYear(date.year % 100L); setMonth(date.monthValue.toLong()); setDay(date.dayOfMonth.toLong())
            }.data) }
        }.data)
        for (i in 0L until 48L) setFieldData(ElectricityConsumptionTimely.formatKey(i),
            tenths(LowDataValue(), timelyConsumption.getOrNull(daysBack.toInt())?.getOrNull(i.toInt())))
    }.data

    /** Record 29: the daily values of the month [monthsBack] months before the unit's date. */
    private fun daily(monthsBack: Long) = DailyElectricityHistory().apply {
        setFieldData("electricity_consumption_day_month_head_mx", EnergyRecord().apply {
            today()?.minusMonths(monthsBack)?.let { setValue("year_mc", it.year % 100L); setValue("month_mc", it.monthValue.toLong()) }
        }.data)
        for (day in 0L until 31L) setFieldData(DailyElectricityHistory.key(day),
            tenths(PowerData(), dailyConsumption.getOrNull(monthsBack.toInt())?.getOrNull(day.toInt())))
    }.data

    private fun featureInfo(): ByteBuffer {
        val info = UnitFeatureInfo(1L, minorVersion)
        val modes = OperationMode()
        listOf("cool_mb", "dry_mb", "fan_mb", "heat_mb").forEach { modes.setValue(it, 1L) }
        info.setFieldData("mode_exist_mx", modes.data)
        features.forEach { (key, value) -> info.setValue(key, value) }
        info.setFieldData("settemp_range_mx", setTempRanges)
        return info.data
    }

    /** The status reply, from the operation state, in the layout the SDK reads (MonitorStatus). */
    private fun monitorStatus(): ByteBuffer {
        val status = MonitorStatus(1L, minorVersion)
        operation.forEach { (key, value) -> if (status.hasField(key)) status.setValue(key, value) }
        status.setFieldData("settemp_mx", setpoints)
        return status.data
    }

    /** A control request changes each value whose change flag is set. */
    private fun applyControl(payload: ByteBuffer) {
        val request = AcControlData().apply { load(payload) }
        val requestTemps = TemperatureSetpoints().apply { load(request.getFieldData("settemp_mx")) }
        val temps = TemperatureSetpoints().apply { load(setpoints) }
        for (flag in request.fields.map { it.name }.filter { "_flag_" in it }) {
            if (request.getValue(flag) != 1L) continue
            if (flag.endsWith("_mx")) {
                val key = flag.replace("temp", "").replace("_flag", "")
                temps.setFieldData(key, requestTemps.getFieldData(key))
            } else {
                val key = flag.replace("_flag", "")
                operation[key] = request.getValue(key)
            }
        }
        setpoints = temps.data
    }
}
