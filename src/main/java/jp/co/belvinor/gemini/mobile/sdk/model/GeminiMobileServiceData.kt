/*
 * Keeps one unit's service data: settings, histories, CO2 and electricity readings, an address and
 * a creation date. It moves that data through three paths. The decoding constructor and encode
 * read and write a keyed Storage, using one private key string per property. getObjectMap exposes
 * the same properties by name, with read conversions and write callbacks. The set* methods, used
 * as most of those callbacks, update nested objects in place. A value survives a Storage round
 * trip only if encode and the constructor agree on its key and type, so the two must change
 * together.
 */
package jp.co.belvinor.gemini.mobile.sdk.model

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectConvertInterface
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.RawValued
import jp.co.belvinor.gemini.mobile.sdk.model.data.DetailModelCodeSetting
import jp.co.belvinor.gemini.mobile.sdk.model.data.RegisterModelAndSerialSettingForMulti
import jp.co.belvinor.gemini.mobile.sdk.model.data.RegisterModelAndSerialSettingForSlim
import jp.co.belvinor.gemini.mobile.sdk.model.data.RegisterNameSetting
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.Co2Emission
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.ElectricityConsumption
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.ErrorHistory
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.ErrorRespiteHistory
import jp.co.belvinor.gemini.mobile.sdk.model.receiveddata.OperationData
import java.io.IOException
import java.util.Date

/**
 * Every property has an internal setter, so code outside the module changes this data only through
 * the public set* methods, initData and the getObjectMap write callbacks.
 */
class GeminiMobileServiceData : ObjectConvertInterface {
    /**
     * This is the one nested value that starts non-null; decoding falls back to this instance when
     * its key yields null.
     */
    var detailModelCodeSetting = DetailModelCodeSetting()
        internal set
    /**
     * Each key string below is the Storage key for the property above it and must stay exactly as
     * spelled, or data already stored under it will no longer be read back.
     */
    private val detailModelCodeSettingKey = "geminiMobileServiceDataDetaiModelCodeSettingEncodeKey"
    var connectedUnitType = GeminiMobileData.ConnectedUnitType.defaultValue()
        internal set
    private val connectedUnitTypeKey = "geminiMobileServiceDataConnectedUnitTypeEncodeKey"
    var registerNameSetting: RegisterNameSetting? = null
        internal set
    private val registerNameSettingKey = "geminiMobileServiceDataRegisterNameSettingEncodeKey"
    var registerModelAndSerialSettingForSlim: RegisterModelAndSerialSettingForSlim? = null
        internal set
    private val registerModelAndSerialSettingForSlimKey = "geminiMobileServiceDataRegisterModelAndSerialSettingForSlim"
    var registerModelAndSerialSettingForMulti: RegisterModelAndSerialSettingForMulti? = null
        internal set
    private val registerModelAndSerialSettingForMultiKey = "geminiMobileServiceDataRegisterModelAndSerialSettingForMulti"
    var errorHistory: ErrorHistory? = null
        internal set
    private val errorHistoryKey = "geminiMobileServiceDataErrorHistoryEncodeKey"
    var co2Emission: Co2Emission? = null
        internal set
    private val co2EmissionKey = "geminiMobileServiceDataCo2EmissionEncodeKey"
    /**
     * The getObjectMap callback parses the incoming value through toString, so a number or a
     * numeric string both end up as a Long.
     */
    var address: Long? = null
        internal set
    private val addressKey = "geminiMobileServiceDataAddressEncodeKey"
    var operationData: OperationData? = null
        internal set
    private val operationDataKey = "geminiMobileServiceDataOperationDataEncodeKey"
    var dateCreated: Date? = null
        internal set
    private val dateCreatedKey = "geminiMobileServiceDataDateCreatedEncodeKey"
    var isElectricityConsumptionDisp: Boolean? = null
        internal set
    private val isElectricityConsumptionDispKey = "geminiMobileServiceDataIsElectricityConsumptionDispEncodeKey"
    var electricityConsumption: ElectricityConsumption? = null
        internal set
    private val electricityConsumptionKey = "geminiMobileServiceDataElectricityConsumptionEncodeKey"
    var errorRespiteHistory: ErrorRespiteHistory? = null
        internal set
    private val errorRespiteHistoryKey = "geminiMobileServiceDataErrorRespiteHistoryEncodeKey"

