/*
 * Holds the CO2 display setting: a flag for showing the last result, a nullable CO2 coefficient
 * and a collection time. The Storage constructor reads all three and encode writes them back under
 * the same keys. getObjectMap exposes them by name, and setSetting replaces all three at once. The
 * flag is kept in a private backing field behind a read-only property. Only the Storage
 * constructor, the object-map setter and setSetting assign it.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.data

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileTime
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import java.util.Date

class Co2DisplaySetting : ModelObject {

    private val isDiplayLastResultKey = "co2DisplaySettingIsDiplayLastResult"
    private var isDiplayLastResultValue: Boolean = true
    val isDiplayLastResult: Boolean
        get() { return isDiplayLastResultValue }

    private val coefficientOfCo2Key = "co2DisplaySettingCoefficientOfCo2"
    var coefficientOfCo2: Double? = GeminiMobileData.defaultCoefficientOfCo2
        private set

    private val collectionTimeKey = "co2DisplaySettingCollectionTime"
    /**
     * Defaults to 0 and 0 until the Storage constructor or setSetting changes it.
     */
    var collectionTime: GeminiMobileTime = GeminiMobileTime(0, 0)
        private set

    constructor(): super() {}

    constructor(aDecoder: Storage): super(aDecoder) {
        // プロパティの初期化
        this.isDiplayLastResultValue = aDecoder.getBoolean(isDiplayLastResultKey)
        // The value read here is assigned directly, replacing the default coefficient.
        this.coefficientOfCo2 = aDecoder.getDouble(coefficientOfCo2Key)
        this.collectionTime = GeminiMobileTime.decode(aDecoder, collectionTimeKey)
    }

    override fun encode(aCoder: Storage) {
        super.encode(aCoder)

        // プロパティの保存
        aCoder.put(isDiplayLastResultValue, isDiplayLastResultKey)
        // Not written if coefficientOfCo2 is null, which setSetting or the object-map setter can leave
        // behind.
        coefficientOfCo2?.let { aCoder.put(it, coefficientOfCo2Key) }
        this.collectionTime.encodeWith(aCoder, collectionTimeKey)
    }

    override fun getObjectMap(): List<ObjectMapEntry> {

        val list = mutableListOf<ObjectMapEntry>()

        // プロパティの設定
        list.add(ObjectMapEntry(
            "isDiplayLastResult", isDiplayLastResultValue, ObjectMapEntry.AccessMode.BOTH,
            setter = { value -> isDiplayLastResultValue = value as Boolean }
        ))
        // A null from the object map is stored as null and is not written by the next encode.
        list.add(ObjectMapEntry(
            "coefficientOfCo2", coefficientOfCo2, ObjectMapEntry.AccessMode.BOTH,
            setter = { value -> coefficientOfCo2 = value?.toString()?.toDouble() }
        ))
        list.add(ObjectMapEntry(
            "collectionTime", collectionTime, ObjectMapEntry.AccessMode.BOTH
        ))

        return list
    }

    /**
     * The flag and coefficient are assigned before the time, so they stay changed when
     * setTimeFromDate fails and the method returns false. A null coefficient is accepted and is
     * then left out by encode.
     */
    internal fun setSetting(isDiplayLastResult:Boolean, coefficientOfCo2: Double?, collectionTime: Date?): Boolean {
        this.isDiplayLastResultValue = isDiplayLastResult
        this.coefficientOfCo2 = coefficientOfCo2
        if (!this.collectionTime.setTimeFromDate(collectionTime)) return false
        return true
    }
}
