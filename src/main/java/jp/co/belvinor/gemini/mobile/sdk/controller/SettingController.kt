/*
 * Reads the unit's feature information and its last time setting over BLE, checks the locally held
 * settings against the unit's limits, and, if no check fails, writes all settings back in one job.
 * The flow has two phases. requestSettings queues the read sessions and sets state to GET_DATA.
 * While that job runs, onResponseReceived updates the general status and checks the clock. When it
 * completes, onJobCompleted runs the validators, which append to the shared errors list, and then
 * either starts sendAllSettings (state SEND_DATA) or reports the errors. The state, errors,
 * bleDeviceName and excludedCommands fields are shared across these callbacks, and each reporting
 * path returns state to IDLE. The build methods turn one GeminiMobileController setting each into
 * the payload of a single Command.
 */
package jp.co.belvinor.gemini.mobile.sdk.controller

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.ErrorCode
import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError
import jp.co.belvinor.gemini.mobile.sdk.ProtocolUtils
import jp.co.belvinor.gemini.mobile.sdk.delegate.DataResultCallback
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Command
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Session
import jp.co.belvinor.gemini.mobile.sdk.model.ble.SessionStore
import jp.co.belvinor.gemini.mobile.sdk.model.CharacterSet
import jp.co.belvinor.gemini.mobile.sdk.model.ConcatHelper
import jp.co.belvinor.gemini.mobile.sdk.model.setting.AirConditionerControl
import jp.co.belvinor.gemini.mobile.sdk.model.setting.AutoSetbackMode
import jp.co.belvinor.gemini.mobile.sdk.model.setting.BleDisplayUpdate
import jp.co.belvinor.gemini.mobile.sdk.model.setting.CoolHeatUpdate
import jp.co.belvinor.gemini.mobile.sdk.model.setting.DeviceNameHistory
import jp.co.belvinor.gemini.mobile.sdk.model.setting.DeviceNames
import jp.co.belvinor.gemini.mobile.sdk.model.setting.DayInfoHistory
import jp.co.belvinor.gemini.mobile.sdk.model.setting.EnabledFlag
import jp.co.belvinor.gemini.mobile.sdk.model.setting.EnabledFlagLegacy
import jp.co.belvinor.gemini.mobile.sdk.model.setting.OnOffTimerSettings
import jp.co.belvinor.gemini.mobile.sdk.model.setting.DayInfoWriter
import jp.co.belvinor.gemini.mobile.sdk.model.setting.RemoteControlNames
import jp.co.belvinor.gemini.mobile.sdk.model.setting.ShopServiceWriter
import jp.co.belvinor.gemini.mobile.sdk.model.setting.StateSettingsWriter
import jp.co.belvinor.gemini.mobile.sdk.model.setting.SummerTimeSettings
import jp.co.belvinor.gemini.mobile.sdk.model.setting.TemperatureLimitSetting
import jp.co.belvinor.gemini.mobile.sdk.model.setting.TimerSetting
import jp.co.belvinor.gemini.mobile.sdk.model.setting.StopTime
import jp.co.belvinor.gemini.mobile.sdk.model.setting.SetState
import jp.co.belvinor.gemini.mobile.sdk.model.setting.SetTimeData
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.DisplaySettings
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.DisplaySettings2
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.TemperatureSetting
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.QuietTimeSettings
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.SaveEnergySettings
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.SaveEnergyPattern
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.OperationSetting
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.PatternSet
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.SignedTemperature
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.WeekSettings
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.TimeOfDay
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.ColorHue
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.DisplayContrast
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.Co2Emission2
import jp.co.belvinor.gemini.mobile.sdk.model.aircon.UnitFeatureInfo

/**
 * 設定通信
 */
class SettingController : JobHandler {

    /**
     * コールバック
     */
    private var delegate: DataResultCallback? = null

    /**
     * 時刻超過を許容する
     */
    private var timeExceededAllowed: Boolean = false

    /**
     * エラーリスト
     */
    private var errors: MutableList<GeminiMobileSDKError> = mutableListOf()

    /**
     * 状態
     */
    private var state = State.IDLE

    /**
     * 読み出したBLEデバイス名
     */
    private var bleDeviceName: String = ""

    /**
     * 除外コマンドリスト
     */
    private var excludedCommands: MutableList<Int> = mutableListOf()

    /**
     * 状態
     */
    enum class State(rawValue: Int) {
        // In IDLE the else branch of onJobCompleted does nothing, so a completion that arrives
        // after a time error has already reset the state is ignored.
        IDLE(0),
        GET_DATA(1),
        SEND_DATA(2),
    }

    /**
     * onJobCompleted
     * 通信完了時の処理
     */
    override fun onJobCompleted() {
        // The state is set by requestSettings (GET_DATA) or sendAllSettings (SEND_DATA) before
        // their jobs start, and it decides which phase's result this completion belongs to.
        when (state) {
            State.GET_DATA -> {
                // Clearing here drops entries from any earlier run, so the delegate receives only
                // the results of the validators below.
                errors.clear()

                // 接続種別が不正な場合はエラー
                if (GeminiMobileController.isVentAndAirConditioningUnit()) {
                    // This error goes out in a new one-entry list rather than through errors, and
                    // no validator runs for this connection type.
                    delegate?.onErrorsReceived(this, mutableListOf(GeminiMobileSDKError(ErrorCode.INVALID_CONNECTED_TYPE)))
                    return
                }

                // 対応機種チェック
                validateModelCode()

                // 予約F設定
                validateReservedF()

                // 予約E設定
                validateReservedE()

                // 設定温度範囲制限設定
                validateTempRanges()

                // ウィークリースケジュールのデュアルオート制限
                validateDualAutoSchedule()

                // ウィークリースケジュール設定
                validateWeeklySchedule()

                // ※日本の40シリーズのみ対象
                val modelCode = GeminiMobileController.getDetailModelCodeSettingOrDefault().modelCode

                // The same region and series test in sendAllSettings decides whether the auto
                // recovery command is sent, so the value is validated only when it will also be
                // written.
                if (modelCode.getRegion() == GeminiMobileData.Region.JAPAN && modelCode.is40MASeries()) {
                    // 自動復帰設定値
                    validateAutoRecoveryTemp()
                }

                // 基準温度設定
                // ※欧州の01CRで基準温度に対応している場合のみ対象
                if (modelCode.getRegion() == GeminiMobileData.Region.EUROPE && modelCode.getModelSeries() == GeminiMobileData.ModelSeries.SERIES_01CR) {
                    // The same version test in sendAllSettings decides whether the relative
                    // temperature exclusion code is reported. Basis temperatures are checked only
                    // when the unit's minor version passes for RELATIVE_TEMP.
                    if (ProtocolUtils.Helpers.isValidRange(1L, BleSubLayer.minorVersion, ProtocolUtils.RecordType.RELATIVE_TEMP)) {
                        validateBasisTemps()
                    }
                }

                // The settings are sent only when no validation error was found. A successful send
                // returns without notifying, because the result arrives later in the SEND_DATA
                // branch of onJobCompleted.
                if (errors.size == 0) {
                     // 設定読出後一括設定
                    val result = sendAllSettings()
                    // sendAllSettings returns the result of executeJob. Anything but SUCCESS
                    // becomes a single FAILED_TO_SEND_ALL_SETTINGS entry.
                    if (result != GeminiMobileSDK.Result.SUCCESS) {
                        errors.add(GeminiMobileSDKError(ErrorCode.FAILED_TO_SEND_ALL_SETTINGS))
                    } else {
                        return
                    }
                }
                // This point is reached when a validator added errors or the send could not start.
                // In both cases the list is reported and state goes back to IDLE.
                notifyResultAndReset()
            }
            State.SEND_DATA -> {
                // bleDeviceName is still empty here unless the code 25 response in this send job
                // was decoded. The errors list is not reported on this successful path.
                delegate?.onStringListReceived(this, bleDeviceName, excludedCommands)
                state = State.IDLE
            }
            else -> {}
        }
    }

