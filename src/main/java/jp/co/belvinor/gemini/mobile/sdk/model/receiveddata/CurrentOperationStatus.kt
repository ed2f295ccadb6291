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
import jp.co.belvinor.gemini.mobile.sdk.util.dumpFields

/**
 * Snapshot of one unit's operating state. updateStatus fills it from a MonitorStatus, and
 * getObjectMap exposes each field by name for reading and writing. The initial values stay in
 * place until the first update or a write through the object map.
 */
class CurrentOperationStatus : ObjectConvertInterface {
    var isPowerOn: Boolean = false
        internal set
    var detailMode: DetailMode = DetailMode.defaultValue()
        internal set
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
    var coolingTemp: Double = 19.0
        internal set
    var heatingTemp: Double = 17.0
        internal set
    var autoTemp: Double = 17.0
        internal set
    var autoTwoUpperTemp: Double = 17.0
        internal set
    var autoTwoLowerTemp: Double = 17.0
        internal set
    var upperSetbackTemp: Double = 17.0
        internal set
    var lowerSetbackTemp: Double = 17.0
        internal set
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
    var vane: Vane = Vane.defaultValue()
        internal set
    /**
     * temp, upperTemp and lowerTemp are derived values that updateSetTemp recomputes from
     * detailMode. A mode either fills temp alone, fills the upper and lower pair, or leaves all
     * three null.
     */
    var temp: Double? = null
        internal set
    var upperTemp: Double? = null
        internal set
    var lowerTemp: Double? = null
        internal set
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
     * Throws IllegalAccessException when dumpFields cannot read a field reflectively.
     */
    @Throws(IllegalAccessException::class)
    fun description(): String {
        return dumpFields("CurrentOperationStatus", this)
    }

    /**
     * All three targets are cleared first, so a mode outside the cases below ends with every one
     * of them null and none keeps a value from an earlier mode. Run this only after detailMode and
     * the temperature setpoints are current.
     */
    internal fun updateSetTemp() {
        temp = null
        upperTemp = null
        lowerTemp = null

        // The mapping is: COOLING and DRY give coolingTemp, HEATING and BURNING_HEATING give
        // heatingTemp, and the AUTO variants give autoTemp. DUAL_AUTO and SETBACK fill only the
        // upper and lower pair. For example, DUAL_AUTO with coolingTemp 26.0 and heatingTemp 20.0
        // yields upperTemp 26.0, lowerTemp 20.0 and temp null.
        when (detailMode) {
            jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.DetailMode.COOLING,
            jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.DetailMode.DRY -> {
                temp = coolingTemp
            }
            jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.DetailMode.HEATING,
            jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.DetailMode.BURNING_HEATING -> {
                temp = heatingTemp
            }
            jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.DetailMode.AUTO,
            jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.DetailMode.AUTO_COOLING,
            jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.DetailMode.AUTO_HEATING -> {
                temp = autoTemp
            }
            // DUAL_AUTO takes its bounds from coolingTemp and heatingTemp. It does not read
            // autoTwoUpperTemp or autoTwoLowerTemp.
            jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.DetailMode.DUAL_AUTO -> {
                upperTemp = coolingTemp
                lowerTemp = heatingTemp
            }
            jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.DetailMode.SETBACK -> {
                upperTemp = upperSetbackTemp
                lowerTemp = lowerSetbackTemp
            }
            else -> {
            }
        }
    }