    /**
     * The decoding constructor chains here, so every field initializer runs before the stored
     * values overwrite the fields.
     */
    constructor()

    /**
     * Each field is read by its key with a nullable cast: a null comes through as null, but a
     * stored value of another type fails with ClassCastException.
     */
    @Throws(IOException::class, ClassNotFoundException::class)
    constructor(aDecoder: Storage) : this() {
        // The elvis keeps the freshly created default instead of leaving this non-null property
        // empty when nothing is stored.
        detailModelCodeSetting = (aDecoder.get(detailModelCodeSettingKey) as DetailModelCodeSetting?) ?: detailModelCodeSetting
        // The enum decodes itself from the key instead of going through a cast like the other
        // fields.
        connectedUnitType = GeminiMobileData.ConnectedUnitType.decode(aDecoder, connectedUnitTypeKey)
        registerNameSetting = aDecoder.get(registerNameSettingKey) as RegisterNameSetting?
        registerModelAndSerialSettingForSlim = aDecoder.get(registerModelAndSerialSettingForSlimKey) as RegisterModelAndSerialSettingForSlim?
        registerModelAndSerialSettingForMulti = aDecoder.get(registerModelAndSerialSettingForMultiKey) as RegisterModelAndSerialSettingForMulti?
        errorHistory = aDecoder.get(errorHistoryKey) as ErrorHistory?
        co2Emission = aDecoder.get(co2EmissionKey) as Co2Emission?
        address = aDecoder.get(addressKey) as Long?
        operationData = aDecoder.get(operationDataKey) as OperationData?
        dateCreated = aDecoder.get(dateCreatedKey) as Date?
        isElectricityConsumptionDisp = aDecoder.get(isElectricityConsumptionDispKey) as Boolean?
        electricityConsumption = aDecoder.get(electricityConsumptionKey) as ElectricityConsumption?
        errorRespiteHistory = aDecoder.get(errorRespiteHistoryKey) as ErrorRespiteHistory?
    }

    /**
     * Writes all thirteen properties under the same keys the decoding constructor reads, nulls
     * included, with the value first and the key second in each put call.
     */
    @Throws(IOException::class)
    internal fun encode(aCoder: Storage) {
        aCoder.put(detailModelCodeSetting, detailModelCodeSettingKey)
        // The enum writes itself, which mirrors its own decode call in the constructor.
        connectedUnitType.encode(aCoder, connectedUnitTypeKey)
        aCoder.put(registerNameSetting, registerNameSettingKey)
        aCoder.put(registerModelAndSerialSettingForSlim, registerModelAndSerialSettingForSlimKey)
        aCoder.put(registerModelAndSerialSettingForMulti, registerModelAndSerialSettingForMultiKey)
        aCoder.put(errorHistory, errorHistoryKey)
        aCoder.put(co2Emission, co2EmissionKey)
        aCoder.put(address, addressKey)
        aCoder.put(operationData, operationDataKey)
        aCoder.put(dateCreated, dateCreatedKey)
        aCoder.put(isElectricityConsumptionDisp, isElectricityConsumptionDispKey)
        aCoder.put(electricityConsumption, electricityConsumptionKey)
        aCoder.put(errorRespiteHistory, errorRespiteHistoryKey)
    }