    /**
     * onResponseReceived
     * 受信完了通知
     */
    override fun onResponseReceived(sessionId: Long, group: Long, code: Long, l3Payload: ByteBuffer) {

        // Session 3 with code 0 is the unit feature response. An invalid response is ignored
        // and the stored feature info stays unchanged.
        if (sessionId == 3L && code == 0L) {
            // 対応機種情報
            val setting = UnitFeatureInfo(
                l3Payload,
                1L,
                BleSubLayer.minorVersion
            )
            // The payload is checked with the same buffer the constructor parsed. On failure, the
            // general status read later by the validators is left as it was.
            if (!setting.isResponseValid(l3Payload)) {
                return
            }
            // The validators in onJobCompleted read their limits through getGeneralStatus, so they
            // use these values once this response has arrived.
            GeminiMobileController.updateGeneralStatus(setting)
        } else if (sessionId == 5L && group == 0L) {
            // Code 14 carries the last time setting. A time error is reported at once and state
            // goes back to IDLE, but the session queue itself is not stopped here.
            if (code == 14L) {
                // 最終時刻校正日時
                errors.clear()
                // The time check is skipped for vent-and-air-conditioning connections.
                // onJobCompleted rejects those connections anyway.
                if (!GeminiMobileController.isVentAndAirConditioningUnit()) {
                    // checkTimeSetting uses the timeExceededAllowed flag that requestSettings
                    // stored for this run.
                    val r = checkTimeSetting(l3Payload)
                    when (r) {
                        GeminiMobileSDK.Result.SUCCESS -> {
                        }
                        // This result occurs only when the clock differs by 120 seconds or more
                        // and timeExceededAllowed is false.
                        GeminiMobileSDK.Result.TIME_SETTING_IS_EXCEEDED -> {
                            errors.add(GeminiMobileSDKError(ErrorCode.TIME_IS_EXCEEDED))
                            // notifyResultAndReset sets state to IDLE, so the completion of this
                            // read job falls into the else branch of onJobCompleted and no
                            // settings are validated or sent.
                            notifyResultAndReset()
                        }
                        // This covers an unreadable payload, a year value of 100 or more, and a
                        // date that the strict parser rejects.
                        GeminiMobileSDK.Result.TIME_SETTING_IS_NOT_SET -> {
                            errors.add(GeminiMobileSDKError(ErrorCode.TIME_IS_NOT_SET))
                            notifyResultAndReset()
                        }
                        else -> {}
                    }
                }
            } else if (code == 25L) {
                // This branch runs only for the read command that sendAllSettings adds when no BLE
                // device name is stored.
                val deviceNameHistory = DeviceNameHistory(l3Payload)
                // If the payload does not load, bleDeviceName stays empty, as sendAllSettings left
                // it, and the delegate gets an empty name.
                if (!deviceNameHistory.isLoaded(l3Payload)) {
                    return
                }
                // Each device name code is decoded through CharacterSet and the pieces are joined
                // into the device name, which is reported once the send completes.
                bleDeviceName = ConcatHelper.join(deviceNameHistory.deviceNames().map { CharacterSet.fromRawValue(it.toInt()) })
            }
        }
    }

    /**
     * コールバックを登録
     * @param delegate 本クラスのコールバック
     */
    fun setDelegate(delegate: DataResultCallback) {
        // Every notification goes through this nullable field, so results are dropped if no
        // delegate has been set.
        this.delegate = delegate
    }

    /**
     * 端末とGeminiMobileDeviceの接続状態を通知
     */
    override fun onEnabledChanged(enabled: Boolean) {
        // The enabled flag is passed on as is. state and errors are not changed.
        delegate?.onBluetoothStateChanged(this, enabled)
    }

    /**
     * 要求処理（設定読出）
     * @param allowTimeExceeded 時刻超過を許容するか？（true:許容/false:不許容）
     */
    fun requestSettings(allowTimeExceeded: Boolean): GeminiMobileSDK.Result {
        // The flag must be stored before the job starts, because checkTimeSetting reads it when
        // the code 14 response arrives during this job.
        timeExceededAllowed = allowTimeExceeded
        // A new SessionStore is built for each request with this controller as handler, so
        // responses and completion come back to the methods above.
        val queue = SessionStore(this)
        // Group 0 and code 0 with an empty buffer in session 3 form the request whose response
        // onResponseReceived handles as unit feature info.
        val cmd = Command(
            0L,
            0L,
            ByteBuffer()
        )
        val session = Session(3L)
        session.addCommand(cmd)
        queue.addSession(session)
        // Group 0 and code 14 in session 5 match the time check branch of onResponseReceived.
        val timeCmd = Command(
            0L,
            14L,
            ByteBuffer()
        )
        val timeSession = Session(5L)
        timeSession.addCommand(timeCmd)
        queue.addSession(timeSession)
        // The state must be GET_DATA before executeJob runs, so that onJobCompleted takes the
        // validation path when the communication finishes.
        state = State.GET_DATA
        // The caller gets the result of starting the job. The validation outcome arrives later
        // through the delegate.
        return executeJob(queue)
    }

    // region JobHandler

    /**
     * 通信動作停止
     */
    override fun onJobDiscarded() {
        // Only the JobHandler default runs. state, errors and the collected device name are not
        // touched.
        super.onJobDiscarded()
    }

    /**
     * 通信に失敗しました
     */
    override fun didFailToCommunicate(error: GeminiMobileSDKError?) {
        // A failure in either phase is reported as FAILED_TO_SEND_ALL_SETTINGS. The error argument
        // is not passed on, and any earlier entries are dropped first.
        errors.clear()
        errors.add(GeminiMobileSDKError(ErrorCode.FAILED_TO_SEND_ALL_SETTINGS))
        notifyResultAndReset()
    }

    // endregion JobHandler

    // region Validation

    /**
     * エラーリストを通知して待機状態に戻す
     */
    private fun notifyResultAndReset() {
        // The delegate receives the errors list itself rather than a copy, so the errors.clear()
        // of a later run empties the same list object.
        delegate?.onErrorsReceived(this, errors)
        state = State.IDLE
    }

