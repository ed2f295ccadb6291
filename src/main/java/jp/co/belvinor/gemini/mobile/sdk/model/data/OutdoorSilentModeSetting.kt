package jp.co.belvinor.gemini.mobile.sdk.model.data

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import jp.co.belvinor.gemini.mobile.sdk.model.struct.SilentModeSetting
import java.util.Date

/**
 * outdoor silent mode setting
 */
class OutdoorSilentModeSetting : ModelObject {
    /** key Silent Mode On */
    private val silentModeOnKey = "outdoorSilentModeSettingIsSilentModeOn"
    /** key setting List */
    private val settingListKey = "outdoorSilentModeSettingOutdoorSilentModeSettingList"

    /** Silent Mode On */
    var isSilentModeOn = false
        private set
    /** setting List */
    var outdoorSilentModeSettingList: MutableList<SilentModeSetting> = mutableListOf()
        private set

    /** Constructor. */
    constructor() {
        // Builds one default entry per day so that the index by day rawValue in setSettingOfDay
        // and the index loop in encode stay in range.
        val count = GeminiMobileData.DayOfWeek.itemCount
        for (i in 1..count) {
            val outdoorSilentModeSetting = SilentModeSetting()
            outdoorSilentModeSettingList.add(outdoorSilentModeSetting)
        }
    }

    /**
     * Constructor. Create object by decoding rawData.
     *
     * @param aDecoder rawData
     */
    constructor(aDecoder: Storage) : super(aDecoder) {
        isSilentModeOn = aDecoder.getBoolean(silentModeOnKey)
        // Starts from an empty list, so a day whose entry is missing is skipped and the list can
        // end up shorter than the day count.
        outdoorSilentModeSettingList = mutableListOf()
        val count = GeminiMobileData.DayOfWeek.itemCount
        for (i in 0 until count) {
            // Each day is stored under the list key with its index appended, for example the list
            // key followed by 0 for the first day.
            val settingListData = aDecoder.get(settingListKey + i) as Storage?
            settingListData?.let {
                val settingData = SilentModeSetting(it)
                outdoorSilentModeSettingList.add(settingData)
            }
        }
    }

    override fun encode(aCoder: Storage) {
        super.encode(aCoder)
        aCoder.put(isSilentModeOn, silentModeOnKey)
        val count = GeminiMobileData.DayOfWeek.itemCount
        for (i in 0 until minOf(count, outdoorSilentModeSettingList.size)) {
            // Indexes by day number and stops at the end of the list, since the list may hold fewer
            // entries than there are days, as can happen after decoding with a missing day or a
            // shorter list from the object map.
            aCoder.put(outdoorSilentModeSettingList[i], settingListKey + i)
        }
    }

    override fun getObjectMap(): MutableList<ObjectMapEntry> {
        return mutableListOf(
            ObjectMapEntry("isSilentModeOn", isSilentModeOn, ObjectMapEntry.AccessMode.BOTH, setter = { isSilentModeOn = it as Boolean }),
            ObjectMapEntry("outdoorSilentModeSettingList", outdoorSilentModeSettingList, ObjectMapEntry.AccessMode.BOTH, setter = { outdoorSilentModeSettingList = toSilentModeSettings(it) })
        )
    }

    private fun toSilentModeSettings(data: Any?): MutableList<SilentModeSetting> {
        val result = mutableListOf<SilentModeSetting>()
        // Anything other than a List gives an empty list rather than an error.
        if (data != null && data is List<*>) {
            for (obj in data) {
                val silentModeSetting = SilentModeSetting()
                // A null element still adds a default SilentModeSetting, so the list length
                // matches the input length.
                obj?.let {
                    silentModeSetting.fromObject(it)
                }
                result.add(silentModeSetting)
            }
        }
        return result
    }


    /**
     * Set out door slient mode setting.
     *
     * @param isSilentModeOn set flag
     * @return true: normal end, false: abnormal end
     */
    internal fun setSetting(isSilentModeOn: Boolean): Boolean {
        // Setting the flag cannot fail, so this always returns true.
        var result = true

        // Silent Mode On
        this.isSilentModeOn = isSilentModeOn

        return result
    }

    /**
     * Set out door slient mode setting for each day.
     *
     * @param startTime start time
     * @param endTime end time
     * @param level silent level
     * @param dayOfWeek day of week
     * @return true: normal end, false: abnormal end
     */
    internal fun setSettingOfDay(startTime: Date?, endTime: Date?, level: GeminiMobileData.SilentLevel, dayOfWeek: GeminiMobileData.DayOfWeek): Boolean {
        var result = true

        // Guards the index, since the list may hold fewer entries than there are days after
        // decoding or after being replaced through the object map.
        if (dayOfWeek.rawValue >= outdoorSilentModeSettingList.size) {
            result = false
        }
        else {
            // 曜日を設定
            val outdoorSetting: SilentModeSetting = outdoorSilentModeSettingList[dayOfWeek.rawValue]

            // 無効設定
            if (!outdoorSetting.setSetting(startTime, endTime, level))
                // The chosen day is updated by the call even when it returns false, so false can
                // leave that day partly changed.
                result = false
        }

        return result
    }
}
