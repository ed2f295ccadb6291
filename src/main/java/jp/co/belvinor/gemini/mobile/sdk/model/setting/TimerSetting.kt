/*
 * Builds a timer setting for writing: an enable flag and an action flag, each 1 wide with 7
 * reserved after it, then start and end times. Both times are shaped by a TimeOfDay with
 * five-minute steps. Setters store raw values, or a TimeOfDay's data, under each key.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.TimeOfDay
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

// タイマー設定
class TimerSetting : BitLayout() {

    // 時刻の刻み（5分）
    private val minuteStep = TimeOfDay.MinuteStep.FIVE

    // フィールドキー
    private val enableKey = "enable_mb"
    private val reserved1Key = "reserved1"
    private val actionKey = "action_mb"
    private val reserved2Key = "reserved2"
    private val startTimeKey = "start_time_mx"
    private val endTimeKey = "end_time_mx"

    /**
     * Reads minuteStep, so this block must stay below that property; Kotlin runs initializers in
     * source order.
     */
    init {
        val timeOfDay = TimeOfDay(minuteStep)

        val fieldList = mutableListOf<FieldDefinition>()

        fieldList.add(FieldDefinition(enableKey, 1))
        // reserved1 and reserved2 keep the two padding keys distinct within one layout.
        fieldList.add(FieldDefinition(reserved1Key, 7))
        fieldList.add(FieldDefinition(actionKey, 1))
        fieldList.add(FieldDefinition(reserved2Key, 7))
        fieldList.add(FieldDefinition(startTimeKey, timeOfDay.fields))
        fieldList.add(FieldDefinition(endTimeKey, timeOfDay.fields))

        setFields(fieldList)
    }

    // 設定：設定有効/無効状態
    fun setEnabled(enabled: Boolean) = this.setValue(enableKey, if (enabled) 1L else 0L)

    // 設定：動作設定
    fun setAction(value: Long) = this.setValue(actionKey, value)

    // 設定：動作開始時間
    fun setStartTime(newValue: TimeOfDay) {
        // Stores the given TimeOfDay's data as is, into a slot whose shape came from a
        // five-minute-step TimeOfDay.
        this.setFieldData(startTimeKey, newValue.data)
    }

    // 設定：動作終了時間
    fun setEndTime(newValue: TimeOfDay) {
        this.setFieldData(endTimeKey, newValue.data)
    }
}
