/*
 * Holds one snapshot of a unit's operating readings, filled from two sources: a CompressorStatus
 * fills the Simple-suffixed fields plus current, pressures, subcool, superheat and counters, and a
 * UnitStatus fills the detailed temperatures, frequency and lev values. Names are set separately.
 * Readings are nullable Doubles, and the *String methods turn each one into display text with
 * fixed decimals and scaling, printing "--" when the reading is absent; several methods take
 * isSimpleMode to choose between the two field sets. The same state round-trips through Storage
 * via the decoding constructor and encode, which share the companion keys. It is also exposed
 * through getObjectMap entries whose setters write back into the fields, while
 * isValidDataForPhDiagram and getModeForPhDiagram read operationMode and the chosen field set.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.receiveddata

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData
import jp.co.belvinor.gemini.mobile.sdk.model.status.CompressorStatus
import jp.co.belvinor.gemini.mobile.sdk.model.status.UnitStatus
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import jp.co.belvinor.gemini.mobile.sdk.model.data.ModelObject

/**
 * Each update call overwrites only its own field set plus the three shared header fields
 * (requestDataType, isR32, operationMode). A detail update followed by a simple one therefore
 * leaves both sets populated, with the header reflecting whichever call came last.
 */
class OperationData : ModelObject {
    /**
     * Raw getters return the stored nullable values without any of the scaling the *String methods
     * apply; a null means no update, decode or object map setter has given that reading a value.
     */
    fun isR32(): Boolean = isR32
    fun getDischargeTempSimple() = dischargeTempSimple
    fun getRequestDataType() = requestDataType
    fun getOperationMode() = operationMode
    fun getOuterTpPipeTempSimple() = outerTpPipeTempSimple
    fun getOuterSuctionPipeTempSimple() = outerSuctionPipeTempSimple
    fun getOutTempSimple() = outTempSimple
    fun getCompFrequencySimple() = compFrequencySimple
    fun getInnerSuctionTemp() = innerSuctionTemp
    fun getInnerTpPipeTempSimple() = innerTpPipeTempSimple
    fun getCompElectricCurrent() = compElectricCurrent
    fun getCondensedPressure() = condensedPressure
    fun getEvaporationPressure() = evaporationPressure
    fun getCompShellTemp() = compShellTemp
    fun getSubCool() = subCool
    fun getSuperHeat() = superHeat
    fun getCompIntegrationTime() = compIntegrationTime
    fun getCompOperationCount() = compOperationCount
    fun getFilterTime() = filterTime
    fun getDischargeTemp() = dischargeTemp
    fun getOuterPipeTemp() = outerPipeTemp
    fun getOuterTpPipeTemp() = outerTpPipeTemp
    fun getOuterSuctionPipeTemp() = outerSuctionPipeTemp
    fun getOutTemp() = outTemp
    fun getCompFrequency() = compFrequency
    fun getLevA() = levA
    fun getLevB() = levB
    fun getLevC() = levC
    fun getSetTemp() = setTemp
    fun getInnerRealSuctionTemp() = innerRealSuctionTemp
    fun getInnerPipeTemp() = innerPipeTemp
    fun getInnerTpPipeTemp() = innerTpPipeTemp
    fun getOuterFanRotation() = outerFanRotation
    fun getInnerFanNotch() = innerFanNotch
    fun getIcName() = icName

