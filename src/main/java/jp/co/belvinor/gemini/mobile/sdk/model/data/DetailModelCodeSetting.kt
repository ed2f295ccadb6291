/*
 * Stores one detailed model code, saves it in Storage under a single key, and publishes it to the
 * cordovaplugin layer together with five read-only facts derived from it. The code starts as
 * NOT_DEFINE and is replaced by the Storage constructor, by setSetting or by the writable
 * modelCode entry. encode writes the base class data before the code.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.data

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry

class DetailModelCodeSetting : ModelObject {

    /**
     * 詳細機種コード
     */
    var modelCode = GeminiMobileData.DetailModelCode.NOT_DEFINE
        private set
    /**
     * Storage key for the code; data written earlier is only found while this string stays
     * unchanged.
     */
    private val modelCodeKey = "detailModelCodeSettingModelCode"

    constructor() : super()

    constructor(aDecoder: Storage) : super(aDecoder) {
        modelCode = GeminiMobileData.DetailModelCode.decodeFrom(aDecoder, modelCodeKey)
    }

    override fun encode(aCoder: Storage) {
        super.encode(aCoder)
        modelCode.encode(aCoder, modelCodeKey)
    }

    /**
     * Always returns true after replacing the code.
     */
    internal fun setSetting(detailModelCode: GeminiMobileData.DetailModelCode): Boolean {
        modelCode = detailModelCode
        return true
    }

    /**
     * Region, remote controller type, the 40MA-series flag, model string and model series are
     * computed from modelCode when the list is built, and they have no setter. After the modelCode
     * setter runs, those entries in the same list keep their old results until getObjectMap is
     * called again.
     */
    override fun getObjectMap(): List<ObjectMapEntry> {
            return mutableListOf(
                ObjectMapEntry(
                    key = "modelCode",
                    value = modelCode,
                    access = ObjectMapEntry.AccessMode.BOTH,
                    toJson = ::enumToValue,
                    fromJson = DetailModelCodeParser(),
                    setter = { value -> modelCode = value as GeminiMobileData.DetailModelCode }
                ),
                ObjectMapEntry(
                    key = "region",
                    value = modelCode.getRegion(),
                    access = ObjectMapEntry.AccessMode.READ,
                    toJson = ::enumToValue
                ),
                ObjectMapEntry(
                    key = "remoteControllerType",
                    value = modelCode.getRemoteControllerType(),
                    access = ObjectMapEntry.AccessMode.READ,
                    toJson = ::enumToValue
                ),
                ObjectMapEntry(
                    key = "is40MASeries",
                    value = modelCode.is40MASeries(),
                    access = ObjectMapEntry.AccessMode.READ
                ),
                ObjectMapEntry(
                    key = "modelString",
                    value = modelCode.getString(),
                    access = ObjectMapEntry.AccessMode.READ
                ),
                ObjectMapEntry(
                    key = "modelSeries",
                    value = modelCode.getModelSeries(),
                    access = ObjectMapEntry.AccessMode.READ,
                    toJson = ::enumToValue
                )
            )
        }

    /**
     * Parses the integer form of the incoming value and maps it through fromRawValue; non-integer
     * text throws NumberFormatException.
     */
    private class DetailModelCodeParser : (Any) -> Any {
        override fun invoke(value: Any): Any =
            GeminiMobileData.DetailModelCode.fromRawValue(value.toString().toInt())
    }
}
