/*
 * Builds the layout for a time-setting message. It always has a set_time_data_mx field laid out as
 * a DateTimeSetting at one-minute steps. It adds a second_mx field laid out as a SecondSetting
 * only when hint and dttype fall in the TIMESET_SECOND range. Callers fill these fields through
 * setTimeData and setSecond.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.ProtocolUtils
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.DateTimeSetting
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.SecondSetting
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.TimeOfDay
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

internal class SetTimeData2(hint: Long, dttype: Long) : BitLayout() {
    /** 時刻データ DateTimeSetting-TimeOfDay精度（下記値で固定） */
    private val timeUnit = TimeOfDay.MinuteStep.ONE

    /** 時刻データキー */
    private val dataKey = "set_time_data_mx"

    /** 秒合わせキー */
    private val secondKey = "second_mx"

    /**
     * 初期化処理
     */
    init {
        // フィールドデータ定義配列
        val dataFieldInfo = mutableListOf<FieldDefinition>()
        val key = dataKey
        // 時刻データ
        val setTimeData = DateTimeSetting(timeUnit)
        // The field list comes from a DateTimeSetting built with MinuteStep.ONE, so the data that
        // setTimeData writes is placed against that layout.
        dataFieldInfo.add(FieldDefinition(key, setTimeData.fields))
        // 秒合わせ
        if (ProtocolUtils.helpers.isValidRange(hint, dttype, ProtocolUtils.RecordType.TIMESET_SECOND)) {
            // This key shadows the outer one, and the two name separate fields in the same list.
            val key = secondKey
            // 時間
            val second = SecondSetting()
            dataFieldInfo.add(FieldDefinition(key, second.fields))
        }
        // フィールドの設定
        setFields(dataFieldInfo)
    }

    /**
     * セット処理
     *
     * @param newValue 設定値
     */
    fun setTimeData(newValue: DateTimeSetting) {
        setFieldData(dataKey, newValue.data)
    }
    /**
     * セット処理
     *
     * @param newValue 設定値
     */
    fun setSecond(newValue: SecondSetting) {
        // When the range check left out second_mx, this call does nothing, so callers can call
        // setSecond unconditionally.
        if (hasField(secondKey))
            setFieldData(secondKey, newValue.data)
    }
}
