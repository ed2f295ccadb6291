/*
 * Describes the bit layout of a compressor status response and turns its measurement blocks into
 * numbers. The init block fixes a 40-bit header followed by sixteen MeterData blocks: thirteen
 * signed and three unsigned. isResponseValid loads a buffer into that layout. Each measurement
 * getter then calls parseValue, which pulls the block's raw data by key and decodes it with a
 * freshly built MeterData. parseValue chooses signedness from the key, so its key check has to
 * match the signed and unsigned choices made in init.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.status

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.MeterData

class CompressorStatus(): BitLayout() {
    companion object {
        private const val ADDRESS_MC = "address_mc"
        private const val CORRECT_TYPE_MB = "correct_type_mb"
        private const val RESERVED = "reserved"
        private const val REQUEST_DATA_MC = "request_data_mc"
        private const val REF_TYPE_MC = "ref_type_mc"
        private const val OPERATION_STATUS1_MB = "operation_status_1_mb"
        private const val OPERATION_STATUS2_MB = "operation_status_2_mb"
        private const val OUTER_DISCHARGE_TEMP = "outer_discharge_temp"
        private const val OUTER_TP_PIPE_TEMP = "outer_tp_pipe_temp"
        private const val OUTER_SUCTION_PIPE_TEMP = "outer_suction_pipe_temp"
        private const val OUTER_TEMP = "outer_temp"
        private const val COMP_FREQUENCY = "comp_frequency"
        private const val INNER_SUCTION_TEMP = "inner_suction_temp"
        private const val INNER_TP_PIPE_TEMP = "inner_tp_pipe_temp"
        private const val COMP_ELECTRIC_CURRENT = "comp_electric_current"
        private const val CONDENSED_PRESSURE = "condensed_pressure"
        private const val EVAPORATION_PRESSURE = "evaporation_pressure"
        private const val COMP_SHELL_TEMP = "comp_shell_temp"
        private const val SUB_COOL = "sub_cool"
        private const val DISCHARGE_SUPER_HEAT = "discharge_super_heat"
        private const val COMP_INTEGRATION_TIME = "comp_integration_time"
        private const val COMP_OPERATION_COUNT = "comp_operation_count"
        private const val INNER_FILTER_TIME = "inner_filter_time"
    }

    /**
     * Header widths are 8 + 2 + 6 + 8 + 8 + 4 + 4 = 40 bits, five bytes. The measurement blocks
     * start after it, in the order listed.
     */
    init {
        // Both instances are used only for their field lists. The first argument is the signedness
        // later reused by parseValue.
        val meterDataSigned = MeterData(true, false)
        val meterDataUnsigned = MeterData(false, false)

        setFields(mutableListOf(
                FieldDefinition(ADDRESS_MC, 8),
                FieldDefinition(CORRECT_TYPE_MB, 2),
                FieldDefinition(RESERVED,  6),
                FieldDefinition(REQUEST_DATA_MC, 8),
                FieldDefinition(REF_TYPE_MC, 8),
                FieldDefinition(OPERATION_STATUS1_MB, 4),
                FieldDefinition(OPERATION_STATUS2_MB, 4),
                FieldDefinition(OUTER_DISCHARGE_TEMP, meterDataSigned.fields),
                FieldDefinition(OUTER_TP_PIPE_TEMP, meterDataSigned.fields),
                FieldDefinition(OUTER_SUCTION_PIPE_TEMP, meterDataSigned.fields),
                FieldDefinition(OUTER_TEMP, meterDataSigned.fields),
                FieldDefinition(COMP_FREQUENCY, meterDataSigned.fields),
                FieldDefinition(INNER_SUCTION_TEMP, meterDataSigned.fields),
                FieldDefinition(INNER_TP_PIPE_TEMP, meterDataSigned.fields),
                FieldDefinition(COMP_ELECTRIC_CURRENT, meterDataSigned.fields),
                FieldDefinition(CONDENSED_PRESSURE, meterDataSigned.fields),
                FieldDefinition(EVAPORATION_PRESSURE, meterDataSigned.fields),
                FieldDefinition(COMP_SHELL_TEMP, meterDataSigned.fields),
                FieldDefinition(SUB_COOL, meterDataSigned.fields),
                FieldDefinition(DISCHARGE_SUPER_HEAT, meterDataSigned.fields),
                FieldDefinition(COMP_INTEGRATION_TIME, meterDataUnsigned.fields),
                FieldDefinition(COMP_OPERATION_COUNT, meterDataUnsigned.fields),
                FieldDefinition(INNER_FILTER_TIME, meterDataUnsigned.fields)
        ))
    }

    /**
     * The buffer is not passed on, so this builds the same layout as the no-argument constructor.
     * Bytes are read through isResponseValid.
     */
    constructor(fromResponseData: ByteBuffer) : this()

    /**
     * Returns whatever load reports. Every getter below reads the fields this load fills.
     */
    fun isResponseValid(fromResponseData: ByteBuffer): Boolean {
        if (!load(fromResponseData)) {
            return false
        }
        return true
    }

    /**
     * Decodes one measurement block. The three keys named here are the ones declared with
     * meterDataUnsigned in init, and every other key is decoded as signed. A new unsigned field
     * therefore has to be added to both places. The result is whatever MeterData reports for the
     * loaded bits. A new MeterData is built on each call, so nothing is cached between reads.
     */
    fun parseValue(key: String): Double? {
        val fieldData = this.getFieldData(key)
        val isSigned = key != COMP_INTEGRATION_TIME && key != COMP_OPERATION_COUNT && key != INNER_FILTER_TIME
        val meterData = MeterData(isSigned, false)
        return meterData.apply { load(fieldData) }.value
    }

    /**
     * refType is an 8-bit field, so it ranges from 0 to 255.
     */
    val refType get() = this.getValue(REF_TYPE_MC)
    val operationStatus2 get() = this.getValue(OPERATION_STATUS2_MB)

    /**
     * Each measurement getter re-parses its block on every access through parseValue.
     */
    val outerDischargeTemp get() = parseValue(OUTER_DISCHARGE_TEMP)
    val outerTpPipeTemp get() = parseValue(OUTER_TP_PIPE_TEMP)
    val outerSuctionPipeTemp get() = parseValue(OUTER_SUCTION_PIPE_TEMP)
    val outerTemp get() = parseValue(OUTER_TEMP)
    val compFrequency get() = parseValue(COMP_FREQUENCY)
    val innerSuctionTemp get() = parseValue(INNER_SUCTION_TEMP)
    val innerTpPipeTemp get() = parseValue(INNER_TP_PIPE_TEMP)
    val compElectricCurrent get() = parseValue(COMP_ELECTRIC_CURRENT)
    val condensedPressure get() = parseValue(CONDENSED_PRESSURE)
    val evaporationPressure get() = parseValue(EVAPORATION_PRESSURE)
    val compShellTemp get() = parseValue(COMP_SHELL_TEMP)
    val subCool get() = parseValue(SUB_COOL)
    val dischargeSuperHeat get() = parseValue(DISCHARGE_SUPER_HEAT)
    val compIntegrationTime get() = parseValue(COMP_INTEGRATION_TIME)
    val compOperationCount get() = parseValue(COMP_OPERATION_COUNT)
    val innerFilterTime get() = parseValue(INNER_FILTER_TIME)

    val requestData get() = this.getValue(REQUEST_DATA_MC)
    /**
     * True only when refType is exactly 1. Values of 2 to 255 read as false.
     */
    val isRefTypeEnabled get() = this.refType == 1L
}
