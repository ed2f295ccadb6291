/*
 * Keeps the last known operating state of a heating and cooling unit and exposes it to the rest of
 * the SDK. The state covers the mode, the temperature limits and setpoints, the airflow settings,
 * and the lock, prohibit and icon flags. updateStatus copies every reported value from a
 * MonitorStatus. It then derives the active setpoint through updateSetTemp and the vane position
 * through convertDirectionToVane, using the wind-direction control type read from
 * GeminiMobileController's general status. getObjectMap publishes each field as a named entry with
 * a setter, and enum fields travel as raw numbers. The companion helpers classify the control type
 * and turn a Vane back into a WindDirection, the reverse of convertDirectionToVane.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.receiveddata

import jp.co.belvinor.gemini.mobile.sdk.controller.GeminiMobileController
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.DetailMode
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.Louver
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.MoveEye
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.RightLeft
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.UnitState
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.Vane
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.VentMode
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.WindDirection
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.WindDirectionControl
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.WindPower
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectConvertInterface
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry.AccessMode
import jp.co.belvinor.gemini.mobile.sdk.model.monitor.status.MonitorStatus
import jp.co.belvinor.gemini.mobile.sdk.ProtocolUtils

/**
 * Every property has an internal setter, so code outside the module can only read the state.
 * Writes come from updateStatus, updateSetTemp and the setter lambdas in getObjectMap. The initial
 * values hold only until the first updateStatus call.
 */
