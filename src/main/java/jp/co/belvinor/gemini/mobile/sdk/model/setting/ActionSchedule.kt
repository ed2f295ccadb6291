/*
 * Decodes a schedule record from response bytes through BitLayout: a 1-bit enable flag, a 1-bit
 * action, then start and end times in five-minute steps. The field order in init fixes the bit
 * layout, and applyResponse must load data before the getters mean anything. Each time getter
 * builds a new TimeOfDay from its own field's bytes instead of keeping one.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.TimeOfDay
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

/**
 * アクションスケジュール
 *
 * スケジュールの有効設定・アクション・開始/終了時刻を取得するクラス。
 */
class ActionSchedule() : BitLayout() {

    /**
     * Shared by the layout in init and by both time getters, so the stored fields and the decoded
     * TimeOfDay objects use the same step.
     */
    private val minuteStep = TimeOfDay.MinuteStep.FIVE

    private val enableKey  = "enable_mb"
    private val reserved1Key = "reserved1"
    private val actionKey  = "action_mb"
    private val reserved2Key = "reserved2"
    private val startTimeKey = "start_time_mx"
    private val endTimeKey   = "end_time_mx"

    init {
        val timeOfDay = TimeOfDay(minuteStep)
        // Each 1-bit flag is padded by 7 reserved bits, so enable and action each take one byte
        // ahead of the two times.
        fields(mutableListOf(
            FieldDefinition(key = enableKey,     definition = 1),
            FieldDefinition(key = reserved1Key,  definition = 7),
            FieldDefinition(key = actionKey,     definition = 1),
            FieldDefinition(key = reserved2Key,  definition = 7),
            FieldDefinition(key = startTimeKey,  definition = timeOfDay.getFields()),
            FieldDefinition(key = endTimeKey,    definition = timeOfDay.getFields())
        ))
    }

    constructor(fromResponseData: ByteBuffer) : this()

    /**
     * Passes load's result through unchanged; false means the buffer was not read into the layout.
     */
    fun applyResponse(fromResponseData: ByteBuffer): Boolean {
        if (!load(fromResponseData)){
            return false
        }
        return true
    }

    fun getAction(): Long {
        return getValue(actionKey)
    }

    /**
     * スケジュールの有効設定を取得する
     * @return 1: 有効
     */
    fun getEnable(): Long {
        return getValue(enableKey)
    }

    /**
     * スケジュールの終了時刻を取得する
     * @return minuteStep で設定
     */
    fun getEndTime(): TimeOfDay {
        val timeData   = getFieldData(endTimeKey)
        val endTime    = TimeOfDay(minuteStep)
        endTime.load(timeData)
        return endTime
    }

    fun getStartTime(): TimeOfDay {
        val timeData   = getFieldData(startTimeKey)
        val startTime  = TimeOfDay(minuteStep)
        startTime.load(timeData)
        return startTime
    }

    /**
     * enable_mb が 1 の場合のみ true
     */
    val isEnabled: Boolean
        get() = getEnable() == 1L
}