    /**
     * Turns a raw, unshifted wind direction into a Vane. The result starts as the current vane, so
     * any direction with no mapping for this control type returns the previous vane unchanged
     * instead of a default.
     */
    internal fun convertDirectionToVane(
        direction: WindDirection,
        windDirectionControl: WindDirectionControl
    ): Vane {
        var vaneValue = vane
        val isFourStep = isFourStep(windDirectionControl)

        when (direction) {
            WindDirection.AUTO -> {
                // On four-step controls AUTO has no vane of its own, so the previous vane is kept.
                if (!isFourStep) {
                    vaneValue = Vane.AUTO
                }
            }
            WindDirection.ONE -> {
                vaneValue = Vane.FLAT
            }
            WindDirection.TWO -> {
                // On four-step controls raw step TWO is not a valid position and keeps the
                // previous vane. This matches the way updateStatus keeps the previous direction
                // for that step.
                if (!isFourStep) {
                    vaneValue = Vane.DOWNWARD20
                }
            }
            // THREE to FIVE map to the same vanes whatever the step count. This works because the
            // caller passes the raw direction and not the shifted one. For example, on a four-step
            // control raw THREE gives DOWNWARD60, while the stored direction becomes TWO.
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
                // SWING is accepted only when the control supports swing; otherwise the previous
                // vane stays.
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
     * Copies a monitor reading into this object. The order matters: detailMode and the temperature
     * setpoints must be assigned before updateSetTemp runs, or the derived temp fields would come
     * from the previous reading.
     */
    internal fun updateStatus(monitor: MonitorStatus) {
        isPowerOn = monitor.isPowerOn
        detailMode = DetailMode.fromRawValue(monitor.rawDetailMode)
        val monitorModeRanges = monitor.modeRangeSettings
        // Each upper limit comes from the range's cool entry and each lower limit from its auto
        // entry.
        coolingUpperLimit = monitorModeRanges.coolMx.cool.value
        coolingLowerLimit = monitorModeRanges.coolMx.auto.value
        heatingUpperLimit = monitorModeRanges.heatMx.cool.value
        heatingLowerLimit = monitorModeRanges.heatMx.auto.value
        autoUpperLimit = monitorModeRanges.autoMx.cool.value
        autoLowerLimit = monitorModeRanges.autoMx.auto.value
        setbackUpperUpperLimit = monitorModeRanges.setbackUpperMx.cool.value
        setbackUpperLowerLimit = monitorModeRanges.setbackUpperMx.auto.value
        setbackLowerUpperLimit = monitorModeRanges.setbackLowerMx.cool.value
        setbackLowerLowerLimit = monitorModeRanges.setbackLowerMx.auto.value
        val monitorTempSettings = monitor.temperatureSetpoints
        coolingTemp = monitorTempSettings.cool.value
        heatingTemp = monitorTempSettings.heat.value
        autoTemp = monitorTempSettings.auto.value
        upperSetbackTemp = monitorTempSettings.setbackUpper.value
        lowerSetbackTemp = monitorTempSettings.setbackLower.value
        // After this call temp, upperTemp and lowerTemp reflect the new detailMode. Any value
        // written to them earlier through the object map is overwritten.
        updateSetTemp()
        louver = Louver.fromRawValue(monitor.rawLouver)
        speed = WindPower.fromRawValue(monitor.rawWindPower)
        val rawDirection = WindDirection.fromRawValue(monitor.rawWindDirection)
        // This reads the controller's global general status, so the wind direction result depends
        // on state held outside this object and outside the monitor reading.
        val windDirectionControl = GeminiMobileController.getGeneralStatus().windDirectionControl
        val isFourStep = isFourStep(windDirectionControl)
        // On four-step controls the raw steps three to five are shifted down by one; step two keeps the previous direction
        if (isFourStep) {
            when (rawDirection) {
                // The empty branch is intentional: direction keeps its value from the previous
                // update or from its default.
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
        // rawDirection is passed here on purpose, not the shifted direction.
        // convertDirectionToVane expects the unshifted step numbers.
        vane = convertDirectionToVane(rawDirection, windDirectionControl)
        vent = VentMode.fromRawValue(monitor.rawVentMode)
        rightLeft = RightLeft.fromRawValue(monitor.rawRightLeft)
        moveEye = MoveEye.fromRawValue(monitor.rawMoveEye)
        // isLockOn is not assigned here. It changes only through its object map setter.
        // autoTwoUpperTemp and autoTwoLowerTemp are likewise never assigned in this method.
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
        // timerIconState is one value that decodes into two exclusive flags: 1 sets the timer icon
        // and 2 sets the prohibit icon. Any other value, including 0, clears both. The sensor and
        // filter states below follow the same scheme.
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
        isIndoorUnitSensorIcon = monitor.sensorIconState == 1L
        isRemoconSensorIcon = monitor.sensorIconState == 2L
        isUnitEnergySavingIcon = monitor.isUnitEnergySavingIcon
        isFilterSignIcon = monitor.filterIconState == 1L
        isAutoCleaningIcon = monitor.filterIconState == 2L
        isHoldIcon = monitor.isHoldIcon
        isPowerShareIcon = monitor.isPowerShareIcon
        isAiIcon = monitor.isAiIcon
        isHaDeviceIcon = monitor.isHaDeviceIcon
        isRelativeTempMode = monitor.relativeTempSetting.isRelativeTempMode
        relativeTempRange = monitor.relativeTempSetting.relativeTempRange
        coolingBasisTemp = monitor.relativeTempSetting.coolingBasisTemp.value
        heatingBasisTemp = monitor.relativeTempSetting.heatingBasisTemp.value
        autoBasisTemp = monitor.relativeTempSetting.autoBasisTemp.value
    }

    /**
     * Each entry pairs a field name with its current value and a setter. The entry captures the
     * value when the list is built, so build a new list after any update to see current values.
     * Double setters parse through toString, so they accept any Number or numeric string. Any
     * other input, including null for a non-null field, throws NumberFormatException. Boolean
     * setters use a hard cast and throw ClassCastException on any other type. Enum setters require
     * a Number, convert it to Long and decode it with fromRawValue.
     */
    override fun getObjectMap(): MutableList<ObjectMapEntry> {
        return mutableListOf(
            ObjectMapEntry("isPowerOn", isPowerOn, accessMode = AccessMode.BOTH, customSetter = { isPowerOn = it as Boolean }),
            ObjectMapEntry("detailMode", detailMode, accessMode = AccessMode.BOTH, convertGetter = { enumToValue(it) }, convertSetter = { DetailMode.fromRawValue((it as Number).toLong()) }, customSetter = { detailMode = it as DetailMode }),
            ObjectMapEntry("coolingUpperLimit", coolingUpperLimit, accessMode = AccessMode.BOTH, customSetter = { coolingUpperLimit = it.toString().toDouble() }),
            ObjectMapEntry("coolingLowerLimit", coolingLowerLimit, accessMode = AccessMode.BOTH, customSetter = { coolingLowerLimit = it.toString().toDouble() }),
            ObjectMapEntry("heatingUpperLimit", heatingUpperLimit, accessMode = AccessMode.BOTH, customSetter = { heatingUpperLimit = it.toString().toDouble() }),
            ObjectMapEntry("heatingLowerLimit", heatingLowerLimit, accessMode = AccessMode.BOTH, customSetter = { heatingLowerLimit = it.toString().toDouble() }),
            ObjectMapEntry("autoUpperLimit", autoUpperLimit, accessMode = AccessMode.BOTH, customSetter = { autoUpperLimit = it.toString().toDouble() }),
            ObjectMapEntry("autoLowerLimit", autoLowerLimit, accessMode = AccessMode.BOTH, customSetter = { autoLowerLimit = it.toString().toDouble() }),
            ObjectMapEntry("setbackUpperUpperLimit", setbackUpperUpperLimit, accessMode = AccessMode.BOTH, customSetter = { setbackUpperUpperLimit = it.toString().toDouble() }),
            ObjectMapEntry("setbackUpperLowerLimit", setbackUpperLowerLimit, accessMode = AccessMode.BOTH, customSetter = { setbackUpperLowerLimit = it.toString().toDouble() }),
            ObjectMapEntry("setbackLowerUpperLimit", setbackLowerUpperLimit, accessMode = AccessMode.BOTH, customSetter = { setbackLowerUpperLimit = it.toString().toDouble() }),
            ObjectMapEntry("setbackLowerLowerLimit", setbackLowerLowerLimit, accessMode = AccessMode.BOTH, customSetter = { setbackLowerLowerLimit = it.toString().toDouble() }),
            ObjectMapEntry("coolingTemp", coolingTemp, accessMode = AccessMode.BOTH, customSetter = { coolingTemp = it.toString().toDouble() }),
            ObjectMapEntry("heatingTemp", heatingTemp, accessMode = AccessMode.BOTH, customSetter = { heatingTemp = it.toString().toDouble() }),
            ObjectMapEntry("autoTemp", autoTemp, accessMode = AccessMode.BOTH, customSetter = { autoTemp = it.toString().toDouble() }),
            ObjectMapEntry("autoTwoUpperTemp", autoTwoUpperTemp, accessMode = AccessMode.BOTH, customSetter = { autoTwoUpperTemp = it.toString().toDouble() }),
            ObjectMapEntry("autoTwoLowerTemp", autoTwoLowerTemp, accessMode = AccessMode.BOTH, customSetter = { autoTwoLowerTemp = it.toString().toDouble() }),
            ObjectMapEntry("upperSetbackTemp", upperSetbackTemp, accessMode = AccessMode.BOTH, customSetter = { upperSetbackTemp = it.toString().toDouble() }),
            ObjectMapEntry("lowerSetbackTemp", lowerSetbackTemp, accessMode = AccessMode.BOTH, customSetter = { lowerSetbackTemp = it.toString().toDouble() }),
            ObjectMapEntry("speed", speed, accessMode = AccessMode.BOTH, convertGetter = { enumToValue(it) }, convertSetter = { WindPower.fromRawValue((it as Number).toLong()) }, customSetter = { speed = it as WindPower }),
            ObjectMapEntry("direction", direction, accessMode = AccessMode.BOTH, convertGetter = { enumToValue(it) }, convertSetter = { WindDirection.fromRawValue((it as Number).toLong()) }, customSetter = { direction = it as WindDirection }),
            ObjectMapEntry("louver", louver, accessMode = AccessMode.BOTH, convertGetter = { enumToValue(it) }, convertSetter = { Louver.fromRawValue((it as Number).toLong()) }, customSetter = { louver = it as Louver }),
            ObjectMapEntry("vent", vent, accessMode = AccessMode.BOTH, convertGetter = { enumToValue(it) }, convertSetter = { VentMode.fromRawValue((it as Number).toLong()) }, customSetter = { vent = it as VentMode }),
            ObjectMapEntry("rightLeft", rightLeft, accessMode = AccessMode.BOTH, convertGetter = { enumToValue(it) }, convertSetter = { RightLeft.fromRawValue((it as Number).toLong()) }, customSetter = { rightLeft = it as RightLeft }),
            ObjectMapEntry("moveEye", moveEye, accessMode = AccessMode.BOTH, convertGetter = { enumToValue(it) }, convertSetter = { MoveEye.fromRawValue((it as Number).toLong()) }, customSetter = { moveEye = it as MoveEye }),
            ObjectMapEntry("isLockOn", isLockOn, accessMode = AccessMode.BOTH, customSetter = { isLockOn = it as Boolean }),
            ObjectMapEntry("isOnOffLockOn", isOnOffLockOn, accessMode = AccessMode.BOTH, customSetter = { isOnOffLockOn = it as Boolean }),
            ObjectMapEntry("isRunningModeLockOn", isRunningModeLockOn, accessMode = AccessMode.BOTH, customSetter = { isRunningModeLockOn = it as Boolean }),
            ObjectMapEntry("isTempLockOn", isTempLockOn, accessMode = AccessMode.BOTH, customSetter = { isTempLockOn = it as Boolean }),
            ObjectMapEntry("isWindDirectionLockOn", isWindDirectionLockOn, accessMode = AccessMode.BOTH, customSetter = { isWindDirectionLockOn = it as Boolean }),
            ObjectMapEntry("isMenuLockOn", isMenuLockOn, accessMode = AccessMode.BOTH, customSetter = { isMenuLockOn = it as Boolean }),
            ObjectMapEntry("isHoldLockOn", isHoldLockOn, accessMode = AccessMode.BOTH, customSetter = { isHoldLockOn = it as Boolean }),
            ObjectMapEntry("isWindSpeedLockOn", isWindSpeedLockOn, accessMode = AccessMode.BOTH, customSetter = { isWindSpeedLockOn = it as Boolean }),
            ObjectMapEntry("isLouverControlLockOn", isLouverControlLockOn, accessMode = AccessMode.BOTH, customSetter = { isLouverControlLockOn = it as Boolean }),
            ObjectMapEntry("isCoolingModeProhibit", isCoolingModeProhibit, accessMode = AccessMode.BOTH, customSetter = { isCoolingModeProhibit = it as Boolean }),
            ObjectMapEntry("isHeatingModeProhibit", isHeatingModeProhibit, accessMode = AccessMode.BOTH, customSetter = { isHeatingModeProhibit = it as Boolean }),
            ObjectMapEntry("isDryModeProhibit", isDryModeProhibit, accessMode = AccessMode.BOTH, customSetter = { isDryModeProhibit = it as Boolean }),
            ObjectMapEntry("isAutoModeProhibit", isAutoModeProhibit, accessMode = AccessMode.BOTH, customSetter = { isAutoModeProhibit = it as Boolean }),
            ObjectMapEntry("isOnOffProhibit", isOnOffProhibit, accessMode = AccessMode.BOTH, customSetter = { isOnOffProhibit = it as Boolean }),
            ObjectMapEntry("isModeProhibit", isModeProhibit, accessMode = AccessMode.BOTH, customSetter = { isModeProhibit = it as Boolean }),
            ObjectMapEntry("isSetTempProhibit", isSetTempProhibit, accessMode = AccessMode.BOTH, customSetter = { isSetTempProhibit = it as Boolean }),
            ObjectMapEntry("isFilterResetProhibit", isFilterResetProhibit, accessMode = AccessMode.BOTH, customSetter = { isFilterResetProhibit = it as Boolean }),
            ObjectMapEntry("isWindDirectionProhibit", isWindDirectionProhibit, accessMode = AccessMode.BOTH, customSetter = { isWindDirectionProhibit = it as Boolean }),
            ObjectMapEntry("isWindPowerProhibit", isWindPowerProhibit, accessMode = AccessMode.BOTH, customSetter = { isWindPowerProhibit = it as Boolean }),
            ObjectMapEntry("isTimerProhibit", isTimerProhibit, accessMode = AccessMode.BOTH, customSetter = { isTimerProhibit = it as Boolean }),
            ObjectMapEntry("unitState", unitState, accessMode = AccessMode.BOTH, convertGetter = { enumToValue(it) }, convertSetter = { UnitState.fromRawValue((it as Number).toLong()) }, customSetter = { unitState = it as UnitState }),
            ObjectMapEntry("isHoldOn", isHoldOn, accessMode = AccessMode.BOTH, customSetter = { isHoldOn = it as Boolean }),
            ObjectMapEntry("isAvailableVent1Hour", isAvailableVent1Hour, accessMode = AccessMode.BOTH, customSetter = { isAvailableVent1Hour = it as Boolean }),
            ObjectMapEntry("isVent24Hours", isVent24Hours, accessMode = AccessMode.BOTH, customSetter = { isVent24Hours = it as Boolean }),
            ObjectMapEntry("currentTemp", currentTemp, accessMode = AccessMode.BOTH, customSetter = { currentTemp = it.toString().toDouble() }),
            ObjectMapEntry("isDisplayCurrentTemp", isDisplayCurrentTemp, accessMode = AccessMode.BOTH, customSetter = { isDisplayCurrentTemp = it as Boolean }),
            ObjectMapEntry("isBlinkCurrentTemp", isBlinkCurrentTemp, accessMode = AccessMode.BOTH, customSetter = { isBlinkCurrentTemp = it as Boolean }),
            ObjectMapEntry("isTimerIcon", isTimerIcon, accessMode = AccessMode.BOTH, customSetter = { isTimerIcon = it as Boolean }),
            ObjectMapEntry("isTimerProhibitIcon", isTimerProhibitIcon, accessMode = AccessMode.BOTH, customSetter = { isTimerProhibitIcon = it as Boolean }),
            ObjectMapEntry("isWeeklyScheduleIcon", isWeeklyScheduleIcon, accessMode = AccessMode.BOTH, customSetter = { isWeeklyScheduleIcon = it as Boolean }),
            ObjectMapEntry("isEnergySavingIcon", isEnergySavingIcon, accessMode = AccessMode.BOTH, customSetter = { isEnergySavingIcon = it as Boolean }),
            ObjectMapEntry("isOutdoorSilentModeIcon", isOutdoorSilentModeIcon, accessMode = AccessMode.BOTH, customSetter = { isOutdoorSilentModeIcon = it as Boolean }),
            ObjectMapEntry("isOnOffProhibitIcon", isOnOffProhibitIcon, accessMode = AccessMode.BOTH, customSetter = { isOnOffProhibitIcon = it as Boolean }),
            ObjectMapEntry("isModeProhibitIcon", isModeProhibitIcon, accessMode = AccessMode.BOTH, customSetter = { isModeProhibitIcon = it as Boolean }),
            ObjectMapEntry("isSetTempProhibitIcon", isSetTempProhibitIcon, accessMode = AccessMode.BOTH, customSetter = { isSetTempProhibitIcon = it as Boolean }),
            ObjectMapEntry("isFilterResetProhibitIcon", isFilterResetProhibitIcon, accessMode = AccessMode.BOTH, customSetter = { isFilterResetProhibitIcon = it as Boolean }),
            ObjectMapEntry("isLockIcon", isLockIcon, accessMode = AccessMode.BOTH, customSetter = { isLockIcon = it as Boolean }),
            ObjectMapEntry("isTempRangeLockIcon", isTempRangeLockIcon, accessMode = AccessMode.BOTH, customSetter = { isTempRangeLockIcon = it as Boolean }),
            ObjectMapEntry("isIndoorUnitSensorIcon", isIndoorUnitSensorIcon, accessMode = AccessMode.BOTH, customSetter = { isIndoorUnitSensorIcon = it as Boolean }),
            ObjectMapEntry("isRemoconSensorIcon", isRemoconSensorIcon, accessMode = AccessMode.BOTH, customSetter = { isRemoconSensorIcon = it as Boolean }),
            ObjectMapEntry("isUnitEnergySavingIcon", isUnitEnergySavingIcon, accessMode = AccessMode.BOTH, customSetter = { isUnitEnergySavingIcon = it as Boolean }),
            ObjectMapEntry("isFilterSignIcon", isFilterSignIcon, accessMode = AccessMode.BOTH, customSetter = { isFilterSignIcon = it as Boolean }),
            ObjectMapEntry("isAutoCleaningIcon", isAutoCleaningIcon, accessMode = AccessMode.BOTH, customSetter = { isAutoCleaningIcon = it as Boolean }),
            ObjectMapEntry("isHoldIcon", isHoldIcon, accessMode = AccessMode.BOTH, customSetter = { isHoldIcon = it as Boolean }),
            ObjectMapEntry("isPowerShareIcon", isPowerShareIcon, accessMode = AccessMode.BOTH, customSetter = { isPowerShareIcon = it as Boolean }),
            ObjectMapEntry("isAiIcon", isAiIcon, accessMode = AccessMode.BOTH, customSetter = { isAiIcon = it as Boolean }),
            ObjectMapEntry("vane", vane, accessMode = AccessMode.BOTH, convertGetter = { enumToValue(it) }, convertSetter = { Vane.fromRawValue((it as Number).toLong()) }, customSetter = { vane = it as Vane }),
            ObjectMapEntry("temp", temp, accessMode = AccessMode.BOTH, customSetter = { temp = it?.toString()?.toDouble() }),
            ObjectMapEntry("upperTemp", upperTemp, accessMode = AccessMode.BOTH, customSetter = { upperTemp = it?.toString()?.toDouble() }),
            ObjectMapEntry("lowerTemp", lowerTemp, accessMode = AccessMode.BOTH, customSetter = { lowerTemp = it?.toString()?.toDouble() }),
            ObjectMapEntry("isRelativeTempMode", isRelativeTempMode, accessMode = AccessMode.BOTH, customSetter = { isRelativeTempMode = (it as Boolean?) ?: false }),
            ObjectMapEntry("relativeTempRange", relativeTempRange, accessMode = AccessMode.BOTH, customSetter = { relativeTempRange = it?.toString()?.toDouble() ?: 3.0 }),
            ObjectMapEntry("coolingBasisTemp", coolingBasisTemp, accessMode = AccessMode.BOTH, customSetter = { coolingBasisTemp = it?.toString()?.toDouble() ?: 25.0 }),
            ObjectMapEntry("heatingBasisTemp", heatingBasisTemp, accessMode = AccessMode.BOTH, customSetter = { heatingBasisTemp = it?.toString()?.toDouble() ?: 22.0 }),
            ObjectMapEntry("autoBasisTemp", autoBasisTemp, accessMode = AccessMode.BOTH, customSetter = { autoBasisTemp = it?.toString()?.toDouble() ?: 24.0 }),
            ObjectMapEntry("isHaDeviceIcon", isHaDeviceIcon, accessMode = AccessMode.BOTH, customSetter = { isHaDeviceIcon = it as? Boolean ?: false })
        )
    }

    /**
     * Helpers that sort WindDirectionControl values by step count and swing support. Both the
     * instance conversion and toWindDirection depend on them.
     */
    companion object {
        fun hasSwing(windDirectionControl: WindDirectionControl): Boolean {
            return windDirectionControl == WindDirectionControl.FOUR_STEP_WITH_SWING ||
                windDirectionControl == WindDirectionControl.FIVE_STEP_WITH_SWING
        }

        /**
         * Only the two four-step variants count here. Every other control, including an unknown
         * one, is treated as five-step.
         */
        fun isFourStep(windDirectionControl: WindDirectionControl): Boolean {
            return windDirectionControl == WindDirectionControl.FOUR_STEP_NO_SWING ||
                windDirectionControl == WindDirectionControl.FOUR_STEP_WITH_SWING
        }

        /**
         * Inverse of convertDirectionToVane. It produces the shifted direction that updateStatus
         * stores, reading the control type from the global general status. It returns null when
         * the vane has no step for this control: AUTO or DOWNWARD20 on a four-step control, SWING
         * without swing support, or any vane outside the cases listed.
         */
        fun toWindDirection(vane: Vane): WindDirection? {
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
                // On a four-step control the steps shift down by one, so DOWNWARD60 becomes TWO,
                // DOWNWARD80 becomes THREE and DOWNWARD100 becomes FOUR. A five-step control keeps
                // the vane's own step number.
                Vane.DOWNWARD60 -> {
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
                    if (hasSwing(windDirectionControl)) {
                        windDirection = WindDirection.SWING
                    }
                }
                else -> {
                }
            }
            return windDirection
        }
    }
}