    /**
     * Builds a fresh list on each call with one BOTH-mode entry per stored property, named after
     * the property and holding its value at call time. The detailModelCodeSetting entry has no
     * write callback.
     */
    override fun getObjectMap(): List<ObjectMapEntry> {
        // connectedUnitType maps out through enumToValue and back via toString().toInt() and
        // fromRawValue, so a raw "2" becomes fromRawValue(2). dateCreated maps out through
        // toUTCDate and back through decodeDate. address turns "123" into 123L and keeps null as
        // null.
        return mutableListOf(
            ObjectMapEntry("detailModelCodeSetting", detailModelCodeSetting, ObjectMapEntry.AccessMode.BOTH),
            ObjectMapEntry("connectedUnitType", connectedUnitType, ObjectMapEntry.AccessMode.BOTH, { from -> enumToValue(from) }, { from -> GeminiMobileData.ConnectedUnitType.fromRawValue(from.toString().toInt()) }) { value -> connectedUnitType = value as GeminiMobileData.ConnectedUnitType },
            ObjectMapEntry("registerNameSetting", registerNameSetting, ObjectMapEntry.AccessMode.BOTH) { value -> setRegisterNameSetting(value) },
            ObjectMapEntry("registerModelAndSerialSettingForSlim", registerModelAndSerialSettingForSlim, ObjectMapEntry.AccessMode.BOTH) { value -> setRegisterModelAndSerialSettingForSlim(value) },
            ObjectMapEntry("registerModelAndSerialSettingForMulti", registerModelAndSerialSettingForMulti, ObjectMapEntry.AccessMode.BOTH) { value -> setRegisterModelAndSerialSettingForMulti(value) },
            ObjectMapEntry("errorHistory", errorHistory, ObjectMapEntry.AccessMode.BOTH) { value -> setErrorHistory(value) },
            ObjectMapEntry("co2Emission", co2Emission, ObjectMapEntry.AccessMode.BOTH) { value -> setCo2Emission(value) },
            ObjectMapEntry("address", address, ObjectMapEntry.AccessMode.BOTH) { value -> address = value?.toString()?.toLong() },
            ObjectMapEntry("operationData", operationData, ObjectMapEntry.AccessMode.BOTH) { value -> setOperationData(value) },
            ObjectMapEntry("dateCreated", dateCreated, ObjectMapEntry.AccessMode.BOTH, { from -> toUTCDate(from) }) { value -> dateCreated = decodeDate(value) },
            ObjectMapEntry("isElectricityConsumptionDisp", isElectricityConsumptionDisp, ObjectMapEntry.AccessMode.BOTH) { value -> isElectricityConsumptionDisp = value as Boolean? },
            ObjectMapEntry("electricityConsumption", electricityConsumption, ObjectMapEntry.AccessMode.BOTH) { value -> setElectricityConsumption(value) },
            ObjectMapEntry("errorRespiteHistory", errorRespiteHistory, ObjectMapEntry.AccessMode.BOTH) { value -> setErrorRespiteHistory(value) })
    }

    /**
     * Clears ten properties but leaves detailModelCodeSetting, connectedUnitType and
     * isElectricityConsumptionDisp as they are.
     */
    fun initData() {
        registerNameSetting = null
        registerModelAndSerialSettingForSlim = null
        registerModelAndSerialSettingForMulti = null
        errorHistory = null
        co2Emission = null
        address = null
        operationData = null
        dateCreated = null
        electricityConsumption = null
        errorRespiteHistory = null
    }

    /**
     * Non-null data is merged into the existing Co2Emission through fromObject, which keeps the
     * same instance for anyone holding a reference; a new object is built only when none exists,
     * and null clears the property.
     */
    fun setCo2Emission(data: Any?) {
        if (data != null) {
            if (co2Emission != null) {
                // The property is a mutable var, so the compiler cannot smart-cast it after the
                // null check and the safe call is still needed.
                co2Emission?.fromObject(data)
            } else {
                val emission = Co2Emission()
                // The new object is filled before it is assigned, so if fromObject throws, the
                // property stays null rather than holding a half-filled instance.
                emission.fromObject(data)
                co2Emission = emission
            }
        } else {
            co2Emission = null
        }
    }