class CurrentOperationStatus : ObjectConvertInterface {
    var isPowerOn: Boolean = false
        internal set
    var detailMode: DetailMode = DetailMode.defaultValue()
        internal set
    /**
     * These five upper/lower pairs hold the allowed setpoint range for cooling, heating, auto and
     * the two setback bounds. updateStatus overwrites all of them from modeRangeSettings.
     */
    var coolingUpperLimit: Double = 30.0
        internal set
    var coolingLowerLimit: Double = 19.0
        internal set
    var heatingUpperLimit: Double = 28.0
        internal set
    var heatingLowerLimit: Double = 17.0
        internal set
    var autoUpperLimit: Double = 28.0
        internal set
    var autoLowerLimit: Double = 19.0
        internal set
    var setbackUpperUpperLimit: Double = 30.0
        internal set
    var setbackUpperLowerLimit: Double = 17.0
        internal set
    var setbackLowerUpperLimit: Double = 30.0
        internal set
    var setbackLowerLowerLimit: Double = 17.0
        internal set
    /**
     * These are the per-mode setpoints. updateSetTemp copies one or two of them into temp,
     * upperTemp and lowerTemp, depending on detailMode.
     */
    var coolingTemp: Double = 19.0
        internal set
    var heatingTemp: Double = 17.0
        internal set
    var autoTemp: Double = 17.0
        internal set
    /**
     * updateStatus never writes autoTwoUpperTemp or autoTwoLowerTemp. They change only through
     * their getObjectMap setters, and updateSetTemp never reads them.
     */
    var autoTwoUpperTemp: Double = 17.0
        internal set
    var autoTwoLowerTemp: Double = 17.0
        internal set
    var upperSetbackTemp: Double = 17.0
        internal set
    var lowerSetbackTemp: Double = 17.0
        internal set
    /**
     * speed, louver, vent, rightLeft and moveEye come directly from raw monitor values. direction
     * may be shifted on four-step controls, as updateStatus shows.
     */
    var speed: WindPower = WindPower.defaultValue()
        internal set
    var direction: WindDirection = WindDirection.defaultValue()
        internal set
    var louver: Louver = Louver.defaultValue()
        internal set
    var vent: VentMode = VentMode.defaultValue()
        internal set
    var rightLeft: RightLeft = RightLeft.defaultValue()
        internal set
    var moveEye: MoveEye = MoveEye.defaultValue()
        internal set
    /**
     * updateStatus does not assign isLockOn, unlike the other lock flags below. It changes only
     * through its getObjectMap setter.
     */
    var isLockOn: Boolean = false
        internal set
    var isOnOffLockOn: Boolean = false
        internal set
    var isRunningModeLockOn: Boolean = false
        internal set
    var isTempLockOn: Boolean = false
        internal set
    var isWindDirectionLockOn: Boolean = false
        internal set
    var isMenuLockOn: Boolean = false
        internal set
    var isHoldLockOn: Boolean = false
        internal set
    var isWindSpeedLockOn: Boolean = false
        internal set
    var isLouverControlLockOn: Boolean = false
        internal set
    /**
     * The prohibit flags are copied one-for-one from the monitor in updateStatus. Nothing in this
     * class enforces them.
     */
    var isCoolingModeProhibit: Boolean = false
        internal set
    var isHeatingModeProhibit: Boolean = false
        internal set
    var isDryModeProhibit: Boolean = false
        internal set
    var isAutoModeProhibit: Boolean = false
        internal set
    var isOnOffProhibit: Boolean = false
        internal set
    var isModeProhibit: Boolean = false
        internal set
    var isSetTempProhibit: Boolean = false
        internal set
    var isFilterResetProhibit: Boolean = false
        internal set
    var isWindDirectionProhibit: Boolean = false
        internal set
    var isWindPowerProhibit: Boolean = false
        internal set
    var isTimerProhibit: Boolean = false
        internal set
    var unitState: UnitState = UnitState.defaultValue()
        internal set
    var isHoldOn: Boolean = false
        internal set
    var isAvailableVent1Hour: Boolean = false
        internal set
    var isVent24Hours: Boolean = false
        internal set
    var currentTemp: Double = 20.0
        internal set
    var isDisplayCurrentTemp: Boolean = false
        internal set
    var isBlinkCurrentTemp: Boolean = false
        internal set
    /**
     * Some icon pairs share one numeric state in the monitor. For example, timerIconState 1 sets
     * isTimerIcon and 2 sets isTimerProhibitIcon, so at most one of the two is true.
     */
    var isTimerIcon: Boolean = false
        internal set
    var isTimerProhibitIcon: Boolean = false
        internal set
    var isWeeklyScheduleIcon: Boolean = false
        internal set
    var isEnergySavingIcon: Boolean = false
        internal set
    var isOutdoorSilentModeIcon: Boolean = false
        internal set
    var isOnOffProhibitIcon: Boolean = false
        internal set
    var isModeProhibitIcon: Boolean = false
        internal set
    var isSetTempProhibitIcon: Boolean = false
        internal set
    var isFilterResetProhibitIcon: Boolean = false
        internal set
    var isLockIcon: Boolean = false
        internal set
    var isTempRangeLockIcon: Boolean = false
        internal set
    var isIndoorUnitSensorIcon: Boolean = false
        internal set
    var isRemoconSensorIcon: Boolean = false
        internal set
    var isUnitEnergySavingIcon: Boolean = false
        internal set
    var isFilterSignIcon: Boolean = false
        internal set
    var isAutoCleaningIcon: Boolean = false
        internal set
    var isHoldIcon: Boolean = false
        internal set
    var isPowerShareIcon: Boolean = false
        internal set
    var isAiIcon: Boolean = false
        internal set
    /**
     * updateStatus derives vane from the raw wind direction instead of reading it. When the
     * direction has no vane equivalent, vane keeps its previous value.
     */
    var vane: Vane = Vane.defaultValue()
        internal set
    /**
     * These three stay null unless the current detailMode selects them. After updateSetTemp,
     * either temp is set or the upper/lower pair is set, never both.
     */
    var temp: Double? = null
        internal set
    var upperTemp: Double? = null
        internal set
    var lowerTemp: Double? = null
        internal set
    /**
     * The relative-temperature defaults (3.0, 25.0, 22.0, 24.0) are the same fallbacks used by the
     * getObjectMap setters when they receive null.
     */
    var isRelativeTempMode: Boolean = false
        internal set
    var relativeTempRange: Double = 3.0
        internal set
    var coolingBasisTemp: Double = 25.0
        internal set
    var heatingBasisTemp: Double = 22.0
        internal set
    var autoBasisTemp: Double = 24.0
        internal set
    var isHaDeviceIcon: Boolean = false
        internal set

    /**
     * The text comes from ProtocolUtils.Helpers.dumpFields under the label
     * "CurrentOperationStatus". IllegalAccessException is declared so Java callers must handle it.
     */
    @Throws(IllegalAccessException::class)
    fun description(): String {
        return ProtocolUtils.Helpers.dumpFields("CurrentOperationStatus", this)
    }

    /**
     * Recomputes the displayed setpoint from detailMode and the per-mode temperatures, so both
     * must already be current. updateStatus calls it only after assigning them. Example: DUAL_AUTO
     * with coolingTemp 26.0 and heatingTemp 20.0 gives upperTemp 26.0, lowerTemp 20.0 and temp
     * null. Modes not listed in the when leave all three null.
     */
    internal fun updateSetTemp() {
        // Clearing all three first stops a value from the previous mode surviving a switch.
        // Without it, moving from COOLING to DUAL_AUTO would keep the old temp alongside the new
        // pair.
        temp = null
        upperTemp = null
        lowerTemp = null

        when (detailMode) {
            // DRY shares the cooling setpoint, so both modes show coolingTemp.
            jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.DetailMode.COOLING,
            jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.DetailMode.DRY -> {
                temp = coolingTemp
            }
            // BURNING_HEATING reports the same heatingTemp as plain HEATING.
            jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.DetailMode.HEATING,
            jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.DetailMode.BURNING_HEATING -> {
                temp = heatingTemp
            }
            // All three auto variants, including AUTO_COOLING and AUTO_HEATING, show the single
            // autoTemp rather than the cooling or heating setpoint.
            jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.DetailMode.AUTO,
            jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.DetailMode.AUTO_COOLING,
            jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.DetailMode.AUTO_HEATING -> {
                temp = autoTemp
            }
            // Dual auto shows a range: the cooling setpoint as the upper bound and the heating
            // setpoint as the lower bound.
            jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.DetailMode.DUAL_AUTO -> {
                upperTemp = coolingTemp
                lowerTemp = heatingTemp
            }
            // Setback likewise shows a range, built from the separate setback setpoints.
            jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.DetailMode.SETBACK -> {
                upperTemp = upperSetbackTemp
                lowerTemp = lowerSetbackTemp
            }
            else -> {
            }
        }
    }

