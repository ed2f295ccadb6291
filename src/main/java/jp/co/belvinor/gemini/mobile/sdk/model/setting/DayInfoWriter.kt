/*
 * Builds the same seven-entry layout as the reader, with keys day_info_mx_00 to day_info_mx_06,
 * and writes QuietTimeSettings data into one entry at a time. The constructor registers the layout
 * through populate, so every key that setDayInfo can target already exists.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.QuietTimeSettings
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

/**
 * 曜日別タイマー情報 (DayInfoWriter)
 */
class DayInfoWriter : BitLayout {

    /**
     * 生成処理
     */
    constructor() {
        populate()
    }

    /**
     * 新しい日付情報をセットする
     *
     * @param index 曜日のindex
     * @param newValue  新しいデータ
     */
    fun setDayInfo(index: Int, newValue: QuietTimeSettings) {
        val indexRange = 0L until 7L
        // An index outside 0..6, such as -1 or 7, is ignored without any error, and nothing is
        // written.
        if (indexRange.contains(index.toLong())) {
            val key = dayInfoKey(index)
            setFieldData(key, newValue.data)
        }
    }

    /**
     * クラス生成
     */
    fun populate() {
        val dataFieldInfo = mutableListOf<FieldDefinition>()
        // The field list of one QuietTimeSettings is reused for each day, matching the reader's
        // layout key for key.
        val sundayToFridayInfo = QuietTimeSettings()
        val indexRange = 0L until 7L
        indexRange.forEach {
            val key = dayInfoKey(it.toInt())
            dataFieldInfo.add(FieldDefinition(key, sundayToFridayInfo.fields))
        }
        setFields(dataFieldInfo)
    }

    /**
     * companion object
     * public static field
     */
    companion object {
        // 日付情報キー(day_info_mx_00 ~ day_info_mx_06)
        fun dayInfoKey(index: Int) = "day_info_mx_%02d".format(index)
    }
}