    companion object {
        /**
         * Each key pairs a field with its slot in Storage. Encode and the decoding constructor
         * both read these constants, so changing any string leaves values stored under the old key
         * unreachable on decode.
         */
        private const val requestDataTypeKey = "operationDataRequestDataTypeEncodeKey"
        private const val isR32Key = "oerationDataIsR32EncodeKey"
        private const val operationModeKey = "operationDataOperationModeEncodeKey"
        private const val dischargeTempSimpleKey = "operationDataDischargeTempSimpleEncodeKey"
        private const val outerTpPipeTempSimpleKey = "operationDataOuterTpPipeTempSimpleEncodeKey"
        private const val outerSuctionPipeTempSimpleKey = "operationDataOuterSuctionPipeTempSimpleEncodeKey"
        private const val outTempSimpleKey = "operationDataOutTempSimpleEncodeKey"
        private const val compFrequencySimpleKey = "operationDataCompFrequencySimpleEncodeKey"
        private const val innerSuctionTempKey = "operationDataInnerSuctionTempEncodeKey"
        private const val innerTpPipeTempSimpleKey = "operationDataInnerTpPipeTempSimpleEncodeKey"
        private const val compElectricCurrentKey = "operationDataCompElectricCurrentEncodeKey"
        private const val condensedPressureKey = "operationDataCondensedPressureEncodeKey"
        private const val evaporationPressureKey = "operationDataEvaporationPressureEncodeKey"
        private const val compShellTempKey = "operationDataCompShellTempEncodeKey"
        private const val subCoolKey = "operationDatasubCoolEncodeKey"
        private const val superHeatKey = "operationDataSuperHeatEncodeKey"
        private const val compIntegrationTimeKey = "operationDataCompIntegrationTimeEncodeKey"
        private const val compOperationCountKey = "operationDataCompOperationCountEncodeKey"
        private const val filterTimeKey = "operationDataFilterTimeEncodeKey"
        private const val dischargeTempKey = "operationDataDischargeTempEncodeKey"
        private const val outerPipeTempKey = "operationDataOuterPipeTempEncodeKey"
        private const val outerTpPipeTempKey = "operationDataOuterTpPipeTempEncodeKey"
        private const val outerSuctionPipeTempKey = "operationDataOuterSuctionPipeTempEncodeKey"
        private const val outTempKey = "operationDataOutTempEncodeKey"
        private const val compFrequencyKey = "operationDataCompFrequencyEncodeKey"
        private const val levAKey = "operationDataLevAEncodeKey"
        private const val levBKey = "operationDataLevBEncodeKey"
        private const val levCKey = "operationDataLevCEncodeKey"
        private const val setTempKey = "operationDataSetTempEncodeKey"
        private const val innerRealSuctionTempKey = "operationDataInnerRealSuctionTempEncodeKey"
        private const val innerPipeTempKey = "operationDataInnerPipeTempEncodeKey"
        private const val innerTpPipeTempKey = "operationDataInnerTpPipeTempEncodeKey"
        private const val outerFanRotationKey = "operationDataOuterFanRotationEncodeKey"
        private const val innerFanNotchKey = "operationDataInnerFanNotchEncodeKey"
        private const val ocNameKey = "operationDataOcNameEncodeKey"
        private const val icNameKey = "operationDataIcNameEncodeKey"
        /**
         * Placeholder returned by every formatting method below when its reading is null; for
         * example, getLevAString() gives "--" before any update has set levA.
         */
        private const val nullValueText = "--"
    }

    /**
     * Header fields start from each enum's defaultValue() and are overwritten by both
     * updateInfo(CompressorStatus) and updateDetailInfo.
     */
    private var requestDataType = GeminiMobileData.RequestDataType.defaultValue()
    private var isR32 = false
    private var operationMode = GeminiMobileData.OperationDataMode.defaultValue()
    /**
     * Fields from dischargeTempSimple to filterTime are written only by
     * updateInfo(CompressorStatus), apart from decode and the object map setters. The
     * Simple-suffixed ones are what the formatters read when isSimpleMode is true.
     */
    private var dischargeTempSimple: Double? = null
    private var outerTpPipeTempSimple: Double? = null
    private var outerSuctionPipeTempSimple: Double? = null
    private var outTempSimple: Double? = null
    private var compFrequencySimple: Double? = null
    /**
     * innerSuctionTemp belongs to the simple set; the detail update writes its own
     * innerSuctionTemp reading into innerRealSuctionTemp instead.
     */
    private var innerSuctionTemp: Double? = null
    private var innerTpPipeTempSimple: Double? = null
    private var compElectricCurrent: Double? = null
    private var condensedPressure: Double? = null
    private var evaporationPressure: Double? = null
    private var compShellTemp: Double? = null
    private var subCool: Double? = null
    private var superHeat: Double? = null
    private var compIntegrationTime: Double? = null
    private var compOperationCount: Double? = null
    private var filterTime: Double? = null
    /**
     * Fields from dischargeTemp to outerFanRotation, plus innerFanNotch, are written only by
     * updateDetailInfo. They are read by the formatters when isSimpleMode is false and by the
     * detailed branch of isValidDataForPhDiagram.
     */
    private var dischargeTemp: Double? = null
    private var outerPipeTemp: Double? = null
    private var outerTpPipeTemp: Double? = null
    private var outerSuctionPipeTemp: Double? = null
    private var outTemp: Double? = null
    private var compFrequency: Double? = null
    private var levA: Double? = null
    private var levB: Double? = null
    private var levC: Double? = null
    private var setTemp: Double? = null
    private var innerRealSuctionTemp: Double? = null
    private var innerPipeTemp: Double? = null
    private var innerTpPipeTemp: Double? = null
    private var outerFanRotation: Double? = null
    private var innerFanNotch = GeminiMobileData.InnerFanNotch.defaultValue()
    /**
     * Names default to empty and are set only through updateInfo(String, String), decode or the
     * object map; neither status update touches them.
     */
    private var ocName = ""
    private var icName = ""

    /**
     * Leaves every field at its default, so every reading formatter returns "--" until an update
     * or setter runs.
     */
    constructor() : super() {
    }