    /**
     * Maps a direction on the raw five-step scale to a vane position. It starts from the current
     * vane, so any direction without a mapping for this control type keeps the previous position.
     * Example: on a four-step control, AUTO and TWO leave vane unchanged. On a five-step control,
     * THREE gives DOWNWARD60. SWING gives Vane.SWING only when the control type supports swing.
     */
    internal fun convertDirectionToVane(
        direction: WindDirection,
        windDirectionControl: WindDirectionControl
    ): Vane {
        // Seeding the result with the current vane is what keeps the old position for unmapped
        // directions. A null or default here would reset the vane instead.
        var vaneValue = vane
        val isFourStep = isFourStep(windDirectionControl)

        when (direction) {
            WindDirection.AUTO -> {
                // Four-step controls have no auto vane position, so AUTO is mapped only on other
                // control types.
                if (!isFourStep) {
                    vaneValue = Vane.AUTO
                }
            }
            WindDirection.ONE -> {
                vaneValue = Vane.FLAT
            }
            WindDirection.TWO -> {
                // Step two has no four-step equivalent: the four-step scale goes FLAT, DOWNWARD60,
                // DOWNWARD80, DOWNWARD100.
                if (!isFourStep) {
                    vaneValue = Vane.DOWNWARD20
                }
            }
            WindDirection.THREE -> {
                vaneValue = Vane.DOWNWARD60
            }
            WindDirection.FOUR -> {
                vaneValue = Vane.DOWNWARD80
            }
            WindDirection.FIVE -> {
                vaneValue = Vane.DOWNWARD100
            }
            WindDirection.SWING -> {
                // Only FOUR_STEP_WITH_SWING and FIVE_STEP_WITH_SWING accept SWING; other control
                // types keep the previous vane.
                if (hasSwing(windDirectionControl)) {
                    vaneValue = Vane.SWING
                }
            }
            else -> {
            }
        }

        return vaneValue
    }

