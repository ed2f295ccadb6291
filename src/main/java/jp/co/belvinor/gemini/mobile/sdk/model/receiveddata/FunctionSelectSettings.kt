/*
 * Holds the function-select settings for one address and unit as a map from setting address to
 * value, along with the setting type and response code. initSet or setMode seeds zeroed entries
 * over the ranges chosen by settingType. setAddressAndUnitNo records a target, and updateData
 * rebuilds everything from a received response, clamping out-of-range values.
 * getMonitorResponseCode checks a target against what was stored, and getObjectMap exposes the
 * fields by name, decoding raw integers into enums.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.receiveddata

import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileFunctionSelectData
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectConvertInterface
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry

/**
 * FunctionSelect設定データ
 */
class FunctionSelectSettings : ObjectConvertInterface {
    // Constants
    val invalidValueCheck = 30
    /**
     * This is the upper bound for values at addresses up to invalidValueCheck; updateData stores 0
     * for anything above it.
     */
    val maxValue = 3
    val othersMaxValue = 15

    // Property for address
    var address: Int? = null
        private set

    // Property for unitNo
    var unitNo: GeminiMobileFunctionSelectData.UnitNo? = null
        private set

    // Property for settingType
    var settingType: GeminiMobileFunctionSelectData.SettingType? = null
        private set

    // Property for responseCode
    var responseCode: GeminiMobileFunctionSelectData.ResponseCode? = null
        private set

    // Property for settings (LinkedHashMap keeps insertion order)
    var settings: MutableMap<Int, Int> = LinkedHashMap()
        private set

    // Computed property for sorted settings
    val sortedSettings: MutableMap<Int, Int>
        get() = settings.toSortedMap().toMutableMap()

    // Method for monitor response code
    fun getMonitorResponseCode(
        address: Int,
        unitNo: GeminiMobileFunctionSelectData.UnitNo
    ): GeminiMobileFunctionSelectData.ResponseCode {
        // The stored code is reported only when both address and unitNo match. If no code has been
        // set, for example after setAddressAndUnitNo(5, u) alone, a query for (5, u) yields
        // SUCCESS, and any other pair yields FAILURE.
        return if (this.address == address && this.unitNo == unitNo) {
            responseCode ?: GeminiMobileFunctionSelectData.ResponseCode.SUCCESS
        } else {
            GeminiMobileFunctionSelectData.ResponseCode.FAILURE
        }
    }

    // Internal method for initialization
    internal fun initSet(settingType: GeminiMobileFunctionSelectData.SettingType) {
        this.settingType = settingType
        // setMode adds to the current map without emptying it, so addresses outside the new ranges
        // keep their old entries.
        setMode()
    }

    // Internal method for setting address and unitNo
    internal fun setAddressAndUnitNo(address: Int, unitNo: GeminiMobileFunctionSelectData.UnitNo) {
        this.address = address
        this.unitNo = unitNo
        // The setting type always follows the unit and replaces whatever initSet stored.
        this.settingType = unitNo.toSettingType()
    }

    // Internal method for clearing
    internal fun clear() {
        address = null
        unitNo = null
        settingType = null
        responseCode = null
        // A fresh map is assigned, so a map read from settings before clear keeps its contents.
        settings = LinkedHashMap()
    }

    // Internal method for setting mode
    internal fun setMode() {
        // Only COMMON uses commonModeRanges; a null settingType falls through to personalModeRanges.
        val ranges = when (settingType) {
            GeminiMobileFunctionSelectData.SettingType.COMMON ->
                GeminiMobileFunctionSelectData.commonModeRanges
            else -> GeminiMobileFunctionSelectData.personalModeRanges
        }

        for (range in ranges) {
            for (address in range) {
                settings[address] = 0
            }
        }
    }

    // Internal method for setting values
    internal fun setValues(values: Map<Int, Int>) {
        // Entries are added or overwritten as given, and keys outside the mode ranges are accepted
        // too.
        for ((key, value) in values) {
            settings[key] = value
        }
    }

