package jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin

/**
 * Root object that groups all static data for one JSON export; both children are built once per
 * instance.
 */
class StaticPropertyData : ObjectConvertInterface {
    val geminiMobileData = GeminiMobileStaticData()
    val geminiMobileFunctionSelectData = FunctionSelectObjectConverter()

    /**
     * Nested entries are themselves ObjectConvertInterface, so buildJsonObject yields nested JSON
     * objects under these two keys.
     */
    override fun getObjectMap(): List<ObjectMapEntry> {
        return mutableListOf<ObjectMapEntry>(
            ObjectMapEntry("geminiMobileData", geminiMobileData, ObjectMapEntry.AccessMode.READ ),
            ObjectMapEntry("geminiMobileFunctionSelectData", geminiMobileFunctionSelectData, ObjectMapEntry.AccessMode.READ ),
        )
    }

}
