/*
 * Holds the weekly schedule on/off flag and the chosen ScheduleSelection. The decoding constructor
 * and encode read and write both values under the same storage keys. getObjectMap exposes them to
 * the bridge, and setSetting replaces both together.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.data

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.ScheduleSelection
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry

/**
 * 週間スケジュール設定Modelデータクラス
 */
class WeeklyScheduleSetting : ModelObject {
    /**
     * Storage keys read by the decoding constructor and written by encode; the two must use the
     * same strings.
     */
    private val isScheduleOnKey: String = "weeklyScheduleSettingIsScheduleOn"
    private val scheduleSelectKey: String = "weeklyScheduleSettingScheduleSelect"

    /**
     * スケジュールフラグ設定
     * true：週間スケジュールON, false：週間スケジュールOFF
     */
    var isScheduleOn: Boolean = false
        private set

    /**
     * スケジュール切り替え設定
     * スケジュールNoの切り替え設定
     */
    var scheduleSelect: ScheduleSelection = ScheduleSelection.defaultValue
        private set

    /**
     * コンストラクタ ：週間スケジュール設定Modelデータクラス（デフォルト値）
     */
    constructor() : super() {
    }

    /**
     * The selection is restored through ScheduleSelection.decode with its key, mirroring
     * scheduleSelect.encode in encode.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(aDecoder: Storage) : super(aDecoder) {
        isScheduleOn = aDecoder.getBoolean(isScheduleOnKey)
        scheduleSelect = ScheduleSelection.decode(aDecoder, scheduleSelectKey)
    }


    override fun encode(aCoder: Storage) {
        super.encode(aCoder)
        aCoder.put(isScheduleOn, isScheduleOnKey)
        scheduleSelect.encode(aCoder, scheduleSelectKey)
    }

    /**
     * On the bridge the selection travels as its raw value; fromJson turns an incoming number back
     * into the enum, and a non-integer value throws NumberFormatException.
     */
    override fun getObjectMap(): MutableList<ObjectMapEntry> {
        // The flag setter needs a real Boolean and the selection setter a ScheduleSelection; any
        // other type makes the cast throw ClassCastException.
        return mutableListOf(
            ObjectMapEntry(
                key = "isScheduleOn", value = isScheduleOn, access = ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> isScheduleOn = value as Boolean }
            ),
            ObjectMapEntry(
                key = "scheduleSelect", value = scheduleSelect, access = ObjectMapEntry.AccessMode.BOTH,
                toJson = { value -> enumToValue(value) },
                fromJson = { value -> ScheduleSelection.fromRawValue(value.toString().toInt()) },
                setter = { value -> scheduleSelect = value as ScheduleSelection }
            )
        )
    }

    /**
     * Replaces both values as given and always returns true.
     */
    internal fun setSetting(isScheduleOn: Boolean, scheduleSelect: ScheduleSelection): Boolean {
        this.isScheduleOn = isScheduleOn
        this.scheduleSelect = scheduleSelect
        return true
    }

}