    /**
     * Replaces the whole state with one monitor snapshot. The order matters: detailMode and the
     * setpoints are assigned before updateSetTemp, and the control type is read before direction
     * and vane are derived. isLockOn, autoTwoUpperTemp and autoTwoLowerTemp are not touched here.
     */
    internal fun updateStatus(monitor: MonitorStatus) {
        isPowerOn = monitor.isPowerOn
        // detailMode is assigned early because the updateSetTemp call further down branches on it.
        detailMode = DetailMode.fromRawValue(monitor.rawDetailMode)
        val monitorModeRanges = monitor.modeRangeSettings
        // Each limit is the value of a nested upper or lower entry in the monitor's range settings
        // for that mode.
        coolingUpperLimit = monitorModeRanges.coolMx.upperMx.value
        coolingLowerLimit = monitorModeRanges.coolMx.lowerMx.value
        heatingUpperLimit = monitorModeRanges.heatMx.upperMx.value
        heatingLowerLimit = monitorModeRanges.heatMx.lowerMx.value
        autoUpperLimit = monitorModeRanges.autoMx.upperMx.value
        autoLowerLimit = monitorModeRanges.autoMx.lowerMx.value
        setbackUpperUpperLimit = monitorModeRanges.setbackUpperMx.upperMx.value
        setbackUpperLowerLimit = monitorModeRanges.setbackUpperMx.lowerMx.value
        setbackLowerUpperLimit = monitorModeRanges.setbackLowerMx.upperMx.value
        setbackLowerLowerLimit = monitorModeRanges.setbackLowerMx.lowerMx.value
        val monitorTempSettings = monitor.temperatureSetpoints
        // Only the cooling, heating, auto and two setback setpoints are read from the monitor.
        coolingTemp = monitorTempSettings.getCool().value
        heatingTemp = monitorTempSettings.getHeat().value
        autoTemp = monitorTempSettings.getAuto().value
        upperSetbackTemp = monitorTempSettings.getSetbackUpper().value
        lowerSetbackTemp = monitorTempSettings.getSetbackLower().value
        // This must follow the setpoint assignments above. Called earlier, it would copy the
        // previous snapshot's temperatures into temp, upperTemp or lowerTemp.
        updateSetTemp()
        louver = Louver.fromRawValue(monitor.rawLouver)
        speed = WindPower.fromRawValue(monitor.rawWindPower)
        val rawDirection = WindDirection.fromRawValue(monitor.rawWindDirection)
        // The control type comes from the controller's shared general status, not from this
        // monitor snapshot. The mapping below is therefore only as current as that status.
        val windDirectionControl = GeminiMobileController.getGeneralStatus().windDirectionControl
        val isFourStep = isFourStep(windDirectionControl)
        // On four-step controls the raw steps three to five are shifted down by one; step two keeps the previous direction
        if (isFourStep) {
            // The else branch passes AUTO, ONE, SWING and any other value through unchanged.
            // Example: raw FIVE is stored as FOUR.
            when (rawDirection) {
                WindDirection.TWO -> {
                }
                WindDirection.THREE -> {
                    direction = WindDirection.TWO
                }
                WindDirection.FOUR -> {
                    direction = WindDirection.THREE
                }
                WindDirection.FIVE -> {
                    direction = WindDirection.FOUR
                }
                else -> {
                    direction = rawDirection
                }
            }
        } else {
            direction = rawDirection
        }
        // The unshifted rawDirection is passed on purpose, because convertDirectionToVane works on
        // the five-step scale. Example: on a four-step control, raw FIVE gives DOWNWARD100 while
        // direction is FOUR. toWindDirection(DOWNWARD100) then returns FOUR again, so direction
        // and vane agree.
        vane = convertDirectionToVane(rawDirection, windDirectionControl)
        vent = VentMode.fromRawValue(monitor.rawVentMode)
        rightLeft = RightLeft.fromRawValue(monitor.rawRightLeft)
        moveEye = MoveEye.fromRawValue(monitor.rawMoveEye)
        isOnOffLockOn = monitor.isOnOffLockOn
        isRunningModeLockOn = monitor.isRunningModeLockOn
        isTempLockOn = monitor.isTempLockOn
        isWindDirectionLockOn = monitor.isWindDirectionLockOn
        isMenuLockOn = monitor.isMenuLockOn
        isHoldLockOn = monitor.isHoldLockOn
        isWindSpeedLockOn = monitor.isWindSpeedLockOn
        isLouverControlLockOn = monitor.isLouverControlLockOn
        isCoolingModeProhibit = monitor.isCoolingModeProhibit
        isHeatingModeProhibit = monitor.isHeatingModeProhibit
        isDryModeProhibit = monitor.isDryModeProhibit
        isAutoModeProhibit = monitor.isAutoModeProhibit
        isOnOffProhibit = monitor.isOnOffProhibit
        isModeProhibit = monitor.isModeProhibit
        isSetTempProhibit = monitor.isSetTempProhibit
        isFilterResetProhibit = monitor.isFilterResetProhibit
        isWindDirectionProhibit = monitor.isWindDirectionProhibit
        isWindPowerProhibit = monitor.isWindPowerProhibit
        isTimerProhibit = monitor.isTimerProhibit
        unitState = UnitState.fromRawValue(monitor.rawUnitState)
        isHoldOn = monitor.isHoldOn
        isAvailableVent1Hour = monitor.isAvailableVent1Hour
        isVent24Hours = monitor.isVent24Hours
        currentTemp = monitor.currentTemp.value
        isDisplayCurrentTemp = monitor.isDisplayCurrentTemp
        isBlinkCurrentTemp = monitor.isBlinkCurrentTemp
        // timerIconState 1 means timer and 2 means timer prohibited; any other value clears both
        // flags.
        isTimerIcon = monitor.timerIconState == 1L
        isTimerProhibitIcon = monitor.timerIconState == 2L
        isWeeklyScheduleIcon = monitor.isWeeklyScheduleIcon
        isEnergySavingIcon = monitor.isEnergySavingIcon
        isOutdoorSilentModeIcon = monitor.isOutdoorSilentModeIcon
        isOnOffProhibitIcon = monitor.isOnOffProhibitIcon
        isModeProhibitIcon = monitor.isModeProhibitIcon
        isSetTempProhibitIcon = monitor.isSetTempProhibitIcon
        isFilterResetProhibitIcon = monitor.isFilterResetProhibitIcon
        isLockIcon = monitor.isLockIcon
        isTempRangeLockIcon = monitor.isTempRangeLockIcon
        // sensorIconState 1 selects the indoor-unit sensor icon and 2 the remote sensor icon;
        // other values clear both.
        isIndoorUnitSensorIcon = monitor.sensorIconState == 1L
        isRemoconSensorIcon = monitor.sensorIconState == 2L
        isUnitEnergySavingIcon = monitor.isUnitEnergySavingIcon
        // filterIconState 1 selects the filter sign and 2 auto cleaning; other values clear both.
        isFilterSignIcon = monitor.filterIconState == 1L
        isAutoCleaningIcon = monitor.filterIconState == 2L
        isHoldIcon = monitor.isHoldIcon
        isPowerShareIcon = monitor.isPowerShareIcon
        isAiIcon = monitor.isAiIcon
        isHaDeviceIcon = monitor.isHaDeviceIcon
        // The relative-temperature values come from one nested setting object; each basis
        // temperature is unwrapped through its value.
        isRelativeTempMode = monitor.relativeTempSetting.isRelativeTemp
        relativeTempRange = monitor.relativeTempSetting.tempRangeValue
        coolingBasisTemp = monitor.relativeTempSetting.coolingBasis.value
        heatingBasisTemp = monitor.relativeTempSetting.heatingBasis.value
        autoBasisTemp = monitor.relativeTempSetting.autoBasis.value
    }