    /**
     * Rebuilds the object from Storage after the superclass has read its own part; every key read
     * here must match the one encode writes, and enum fields go through their own decode helpers.
     */
    constructor(aDecoder: Storage) : super(aDecoder) {
        requestDataType =
            GeminiMobileData.RequestDataType.decode(
                aDecoder,
                Companion.requestDataTypeKey
            )
        isR32 = aDecoder.getBoolean(Companion.isR32Key)
        operationMode =
            GeminiMobileData.OperationDataMode.decode(
                aDecoder,
                Companion.operationModeKey
            )
        // Each reading is fetched untyped and cast to Double?. A null from the store leaves the
        // field null, while a stored value of any other type, such as a boxed Int, makes the cast
        // throw ClassCastException and aborts the whole decode.
        dischargeTempSimple = aDecoder.get<Any>(Companion.dischargeTempSimpleKey) as Double?
        outerTpPipeTempSimple = aDecoder.get<Any>(Companion.outerTpPipeTempSimpleKey) as Double?
        outerSuctionPipeTempSimple = aDecoder.get<Any>(Companion.outerSuctionPipeTempSimpleKey) as Double?
        outTempSimple = aDecoder.get<Any>(Companion.outTempSimpleKey) as Double?
        compFrequencySimple = aDecoder.get<Any>(Companion.compFrequencySimpleKey) as Double?
        innerSuctionTemp = aDecoder.get<Any>(Companion.innerSuctionTempKey) as Double?
        innerTpPipeTempSimple = aDecoder.get<Any>(Companion.innerTpPipeTempSimpleKey) as Double?
        compElectricCurrent = aDecoder.get<Any>(Companion.compElectricCurrentKey) as Double?
        condensedPressure = aDecoder.get<Any>(Companion.condensedPressureKey) as Double?
        evaporationPressure = aDecoder.get<Any>(Companion.evaporationPressureKey) as Double?
        compShellTemp = aDecoder.get<Any>(Companion.compShellTempKey) as Double?
        subCool = aDecoder.get<Any>(Companion.subCoolKey) as Double?
        superHeat = aDecoder.get<Any>(Companion.superHeatKey) as Double?
        compIntegrationTime = aDecoder.get<Any>(Companion.compIntegrationTimeKey) as Double?
        compOperationCount = aDecoder.get<Any>(Companion.compOperationCountKey) as Double?
        filterTime = aDecoder.get<Any>(Companion.filterTimeKey) as Double?
        dischargeTemp = aDecoder.get<Any>(Companion.dischargeTempKey) as Double?
        outerPipeTemp = aDecoder.get<Any>(Companion.outerPipeTempKey) as Double?
        outerTpPipeTemp = aDecoder.get<Any>(Companion.outerTpPipeTempKey) as Double?
        outerSuctionPipeTemp = aDecoder.get<Any>(Companion.outerSuctionPipeTempKey) as Double?
        outTemp = aDecoder.get<Any>(Companion.outTempKey) as Double?
        compFrequency = aDecoder.get<Any>(Companion.compFrequencyKey) as Double?
        levA = aDecoder.get<Any>(Companion.levAKey) as Double?
        levB = aDecoder.get<Any>(Companion.levBKey) as Double?
        levC = aDecoder.get<Any>(Companion.levCKey) as Double?
        setTemp = aDecoder.get<Any>(Companion.setTempKey) as Double?
        innerRealSuctionTemp = aDecoder.get<Any>(Companion.innerRealSuctionTempKey) as Double?
        innerPipeTemp = aDecoder.get<Any>(Companion.innerPipeTempKey) as Double?
        innerTpPipeTemp = aDecoder.get<Any>(Companion.innerTpPipeTempKey) as Double?
        outerFanRotation = aDecoder.get<Any>(Companion.outerFanRotationKey) as Double?
        innerFanNotch =
            GeminiMobileData.InnerFanNotch.decode(
                aDecoder,
                Companion.innerFanNotchKey
            )
        // Names are assigned only when a value is present, so a missing key keeps the empty-string
        // default rather than storing null; a non-String value throws on the cast.
        aDecoder.get<Any>(Companion.ocNameKey)?.let {
            ocName = it as String
        }
        aDecoder.get<Any>(Companion.icNameKey)?.let {
            icName = it as String
        }
    }

