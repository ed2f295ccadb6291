/*
 * Lays out seven day entries keyed day_info_mx_00 to day_info_mx_06, each using the field list of
 * a QuietTimeSettings, and reads one entry back as a QuietTimeSettings. The no-argument
 * constructor calls populate to register this layout, isValid loads a response buffer into it, and
 * getDayInfo then pulls one day's field data out of it.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.QuietTimeSettings
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

/**
 * 曜日別タイマー情報 (DayInfoReader)
 */
class DayInfoReader : BitLayout {

    /**
     * 生成処理
     */
    constructor() {
        // The layout is registered here, so it exists before any load or getFieldData call uses
        // these keys.
        populate()
    }

    /**
     * コンストラクタ
     *
     * @param fromResponseData データ
     */
    constructor(fromResponseData: ByteBuffer) : this() {
    }

    /**
     * 設定したい曜日のデータを返す
     *
     * @param index 曜日のindex
     * @return フィールド
     */
    fun getDayInfo(index: Int): QuietTimeSettings {
        val res = QuietTimeSettings()
        // The key is built before the range check. For index 7 this gives day_info_mx_07, but that
        // key is never read, and an unloaded QuietTimeSettings is returned.
        val field = dayInfoKey(index)
        val indexRange = 0L until 7L
        if (indexRange.contains(index.toLong())) {
            res.load(getFieldData(field))
        }
        return res
    }

    /**
     * バイトデータの検証
     *
     * @param fromResponseData
     * @return バイトデータが有効かどうか (有効:true / 無効:false)
     */
    fun isValid(fromResponseData: ByteBuffer): Boolean {
        if (!load(fromResponseData)) {
            return false
        }
        return true
    }

    /**
     * クラス生成
     */
    fun populate() {
        val dataFieldInfo = mutableListOf<FieldDefinition>()
        // A single QuietTimeSettings supplies the field list that all seven entries share.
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