    override fun getObjectMap(): MutableList<ObjectMapEntry> {
        // Enum entries write out through enumToValue and read back by casting to Number,
        // truncating with toInt and passing the result to that enum's fromRawValue. temp,
        // upperTemp and lowerTemp accept null and store it. The relative-temperature entries
        // replace null with their initial defaults. isHaDeviceIcon uses a safe cast, so any
        // non-Boolean input becomes false instead of throwing.
        return mutableListOf(
            ObjectMapEntry("isPowerOn", isPowerOn, access = AccessMode.BOTH, setter = { isPowerOn = it as Boolean }),
            ObjectMapEntry("detailMode", detailMode, access = AccessMode.BOTH, toJson = { enumToValue(it) }, fromJson = { DetailMode.fromRawValue((it as Number).toInt()) }, setter = { detailMode = it as DetailMode }),
            ObjectMapEntry("coolingUpperLimit", coolingUpperLimit, access = AccessMode.BOTH, setter = { coolingUpperLimit = it.toString().toDouble() }),
            ObjectMapEntry("coolingLowerLimit", coolingLowerLimit, access = AccessMode.BOTH, setter = { coolingLowerLimit = it.toString().toDouble() }),
            ObjectMapEntry("heatingUpperLimit", heatingUpperLimit, access = AccessMode.BOTH, setter = { heatingUpperLimit = it.toString().toDouble() }),
            ObjectMapEntry("heatingLowerLimit", heatingLowerLimit, access = AccessMode.BOTH, setter = { heatingLowerLimit = it.toString().toDouble() }),
            ObjectMapEntry("autoUpperLimit", autoUpperLimit, access = AccessMode.BOTH, setter = { autoUpperLimit = it.toString().toDouble() }),
            ObjectMapEntry("autoLowerLimit", autoLowerLimit, access = AccessMode.BOTH, setter = { autoLowerLimit = it.toString().toDouble() }),
            ObjectMapEntry("setbackUpperUpperLimit", setbackUpperUpperLimit, access = AccessMode.BOTH, setter = { setbackUpperUpperLimit = it.toString().toDouble() }),
            ObjectMapEntry("setbackUpperLowerLimit", setbackUpperLowerLimit, access = AccessMode.BOTH, setter = { setbackUpperLowerLimit = it.toString().toDouble() }),
            ObjectMapEntry("setbackLowerUpperLimit", setbackLowerUpperLimit, access = AccessMode.BOTH, setter = { setbackLowerUpperLimit = it.toString().toDouble() }),
            ObjectMapEntry("setbackLowerLowerLimit", setbackLowerLowerLimit, access = AccessMode.BOTH, setter = { setbackLowerLowerLimit = it.toString().toDouble() }),
            ObjectMapEntry("coolingTemp", coolingTemp, access = AccessMode.BOTH, setter = { coolingTemp = it.toString().toDouble() }),
            ObjectMapEntry("heatingTemp", heatingTemp, access = AccessMode.BOTH, setter = { heatingTemp = it.toString().toDouble() }),
            ObjectMapEntry("autoTemp", autoTemp, access = AccessMode.BOTH, setter = { autoTemp = it.toString().toDouble() }),
            ObjectMapEntry("autoTwoUpperTemp", autoTwoUpperTemp, access = AccessMode.BOTH, setter = { autoTwoUpperTemp = it.toString().toDouble() }),
            ObjectMapEntry("autoTwoLowerTemp", autoTwoLowerTemp, access = AccessMode.BOTH, setter = { autoTwoLowerTemp = it.toString().toDouble() }),
            ObjectMapEntry("upperSetbackTemp", upperSetbackTemp, access = AccessMode.BOTH, setter = { upperSetbackTemp = it.toString().toDouble() }),
            ObjectMapEntry("lowerSetbackTemp", lowerSetbackTemp, access = AccessMode.BOTH, setter = { lowerSetbackTemp = it.toString().toDouble() }),
            ObjectMapEntry("speed", speed, access = AccessMode.BOTH, toJson = { enumToValue(it) }, fromJson = { WindPower.fromRawValue((it as Number).toInt()) }, setter = { speed = it as WindPower }),
            ObjectMapEntry("direction", direction, access = AccessMode.BOTH, toJson = { enumToValue(it) }, fromJson = { WindDirection.fromRawValue((it as Number).toInt()) }, setter = { direction = it as WindDirection }),
            ObjectMapEntry("louver", louver, access = AccessMode.BOTH, toJson = { enumToValue(it) }, fromJson = { Louver.fromRawValue((it as Number).toInt()) }, setter = { louver = it as Louver }),
            ObjectMapEntry("vent", vent, access = AccessMode.BOTH, toJson = { enumToValue(it) }, fromJson = { VentMode.fromRawValue((it as Number).toInt()) }, setter = { vent = it as VentMode }),
            ObjectMapEntry("rightLeft", rightLeft, access = AccessMode.BOTH, toJson = { enumToValue(it) }, fromJson = { RightLeft.fromRawValue((it as Number).toInt()) }, setter = { rightLeft = it as RightLeft }),
            ObjectMapEntry("moveEye", moveEye, access = AccessMode.BOTH, toJson = { enumToValue(it) }, fromJson = { MoveEye.fromRawValue((it as Number).toInt()) }, setter = { moveEye = it as MoveEye }),
            ObjectMapEntry("isLockOn", isLockOn, access = AccessMode.BOTH, setter = { isLockOn = it as Boolean }),
            ObjectMapEntry("isOnOffLockOn", isOnOffLockOn, access = AccessMode.BOTH, setter = { isOnOffLockOn = it as Boolean }),
            ObjectMapEntry("isRunningModeLockOn", isRunningModeLockOn, access = AccessMode.BOTH, setter = { isRunningModeLockOn = it as Boolean }),
            ObjectMapEntry("isTempLockOn", isTempLockOn, access = AccessMode.BOTH, setter = { isTempLockOn = it as Boolean }),
            ObjectMapEntry("isWindDirectionLockOn", isWindDirectionLockOn, access = AccessMode.BOTH, setter = { isWindDirectionLockOn = it as Boolean }),
            ObjectMapEntry("isMenuLockOn", isMenuLockOn, access = AccessMode.BOTH, setter = { isMenuLockOn = it as Boolean }),
            ObjectMapEntry("isHoldLockOn", isHoldLockOn, access = AccessMode.BOTH, setter = { isHoldLockOn = it as Boolean }),
            ObjectMapEntry("isWindSpeedLockOn", isWindSpeedLockOn, access = AccessMode.BOTH, setter = { isWindSpeedLockOn = it as Boolean }),
            ObjectMapEntry("isLouverControlLockOn", isLouverControlLockOn, access = AccessMode.BOTH, setter = { isLouverControlLockOn = it as Boolean }),
            ObjectMapEntry("isCoolingModeProhibit", isCoolingModeProhibit, access = AccessMode.BOTH, setter = { isCoolingModeProhibit = it as Boolean }),
            ObjectMapEntry("isHeatingModeProhibit", isHeatingModeProhibit, access = AccessMode.BOTH, setter = { isHeatingModeProhibit = it as Boolean }),
            ObjectMapEntry("isDryModeProhibit", isDryModeProhibit, access = AccessMode.BOTH, setter = { isDryModeProhibit = it as Boolean }),
            ObjectMapEntry("isAutoModeProhibit", isAutoModeProhibit, access = AccessMode.BOTH, setter = { isAutoModeProhibit = it as Boolean }),
            ObjectMapEntry("isOnOffProhibit", isOnOffProhibit, access = AccessMode.BOTH, setter = { isOnOffProhibit = it as Boolean }),
            ObjectMapEntry("isModeProhibit", isModeProhibit, access = AccessMode.BOTH, setter = { isModeProhibit = it as Boolean }),
            ObjectMapEntry("isSetTempProhibit", isSetTempProhibit, access = AccessMode.BOTH, setter = { isSetTempProhibit = it as Boolean }),
            ObjectMapEntry("isFilterResetProhibit", isFilterResetProhibit, access = AccessMode.BOTH, setter = { isFilterResetProhibit = it as Boolean }),
            ObjectMapEntry("isWindDirectionProhibit", isWindDirectionProhibit, access = AccessMode.BOTH, setter = { isWindDirectionProhibit = it as Boolean }),
            ObjectMapEntry("isWindPowerProhibit", isWindPowerProhibit, access = AccessMode.BOTH, setter = { isWindPowerProhibit = it as Boolean }),
            ObjectMapEntry("isTimerProhibit", isTimerProhibit, access = AccessMode.BOTH, setter = { isTimerProhibit = it as Boolean }),
            ObjectMapEntry("unitState", unitState, access = AccessMode.BOTH, toJson = { enumToValue(it) }, fromJson = { UnitState.fromRawValue((it as Number).toInt()) }, setter = { unitState = it as UnitState }),
            ObjectMapEntry("isHoldOn", isHoldOn, access = AccessMode.BOTH, setter = { isHoldOn = it as Boolean }),
            ObjectMapEntry("isAvailableVent1Hour", isAvailableVent1Hour, access = AccessMode.BOTH, setter = { isAvailableVent1Hour = it as Boolean }),
            ObjectMapEntry("isVent24Hours", isVent24Hours, access = AccessMode.BOTH, setter = { isVent24Hours = it as Boolean }),
            ObjectMapEntry("currentTemp", currentTemp, access = AccessMode.BOTH, setter = { currentTemp = it.toString().toDouble() }),
            ObjectMapEntry("isDisplayCurrentTemp", isDisplayCurrentTemp, access = AccessMode.BOTH, setter = { isDisplayCurrentTemp = it as Boolean }),
            ObjectMapEntry("isBlinkCurrentTemp", isBlinkCurrentTemp, access = AccessMode.BOTH, setter = { isBlinkCurrentTemp = it as Boolean }),
            ObjectMapEntry("isTimerIcon", isTimerIcon, access = AccessMode.BOTH, setter = { isTimerIcon = it as Boolean }),
            ObjectMapEntry("isTimerProhibitIcon", isTimerProhibitIcon, access = AccessMode.BOTH, setter = { isTimerProhibitIcon = it as Boolean }),
            ObjectMapEntry("isWeeklyScheduleIcon", isWeeklyScheduleIcon, access = AccessMode.BOTH, setter = { isWeeklyScheduleIcon = it as Boolean }),
            ObjectMapEntry("isEnergySavingIcon", isEnergySavingIcon, access = AccessMode.BOTH, setter = { isEnergySavingIcon = it as Boolean }),
            ObjectMapEntry("isOutdoorSilentModeIcon", isOutdoorSilentModeIcon, access = AccessMode.BOTH, setter = { isOutdoorSilentModeIcon = it as Boolean }),
            ObjectMapEntry("isOnOffProhibitIcon", isOnOffProhibitIcon, access = AccessMode.BOTH, setter = { isOnOffProhibitIcon = it as Boolean }),
            ObjectMapEntry("isModeProhibitIcon", isModeProhibitIcon, access = AccessMode.BOTH, setter = { isModeProhibitIcon = it as Boolean }),
            ObjectMapEntry("isSetTempProhibitIcon", isSetTempProhibitIcon, access = AccessMode.BOTH, setter = { isSetTempProhibitIcon = it as Boolean }),
            ObjectMapEntry("isFilterResetProhibitIcon", isFilterResetProhibitIcon, access = AccessMode.BOTH, setter = { isFilterResetProhibitIcon = it as Boolean }),
            ObjectMapEntry("isLockIcon", isLockIcon, access = AccessMode.BOTH, setter = { isLockIcon = it as Boolean }),
            ObjectMapEntry("isTempRangeLockIcon", isTempRangeLockIcon, access = AccessMode.BOTH, setter = { isTempRangeLockIcon = it as Boolean }),
            ObjectMapEntry("isIndoorUnitSensorIcon", isIndoorUnitSensorIcon, access = AccessMode.BOTH, setter = { isIndoorUnitSensorIcon = it as Boolean }),
            ObjectMapEntry("isRemoconSensorIcon", isRemoconSensorIcon, access = AccessMode.BOTH, setter = { isRemoconSensorIcon = it as Boolean }),
            ObjectMapEntry("isUnitEnergySavingIcon", isUnitEnergySavingIcon, access = AccessMode.BOTH, setter = { isUnitEnergySavingIcon = it as Boolean }),
            ObjectMapEntry("isFilterSignIcon", isFilterSignIcon, access = AccessMode.BOTH, setter = { isFilterSignIcon = it as Boolean }),
            ObjectMapEntry("isAutoCleaningIcon", isAutoCleaningIcon, access = AccessMode.BOTH, setter = { isAutoCleaningIcon = it as Boolean }),
            ObjectMapEntry("isHoldIcon", isHoldIcon, access = AccessMode.BOTH, setter = { isHoldIcon = it as Boolean }),
            ObjectMapEntry("isPowerShareIcon", isPowerShareIcon, access = AccessMode.BOTH, setter = { isPowerShareIcon = it as Boolean }),
            ObjectMapEntry("isAiIcon", isAiIcon, access = AccessMode.BOTH, setter = { isAiIcon = it as Boolean }),
            ObjectMapEntry("vane", vane, access = AccessMode.BOTH, toJson = { enumToValue(it) }, fromJson = { Vane.fromRawValue((it as Number).toInt()) }, setter = { vane = it as Vane }),
            ObjectMapEntry("temp", temp, access = AccessMode.BOTH, setter = { temp = it?.toString()?.toDouble() }),
            ObjectMapEntry("upperTemp", upperTemp, access = AccessMode.BOTH, setter = { upperTemp = it?.toString()?.toDouble() }),
            ObjectMapEntry("lowerTemp", lowerTemp, access = AccessMode.BOTH, setter = { lowerTemp = it?.toString()?.toDouble() }),
            ObjectMapEntry("isRelativeTempMode", isRelativeTempMode, access = AccessMode.BOTH, setter = { isRelativeTempMode = (it as Boolean?) ?: false }),
            ObjectMapEntry("relativeTempRange", relativeTempRange, access = AccessMode.BOTH, setter = { relativeTempRange = it?.toString()?.toDouble() ?: 3.0 }),
            ObjectMapEntry("coolingBasisTemp", coolingBasisTemp, access = AccessMode.BOTH, setter = { coolingBasisTemp = it?.toString()?.toDouble() ?: 25.0 }),
            ObjectMapEntry("heatingBasisTemp", heatingBasisTemp, access = AccessMode.BOTH, setter = { heatingBasisTemp = it?.toString()?.toDouble() ?: 22.0 }),
            ObjectMapEntry("autoBasisTemp", autoBasisTemp, access = AccessMode.BOTH, setter = { autoBasisTemp = it?.toString()?.toDouble() ?: 24.0 }),
            ObjectMapEntry("isHaDeviceIcon", isHaDeviceIcon, access = AccessMode.BOTH, setter = { isHaDeviceIcon = it as? Boolean ?: false })
        )
    }