    /**
     * Writes the superclass part first, then every field under the same key the decoding
     * constructor reads. Enum fields write themselves through their own encode, and null readings
     * are passed to put as null.
     */
    override fun encode(aCoder: Storage) {
        super.encode(aCoder)
        requestDataType.encode(aCoder, Companion.requestDataTypeKey)
        aCoder.put(isR32, Companion.isR32Key)
        operationMode.encode(aCoder, Companion.operationModeKey)
        aCoder.put(dischargeTempSimple, Companion.dischargeTempSimpleKey)
        aCoder.put(outerTpPipeTempSimple, Companion.outerTpPipeTempSimpleKey)
        aCoder.put(outerSuctionPipeTempSimple, Companion.outerSuctionPipeTempSimpleKey)
        aCoder.put(outTempSimple, Companion.outTempSimpleKey)
        aCoder.put(compFrequencySimple, Companion.compFrequencySimpleKey)
        aCoder.put(innerSuctionTemp, Companion.innerSuctionTempKey)
        aCoder.put(innerTpPipeTempSimple, Companion.innerTpPipeTempSimpleKey)
        aCoder.put(compElectricCurrent, Companion.compElectricCurrentKey)
        aCoder.put(condensedPressure, Companion.condensedPressureKey)
        aCoder.put(evaporationPressure, Companion.evaporationPressureKey)
        aCoder.put(compShellTemp, Companion.compShellTempKey)
        aCoder.put(subCool, Companion.subCoolKey)
        aCoder.put(superHeat, Companion.superHeatKey)
        aCoder.put(compIntegrationTime, Companion.compIntegrationTimeKey)
        aCoder.put(compOperationCount, Companion.compOperationCountKey)
        aCoder.put(filterTime, Companion.filterTimeKey)
        aCoder.put(dischargeTemp, Companion.dischargeTempKey)
        aCoder.put(outerPipeTemp, Companion.outerPipeTempKey)
        aCoder.put(outerTpPipeTemp, Companion.outerTpPipeTempKey)
        aCoder.put(outerSuctionPipeTemp, Companion.outerSuctionPipeTempKey)
        aCoder.put(outTemp, Companion.outTempKey)
        aCoder.put(compFrequency, Companion.compFrequencyKey)
        aCoder.put(levA, Companion.levAKey)
        aCoder.put(levB, Companion.levBKey)
        aCoder.put(levC, Companion.levCKey)
        aCoder.put(setTemp, Companion.setTempKey)
        aCoder.put(innerRealSuctionTemp, Companion.innerRealSuctionTempKey)
        aCoder.put(innerPipeTemp, Companion.innerPipeTempKey)
        aCoder.put(innerTpPipeTemp, Companion.innerTpPipeTempKey)
        aCoder.put(outerFanRotation, Companion.outerFanRotationKey)
        innerFanNotch.encode(aCoder, Companion.innerFanNotchKey)
        aCoder.put(ocName, Companion.ocNameKey)
        aCoder.put(icName, Companion.icNameKey)
    }

    /**
     * Rounds to a whole number with %.0f, which rounds half up: 12.5 gives "13" and 12.4 gives
     * "12". String.format without a locale uses the default locale, which sets the digits and
     * separators printed by every formatter here.
     */
    fun getCompElectricCurrentString() =
        compElectricCurrent?.let {
            String.format(
                "%.0f",
                it
            )
        } ?: nullValueText

    /**
     * isSimpleMode picks compFrequencySimple (from CompressorStatus) or compFrequency (from
     * UnitStatus) and ignores the other. Simple mode with only compFrequency filled still yields
     * "--".
     */
    fun getCompFrequencyString(isSimpleMode: Boolean) =
        if (isSimpleMode) {
            compFrequencySimple?.let {
                String.format(
                    "%.0f",
                    it
                )
            } ?: nullValueText
        } else {
            compFrequency?.let {
                String.format(
                    "%.0f",
                    it
                )
            } ?: nullValueText
        }

    /**
     * The stored value is multiplied by 10 before rounding, so 123.0 is shown as "1230". The field
     * keeps a tenth of the displayed figure, and getCompIntegrationTime() returns it unscaled.
     */
    fun getCompIntegrationTimeString() =
        compIntegrationTime?.let {
            String.format(
                "%.0f",
                it * 10
            )
        } ?: nullValueText

    /**
     * Scaled by 100 before rounding, so 4.0 is shown as "400"; getCompOperationCount() stays
     * unscaled.
     */
    fun getCompOperationCountString() =
        compOperationCount?.let {
            String.format(
                "%.0f",
                it * 100
            )
        } ?: nullValueText

    /**
     * CompressorStatus-only reading printed as a whole number with no scaling.
     */
    fun getCompShellTempString() =
        compShellTemp?.let {
            String.format(
                "%.0f",
                it
            )
        } ?: nullValueText

    /**
     * Divided by 100 and printed with two decimals: 152.0 gives "1.52" and 1234.0 gives "12.34".
     */
    fun getCondensedPressureString() =
        condensedPressure?.let {
            String.format(
                "%.2f",
                it / 100
            )
        } ?: nullValueText

    /**
     * Same simple/detailed choice as getCompFrequencyString, here between dischargeTempSimple and
     * dischargeTemp.
     */
    fun getDischargeTempString(isSimpleMode: Boolean) =
        if (isSimpleMode) {
            dischargeTempSimple?.let {
                String.format(
                    "%.0f",
                    it
                )
            } ?: nullValueText
        } else {
            dischargeTemp?.let {
                String.format(
                    "%.0f",
                    it
                )
            } ?: nullValueText
        }

    /**
     * Uses the same divide-by-100, two-decimal rule as getCondensedPressureString, so 85.0 gives
     * "0.85".
     */
    fun getEvaporationPressureString() =
        evaporationPressure?.let {
            String.format(
                "%.2f",
                it / 100
            )
        } ?: nullValueText

    /**
     * Printed unscaled, unlike the integration time and operation count: 250.0 gives "250".
     */
    fun getFilterTimeString() =
        filterTime?.let {
            String.format(
                "%.0f",
                it
            )
        } ?: nullValueText

