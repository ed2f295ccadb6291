package jp.co.belvinor.gemini.mobile.sdk.model.setting

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.TimeOfDay
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

/**
 * @property disableEnable  タイマーの無効(0) / 有効(1)
 * @property repeatOnce 繰り返し / 一度
 * @property onTime 自動運転開始時刻
 * @property offTime 自動停止開始時刻
 */
class TimerSchedule(): BitLayout()  {

    /**
     * Both times use five-minute steps; the getters rebuild TimeOfDay with the same minuteStep so
     * they decode the fields as they were declared.
     */
    private val minuteStep = TimeOfDay.MinuteStep.FIVE
    private val disableEnableKey     = "disable_enable_mb"
    private val repeatOnceKey        = "repeat_once_mb"
    private val onTimeShowStateKey   = "ontime_show_state_mb"
    private val offTimeShowStateKey  = "offtime_show_state_mb"
    private val reservedKey          = "reserved"
    private val onTimeKey            = "ontime_mx"
    private val offTimeKey           = "offtime_mx"

    /**
     * One byte of one-bit flags plus four reserved bits, followed by the on and off time layouts.
     */
    init {
        val onTimeSetting  = TimeOfDay(minuteStep)
        val offTimeSetting = TimeOfDay(minuteStep)
        setFields(mutableListOf(
            FieldDefinition(disableEnableKey, 1),
            FieldDefinition(repeatOnceKey, 1),
            FieldDefinition(onTimeShowStateKey, 1),
            FieldDefinition(offTimeShowStateKey, 1),
            FieldDefinition(reservedKey, 4),
            FieldDefinition(onTimeKey, onTimeSetting.fields),
            FieldDefinition(offTimeKey, offTimeSetting.fields)
        ))
    }

    /**
     * 応答データを受け取るコンストラクタ. 応答データはここではロードしない.
     */
    constructor(fromResponseData: ByteBuffer) : this()

    /**
     * 応答データをロードする.
     * @param fromResponseData 応答データを指定する.
     * @return true: 正常にロードされた, false: 正常にロードされていない.
     */
    fun isLoaded(fromResponseData:ByteBuffer): Boolean {
        // The ByteBuffer constructor does not load data, so this must be called first.
        return load(fromResponseData)
    }

    val disableEnable       get() = getValue(disableEnableKey)
    /**
     * Each read builds a new TimeOfDay, so changing the returned object does not change this
     * layout.
     */
    val offTime             get() = TimeOfDay(minuteStep).also { it.load(getFieldData(offTimeKey)) }
    val onTime              get() = TimeOfDay(minuteStep).also { it.load(getFieldData(onTimeKey)) }
    val repeatOnce          get() = getValue(repeatOnceKey)

    /**
     * @return true（有効）
     */
    fun isEnabled() = disableEnable == 1L
}
