/*
 * Builds a seven-slot layout with one SaveEnergySettings-shaped field per day, and lets callers
 * copy a day's settings into its slot through setDayInfo.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.SaveEnergySettings
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

/**
 * 省エネ設定を曜日とやりとりする.
 */
class DayInfoHistory : BitLayout() {
    /**
     * プロパティキー定義
     */
    companion object keys {
        /**
         * @property 曜日別省エネ設定
         */
        fun dayInfoKey(day: Int) : String = "day_info_mx_%02d".format(day)
    }

    init {
        // Declares the seven day fields at construction, so setDayInfo has fields to write into.
        populate()
    }

    /**
     * 省エネモードを指定した曜日に配置する.
     * @param day 省エネモードを配置する曜日 (0-6).
     * @param saveEnergySettings 省エネモードデータ.
     */
    fun setDayInfo(day : Int, saveEnergySettings: SaveEnergySettings) {
        // A day outside 0 to 6 is ignored without any error.
        if(0 <= day && day < 7)
        {
            setFieldData(dayInfoKey(day), saveEnergySettings.data)
        }
    }

    /**
     * レイアウトを構築する.
     */
    fun populate() {
        // フィールドを設定する.
        val fields = mutableListOf<FieldDefinition>()
        val saveEnergySettings = SaveEnergySettings()
        for(i in 0 until 7) {
            // dayInfoKey(2) gives the suffix _02, the key setDayInfo writes for that day.
            fields.add(FieldDefinition(dayInfoKey(i), saveEnergySettings.fields))
        }
        setFields(fields)
    }
}