    /**
     * Detailed-set reading with no simple counterpart, so no mode flag is taken; it is also
     * required non-null by the detailed ph diagram check.
     */
    fun getInnerPipeTempString() =
        innerPipeTemp?.let {
            String.format(
                "%.0f",
                it
            )
        } ?: nullValueText

    /**
     * Shows the suction temperature from the detail update; getInnerSuctionTempString shows the
     * one from the CompressorStatus update.
     */
    fun getInnerRealSuctionTempString() =
        innerRealSuctionTemp?.let {
            String.format(
                "%.0f",
                it
            )
        } ?: nullValueText

    /**
     * Simple-set reading, shown regardless of mode because it takes no flag.
     */
    fun getInnerSuctionTempString() =
        innerSuctionTemp?.let {
            String.format(
                "%.0f",
                it
            )
        } ?: nullValueText

    /**
     * isSimpleMode selects innerTpPipeTempSimple or innerTpPipeTemp, both of which the ph diagram
     * check requires in their respective modes.
     */
    fun getInnerTpPipeTempString(isSimpleMode: Boolean) =
        if (isSimpleMode) {
            innerTpPipeTempSimple?.let {
                String.format(
                    "%.0f",
                    it
                )
            } ?: nullValueText
        } else {
            innerTpPipeTemp?.let {
                String.format(
                    "%.0f",
                    it
                )
            } ?: nullValueText
        }

    /**
     * levA, levB and levC come only from updateDetailInfo, so they show "--" after a
     * CompressorStatus update alone.
     */
    fun getLevAString() =
        levA?.let {
            String.format(
                "%.0f",
                it
            )
        } ?: nullValueText

    fun getLevBString() =
        levB?.let {
            String.format(
                "%.0f",
                it
            )
        } ?: nullValueText

    fun getLevCString() =
        levC?.let {
            String.format(
                "%.0f",
                it
            )
        } ?: nullValueText

    /**
     * COOLING_OR_DRY and REHEARTING_DRY both map to COOLING, HEATING maps to HEATING, and every
     * other mode falls to FAN. The three matched modes are the same ones isValidDataForPhDiagram
     * accepts, so a FAN result always goes with that check returning false.
     */
    internal fun getModeForPhDiagram(): GeminiMobileData.OperationMode =
        when (operationMode) {
            GeminiMobileData.OperationDataMode.COOLING_OR_DRY,
            GeminiMobileData.OperationDataMode.REHEARTING_DRY,
            -> GeminiMobileData.OperationMode.COOLING
            GeminiMobileData.OperationDataMode.HEATING -> GeminiMobileData.OperationMode.HEATING
            else -> GeminiMobileData.OperationMode.FAN
        }

