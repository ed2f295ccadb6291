/*
 * Describes a packed air-conditioner control record as a BitLayout. It has fourteen flag fields of
 * width 1 and four reserved fields, followed by the value fields for power, mode, temperature,
 * fan, vane, louver, vent, hold, right-left and move-eye; the temperature field takes its layout
 * from TemperatureSetpoints. Callers write values through the single-field setters and write every
 * flag at once through updateFlags. All data lives in the BitLayout base and is reached by the
 * private key names below.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.monitor.status

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.TemperatureSetpoints
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

class AcControlData: BitLayout() {
    /**
     * Each key below names one field in the setFields list, and the setters and updateFlags find
     * fields only by these names, so a name must match its entry in that list exactly.
     */
    private val powerFlag               = "power_flag_mb"
    private val unitModeFlagKey         = "unitmode_flag_mb"
    private val reserved1Key            = "reserved01"
    private val coolTempFlagKey         = "cooltemp_flag_mx"
    private val heatTempFlagKey         = "heattemp_flag_mx"
    private val autoTempFlagKey         = "autotemp_flag_mx"
    private val setbackUpperFlagKey     = "setbacktemp_upper_flag_mx"
    private val setbackLowerFlagKey     = "setbacktemp_lower_flag_mx"
    private val reserved2Key            = "reserved02"
    private val fanSpeedFlagKey         = "fanspeed_flag_mb"
    private val vaneFlagKey             = "vane_flag_mb"
    private val louverFlagKey           = "louver_flag_mb"
    private val ventFlagKey             = "vent_flag_mb"
    private val holdFlagKey             = "hold_flag_mb"
    private val rightLeftFlagKey        = "right_left_flag_mb"
    private val moveEyeFlagKey          = "move_eye_flag_mb"
    private val reserved3Key            = "reserved03"
    private val powerKey                = "power_mb"
    private val unitModeKey             = "unitmode_mb"
    private val setTempKey              = "settemp_mx"
    private val fanSpeedKey             = "fanspeed_mb"
    private val vaneKey                 = "vane_mb"
    private val louverKey               = "louver_mb"
    private val ventKey                 = "vent_mb"
    private val holdKey                 = "hold_mb"
    private val rightLeftKey            = "right_left_mb"
    private val moveEyeKey              = "move_eye_mb"
    private val reserved4Key            = "reserved04"

    /**
     * updateFlags writes this into a flag field for a true argument and writes 0 for a false one.
     */
    private val flagOnValue = 1L
    init {
        // Built only so its fields can give the layout of the set-temperature field; its own data
        // is never stored here.
        val temperatureSetpoints = TemperatureSetpoints()
        // The widths come in runs that each add up to 8: power, mode and reserved01 are 1+1+6; the
        // five temperature flags and reserved02 are 1+1+1+1+1+3; seven flags plus reserved03 make
        // eight; power and unit mode are 3+5; after the temperature field come 4+4, 4+4 and
        // 1+3+3+1. setFields receives the entries in this order.
        setFields(mutableListOf(
            FieldDefinition(powerFlag, 1),
            FieldDefinition(unitModeFlagKey, 1),
            FieldDefinition(reserved1Key, 6),
            FieldDefinition(coolTempFlagKey, 1),
            FieldDefinition(heatTempFlagKey, 1),
            FieldDefinition(autoTempFlagKey, 1),
            FieldDefinition(setbackUpperFlagKey, 1),
            FieldDefinition(setbackLowerFlagKey, 1),
            FieldDefinition(reserved2Key, 3),
            FieldDefinition(fanSpeedFlagKey, 1),
            FieldDefinition(vaneFlagKey, 1),
            FieldDefinition(louverFlagKey, 1),
            FieldDefinition(ventFlagKey, 1),
            FieldDefinition(holdFlagKey, 1),
            FieldDefinition(rightLeftFlagKey, 1),
            FieldDefinition(moveEyeFlagKey, 1),
            FieldDefinition(reserved3Key, 1),
            FieldDefinition(powerKey, 3),
            FieldDefinition(unitModeKey, 5),
            FieldDefinition(setTempKey, temperatureSetpoints.fields),
            FieldDefinition(fanSpeedKey, 4),
            FieldDefinition(vaneKey, 4),
            FieldDefinition(louverKey, 4),
            FieldDefinition(ventKey, 4),
            FieldDefinition(holdKey, 1),
            FieldDefinition(rightLeftKey, 3),
            FieldDefinition(moveEyeKey, 3),
            FieldDefinition(reserved4Key, 1),
        ))
    }
    /**
     * Writes only the fan-speed value; the matching flag changes only through updateFlags.
     */
    fun setFanSpeed(value: Long) = setValue(fanSpeedKey, value)
    /**
     * Copies newValue's data into the set-temperature field, whose layout came from the
     * TemperatureSetpoints built in init.
     */
    fun setSetTemp(newValue: TemperatureSetpoints) = setFieldData(setTempKey, newValue.data)

    /**
     * Every flag is a required argument, so a caller cannot change one flag without restating the
     * other thirteen.
     */
    fun updateFlags(power: Boolean,
                    unitMode: Boolean,
                    coolTemp: Boolean,
                    heatTemp: Boolean,
                    autoTemp: Boolean,
                    setbackUpper: Boolean,
                    setbackLower: Boolean,
                    fanSpeed: Boolean,
                    vane: Boolean,
                    louver: Boolean,
                    vent: Boolean,
                    hold: Boolean,
                    rightLeft: Boolean,
                    moveEye: Boolean)
    {
        // Every argument is applied in the same call. For example power=true and fanSpeed=true
        // sets both the power flag and the fan speed flag.
        listOf(
            powerFlag to power,
            unitModeFlagKey to unitMode,
            coolTempFlagKey to coolTemp,
            heatTempFlagKey to heatTemp,
            autoTempFlagKey to autoTemp,
            setbackUpperFlagKey to setbackUpper,
            setbackLowerFlagKey to setbackLower,
            fanSpeedFlagKey to fanSpeed,
            vaneFlagKey to vane,
            louverFlagKey to louver,
            ventFlagKey to vent,
            holdFlagKey to hold,
            rightLeftFlagKey to rightLeft,
            moveEyeFlagKey to moveEye,
        ).forEach { (key, on) ->
            // A true argument turns its flag on; a false argument clears it.
            setValue(key, if (on) flagOnValue else 0L)
        }
    }

    /**
     * Each setter below writes one value field by key and leaves all flag fields as they are.
     */
    fun setHold(value: Long) = setValue(holdKey, value)
    fun setLouver(value: Long) = setValue(louverKey, value)
    fun setMoveEye(value: Long) = setValue(moveEyeKey, value)
    fun setPower(value: Long) = setValue(powerKey, value)
    fun setRightLeft(value: Long) = setValue(rightLeftKey, value)
    fun setUnitMode(value: Long) = setValue(unitModeKey, value)
    fun setVane(value: Long) = setValue(vaneKey, value)
    fun setVent(value: Long) = setValue(ventKey, value)
}
