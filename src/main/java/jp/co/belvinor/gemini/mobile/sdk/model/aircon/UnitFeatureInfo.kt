/*
 * Describes the bit layout of a unit feature response and reads typed values out of it.
 * Construction builds an ordered field list: single-bit and multi-bit flags, nested layouts for
 * operation modes, temperature ranges and function settings, then sixteen indoor unit blocks, and
 * optionally a trailing byte when the range qualifies. isResponseValid passes a buffer to load.
 * The getters then look fields up by key. Nested fields come back through getFieldData and are
 * parsed into fresh layout objects on each access.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.aircon

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.ProtocolUtils
import jp.co.belvinor.gemini.mobile.sdk.model.base.appliance.FuFunctionSettings
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.ModeRangeSettings
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.OperationMode
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.UnitSettings
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

/**
 * rangeFrom and rangeTo only decide whether the trailing electricity and AI fields are part of the
 * layout. Every other field is present for any range.
 */
class UnitFeatureInfo(
    rangeFrom: Long,
    rangeTo: Long
): BitLayout() {
    companion object {
        private const val RESERVED01 = "reserved01"
        private const val CONNECT_UNIT_MB = "connect_unit_mb"
        private const val MODE_EXIST_MX = "mode_exist_mx"
        private const val SETTEMP_RANGE_MX = "settemp_range_mx"
        private const val FANSTEP_MB = "fanstep_mb"
        private const val FANAUTO_MB = "fanauto_mb"
        private const val VANE_MB = "vane_mb"
        private const val LOUVER_MB = "louver_mb"
        private const val LOSSNAI_MB = "lossnai_mb"
        private const val TEMP_CF_MB = "temp_cf_mb"
        private const val AK_SETTING_MB = "ak_setting_mb"
        private const val RESERVED02 = "reserved02"
        private const val SAVEFUNC_MB = "savefunc_mb"
        private const val ROOMTEMP01_MB = "roomtemp01_mb"
        private const val HOLDFUNC_MB = "holdfunc_mb"
        private const val MIN_RANGE_SETTING_MB = "min_range_setting_mb"
        private const val RIGHT_LEFT_MB = "right_left_mb"
        private const val MOVE_EYE_MB = "move_eye_mb"
        private const val RESERVED03 = "reserved03"
        private const val FU_FUNC_MX = "fu_func_mx"
        private const val ELECTRICITY_CONSUMPTION_MB = "electricity_consumption_mb"
        private const val RESERVED04 = "reserved04"
        private const val AI_MB = "ai_mb"

        /**
         * Indoor unit keys are zero-padded to two digits, so index 3 becomes "ic_info_mx_03" and
         * index 15 becomes "ic_info_mx_15".
         */
        private const val IC_INFO_MX = "ic_info_mx_%02d"

        /**
         * Must stay the single source of indoor unit keys, because the layout and getIndoorUnitInfo
         * both build their keys through it.
         */
        fun formatIndoorUnitKey(indoorUnitIndex: Long): String = String.format(IC_INFO_MX, indoorUnitIndex)
    }

    /**
     * The list order is the order fields are read from the buffer. Inserting or reordering an
     * entry shifts every field after it.
     */
    init {
        // These instances are used only for their field lists, which are embedded as nested
        // definitions.
        val modeSetting = OperationMode()
        val modeRangeSetting = ModeRangeSettings()
        val fuFunctionSettings = FuFunctionSettings()

        // The list is mutable so the indoor unit blocks and the optional trailing fields can be
        // appended before setFields. The first two fields take 5 + 3 = 8 bits, one byte. The flags
        // between the range settings and the function settings take 24 bits, three bytes.
        val fields = mutableListOf<FieldDefinition>(
                FieldDefinition(RESERVED01, 5),
                FieldDefinition(CONNECT_UNIT_MB, 3),
                FieldDefinition(MODE_EXIST_MX, modeSetting.fields),
                FieldDefinition(SETTEMP_RANGE_MX, modeRangeSetting.fields),
                FieldDefinition(FANSTEP_MB, 3),
                FieldDefinition(FANAUTO_MB, 1),
                FieldDefinition(VANE_MB, 3),
                FieldDefinition(LOUVER_MB, 1),
                FieldDefinition(LOSSNAI_MB, 1),
                FieldDefinition(TEMP_CF_MB, 2),
                FieldDefinition(AK_SETTING_MB, 1),
                FieldDefinition(RESERVED02, 1),
                FieldDefinition(SAVEFUNC_MB, 1),
                FieldDefinition(ROOMTEMP01_MB, 1),
                FieldDefinition(HOLDFUNC_MB, 1),
                FieldDefinition(MIN_RANGE_SETTING_MB, 4),
                FieldDefinition(RIGHT_LEFT_MB, 2),
                FieldDefinition(MOVE_EYE_MB, 1),
                FieldDefinition(RESERVED03, 1),
                FieldDefinition(FU_FUNC_MX, fuFunctionSettings.fields)
        )

        // One indoor unit entry per slot, 0 through 15
        val indoorUnitLayout = UnitSettings()
        // The sixteen indoor unit blocks follow the nested function settings. An index outside 0
        // to 15 builds a key that no field was defined under.
        for (i in 0L until 16L) {
            // Every block reuses the one UnitSettings field list, so all sixteen entries have the
            // same shape.
            fields.add(FieldDefinition(formatIndoorUnitKey(i), indoorUnitLayout.fields))
        }

        // Trailing fields exist only when the range supports electricity consumption and AI
        if (ProtocolUtils.isValidRange(rangeFrom, rangeTo, ProtocolUtils.RecordType.ELECTRICITY_CONSUMPTION_AND_AI)) {
            // The three trailing fields add 1 + 1 + 6 = 8 bits, a single extra byte after the
            // indoor unit blocks.
            fields.add(FieldDefinition(ELECTRICITY_CONSUMPTION_MB, 1))
            fields.add(FieldDefinition(AI_MB, 1))
            fields.add(FieldDefinition(RESERVED04, 6))
        }

        // setFields runs once, after every append, so the layout is complete before any load.
        setFields(fields)
    }

    /**
     * Only the range reaches the primary constructor, so the layout built here is the same as for
     * (rangeFrom, rangeTo) alone. Bytes are read through isResponseValid.
     */
    constructor(
        fromResponseData: ByteBuffer,
        rangeFrom: Long,
        rangeTo: Long
    ) : this (rangeFrom, rangeTo)

    /**
     * Compares for equality, not a bit test. A field value of 3 gives false for flag 1 even though
     * its low bit is set.
     */
    private infix fun Long.isFlagSet(flag: Long) = this == flag

    /**
     * The key goes through formatIndoorUnitKey, the same path as the layout, so index 3 reads
     * "ic_info_mx_03". Each call parses into a new UnitSettings, and changes to it do not reach
     * this layout.
     */
    fun getIndoorUnitInfo(indoorUnitIndex: Long): UnitSettings {
        val fieldData = this.getFieldData(formatIndoorUnitKey(indoorUnitIndex))
        return UnitSettings().apply { load(fieldData) }
    }

    /**
     * Returns whatever load reports. The load itself fills the fields that every getter below
     * reads.
     */
    fun isResponseValid(fromResponseData: ByteBuffer): Boolean {
        if (!load(fromResponseData)) {
            return false
        }
        return true
    }

    /**
     * When the range left out the trailing fields, this falls back to 0 instead of reading a
     * missing key, so isAiEnabled is false. electricityConsumption follows the same rule.
     */
    val ai get() = if (this.hasField(AI_MB)) this.getValue(AI_MB) else 0L
    val akSetting get() = this.getValue(AK_SETTING_MB)
    val connectUnit get() = this.getValue(CONNECT_UNIT_MB)
    val electricityConsumption get() = if (this.hasField(ELECTRICITY_CONSUMPTION_MB)) this.getValue(ELECTRICITY_CONSUMPTION_MB) else 0L
    val fanAuto get() = this.getValue(FANAUTO_MB)
    val fanStep get() = this.getValue(FANSTEP_MB)
    val holdFunc get() = this.getValue(HOLDFUNC_MB)
    val lossNai get() = this.getValue(LOSSNAI_MB)
    val louver get() = this.getValue(LOUVER_MB)
    val minRange get() = this.getValue(MIN_RANGE_SETTING_MB)
    /**
     * A new OperationMode is built and loaded on every access, so repeated reads re-parse the
     * nested bits. setTempRange works the same way.
     */
    val modeSetting get() = this.getFieldData(MODE_EXIST_MX).let { OperationMode().apply { load(it) } }
    val moveEye get() = this.getValue(MOVE_EYE_MB)
    val rightLeft get() = this.getValue(RIGHT_LEFT_MB)
    val roomTemp get() = this.getValue(ROOMTEMP01_MB)
    val saveFunc get() = this.getValue(SAVEFUNC_MB)
    val setTempRange get() = this.getFieldData(SETTEMP_RANGE_MX).let { ModeRangeSettings().apply { load(it) } }
    val tempCf get() = this.getValue(TEMP_CF_MB)
    val vane get() = this.getValue(VANE_MB)

    /**
     * Each of these flags counts as enabled only when its field equals exactly 1. Any other value,
     * including 0 from an absent trailing field, reads as disabled.
     */
    val isAiEnabled get() = this.ai isFlagSet 1
    val isFanAutoEnabled get() = this.fanAuto isFlagSet 1
    val isElectricityConsumptionEnabled get() = this.electricityConsumption isFlagSet 1
    val isHoldFuncEnabled get() = this.holdFunc isFlagSet 1
    val isLossNaiEnabled get() = this.lossNai isFlagSet 1
    val isLouverEnabled get() = this.louver isFlagSet 1
    val isMoveEyeEnabled get() = this.moveEye isFlagSet 1
    val isSaveFuncEnabled get() = this.saveFunc isFlagSet 1
    val isRoomTempEnabled get() = this.roomTemp isFlagSet 1
}
