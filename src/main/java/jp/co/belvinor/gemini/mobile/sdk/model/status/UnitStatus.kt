/*
 * Describes the bit layout of a unit status response and decodes its measurement blocks. The
 * layout is a 40-bit header, fourteen MeterData blocks with only the outer fan rotation unsigned,
 * then 16 bits holding a 3-bit fan notch and two reserved fields. isResponseValid loads a buffer
 * into the layout. The getters either read plain bit fields through getValue or decode a
 * measurement through parseValue. The signedness parseValue uses has to agree with the one chosen
 * in init.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.status

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.MeterData

class UnitStatus(): BitLayout() {
    companion object {
        private const val ADDRESS_MC = "address_mc"
        private const val CORRECT_TYPE_MB = "correct_type_mb"
        private const val RESERVED01 = "reserved01"
        private const val REQUEST_DATA_MC = "request_data_mc"
        private const val REF_TYPE_MC = "ref_type_mc"
        private const val OPERATION_STATUS1_MB = "operation_status_1_mb"
        private const val OPERATION_STATUS2_MB = "operation_status_2_mb"
        private const val OUTER_DISCHARGE_TEMP = "outer_discharge_temp"
        private const val OUTER_PIPE_TEMP = "outer_pipe_temp"
        private const val OUTER_TP_PIPE_TEMP = "outer_tp_pipe_temp"
        private const val OUTER_SUCTION_PIPE_TEMP = "outer_suction_pipe_temp"
        private const val OUTER_TEMP = "outer_temp"
        private const val COMP_FREQUENCY = "comp_frequency"
        private const val LEV_A = "lev_a"
        private const val LEV_B = "lev_b"
        private const val LEV_C = "lev_c"
        private const val SET_TEMP = "set_temp"
        private const val INNER_SUCTION_TEMP = "inner_suction_temp"
        private const val INNER_PIPE_TEMP = "inner_pipe_temp"
        private const val INNER_TP_PIPE_TEMP = "inner_tp_pipe_temp"
        private const val OUTER_FAN_ROTATION = "outer_fan_rotation"
        private const val INNER_FAN_NOTCH_MB = "inner_fan_notch_mb"
        private const val RESERVED02 = "reserved02"
        private const val RESERVED03 = "reserved03"
    }

    /**
     * Header widths total 40 bits, as in CompressorStatus. After the blocks come 3 + 5 + 8 = 16
     * bits, two bytes.
     */
    init {
        // These instances supply only field lists. Their first argument is the signedness that
        // parseValue repeats.
        val meterDataSigned = MeterData(true, false)
        val meterDataUnsigned = MeterData(false, false)

        setFields(mutableListOf(
                FieldDefinition(ADDRESS_MC, 8),
                FieldDefinition(CORRECT_TYPE_MB, 2),
                FieldDefinition(RESERVED01,  6),
                FieldDefinition(REQUEST_DATA_MC, 8),
                FieldDefinition(REF_TYPE_MC, 8),
                FieldDefinition(OPERATION_STATUS1_MB, 4),
                FieldDefinition(OPERATION_STATUS2_MB, 4),
                FieldDefinition(OUTER_DISCHARGE_TEMP, meterDataSigned.fields),
                FieldDefinition(OUTER_PIPE_TEMP, meterDataSigned.fields),
                FieldDefinition(OUTER_TP_PIPE_TEMP, meterDataSigned.fields),
                FieldDefinition(OUTER_SUCTION_PIPE_TEMP, meterDataSigned.fields),
                FieldDefinition(OUTER_TEMP, meterDataSigned.fields),
                FieldDefinition(COMP_FREQUENCY, meterDataSigned.fields),
                FieldDefinition(LEV_A, meterDataSigned.fields),
                FieldDefinition(LEV_B, meterDataSigned.fields),
                FieldDefinition(LEV_C, meterDataSigned.fields),
                FieldDefinition(SET_TEMP, meterDataSigned.fields),
                FieldDefinition(INNER_SUCTION_TEMP, meterDataSigned.fields),
                FieldDefinition(INNER_PIPE_TEMP, meterDataSigned.fields),
                FieldDefinition(INNER_TP_PIPE_TEMP, meterDataSigned.fields),
                FieldDefinition(OUTER_FAN_ROTATION, meterDataUnsigned.fields),
                FieldDefinition(INNER_FAN_NOTCH_MB, 3),
                FieldDefinition(RESERVED02, 5),
                FieldDefinition(RESERVED03, 8)
        ))
    }

    /**
     * The buffer is not passed on, so this gives the same empty layout as the no-argument
     * constructor. Bytes are read through isResponseValid.
     */
    constructor(fromResponseData: ByteBuffer) : this()

    /**
     * Returns whatever load reports. The getters below read the fields this load fills.
     */
    fun isResponseValid(fromResponseData: ByteBuffer): Boolean {
        if (!load(fromResponseData)) {
            return false
        }
        return true
    }

    /**
     * OUTER_FAN_ROTATION is the only key decoded as unsigned, matching its meterDataUnsigned entry
     * in init. This method is for the measurement keys. Plain bit fields such as the fan notch are
     * read through getValue instead.
     */
    fun parseValue(key: String): Double? {
        val fieldData = this.getFieldData(key)
        val meterData = MeterData(key != OUTER_FAN_ROTATION, false)
        return meterData.apply { load(fieldData) }.value
    }

    val refType get() = this.getValue(REF_TYPE_MC)
    val operationStatus2 get() = this.getValue(OPERATION_STATUS2_MB)
    /**
     * innerFanNotch is a 3-bit field, so its value lies between 0 and 7.
     */
    val innerFanNotch get() = this.getValue(INNER_FAN_NOTCH_MB)

    /**
     * Each measurement getter builds and loads a new MeterData on every access.
     */
    val outerDischargeTemp get() = parseValue(OUTER_DISCHARGE_TEMP)
    val outerPipeTemp get() = parseValue(OUTER_PIPE_TEMP)
    val outerTpPipeTemp get() = parseValue(OUTER_TP_PIPE_TEMP)
    val outerSuctionPipeTemp get() = parseValue(OUTER_SUCTION_PIPE_TEMP)
    val outerTemp get() = parseValue(OUTER_TEMP)
    val compFrequency get() = parseValue(COMP_FREQUENCY)
    val levA get() = parseValue(LEV_A)
    val levB get() = parseValue(LEV_B)
    val levC get() = parseValue(LEV_C)
    val setTemp get() = parseValue(SET_TEMP)
    val innerSuctionTemp get() = parseValue(INNER_SUCTION_TEMP)
    val innerPipeTemp get() = parseValue(INNER_PIPE_TEMP)
    val innerTpPipeTemp get() = parseValue(INNER_TP_PIPE_TEMP)
    val outerFanRotation get() = parseValue(OUTER_FAN_ROTATION)

    val requestData get() = this.getValue(REQUEST_DATA_MC)
    /**
     * True only when the 8-bit refType equals 1. Any other value from 0 to 255 reads as false.
     */
    val isRefTypeEnabled get() = this.refType == 1L
}