    /**
     * These helpers do not read instance state. toWindDirection does read the controller's shared
     * general status.
     */
    companion object {
        /**
         * True only for the two control types that include swing: four-step and five-step with
         * swing.
         */
        fun hasSwing(windDirectionControl: WindDirectionControl): Boolean {
            return windDirectionControl == WindDirectionControl.FOUR_STEP_WITH_SWING ||
                windDirectionControl == WindDirectionControl.FIVE_STEP_WITH_SWING
        }

        /**
         * True for both four-step variants, with or without swing.
         */
        fun isFourStep(windDirectionControl: WindDirectionControl): Boolean {
            return windDirectionControl == WindDirectionControl.FOUR_STEP_NO_SWING ||
                windDirectionControl == WindDirectionControl.FOUR_STEP_WITH_SWING
        }

        /**
         * Converts a vane position back to the direction scale of the current control type,
         * inverting convertDirectionToVane together with the four-step shift in updateStatus. It
         * returns null when there is no match: AUTO or DOWNWARD20 on a four-step control, SWING
         * without swing support, or any vane not listed. Example: DOWNWARD60 gives TWO on a
         * four-step control and THREE otherwise.
         */
        fun toWindDirection(vane: Vane): WindDirection? {
            // Starting from null is how every unmatched case ends up returning null.
            var windDirection: WindDirection? = null
            val windDirectionControl = GeminiMobileController.getGeneralStatus().windDirectionControl
            val isFourStep = isFourStep(windDirectionControl)

            when (vane) {
                Vane.AUTO -> {
                    if (!isFourStep) {
                        windDirection = WindDirection.AUTO
                    }
                }
                Vane.FLAT -> {
                    windDirection = WindDirection.ONE
                }
                Vane.DOWNWARD20 -> {
                    if (!isFourStep) {
                        windDirection = WindDirection.TWO
                    }
                }
                Vane.DOWNWARD60 -> {
                    // On four-step controls the downward steps sit one lower on the direction
                    // scale, the same shift updateStatus applies to raw directions.
                    if (isFourStep) {
                        windDirection = WindDirection.TWO
                    } else {
                        windDirection = WindDirection.THREE
                    }
                }
                Vane.DOWNWARD80 -> {
                    if (isFourStep) {
                        windDirection = WindDirection.THREE
                    } else {
                        windDirection = WindDirection.FOUR
                    }
                }
                Vane.DOWNWARD100 -> {
                    if (isFourStep) {
                        windDirection = WindDirection.FOUR
                    } else {
                        windDirection = WindDirection.FIVE
                    }
                }
                Vane.SWING -> {
                    // SWING has a direction only when the control type supports it; otherwise the
                    // result stays null.
                    if (hasSwing(windDirectionControl)) {
                        windDirection = WindDirection.SWING
                    }
                }
                else -> {
                }
            }
            // Callers must handle null, which means the vane has no direction on the current
            // control type.
            return windDirection
        }
    }
}