    /**
     * Builds a fresh list on each call. Each entry captures the field's value at that moment, so
     * later updates are not reflected in a list already returned, while the setters write straight
     * into this object's fields.
     */
    override fun getObjectMap(): List<ObjectMapEntry> {
        return mutableListOf(
            ObjectMapEntry(
                "requestDataType",
                requestDataType,
                ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> requestDataType = value as GeminiMobileData.RequestDataType },
                fromJson = { from -> GeminiMobileData.RequestDataType.fromRawValue(from.toString().toInt()) },
                toJson = { from -> enumToValue(from) }
            ),
            ObjectMapEntry("isR32", isR32, ObjectMapEntry.AccessMode.BOTH, setter = { value -> isR32 = value as Boolean }),
            ObjectMapEntry(
                "operationMode",
                operationMode,
                ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> operationMode = value as GeminiMobileData.OperationDataMode },
                fromJson = { from -> GeminiMobileData.OperationDataMode.fromRawValue(from.toString().toInt()) },
                toJson = { from -> enumToValue(from) }
            ),
            ObjectMapEntry(
                "dischargeTempSimple",
                dischargeTempSimple,
                ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> dischargeTempSimple = value?.toString()?.toDouble() }),
            ObjectMapEntry(
                "outerTpPipeTempSimple",
                outerTpPipeTempSimple,
                ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> outerTpPipeTempSimple = value?.toString()?.toDouble() }),
            ObjectMapEntry(
                "outerSuctionPipeTempSimple",
                outerSuctionPipeTempSimple,
                ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> outerSuctionPipeTempSimple = value?.toString()?.toDouble() }),
            ObjectMapEntry(
                "outTempSimple",
                outTempSimple,
                ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> outTempSimple = value?.toString()?.toDouble() }),
            ObjectMapEntry(
                "compFrequencySimple",
                compFrequencySimple,
                ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> compFrequencySimple = value?.toString()?.toDouble() }),
            ObjectMapEntry(
                "innerSuctionTemp",
                innerSuctionTemp,
                ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> innerSuctionTemp = value?.toString()?.toDouble() }),
            ObjectMapEntry(
                "innerTpPipeTempSimple",
                innerTpPipeTempSimple,
                ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> innerTpPipeTempSimple = value?.toString()?.toDouble() }),
            ObjectMapEntry(
                "compElectricCurrent",
                compElectricCurrent,
                ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> compElectricCurrent = value?.toString()?.toDouble() }),
            ObjectMapEntry(
                "condensedPressure",
                condensedPressure,
                ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> condensedPressure = value?.toString()?.toDouble() }),
            ObjectMapEntry(
                "evaporationPressure",
                evaporationPressure,
                ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> evaporationPressure = value?.toString()?.toDouble() }),
            ObjectMapEntry(
                "compShellTemp",
                compShellTemp,
                ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> compShellTemp = value?.toString()?.toDouble() }),
            ObjectMapEntry("subCool", subCool, ObjectMapEntry.AccessMode.BOTH, setter = { value -> subCool = value?.toString()?.toDouble() }),
            ObjectMapEntry(
                "superHeat",
                superHeat,
                ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> superHeat = value?.toString()?.toDouble() }),
            ObjectMapEntry(
                "compIntegrationTime",
                compIntegrationTime,
                ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> compIntegrationTime = value?.toString()?.toDouble() }),
            ObjectMapEntry(
                "compOperationCount",
                compOperationCount,
                ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> compOperationCount = value?.toString()?.toDouble() }),
            ObjectMapEntry(
                "filterTime",
                filterTime,
                ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> filterTime = value?.toString()?.toDouble() }),
            ObjectMapEntry(
                "dischargeTemp",
                dischargeTemp,
                ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> dischargeTemp = value?.toString()?.toDouble() }),
            ObjectMapEntry(
                "outerPipeTemp",
                outerPipeTemp,
                ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> outerPipeTemp = value?.toString()?.toDouble() }),
            ObjectMapEntry(
                "outerTpPipeTemp",
                outerTpPipeTemp,
                ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> outerTpPipeTemp = value?.toString()?.toDouble() }),
            ObjectMapEntry(
                "outerSuctionPipeTemp",
                outerSuctionPipeTemp,
                ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> outerSuctionPipeTemp = value?.toString()?.toDouble() }),
            ObjectMapEntry("outTemp", outTemp, ObjectMapEntry.AccessMode.BOTH, setter = { value -> outTemp = value?.toString()?.toDouble() }),
            ObjectMapEntry(
                "compFrequency",
                compFrequency,
                ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> compFrequency = value?.toString()?.toDouble() }),
            ObjectMapEntry("levA", levA, ObjectMapEntry.AccessMode.BOTH, setter = { value -> levA = value?.toString()?.toDouble() }),
            ObjectMapEntry("levB", levB, ObjectMapEntry.AccessMode.BOTH, setter = { value -> levB = value?.toString()?.toDouble() }),
            ObjectMapEntry("levC", levC, ObjectMapEntry.AccessMode.BOTH, setter = { value -> levC = value?.toString()?.toDouble() }),
            ObjectMapEntry("setTemp", setTemp, ObjectMapEntry.AccessMode.BOTH, setter = { value -> setTemp = value?.toString()?.toDouble() }),
            ObjectMapEntry(
                "innerRealSuctionTemp",
                innerRealSuctionTemp,
                ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> innerRealSuctionTemp = value?.toString()?.toDouble() }),
            ObjectMapEntry(
                "innerPipeTemp",
                innerPipeTemp,
                ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> innerPipeTemp = value?.toString()?.toDouble() }),
            ObjectMapEntry(
                "innerTpPipeTemp",
                innerTpPipeTemp,
                ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> innerTpPipeTemp = value?.toString()?.toDouble() }),
            ObjectMapEntry(
                "outerFanRotation",
                outerFanRotation,
                ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> outerFanRotation = value?.toString()?.toDouble() }),
            ObjectMapEntry(
                "innerFanNotch",
                innerFanNotch,
                ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> innerFanNotch = value as GeminiMobileData.InnerFanNotch },
                fromJson = { from -> GeminiMobileData.InnerFanNotch.fromRawValue(from.toString().toInt()) },
                toJson = { from -> enumToValue(from) }
            ),
            ObjectMapEntry("ocName", ocName, ObjectMapEntry.AccessMode.BOTH, setter = { value -> ocName = value as String }),
            ObjectMapEntry("icName", icName, ObjectMapEntry.AccessMode.BOTH, setter = { value -> icName = value as String })
        )
    }

    /**
     * Returns the stored ocName unchanged, which is "" until a name update, decode or setter fills
     * it.
     */
    fun getOcName() = ocName

    /**
     * isSimpleMode selects outTempSimple or outTemp, and a null in the selected field gives "--"
     * even if the other is set.
     */
    fun getOutTempString(isSimpleMode: Boolean) =
        if (isSimpleMode) {
            outTempSimple?.let {
                String.format(
                    "%.0f",
                    it
                )
            } ?: nullValueText
        } else {
            outTemp?.let {
                String.format(
                    "%.0f",
                    it
                )
            } ?: nullValueText
        }

    /**
     * Detail-only reading printed as a whole number.
     */
    fun getOuterFanRotationString() =
        outerFanRotation?.let {
            String.format(
                "%.0f",
                it
            )
        } ?: nullValueText

    /**
     * Detail-only reading with no mode flag; the detailed ph diagram check also requires it
     * non-null.
     */
    fun getOuterPipeTempString() =
        outerPipeTemp?.let {
            String.format(
                "%.0f",
                it
            )
        } ?: nullValueText

    /**
     * Chooses outerSuctionPipeTempSimple or outerSuctionPipeTemp; neither is checked by
     * isValidDataForPhDiagram.
     */
    fun getOuterSuctionPipeTempString(isSimpleMode: Boolean) =
        if (isSimpleMode) {
            outerSuctionPipeTempSimple?.let {
                String.format(
                    "%.0f",
                    it
                )
            } ?: nullValueText
        } else {
            outerSuctionPipeTemp?.let {
                String.format(
                    "%.0f",
                    it
                )
            } ?: nullValueText
        }

    /**
     * Chooses outerTpPipeTempSimple or outerTpPipeTemp, each required by the ph diagram check in
     * its own mode.
     */
    fun getOuterTpPipeTempString(isSimpleMode: Boolean) =
        if (isSimpleMode) {
            outerTpPipeTempSimple?.let {
                String.format(
                    "%.0f",
                    it
                )
            } ?: nullValueText
        } else {
            outerTpPipeTemp?.let {
                String.format(
                    "%.0f",
                    it
                )
            } ?: nullValueText
        }

    /**
     * Detail-only reading, also required non-null for the detailed ph diagram check.
     */
    fun getSetTempString() =
        setTemp?.let {
            String.format(
                "%.0f",
                it
            )
        } ?: nullValueText

    /**
     * CompressorStatus-only reading, required non-null by the simple ph diagram check.
     */
    fun getSubCoolString() =
        subCool?.let {
            String.format(
                "%.0f",
                it
            )
        } ?: nullValueText

    /**
     * Holds the dischargeSuperHeat value of the CompressorStatus update, printed as a whole
     * number.
     */
    fun getSuperHeatString() =
        superHeat?.let {
            String.format(
                "%.0f",
                it
            )
        } ?: nullValueText

    /**
     * Returns false at once for any mode other than the three that getModeForPhDiagram maps to
     * COOLING or HEATING. For those three it checks only the field set chosen by isSimpleMode,
     * with no range checks beyond the non-zero rules below.
     */
    fun isValidDataForPhDiagram(isSimpleMode: Boolean): Boolean {
        when (operationMode) {
            GeminiMobileData.OperationDataMode.COOLING_OR_DRY,
            GeminiMobileData.OperationDataMode.REHEARTING_DRY,
            GeminiMobileData.OperationDataMode.HEATING,
            -> {
                // Simple mode needs seven readings from the CompressorStatus update to be
                // non-null, and zero values pass: superHeat 0.0 with the rest set still returns
                // true.
                if (isSimpleMode) {
                    if (outTempSimple != null &&
                            outerTpPipeTempSimple != null &&
                            innerTpPipeTempSimple != null &&
                            dischargeTempSimple != null &&
                            innerSuctionTemp != null &&
                            subCool != null &&
                            superHeat != null
                    ) {
                        return true
                    }
                } else {
                    // Detailed mode needs ten readings from the UnitStatus update to be non-null,
                    // and compFrequency, levA and levB must also differ from 0.0. With
                    // compFrequency 0.0 and all else set, the result is false; levC and
                    // outerSuctionPipeTemp are not checked.
                    if (outTemp != null &&
                        outerTpPipeTemp != null &&
                        innerTpPipeTemp != null &&
                        dischargeTemp != null &&
                        setTemp != null &&
                        compFrequency != null &&
                        compFrequency != 0.0 &&
                        levA != null &&
                        levA != 0.0 &&
                        levB != null &&
                        levB != 0.0 &&
                        outerPipeTemp != null &&
                        innerPipeTemp != null
                    ) {
                        return true
                    }
                }
            }
            else -> return false
        }
        // Reached when one of the three accepted modes fails its field check.
        return false
    }

    /**
     * Copies the detailed readings and the three header fields from a UnitStatus; the simple-set
     * fields and the names keep their previous values.
     */
    internal fun updateDetailInfo(bleMaintenanceWithNoFuncCorrectDetailOperationDataMonRsp: UnitStatus) {
        // requestData, operationStatus2 and innerFanNotch are converted with toInt() before
        // fromRawValue maps them to the enum.
        requestDataType = GeminiMobileData.RequestDataType.fromRawValue(bleMaintenanceWithNoFuncCorrectDetailOperationDataMonRsp.requestData.toInt())
        isR32 = bleMaintenanceWithNoFuncCorrectDetailOperationDataMonRsp.isRefTypeEnabled
        operationMode = GeminiMobileData.OperationDataMode.fromRawValue(bleMaintenanceWithNoFuncCorrectDetailOperationDataMonRsp.operationStatus2.toInt())
        dischargeTemp = bleMaintenanceWithNoFuncCorrectDetailOperationDataMonRsp.outerDischargeTemp
        outerPipeTemp = bleMaintenanceWithNoFuncCorrectDetailOperationDataMonRsp.outerPipeTemp
        outerTpPipeTemp = bleMaintenanceWithNoFuncCorrectDetailOperationDataMonRsp.outerTpPipeTemp
        outerSuctionPipeTemp = bleMaintenanceWithNoFuncCorrectDetailOperationDataMonRsp.outerSuctionPipeTemp
        outTemp = bleMaintenanceWithNoFuncCorrectDetailOperationDataMonRsp.outerTemp
        compFrequency = bleMaintenanceWithNoFuncCorrectDetailOperationDataMonRsp.compFrequency
        levA = bleMaintenanceWithNoFuncCorrectDetailOperationDataMonRsp.levA
        levB = bleMaintenanceWithNoFuncCorrectDetailOperationDataMonRsp.levB
        levC = bleMaintenanceWithNoFuncCorrectDetailOperationDataMonRsp.levC
        setTemp = bleMaintenanceWithNoFuncCorrectDetailOperationDataMonRsp.setTemp
        // Stored into innerRealSuctionTemp, not innerSuctionTemp, so the two update sources keep
        // separate suction readings.
        innerRealSuctionTemp = bleMaintenanceWithNoFuncCorrectDetailOperationDataMonRsp.innerSuctionTemp
        innerPipeTemp = bleMaintenanceWithNoFuncCorrectDetailOperationDataMonRsp.innerPipeTemp
        innerTpPipeTemp = bleMaintenanceWithNoFuncCorrectDetailOperationDataMonRsp.innerTpPipeTemp
        outerFanRotation = bleMaintenanceWithNoFuncCorrectDetailOperationDataMonRsp.outerFanRotation
        innerFanNotch = GeminiMobileData.InnerFanNotch.fromRawValue(bleMaintenanceWithNoFuncCorrectDetailOperationDataMonRsp.innerFanNotch.toInt())
    }

    /**
     * Sets only the two names; it must be called alongside a status update, since neither status
     * update writes them.
     */
    internal fun updateInfo(ocName: String, icName: String) {
        this.ocName = ocName
        this.icName = icName
    }

    /**
     * Copies the simple readings and the three header fields from a CompressorStatus, leaving the
     * detailed fields, innerFanNotch and the names untouched.
     */
    internal fun updateInfo(bleMaintenanceWithNoFuncCorrectOperationDataMonRsp: CompressorStatus) {
        requestDataType = GeminiMobileData.RequestDataType.fromRawValue(bleMaintenanceWithNoFuncCorrectOperationDataMonRsp.requestData.toInt())
        isR32 = bleMaintenanceWithNoFuncCorrectOperationDataMonRsp.isRefTypeEnabled
        operationMode = GeminiMobileData.OperationDataMode.fromRawValue(bleMaintenanceWithNoFuncCorrectOperationDataMonRsp.operationStatus2.toInt())
        dischargeTempSimple = bleMaintenanceWithNoFuncCorrectOperationDataMonRsp.outerDischargeTemp
        outerTpPipeTempSimple = bleMaintenanceWithNoFuncCorrectOperationDataMonRsp.outerTpPipeTemp
        outerSuctionPipeTempSimple = bleMaintenanceWithNoFuncCorrectOperationDataMonRsp.outerSuctionPipeTemp
        outTempSimple = bleMaintenanceWithNoFuncCorrectOperationDataMonRsp.outerTemp
        compFrequencySimple = bleMaintenanceWithNoFuncCorrectOperationDataMonRsp.compFrequency
        innerSuctionTemp = bleMaintenanceWithNoFuncCorrectOperationDataMonRsp.innerSuctionTemp
        innerTpPipeTempSimple = bleMaintenanceWithNoFuncCorrectOperationDataMonRsp.innerTpPipeTemp
        compElectricCurrent = bleMaintenanceWithNoFuncCorrectOperationDataMonRsp.compElectricCurrent
        condensedPressure = bleMaintenanceWithNoFuncCorrectOperationDataMonRsp.condensedPressure
        evaporationPressure = bleMaintenanceWithNoFuncCorrectOperationDataMonRsp.evaporationPressure
        compShellTemp = bleMaintenanceWithNoFuncCorrectOperationDataMonRsp.compShellTemp
        subCool = bleMaintenanceWithNoFuncCorrectOperationDataMonRsp.subCool
        // superHeat takes dischargeSuperHeat, and filterTime below takes innerFilterTime, so field
        // and source names differ here.
        superHeat = bleMaintenanceWithNoFuncCorrectOperationDataMonRsp.dischargeSuperHeat
        compIntegrationTime = bleMaintenanceWithNoFuncCorrectOperationDataMonRsp.compIntegrationTime
        compOperationCount = bleMaintenanceWithNoFuncCorrectOperationDataMonRsp.compOperationCount
        filterTime = bleMaintenanceWithNoFuncCorrectOperationDataMonRsp.innerFilterTime
    }
}