    /**
     * 時刻設定チェック
     * 受信した時刻と端末の時刻の差を確認する
     */
    private fun checkTimeSetting(data: ByteBuffer): GeminiMobileSDK.Result {
        // The payload is parsed twice: once by the constructor and again by readFrom, whose false
        // result leads to TIME_SETTING_IS_NOT_SET.
        val timeData = SetTimeData(data)
        if (timeData.readFrom(data)) {
            val year = timeData.setTime.dateValue.year
            // The stored year is treated as two digits. The format string prefixes 20, so year 24
            // becomes 2024, and a value of 100 or more skips straight to NOT_SET.
            if (year < 100) {
                val now = Date()
                var setTime: Date? = null
                try {
                    // Non-lenient parsing makes an impossible date such as month 13 or day 32
                    // throw ParseException instead of rolling over. setTime then stays null. The
                    // text is parsed in the default time zone, the same zone Date() is compared
                    // in.
                    val format = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US)
                    format.isLenient = false
                    // Example: year 24, month 3, day 7, 9:05 gives 2024/03/07 09:05. Seconds are
                    // not included, so the parsed time always falls on a whole minute.
                    val text = String.format(
                        "20%02d/%02d/%02d %02d:%02d",
                        year,
                        timeData.setTime.dateValue.month,
                        timeData.setTime.dateValue.day,
                        timeData.setTime.timeValue.hour,
                        timeData.setTime.timeValue.minute
                    )
                    setTime = format.parse(text)
                } catch (e: ParseException) {
                }
                // The millisecond difference is made absolute and then divided by 1000 with
                // truncation. A gap of 119 999 ms gives 119 and passes, while 120 000 ms gives 120
                // and fails, in either direction.
                if (setTime != null) {
                    // 差が120秒未満なら正常
                    if (Math.abs(now.time - setTime.time) / 1000 < 120) {
                        return GeminiMobileSDK.Result.SUCCESS
                    }
                    // The allow flag changes only an exceeded clock into SUCCESS. A missing or
                    // unparseable time still returns NOT_SET.
                    if (timeExceededAllowed) {
                        return GeminiMobileSDK.Result.SUCCESS
                    }
                    return GeminiMobileSDK.Result.TIME_SETTING_IS_EXCEEDED
                }
            }
        }
        // Reached when readFrom fails, the year is 100 or more, or the parse fails.
        return GeminiMobileSDK.Result.TIME_SETTING_IS_NOT_SET
    }

    /**
     * 対応機種チェック
     */
    private fun validateModelCode() {
        // The first element of the pair is the region and the second is the remote controller
        // type, as the UNDEFINED checks below compare them.
        val info =
            BleSubLayer.getRegionAndModel()

        // With both parts defined, an exact match with the configured model code passes. A
        // mismatch passes only if the unit's code isHigherModel relative to the configured one.
        if (info.first != GeminiMobileData.Region.UNDEFINED && info.second != GeminiMobileData.RemoteControllerType.UNDEFINED) {
            val infoModelCode = GeminiMobileData.DetailModelCode.of(info.first, info.second)
            if (GeminiMobileController.getDetailModelCodeSettingOrDefault().modelCode != infoModelCode) {
                if (!infoModelCode.isHigherModel(GeminiMobileController.getDetailModelCodeSettingOrDefault().modelCode)) {
                    errors.add(GeminiMobileSDKError(ErrorCode.MODEL_CODE_INCONSISTENCY))
                    return
                }
            }
        } else {
            // With either part undefined there is no equality shortcut, so the code built from the
            // pair must pass isHigherModel against the configured code by itself.
            if (!GeminiMobileData.DetailModelCode.of(info.first, info.second).isHigherModel(GeminiMobileController.getDetailModelCodeSettingOrDefault().modelCode)) {
                errors.add(GeminiMobileSDKError(ErrorCode.MODEL_CODE_INCONSISTENCY))
            }
        }
    }

    /**
     * 自動復帰設定値チェック
     */
    private fun validateAutoRecoveryTemp() {
        // The display unit is used only by the dual auto gap check at the end, where Fahrenheit
        // values are converted first.
        val unit = GeminiMobileController.getRemoteControllerDisplaySetting().displayTempUnit

        val generalStatus = GeminiMobileController.getGeneralStatus()

        val setting = GeminiMobileController.getAutoRecoverySetTempSetting()
        val values = setting.getValues()

        run {
            // A null recovery temperature means the value is not set, so its range check is
            // skipped.
            val valueCooling = values.recoveryTempCooling
            if (valueCooling != null) {

                // Both limits are inclusive. With limits 18 and 30, a value of 18 or 30 passes and
                // 17.5 fails.
                if (valueCooling < generalStatus.lowerLimitCooling || generalStatus.upperLimitCooling < valueCooling) {
                    errors.add(GeminiMobileSDKError(ErrorCode.AUTO_RECOVERY_TEMP_COOLING_ERROR))
                }
            }
        }

        run {
            val valueHeating = values.recoveryTempHeating
            if (valueHeating != null) {

                // The heating value is checked against the heating limits in the same inclusive
                // way as cooling above.
                if (valueHeating < generalStatus.lowerLimitHeating || generalStatus.upperLimitHeating < valueHeating) {
                    errors.add(GeminiMobileSDKError(ErrorCode.AUTO_RECOVERY_TEMP_HEATING_ERROR))
                }
            }
        }

        // In auto mode TWO, cooling and heating recovery values must stay at least minTempRange
        // apart. The check runs only when at least one of them is set.
        if (generalStatus.autoModeType == GeminiMobileData.AutoModeType.TWO) {
            if (values.recoveryTempCooling != null || values.recoveryTempHeating != null) {
                // A missing cooling value defaults to the cooling upper limit and a missing
                // heating value to the heating lower limit. With one value set, the gap is
                // measured against the opposite extreme.
                var valueCooling = values.recoveryTempCooling ?: generalStatus.upperLimitCooling   // A
                var valueHeating = values.recoveryTempHeating ?: generalStatus.lowerLimitHeating    // B
                // A null minTempRange becomes 0, which then only requires cooling to be at least
                // heating.
                var range = generalStatus.minTempRange ?: 0.0   // S

                // In Fahrenheit, both values are looked up in getTemperatureCodes by their stored
                // value and the range is doubled. A value missing from the table falls back to the
                // constant written on the same line.
                if (unit == GeminiMobileData.TempUnit.FAHRENHEIT) {
                    valueCooling = ProtocolUtils.Helpers.getTemperatureCodes()[valueCooling]?.toDouble() ?: 32.0
                    valueHeating = ProtocolUtils.Helpers.getTemperatureCodes()[valueHeating]?.toDouble() ?: 99.0
                    range *= 2
                }

                // Example: cooling 26 and heating 24 with range 3 gives 2 < 3, so both codes are
                // added. In Fahrenheit the same range becomes 6.
                if ( valueCooling - valueHeating < range) {
                    // Both codes are added together because the gap belongs to the pair and
                    // neither value alone is out of range.
                    errors.add(GeminiMobileSDKError(ErrorCode.AUTO_RECOVERY_TEMP_COOLING_ERROR))
                    errors.add(GeminiMobileSDKError(ErrorCode.AUTO_RECOVERY_TEMP_HEATING_ERROR))
                }
            }
        }
    }

    /**
     * 予約F設定
     */
    private fun validateReservedF() {
    }

    /**
     * 予約E設定
     */
    private fun validateReservedE() {
    }

    /**
     * 基準温度設定チェック
     */
    private fun validateBasisTemps() {
        // The limits come from the general status that the unit feature response may have updated
        // during this run.
        val generalStatus = GeminiMobileController.getGeneralStatus()

        val setting = GeminiMobileController.getRemoteControllerDisplaySetting()

        // Inclusive bounds, as in validateAutoRecoveryTemp. Each basis temperature adds its own
        // error code.
        if (setting.coolingBasisTemp < generalStatus.lowerLimitCooling || generalStatus.upperLimitCooling < setting.coolingBasisTemp) {
            errors.add(GeminiMobileSDKError(ErrorCode.COOLING_BASIS_TEMP_ERROR))
        }

        if (setting.heatingBasisTemp < generalStatus.lowerLimitHeating || generalStatus.upperLimitHeating < setting.heatingBasisTemp) {
            errors.add(GeminiMobileSDKError(ErrorCode.HEATING_BASIS_TEMP_ERROR))
        }

        // The auto basis temperature is checked only in auto mode ONE. In any other auto mode type
        // it is not validated.
        if ( generalStatus.autoModeType == GeminiMobileData.AutoModeType.ONE) {
            if (setting.autoBasisTemp < generalStatus.lowerLimitAuto || generalStatus.upperLimitAuto < setting.autoBasisTemp) {
                errors.add(GeminiMobileSDKError(ErrorCode.AUTO_BASIS_TEMP_ERROR))
            }
        }
    }

    /**
     * ウィークリースケジュールのデュアルオート制限
     */
    private fun validateDualAutoSchedule() {
        // When the unit's auto mode type is anything other than TWO, any schedule entry whose mode
        // is AUTO is reported.
        if ( GeminiMobileController.getGeneralStatus().autoModeType != GeminiMobileData.AutoModeType.TWO ) {
            val autoSetting = GeminiMobileController.getWeeklySchedulePatternSetting()

            // The list is indexed schedule, then pattern, then day. The lambda parameter named
            // setting holds the schedule index.
            autoSetting.schedulePatternList.indices.forEach { setting ->
                autoSetting.schedulePatternList[setting].indices.forEach { pattern ->
                    autoSetting.schedulePatternList[setting][pattern].indices.filter {  autoSetting.schedulePatternList[setting][pattern][it].mode == GeminiMobileData.ScheduleOnOff.AUTO }.map { day ->
                        // エラー位置：スケジュール番号、日、パターン番号
                        (setting.toLong() shl 16) + (day.toLong() shl 8) + pattern
                    }.forEach {
                        // One error is added per AUTO entry, with its packed position. Example:
                        // schedule 1, day 2, pattern 3 gives 65536 + 512 + 3 = 66051.
                        errors.add(
                            GeminiMobileSDKError(
                                ErrorCode.WEEKLY_SCHEDULE_DUAL_AUTO_CANNOT_BE_USED,
                                it
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * 設定温度範囲制限設定
     */
    private fun validateTempRanges() {
        // All three groups read the same general status and temperature range setting. Each group
        // adds its own codes, and every group runs even after an earlier one failed.
        val generalStatus = GeminiMobileController.getGeneralStatus()

        val setting = GeminiMobileController.getSetTempRangeLimitSetting()

        run {
            val upper = generalStatus.upperLimitCooling
            val lower = generalStatus.lowerLimitCooling

            // An inverted pair, such as cooling lower 28 with upper 24, reports both codes and
            // skips the bound checks for that pair.
            if (setting.coolingLowerLimit > setting.coolingUpperLimit) {
                errors.add(GeminiMobileSDKError(ErrorCode.SET_TEMP_RANGE_COOLING_LOWER_LIMIT_ERROR))
                errors.add(GeminiMobileSDKError(ErrorCode.SET_TEMP_RANGE_COOLING_UPPER_LIMIT_ERROR))
            } else {
                // Each limit must lie within the unit's inclusive cooling range. The upper and
                // lower limits are reported separately.
                if (setting.coolingUpperLimit < lower || upper < setting.coolingUpperLimit) {
                    errors.add(GeminiMobileSDKError(ErrorCode.SET_TEMP_RANGE_COOLING_UPPER_LIMIT_ERROR))
                }

                if (setting.coolingLowerLimit < lower || upper < setting.coolingLowerLimit) {
                    errors.add(GeminiMobileSDKError(ErrorCode.SET_TEMP_RANGE_COOLING_LOWER_LIMIT_ERROR))
                }
            }
        }

        run {
            val upper = generalStatus.upperLimitHeating
            val lower = generalStatus.lowerLimitHeating

            // Same rule as cooling, against the unit's heating range.
            if (setting.heatingLowerLimit > setting.heatingUpperLimit) {
                errors.add(GeminiMobileSDKError(ErrorCode.SET_TEMP_RANGE_HEATING_LOWER_LIMIT_ERROR))
                errors.add(GeminiMobileSDKError(ErrorCode.SET_TEMP_RANGE_HEATING_UPPER_LIMIT_ERROR))
            } else {
                if (setting.heatingUpperLimit < lower || upper < setting.heatingUpperLimit) {
                    errors.add(GeminiMobileSDKError(ErrorCode.SET_TEMP_RANGE_HEATING_UPPER_LIMIT_ERROR))
                }
                if (setting.heatingLowerLimit < lower || upper < setting.heatingLowerLimit) {
                    errors.add(GeminiMobileSDKError(ErrorCode.SET_TEMP_RANGE_HEATING_LOWER_LIMIT_ERROR))
                }
            }
        }

        // Only ONE validates the auto limits against the unit's auto range. TWO checks the cooling
        // and heating gap instead, and any other type adds nothing here.
        when (generalStatus.autoModeType) {
            GeminiMobileData.AutoModeType.ONE -> {
                val upper = generalStatus.upperLimitAuto
                val lower = generalStatus.lowerLimitAuto

                if (setting.autoLowerLimit > setting.autoUpperLimit) {
                    errors.add(GeminiMobileSDKError(ErrorCode.SET_TEMP_RANGE_AUTO_LOWER_LIMIT_ERROR))
                    errors.add(GeminiMobileSDKError(ErrorCode.SET_TEMP_RANGE_AUTO_UPPER_LIMIT_ERROR))
                } else {
                    if (setting.autoUpperLimit < lower || upper < setting.autoUpperLimit) {
                        errors.add(GeminiMobileSDKError(ErrorCode.SET_TEMP_RANGE_AUTO_UPPER_LIMIT_ERROR))
                    }
                    if (setting.autoLowerLimit < lower || upper < setting.autoLowerLimit) {
                        errors.add(GeminiMobileSDKError(ErrorCode.SET_TEMP_RANGE_AUTO_LOWER_LIMIT_ERROR))
                    }
                }
            }
            // This call is made whenever the type is TWO, whatever the region or series.
            GeminiMobileData.AutoModeType.TWO -> {
                // デュアルオート：冷暖房の設定温度差を確認
                inspectSetTempRangeFor40MASeriesJapan()
            }
            else -> {}
        }
    }

    /**
     * 設定温度範囲制限設定
     * デュアルオート時の冷房と暖房の設定温度差チェック
     */
    private fun inspectSetTempRangeFor40MASeriesJapan() {
        // The unit is read here to decide whether the four limits and the range are converted
        // before comparing.
        val unit = GeminiMobileController.getRemoteControllerDisplaySetting().displayTempUnit

        val generalStatus = GeminiMobileController.getGeneralStatus()

        val setting = GeminiMobileController.getSetTempRangeLimitSetting()

        // The limits are copied into local variables so that the Fahrenheit conversion never
        // changes the stored setting.
        var coolingLowerLimit = setting.coolingLowerLimit
        var heatingLowerLimit = setting.heatingLowerLimit

        var coolingUpperLimit = setting.coolingUpperLimit
        var heatingUpperLimit = setting.heatingUpperLimit

        // A null minTempRange becomes 0, so the check then only requires cooling limits to be at
        // least the heating limits.
        var limitRange = generalStatus.minTempRange ?: 0.0   // S

        // In Fahrenheit, each limit is looked up in getTemperatureCodes. A missing key falls back
        // to the constant on its line, and the range is doubled.
        if (unit == GeminiMobileData.TempUnit.FAHRENHEIT) {
            coolingUpperLimit = ProtocolUtils.Helpers.getTemperatureCodes()[coolingUpperLimit]?.toDouble() ?: 32.0
            coolingLowerLimit = ProtocolUtils.Helpers.getTemperatureCodes()[coolingLowerLimit]?.toDouble() ?: 32.0

            heatingUpperLimit = ProtocolUtils.Helpers.getTemperatureCodes()[heatingUpperLimit]?.toDouble() ?: 99.0
            heatingLowerLimit = ProtocolUtils.Helpers.getTemperatureCodes()[heatingLowerLimit]?.toDouble() ?: 99.0

            limitRange *= 2
        }

        // Upper limits are compared with each other and lower limits with each other,
        // independently. Example: cooling upper 30, heating upper 28, range 3 gives 2 < 3, which
        // adds both upper codes, while the lower pair may still pass.
        if (coolingUpperLimit - heatingUpperLimit < limitRange) {
            errors.add(GeminiMobileSDKError(ErrorCode.SET_TEMP_RANGE_COOLING_UPPER_LIMIT_ERROR))
            errors.add(GeminiMobileSDKError(ErrorCode.SET_TEMP_RANGE_HEATING_UPPER_LIMIT_ERROR))
        }

        if (coolingLowerLimit - heatingLowerLimit < limitRange) {
            errors.add(GeminiMobileSDKError(ErrorCode.SET_TEMP_RANGE_COOLING_LOWER_LIMIT_ERROR))
            errors.add(GeminiMobileSDKError(ErrorCode.SET_TEMP_RANGE_HEATING_LOWER_LIMIT_ERROR))
        }
    }

    /**
     * ウィークリースケジュール設定
     */
    private fun validateWeeklySchedule() {
        // These are the same limits the other validators use, read once for the whole walk over
        // the schedule.
        val generalStatus = GeminiMobileController.getGeneralStatus()

        val unit = GeminiMobileController.getRemoteControllerDisplaySetting().displayTempUnit

        val setting = GeminiMobileController.getWeeklySchedulePatternSetting()

        // Every entry is visited and errors carry the same packed position as in
        // validateDualAutoSchedule: schedule shifted by 16, day by 8, plus pattern.
        setting.schedulePatternList.indices.forEach { schedule ->
            setting.schedulePatternList[schedule].indices.forEach { pattern ->
                setting.schedulePatternList[schedule][pattern].indices.forEach { day ->
                    val item = setting.schedulePatternList[schedule][pattern][day]
                    // An AUTO entry goes through three separate checks, so one entry can collect
                    // TEMP1 from its range check and again from the gap check.
                    if (item.mode == GeminiMobileData.ScheduleOnOff.AUTO) {
                        // 冷房温度設定値上下限を確認
                        run {
                            item.coolingTemperature?.let { temperature ->
                                val upper = generalStatus.upperLimitCooling
                                // The cooling floor is raised to leave room for heating. With
                                // lowerLimitCooling 18, lowerLimitHeating 16 and range 4, the
                                // floor is max(18, 20) = 20.
                                val lower = maxOf(generalStatus.lowerLimitCooling, generalStatus.lowerLimitHeating + (generalStatus.minTempRange ?: 0.0))

                                if ( temperature < lower || upper < temperature ) {
                                    val address = (schedule.toLong() shl 16) + (day.toLong() shl 8) + pattern
                                    errors.add(GeminiMobileSDKError(ErrorCode.WEEKLY_SCHEDULE_INVALID_TEMP1, address))
                                }
                            }
                        }
                        // 暖房温度設定値上下限を確認
                        run {
                            // A null heating temperature skips this check.
                            item.heatingTemperature?.let { temperature ->
                                val upper = generalStatus.upperLimitHeating
                                val lower = generalStatus.lowerLimitHeating
                                // The heating ceiling is capped below cooling. With
                                // upperLimitHeating 30, upperLimitCooling 32 and range 4, the cap
                                // is min(30, 28) = 28, and the variable named range holds that
                                // cap.
                                val range = minOf(upper, generalStatus.upperLimitCooling - (generalStatus.minTempRange ?: 0.0))

                                if ( temperature < lower || range < temperature ) {
                                    val address = (schedule.toLong() shl 16) + (day.toLong() shl 8) + pattern
                                    errors.add(GeminiMobileSDKError(ErrorCode.WEEKLY_SCHEDULE_INVALID_TEMP2, address))
                                }
                            }
                        }
                        // 冷房と暖房の設定温度差を確認
                        run {
                            val coolingTemperature = item.coolingTemperature
                            val heatingTemperature = item.heatingTemperature

                            // The gap check needs both temperatures. An entry with either one null
                            // is checked only by the bound checks above.
                            if (coolingTemperature != null && heatingTemperature != null) {
                                var valueCooling: Double = coolingTemperature // A
                                var valueHeating: Double = heatingTemperature  // B
                                var range = generalStatus.minTempRange ?: 0.0   // S

                                if (unit == GeminiMobileData.TempUnit.FAHRENHEIT) {
                                    // In Fahrenheit, a value missing from getTemperatureCodes
                                    // falls back to the table entry for key 0.0 for cooling and
                                    // 37.0 for heating. The table must contain those keys, since
                                    // !! throws otherwise.
                                    valueCooling = (ProtocolUtils.Helpers.getTemperatureCodes()[valueCooling] ?: ProtocolUtils.Helpers.getTemperatureCodes()[0.0]!!).toDouble()
                                    valueHeating = (ProtocolUtils.Helpers.getTemperatureCodes()[valueHeating] ?: ProtocolUtils.Helpers.getTemperatureCodes()[37.0]!!).toDouble()
                                    range *= 2
                                }

                                // Example: cooling 25, heating 23, range 3 gives 2 < 3, so TEMP1
                                // and TEMP2 are both added at this entry's position.
                                if ( valueCooling - valueHeating < range) {
                                    val address = (schedule.toLong() shl 16) + (day.toLong() shl 8) + pattern
                                    errors.add(GeminiMobileSDKError(ErrorCode.WEEKLY_SCHEDULE_INVALID_TEMP1, address))
                                    errors.add(GeminiMobileSDKError(ErrorCode.WEEKLY_SCHEDULE_INVALID_TEMP2, address))
                                }
                            }
                        }
                    } else {
                        // AUTO以外
                        item.heatingTemperature?.let { temperature ->
                            val upper = maxOf(generalStatus.upperLimitCooling, generalStatus.upperLimitHeating)
                            // For non-AUTO entries only the heating temperature is checked,
                            // against the widest band: the higher of the two upper limits and the
                            // lower of the two lower limits.
                            val lower = minOf(generalStatus.lowerLimitCooling, generalStatus.lowerLimitHeating)

                            if ( temperature < lower || upper < temperature ) {
                                val address = (schedule.toLong() shl 16) + (day.toLong() shl 8) + pattern
                                // Non-AUTO errors use TEMP1 even though the value checked is
                                // heatingTemperature.
                                errors.add(GeminiMobileSDKError(ErrorCode.WEEKLY_SCHEDULE_INVALID_TEMP1, address))
                            }
                        }
                    }
                }
            }
        }
    }

    // endregion Validation

    // region Build

    /**
     * 設定データ
     */
    private fun sendAllSettings(): GeminiMobileSDK.Result {
        // Every command collected below goes into one session 5, in the order in which it is
        // added.
        val commands = mutableListOf<Command>()

        val queue = SessionStore(this)

        // This block of commands, through the BLE device name write, is added for every model.
        commands.add(Command(0x01, 0x11, buildRemoteControllerDisplay()))                      // リモコン表示設定

        commands.add(Command(0x01, 0x08, buildLock()))                                         // ロック

        commands.add(Command(0x01, 0x00, buildOnOffTimer()))                                   // オン・オフタイマー

        commands.add(Command(0x01, 0x01, buildPreventMisplacementTimer()))                     // 置き忘れ防止タイマー

        commands.add(Command(0x01, 0x02, buildWeeklyScheduleSelect()))                         // ウィークリースケジュール選択

        // The weekly schedule command is added once per schedule number. Each payload carries its
        // own number through setState in buildWeeklySchedule.
        commands.add(Command(0x01, 0x03, buildWeeklySchedule(GeminiMobileData.WeeklyScheduleNo.SETTING_1)))  // ウィークリースケジュール

        commands.add(Command(0x01, 0x03, buildWeeklySchedule(GeminiMobileData.WeeklyScheduleNo.SETTING_2)))  // ウィークリースケジュール

        commands.add(Command(0x01, 0x07, buildSetTempRange()))                                 // 温度設定制限

        commands.add(Command(0x01, 0x0F, buildDaylightSaving()))                               // サマータイム

        // The write command is added even when no name is stored. buildBleDeviceName then marks
        // its setting type as 0x01.
        commands.add(Command(0x01, 0x19, buildBleDeviceName()))                                // BLEデバイス名設定

        val modelCode = GeminiMobileController.getDetailModelCodeSettingOrDefault().modelCode
        val loginUserType = GeminiMobileController.getLoginUserType()

        val unitState = GeminiMobileController.getGeneralStatus()

        // Name registration is sent only for Japanese models.
        if (modelCode.getRegion() == GeminiMobileData.Region.JAPAN) {
            // 名称登録
            commands.add(Command(0x01, 0x10, buildRegisterName()))
        }

        // The device name is reset so that a name read in an earlier run is not reported again. It
        // is filled only when the read command added below gets its response.
        bleDeviceName = ""

        // BLEデバイス名が未設定なら読み出す
        if (GeminiMobileController.getRegisterBleDeviceNameSetting().bleDeviceName.size == 0) {
            // Group 0, code 0x19 (25) in session 5 is the read whose response onResponseReceived
            // decodes into bleDeviceName.
            commands.add(Command(0x00, 0x19, ByteBuffer()))
        }

        // A new list replaces the old one instead of clearing it, so a list the delegate received
        // earlier keeps its contents.
        excludedCommands = mutableListOf()

        // For Japanese 40MA models, each optional pair is either sent or replaced by its exclusion
        // code, depending on the ability flags in the general status.
        if (modelCode.getRegion() == GeminiMobileData.Region.JAPAN && modelCode.is40MASeries()) {
            commands.add(Command(0x01, 0x12, buildInitialSetting()))                          // 初期設定

            commands.add(Command(0x01, 0x09, buildAutoRecovery()))                            // 自動復帰

            if (unitState.isSavingAbility) {
                commands.add(Command(0x01, 0x0A, buildSaveEnergyOn()))                        // 省エネ運転のオン・オフ

                commands.add(Command(0x01, 0x0B, buildSaveEnergySchedule()))                  // 省エネスケジュール
            } else {
                excludedCommands.add(ErrorCode.EXCLUDE_COMMAND_SAVE_ENERGY_SCHEDULE.rawValue)
            }

            if (unitState.isSilentModeAbility) {
                commands.add(Command(0x01, 0x04, buildSilentMode()))                          // 静音運転のオン・オフ

                commands.add(Command(0x01, 0x05, buildOutdoorSilentSchedule()))               // 静音スケジュール
            } else {
                excludedCommands.add(ErrorCode.EXCLUDE_COMMAND_OUTDOOR_SILENT_MODE.rawValue)
            }

            if (unitState.isAutoCleaningAbility) {
                commands.add(Command(0x01, 0x1A, buildAutoCleaning()))                        // 内部クリーニング設定
            } else {
                excludedCommands.add(ErrorCode.EXCLUDE_COMMAND_AUTO_CLEANING.rawValue)
            }

            // サービスユーザの場合のみ送信
            if (loginUserType != null && loginUserType == GeminiMobileData.LoginUserType.SERVICE) {
                commands.add(Command(0x01, 0x15, buildRegisterShop()))                        // 販売店登録
            } else {
                excludedCommands.add(ErrorCode.EXCLUDE_COMMAND_SERVICE_INFO.rawValue)
            }
        }

        // On Europe 01CR units whose minor version fails the RELATIVE_TEMP range test, only an
        // exclusion code is recorded. The display command above is still added.
        if (modelCode.getRegion() == GeminiMobileData.Region.EUROPE && modelCode.getModelSeries() == GeminiMobileData.ModelSeries.SERIES_01CR) {
            if (!ProtocolUtils.Helpers.isValidRange(1L, BleSubLayer.minorVersion, ProtocolUtils.RecordType.RELATIVE_TEMP)) {
                excludedCommands.add(ErrorCode.EXCLUDE_COMMAND_RELATIVE_TEMP_SETTING.rawValue)
            }
        }

        val session = Session(5L)
        session.addCommands(commands)
        queue.addSession(session)
        // The state must be SEND_DATA before executeJob, so that onJobCompleted reports the device
        // name and the exclusions on completion.
        state = State.SEND_DATA
        // state is SEND_DATA before executeJob. If the job cannot start, onJobCompleted in
        // GET_DATA turns the non-SUCCESS result into an error.
        return executeJob(queue)
    }

    /**
     * リモコン表示設定
     */
    private fun buildRemoteControllerDisplay(): ByteBuffer {
        // The display language is read from this setting, while each sub-builder below reads its
        // own setting.
        val setting = GeminiMobileController.getRemoteControllerDisplaySetting()

        // The local named state shadows the controller's state field inside this method, so
        // nothing here changes the phase. The 1L and minorVersion pair matches the one used for
        // UnitFeatureInfo.
        val state = BleDisplayUpdate(1L, BleSubLayer.minorVersion)

        // 設定：メニュー表示設定/画面表示設定
        state.setMainDisplay(buildMainDisplay())
        // 設定：リモコン表示設定/画面表示設定
        state.setRcDisplay(buildDisplayTimeSettings())
        // 設定：コントラスト設定
        state.setContrast(buildContrast())
        // 設定：CO2排出量表示設定
        state.setCo2Display(buildCo2Display())
        // 設定：表示言語
        state.setLanguage(setting.displayLanguage.toRequestValue())
        // 設定：デザイン設定
        state.setDesign(buildDesign())
        // 設定：基準絶対温度設定
        state.setRelativeTemp(buildRemoteControllerTemp())
        // 返却
        return state.data
    }

    /**
     * ロック
     */
    private fun buildLock(): ByteBuffer {
        // Each lock flag of the setting is copied into its own field of the control payload.
        val setting = GeminiMobileController.getLockSetting()
        val state = AirConditionerControl()

        state.setEnable(setting.isLockOn)

        state.setMenu(setting.isMenuLockOn)
        state.setMenuHidden(setting.isMenuHidden)
        state.setTemp(setting.isTempLockOn)
        state.setMode(setting.isRunningModeLockOn)
        state.setHold(setting.isHoldLockOn)
        state.setWind(setting.isWindSpeedLockOn)

        state.setPower(setting.isOnOffLockOn)
        // The hotel mode flag is written through setTarget.
        state.setTarget(setting.isHotelModeOn)
        state.setVane(setting.isWindDirectionLockOn)
        state.setLouver(setting.isLouverControlLockOn)

        return state.data
    }

    /**
     * オン・オフタイマー
     */
    private fun buildOnOffTimer(): ByteBuffer {
        // Both times are rounded to the same five-minute step, and the repeat setting is sent as
        // its request value.
        val setting = GeminiMobileController.getOnOffTimerSetting()
        val step = TimeOfDay.MinuteStep.FIVE
        val state = OnOffTimerSettings()

        state.setDisableEnable(setting.isOperationTimerOn)

        state.setOnTime(TimeOfDay(step, setting.operationTime.toDate()))
        state.setOffTime(TimeOfDay(step, setting.stopTime.toDate()))
        state.setRepeatOnce(setting.frequency.toRequestValue())

        return state.data
    }

    /**
     * 置き忘れ防止タイマー
     */
    private fun buildPreventMisplacementTimer(): ByteBuffer {
        // The stop time is passed through without conversion, unlike the TimeOfDay values in the
        // other timers.
        val setting = GeminiMobileController.getPreventMisplacementTimerSetting()
        val state = StopTime()

        state.setDisableEnable(setting.isPreventMisplacementTimerOn)
        state.setStopTime(setting.stopTime)

        return state.data
    }

    /**
     * ウィークリースケジュール選択
     */
    private fun buildWeeklyScheduleSelect(): ByteBuffer {
        val setting = GeminiMobileController.getWeeklyScheduleSetting()
        val state = SetState()

        // When the schedule is off, 0 is sent instead of the selected schedule's request value.
        val value = if (setting.isScheduleOn) setting.scheduleSelect.toRequestValue() else 0L
        state.setState(value)

        return state.data
    }

    /**
     * ウィークリースケジュール
     */
    private fun buildWeeklySchedule(no: GeminiMobileData.WeeklyScheduleNo): ByteBuffer {
        // One payload covers one schedule number for seven days.
        val state = StateSettingsWriter()

        state.setState(no.toRequestValue())

        // idx is the day index, 0 to 6, and is also the last index into schedulePatternList.
        repeat(7) { idx ->
            val daySettings = PatternSet()

            for (pattern in PatternSet.firstPatternIndex() until PatternSet.patternCount()) {
                // no.rawValue is used as the first index into schedulePatternList, so each
                // schedule number needs a matching slot there.
                val setting = GeminiMobileController.getWeeklySchedulePatternSetting().schedulePatternList[no.rawValue][pattern][idx]

                val patternSet = OperationSetting(pattern.toLong())

                patternSet.setTimeValue(TimeOfDay(TimeOfDay.MinuteStep.FIVE, setting.startupTime.toDate()))

                patternSet.power = setting.mode.toRequestValue()

                // settemp1 carries the heating temperature and settemp2 the cooling temperature.
                // The same order is used in validateWeeklySchedule.
                patternSet.settemp1 = SignedTemperature(setting.heatingTemperature)

                patternSet.settemp2 = SignedTemperature(setting.coolingTemperature)

                daySettings.setPattern(pattern.toLong(), patternSet)
            }
            state.setPattern(idx.toLong(), daySettings)
        }
        return state.data
    }

    /**
     * 静音スケジュール
     */
    private fun buildOutdoorSilentSchedule(): ByteBuffer {
        // outdoorSilentModeSettingList is read at indexes 0 to 6, so it needs at least seven
        // entries.
        val setting = GeminiMobileController.getOutdoorSilentModeSetting()
        val state = DayInfoWriter()

        repeat(7) { idx ->
            val weeklySetting = setting.outdoorSilentModeSettingList[idx]

            val quietTime = QuietTimeSettings()

            quietTime.setStartTime(TimeOfDay(TimeOfDay.MinuteStep.FIVE, weeklySetting.startTime.toDate()))
            quietTime.setEndTime(TimeOfDay(TimeOfDay.MinuteStep.FIVE, weeklySetting.endTime.toDate()))
            // The silent level is written as its request value, and the start and end times use
            // five-minute steps.
            quietTime.setSilentLevel(weeklySetting.level.toRequestValue())

            state.setDayInfo(idx, quietTime)
        }

        return state.data
    }

    /**
     * 静音運転のオン・オフ
     */
    private fun buildSilentMode(): ByteBuffer {
        val setting = GeminiMobileController.getOutdoorSilentModeSetting()
        // The on/off flag uses EnabledFlag, while the energy-saving flag below uses
        // EnabledFlagLegacy.
        val state = EnabledFlag()

        state.setEnabled(setting.isSilentModeOn)

        return state.data
    }

    /**
     * 省エネ運転のオン・オフ
     */
    private fun buildSaveEnergyOn(): ByteBuffer {
        val setting = GeminiMobileController.getSaveEnergyOperationSchedule()
        val state = EnabledFlagLegacy()

        state.setEnabled(setting.isSaveEnergyOn)

        return state.data
    }

    /**
     * 省エネスケジュール
     */
    private fun buildSaveEnergySchedule(): ByteBuffer {
        // The repeat variable named pattern is the day index, 0 to 6, and is the second index into
        // saveEnergySettingList.
        val state = DayInfoHistory()

        repeat(7) { pattern ->
            val patternSet = SaveEnergySettings()

            // The inner loop runs from SaveEnergySettings.patternStart up to patternCount,
            // excluding patternCount, and uses the loop value both as the list index and as the
            // pattern number.
            for (schedule in SaveEnergySettings.patternStart until SaveEnergySettings.patternCount) {
                val setting = GeminiMobileController.getSaveEnergyOperationSchedule().saveEnergySettingList[schedule][pattern]

                val saveEnergyPattern = SaveEnergyPattern(schedule)

                saveEnergyPattern.setStartTime(TimeOfDay(TimeOfDay.MinuteStep.FIVE, setting.startTime.toDate()))

                saveEnergyPattern.setStopTime(TimeOfDay(TimeOfDay.MinuteStep.FIVE, setting.stopTime.toDate()))

                // The save ratio is copied as stored.
                saveEnergyPattern.ratioValue = setting.save

                patternSet.setPattern(schedule, saveEnergyPattern)
            }
            state.setDayInfo(pattern, patternSet)
        }

        return state.data
    }

    /**
     * 内部クリーニング設定
     */
    private fun buildAutoCleaning(): ByteBuffer {
        val setting = GeminiMobileController.getAutoCleanSetting()
        val state = TimerSetting()

        val step = TimeOfDay.MinuteStep.FIVE

        // The enabled flag and the mode are sent whatever the mode is.
        state.setEnabled(setting.isAutoCleaningOn)

        state.setAction(setting.autoCleaningMode.toRequestValue())

        var startTime = TimeOfDay(step)
        var endTime = TimeOfDay(step)

        // Only the DESIGNATE mode sends the stored start and end times. Other modes send TimeOfDay
        // values built from the step alone.
        if (setting.autoCleaningMode == GeminiMobileData.Cleaning.DESIGNATE) {
            startTime = TimeOfDay(step, setting.autoCleaningEnableTime.toDate())
            endTime = TimeOfDay(step, setting.autoCleaningDisableTime.toDate())
        }

        state.setStartTime(startTime)
        state.setEndTime(endTime)

        return state.data
    }

    /**
     * 自動復帰
     */
    private fun buildAutoRecovery(): ByteBuffer {
        val setting = GeminiMobileController.getAutoRecoverySetTempSetting()
        val values = setting.getValues()
        val state = CoolHeatUpdate()

        // Temperatures are wrapped as SignedTemperature, while the recovery times go through the
        // payload's own fromTemperature conversion.
        state.setEnabled(setting.isTempSettingAutoRecoveryOn)
        state.setCoolTemp(SignedTemperature(values.recoveryTempCooling))
        state.setCoolTime(state.fromTemperature(values.recoveryTimeCooling))
        state.setHeatTemp(SignedTemperature(values.recoveryTempHeating))
        state.setHeatTime(state.fromTemperature(values.recoveryTimeHeating))

        return state.data
    }

    /**
     * 初期設定
     */
    private fun buildInitialSetting(): ByteBuffer {
        val setting = GeminiMobileController.getInitialSetting()
        val state = AutoSetbackMode()

        // The auto mode and setback flags are copied as stored.
        state.setAutoMode(setting.isUseAutoMode)

        state.setSetbackMode(setting.isUseSetback)

        return state.data
    }

    /**
     * 販売店登録
     */
    private fun buildRegisterShop(): ByteBuffer {
        val setting = GeminiMobileController.getRegisterShopSetting()
        val state = ShopServiceWriter()

        // Shop and service names and phone numbers are copied as stored, and this command is built
        // only for service users.
        state.setShopName(setting.shopName)
        state.setShopPhone(setting.shopTel)

        state.setServiceName(setting.serviceShopName)
        state.setServicePhone(setting.serviceShopTel)

        return state.data
    }

    /**
     * 名称登録
     */
    private fun buildRegisterName(): ByteBuffer {
        val setting = GeminiMobileController.getRegisterNameSetting()
        val state = RemoteControlNames()

        // The controller name is written as stored.
        state.setNames(setting.controllerName)

        return state.data
    }

    /**
     * 設定：メニュー表示設定/画面表示設定
     */
    private fun buildMainDisplay(): DisplaySettings {
        val setting = GeminiMobileController.getMainDisplaySetting()

        val state = DisplaySettings()
        // The display mode goes as its request value and the three flags as stored.
        state.setDisplayMb(setting.displayMode.toRequestValue())
        state.setWhiteBlackReversal(setting.isInvertColor)
        state.setF4Btn(setting.isF4HoldingDown)
        state.setIconDescription(setting.isDescriptionOfIcons)

        return state
    }

    /**
     * 設定：リモコン表示設定/画面表示設定
     */
    private fun buildDisplayTimeSettings(): DisplaySettings2 {
        val setting = GeminiMobileController.getRemoteControllerDisplaySetting()

        // The booleans are copied as stored, and each enum-like option is sent as its request
        // value.
        val s = DisplaySettings2()
        s.setTimeShow(setting.isDisplayTime)
        s.setHourType(setting.timeDisplay.toRequestValue())
        s.setAmpmType(setting.meridian.toRequestValue())

        s.setSuctionTemp(setting.isDisplaySuctionTemperature)
        s.setAutoHeatcool(setting.isDisplayAutoMode)
        s.setDriveLed(setting.isLEDOn)
        // The unit written here is the same displayTempUnit that the validators use to decide on
        // Fahrenheit conversion.
        s.setTempUnitType(setting.displayTempUnit.toRequestValue())
        s.setDisplayLit(setting.displayLighting.toRequestValue())
        s.setSignDisplay(setting.displaySign.toRequestValue())
        s.setLogoImg(setting.isLogoDisplay)

        return s
    }

    /**
     * 設定：コントラスト設定
     */
    private fun buildContrast(): DisplayContrast {
        val setting = GeminiMobileController.getContrastSetting()
        val state = DisplayContrast()

        // Contrast and steady light go as stored, and the luminance as its request value.
        state.setContrast(setting.getContrast())
        state.setBrightAdjustMb(setting.getLuminance().toRequestValue())
        state.setSteadyLight(setting.isSteadyLightOn())

        return state
    }

    /**
     * 設定：CO2排出量表示設定
     */
    private fun buildCo2Display(): Co2Emission2 {
        val setting = GeminiMobileController.getCo2DisplaySetting()
        val state = Co2Emission2()

        // The collection time is converted with toDate, and the flag and coefficient are copied as
        // stored.
        state.setPrevShow(setting.isDiplayLastResult)
        state.setEmissionCoefficient(setting.coefficientOfCo2)
        state.setCollectHour(setting.collectionTime.toDate())

        return state
    }

    /**
     * 設定：デザイン設定
     */
    private fun buildDesign(): ColorHue {
        val setting = GeminiMobileController.getDesignSetting()
        val state = ColorHue()

        // The colour selection, pattern and scope go as request values, and the hue as stored.
        state.setColorSelectionMb(setting.designColorSelect.toRequestValue())
        state.setHue(setting.hue)
        state.setPatternMb(setting.designPattern.toRequestValue())
        state.setColorScopeMb(setting.designTarget.toRequestValue())

        return state
    }

    /**
     * 設定：基準絶対温度設定
     */
    private fun buildRemoteControllerTemp(): TemperatureSetting {
        val setting = GeminiMobileController.getRemoteControllerDisplaySetting()
        val state = TemperatureSetting()

        // The basis temperatures written here are the values validateBasisTemps checks for Europe
        // 01CR units.
        state.setRelativeTemp(setting.isRelativeTempMode)
        state.setTempRangeValue(setting.relativeTempRange)

        state.coolingBasis = SignedTemperature(setting.coolingBasisTemp)
        state.heatingBasis = SignedTemperature(setting.heatingBasisTemp)

        // The auto basis is written even when validateBasisTemps skipped it for an auto mode type
        // other than ONE.
        state.autoBasis = SignedTemperature(setting.autoBasisTemp)

        return state
    }

    /**
     * BLEデバイス名設定
     */
    private fun buildBleDeviceName(): ByteBuffer {
        val setting = GeminiMobileController.getRegisterBleDeviceNameSetting()
        val state = DeviceNames()

        // The setting type is 0x00 by default and 0x01 when no name is stored. The stored name
        // list is written in both cases.
        state.setSettingType(0x00)
        if (setting.bleDeviceName.size == 0) {
            state.setSettingType(0x01)
        }

        state.setDeviceNames(setting.bleDeviceName)

        return state.data
    }

    /**
     * 設定温度制限
     */
    private fun buildSetTempRange(): ByteBuffer {
        val setting = GeminiMobileController.getSetTempRangeLimitSetting()
        val state = TemperatureLimitSetting()

        // All six limits are sent whatever the auto mode type is, even though the validators check
        // the auto pair only in mode ONE.
        state.setEnabled(setting.isSetTempRangeOn)

        state.setCoolTempUpper(SignedTemperature(setting.coolingUpperLimit))
        state.setCoolTempLower(SignedTemperature(setting.coolingLowerLimit))
        state.setHeatTempUpper(SignedTemperature(setting.heatingUpperLimit))
        state.setHeatTempLower(SignedTemperature(setting.heatingLowerLimit))
        state.setAutoTempUpper(SignedTemperature(setting.autoUpperLimit))
        state.setAutoTempLower(SignedTemperature(setting.autoLowerLimit))

        return state.data
    }

    /**
     * サマータイム
     */
    private fun buildDaylightSaving(): ByteBuffer {
        val setting = GeminiMobileController.getDaylightSavingTimeSetting()

        // Daylight-saving times use one-minute steps, unlike the five-minute steps of the other
        // timers.
        val step = TimeOfDay.MinuteStep.ONE

        val startTime = WeekSettings()
        startTime.setWeekly(setting.startDayOfWeek.toRequestValue())
        startTime.setWeek(setting.startWeekNumber.toRequestValue())
        startTime.setMonthly(setting.startMonth.toRequestValue())
        // For the start, the old time is the switch-over time and the new time is the time clocks
        // jump forward to. The end uses backwardTo the same way.
        startTime.setOldTime(TimeOfDay(step, setting.startTime.toDate()))
        startTime.setNewTime(TimeOfDay(step, setting.forwardTo.toDate()))

        val endTime = WeekSettings()
        endTime.setWeekly(setting.endDayOfWeek.toRequestValue())
        endTime.setWeek(setting.endWeekNumber.toRequestValue())
        endTime.setMonthly(setting.endMonth.toRequestValue())
        endTime.setOldTime(TimeOfDay(step, setting.endTime.toDate()))
        endTime.setNewTime(TimeOfDay(step, setting.backwardTo.toDate()))

        val state = SummerTimeSettings()

        // The on flag is sent together with both rules, whatever its value.
        state.setSummerTime(setting.isSummerTimeOn)
        state.setStartTime(startTime)
        state.setEndTime(endTime)

        return state.data
    }

    // endregion

}