    /**
     * Follows the same merge-or-create-or-clear rule as setCo2Emission, for
     * ElectricityConsumption.
     */
    fun setElectricityConsumption(data: Any?) {
        if (data != null) {
            if (electricityConsumption != null) {
                electricityConsumption?.fromObject(data)
            } else {
                val consumption = ElectricityConsumption()
                consumption.fromObject(data)
                electricityConsumption = consumption
            }
        } else {
            electricityConsumption = null
        }
    }

    /**
     * Follows the same merge-or-create-or-clear rule as setCo2Emission, for ErrorHistory.
     */
    fun setErrorHistory(data: Any?) {
        if (data != null) {
            if (errorHistory != null) {
                errorHistory?.fromObject(data)
            } else {
                val history = ErrorHistory()
                history.fromObject(data)
                errorHistory = history
            }
        } else {
            errorHistory = null
        }
    }

    /**
     * Follows the same merge-or-create-or-clear rule as setCo2Emission, for ErrorRespiteHistory.
     */
    fun setErrorRespiteHistory(data: Any?) {
        if (data != null) {
            if (errorRespiteHistory != null) {
                errorRespiteHistory?.fromObject(data)
            } else {
                val history = ErrorRespiteHistory()
                history.fromObject(data)
                errorRespiteHistory = history
            }
        } else {
            errorRespiteHistory = null
        }
    }

    /**
     * Follows the same merge-or-create-or-clear rule as setCo2Emission, for OperationData.
     */
    fun setOperationData(data: Any?) {
        if (data != null) {
            if (operationData != null) {
                operationData?.fromObject(data)
            } else {
                val operation = OperationData()
                operation.fromObject(data)
                operationData = operation
            }
        } else {
            operationData = null
        }
    }

    /**
     * Follows the same merge-or-create-or-clear rule, except that a new instance is built with the
     * argument true before fromObject fills it.
     */
    fun setRegisterModelAndSerialSettingForMulti(data: Any?) {
        if (data != null) {
            if (registerModelAndSerialSettingForMulti != null) {
                registerModelAndSerialSettingForMulti?.fromObject(data)
            } else {
                val multi = RegisterModelAndSerialSettingForMulti(true)
                multi.fromObject(data)
                registerModelAndSerialSettingForMulti = multi
            }
        } else {
            registerModelAndSerialSettingForMulti = null
        }
    }

    /**
     * Follows the same rule as the Multi setter, building a new instance with the argument true.
     */
    fun setRegisterModelAndSerialSettingForSlim(data: Any?) {
        if (data != null) {
            if (registerModelAndSerialSettingForSlim != null) {
                registerModelAndSerialSettingForSlim?.fromObject(data)
            } else {
                val slim = RegisterModelAndSerialSettingForSlim(true)
                slim.fromObject(data)
                registerModelAndSerialSettingForSlim = slim
            }
        } else {
            registerModelAndSerialSettingForSlim = null
        }
    }

    /**
     * Follows the same merge-or-create-or-clear rule as setCo2Emission, using the no-argument
     * RegisterNameSetting constructor.
     */
    fun setRegisterNameSetting(data: Any?) {
        if (data != null) {
            if (registerNameSetting != null) {
                registerNameSetting?.fromObject(data)
            } else {
                val setting = RegisterNameSetting()
                setting.fromObject(data)
                registerNameSetting = setting
            }
        } else {
            registerNameSetting = null
        }
    }

    /**
     * Raw values run from 0 to 7 in declaration order, one per kind of received data, and
     * RawValued exposes them as rawValue.
     */
    enum class ReceiveState(override val rawValue: Int) : RawValued {
        REMOTE_CONTROLLER_NAME(0), MODEL_AND_SERIAL_SETTING(1), ERROR_HISTORY(2), CO2_EMISSION(3), OPERATION_DATA(4), DETAIL_OPERATION_DATA(5), ELECTRICITY_CONSUMPTION(6), ERROR_RESPITE_HISTORY(7);

        companion object {
            /**
             * The default is the raw value 0.
             */
            val defaultValue = REMOTE_CONTROLLER_NAME
        }
    }
}
