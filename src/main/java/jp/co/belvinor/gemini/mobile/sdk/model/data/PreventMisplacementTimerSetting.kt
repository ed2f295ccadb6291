package jp.co.belvinor.gemini.mobile.sdk.model.data

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry

/**
 * prevent misplacement timer setting
 */
class PreventMisplacementTimerSetting : ModelObject {
    /** Keys for encoding preventMisplacementTimerSetting */
    private val preventMisplacementOnKey: String = "preventMisplacementTimerSettingIsPreventMisplacementTimerOn"
    /**
     * Key for stopTime; it has to match between encode and the decoding constructor.
     */
    private val stopTimeKey: String = "preventMisplacementTimerSettingStopTime"
    /** preventMisplacementTimer is on or not */
    var isPreventMisplacementTimerOn = false
        private set
    /** time when preventMisplacementTimer stops */
    var stopTime: Double? = GeminiMobileData.defaultStopTime
        private set

    /**
     *  Constructor
     */
    constructor()

    /**
     * Create preventMisplacementTimerSetting from rawData
     *
     * @param aDecoder rawData
     */
    constructor(aDecoder: Storage) : super(aDecoder) {
        isPreventMisplacementTimerOn = aDecoder.getBoolean(preventMisplacementOnKey)
        // A missing stored value yields null here instead of the 120.0 default, and encode then
        // omits it.
        stopTime = decode(aDecoder, stopTimeKey, null)
    }

    /**
     *  Encode preventMisplacementTimerSetting
     *
     * @param aCoder coder the data is written to
     */
    override fun encode(aCoder: Storage) {
        super.encode(aCoder)
        aCoder.put(isPreventMisplacementTimerOn, preventMisplacementOnKey)
        // Omitted if stopTime is null, which the decoder, the object map setter and setSetting can
        // all produce.
        stopTime?.let { aCoder.put(it, stopTimeKey) }
    }

    /**
     * Get a map of preventMisplacementTimerSetting
     *
     * @return preventMisplacementTimerSetting details
     */
    override fun getObjectMap(): List<ObjectMapEntry> {
        return mutableListOf(
            ObjectMapEntry("isPreventMisplacementTimerOn", isPreventMisplacementTimerOn, ObjectMapEntry.AccessMode.BOTH, setter = { isPreventMisplacementTimerOn = it as Boolean }),
            ObjectMapEntry("stopTime", stopTime, ObjectMapEntry.AccessMode.BOTH, setter = { stopTime = if (it == null) null else it.toString().toDouble() })
        )
    }

    /**
     * Set preventMisplacementTimerSetting.
     *
     * @param isPreventMisplacementTimerOn whether the timer is on
     * @param stopTime time when the timer stops
     * @return true: normal end
     */
    internal fun setSetting(isPreventMisplacementTimerOn: Boolean, stopTime: Double?): Boolean {
        // PreventMisplacementTimer On
        this.isPreventMisplacementTimerOn = isPreventMisplacementTimerOn

        // Null is accepted here; a later encode then omits the stop time.
        this.stopTime = stopTime

        return true
    }
}