    // Method for updating data from received raw values
    fun updateData(
        address: Long,
        unitNo: Long,
        responseCode: Long,
        values: List<Int>
    ) {
        val intAddress = address.toInt()
        val recvUnitNo = GeminiMobileFunctionSelectData.UnitNo.fromRawValue(unitNo.toInt())
        val recvResponseCode = GeminiMobileFunctionSelectData.ResponseCode.fromRawValue(responseCode.toInt())

        // Update properties
        this.address = intAddress
        this.unitNo = recvUnitNo
        this.responseCode = recvResponseCode
        // If the raw unit number has no matching UnitNo, this throws after address, unitNo and
        // responseCode are replaced but before settings is cleared.
        this.settingType = recvUnitNo!!.toSettingType()

        // Clear existing settings
        settings = LinkedHashMap()

        // Set mode ranges
        val ranges = when (this.settingType) {
            GeminiMobileFunctionSelectData.SettingType.COMMON ->
                GeminiMobileFunctionSelectData.commonModeRanges
            else -> GeminiMobileFunctionSelectData.personalModeRanges
        }

        // index pairs the n-th address across all ranges with values[n]. values must hold at least
        // as many entries as the ranges hold addresses; a shorter list throws, and extra entries
        // are ignored.
        var index = 0
        for (range in ranges) {
            for (addr in range) {
                var tempValue = values[index]
                // Values above maxValue up to invalidValueCheck's address are treated as invalid
                if (addr <= invalidValueCheck && tempValue > maxValue) {
                    // For example, address 12 with 5 is stored as 0, address 12 with 3 keeps 3,
                    // and address 31 keeps 5.
                    tempValue = 0
                }
                settings[addr] = tempValue
                index++
            }
        }
    }

    /**
     * Constants are read-only. Enum fields are written out through enumToValue and read back
     * through the decoders below, while settings goes through mapToJsonObject and
     * setMutableMapInt.
     */
    override fun getObjectMap(): MutableList<ObjectMapEntry> {
        return mutableListOf(
            ObjectMapEntry("invalidValueCheck", invalidValueCheck, ObjectMapEntry.AccessMode.READ),
            ObjectMapEntry("maxValue", maxValue, ObjectMapEntry.AccessMode.READ),
            ObjectMapEntry("othersMaxValue", othersMaxValue, ObjectMapEntry.AccessMode.READ),
            ObjectMapEntry("address", address, ObjectMapEntry.AccessMode.BOTH, setter = { value ->
                address = value?.toString()?.toInt()
            }),
            ObjectMapEntry("unitNo", unitNo, ObjectMapEntry.AccessMode.BOTH, toJson = { value -> enumToValue(value) }, fromJson = UnitNoDecoder, setter = { value ->
                unitNo = value as GeminiMobileFunctionSelectData.UnitNo?
            }),
            ObjectMapEntry("settingType", settingType, ObjectMapEntry.AccessMode.BOTH, toJson = { value -> enumToValue(value) }, fromJson = SettingTypeDecoder, setter = { value ->
                settingType = value as GeminiMobileFunctionSelectData.SettingType?
            }),
            ObjectMapEntry("responseCode", responseCode, ObjectMapEntry.AccessMode.BOTH, toJson = { value -> enumToValue(value) }, fromJson = ResponseCodeDecoder, setter = { value ->
                responseCode = value as GeminiMobileFunctionSelectData.ResponseCode?
            }),
            ObjectMapEntry("settings", settings, ObjectMapEntry.AccessMode.BOTH, toJson = { value -> mapToJsonObject(value) }, setter = { value ->
                settings = setMutableMapInt(value)
            })
        )
    }
}

/**
 * Maps a value's string form to a UnitNo and returns the input unchanged when no UnitNo matches; a
 * non-integer string throws NumberFormatException.
 */
private object UnitNoDecoder : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return GeminiMobileFunctionSelectData.UnitNo.fromRawValue(value.toString().toInt()) ?: value
    }
}

/**
 * Does the same conversion for SettingType, with the same fallback to the raw input.
 */
private object SettingTypeDecoder : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return GeminiMobileFunctionSelectData.SettingType.fromRawValue(value.toString().toInt()) ?: value
    }
}

/**
 * Does the same conversion for ResponseCode; a null input becomes the string "null" and fails to
 * parse.
 */
private object ResponseCodeDecoder : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return GeminiMobileFunctionSelectData.ResponseCode.fromRawValue(value.toString().toInt()) ?: value
    }
}
