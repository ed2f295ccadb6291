package jp.co.belvinor.gemini.mobile.sdk.model.data

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileTime
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import java.util.Date

/**
 * on/off timer setting
 */
class OnOffTimerSetting : ModelObject {
    /** key Operation Timer On */
    private val operationTimerOnKey: String = "OnOffTimerSettingIsOperationTimerOn"
    /** key Operation Time */
    private val operationTimeKey: String = "OnOffTimerSettingOperationTime"
    /** key Stop Time */
    private val stopTimeKey: String = "OnOffTimerSettingStopTime"
    /** key Frequency */
    private val frequencyKey: String = "OnOffTimerSettingFrequency"

    /** Operation Timer On */
    var isOperationTimerOn = false
        private set
    /** Operation Time */
    var operationTime = GeminiMobileTime()
        private set
    /** Stop Time */
    var stopTime = GeminiMobileTime()
        private set
    /** Frequency */
    var frequency = GeminiMobileData.OnOffTimerFrequncy.defaultValue
        private set

    /** Constructor. */
    constructor()

    /**
     * Constructor. Create object by decoding rawData.
     *
     * @param aDecoder rawData
     */
    constructor(aDecoder: Storage) : super(aDecoder) {
        // Each field is read under the same key that encode writes it with, so renaming a key
        // breaks decoding of data that is already stored.
        isOperationTimerOn = aDecoder.getBoolean(operationTimerOnKey)
        operationTime = GeminiMobileTime.decode(aDecoder, operationTimeKey)
        stopTime = GeminiMobileTime.decode(aDecoder, stopTimeKey)
        frequency = GeminiMobileData.OnOffTimerFrequncy.decode(aDecoder, frequencyKey)
    }

    /**
     * Writes every field under the key the decoding constructor reads back; the two must change
     * together.
     */
    override fun encode(aCoder: Storage) {
        super.encode(aCoder)
        aCoder.put(isOperationTimerOn, operationTimerOnKey)
        operationTime.encodeWith(aCoder, operationTimeKey)
        stopTime.encodeWith(aCoder, stopTimeKey)
        frequency.encode(aCoder, frequencyKey)
    }

    /**
     * Only the flag and frequency get setters; operationTime and stopTime are exposed without one,
     * so they can be read but are not reassigned through this map.
     */
    override fun getObjectMap(): List<ObjectMapEntry> {
        return mutableListOf(
            ObjectMapEntry("isOperationTimerOn", isOperationTimerOn, ObjectMapEntry.AccessMode.BOTH, setter = { isOperationTimerOn = it as Boolean }),
            ObjectMapEntry("operationTime", operationTime, ObjectMapEntry.AccessMode.BOTH),
            ObjectMapEntry("stopTime", stopTime, ObjectMapEntry.AccessMode.BOTH),
            ObjectMapEntry("frequency", frequency, ObjectMapEntry.AccessMode.BOTH, toJson = { enumToValue(it) }, fromJson = { GeminiMobileData.OnOffTimerFrequncy.fromRawValue(it.toString().toInt()) }, setter = { frequency = it as GeminiMobileData.OnOffTimerFrequncy })
        )
    }

    /**
     * Set on/off timer setting
     *
     * @param isOperationTimerOn Operation Timer On
     * @param operationTime Operation Time
     * @param stopTime Stop Time
     * @param frequency Frequency
     * @return true: normal end, false: abnormal end
     */
    internal fun setSetting(isOperationTimerOn: Boolean, operationTime: Date?, stopTime: Date?, frequency: GeminiMobileData.OnOffTimerFrequncy): Boolean {
        // Starts as true and only ever turns false, so a failure on one time does not stop the
        // other fields from being set.
        var result = true

        // Operation Timer On
        this.isOperationTimerOn = isOperationTimerOn

        // Operation Time
        if (!this.operationTime.setTimeFromDate(operationTime)) { result = false }

        // Stop Time
        if (!this.stopTime.setTimeFromDate(stopTime)) { result = false }

        // Frequency
        this.frequency = frequency

        // The flag and frequency are applied even when false is returned, so false can leave a
        // partly updated setting.
        return result
    }
}
