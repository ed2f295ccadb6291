/*
 * Holds fourteen monthly CO2 emission slots shaped like ExtendedDailyRecord. They are loaded from
 * one response through isLoaded and decoded on demand into new ExtendedDailyRecord objects by
 * monthlyEmissionAt or allMonthly.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.ExtendedDailyRecord
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

/**
 * 14か月分の CO2 の月別排出量をやりとりする.
 */
class MonthlyEmissionHistory() : BitLayout() {

     /**
      * key(13) gives co2_emission_monthly_mx_13, and the init loop and monthlyEmissionAt both
      * build their keys through this one function.
      */
     companion object keys {
        /**
         * @property 月別排出量
         */
        fun key(month: Long): String = "co2_emission_monthly_mx_%02d".format(month)
    }

    /**
     * 応答データを受け取るコンストラクタ. 応答データはここではロードしない.
     */
    constructor(fromResponseData: ByteBuffer) : this()

    /**
     * 指定した月の月別排出量を取得する.
     * @param month 取得する月 (0-13).
     * @return 月別排出量.
     */
    fun monthlyEmissionAt(month: Long): ExtendedDailyRecord {
        val monthly = ExtendedDailyRecord()
        // A month outside 0 to 13 returns an unloaded record.
        if (0 <= month && month < 14) {
            monthly.load(getFieldData(key(month)))
        }
        return monthly
    }

    /**
     * レイアウトを構築する.
     */
    init {
        // フィールドを設定する.
        val fields = mutableListOf<FieldDefinition>()
        // Used only for its field layout, which all fourteen slots share.
        val monthlyDummy = ExtendedDailyRecord()
        for (i in 0 until 14) {
            fields.add(FieldDefinition(key(i.toLong()), monthlyDummy.fields))
        }
        setFields(fields)
    }

    /**
     * 応答データをロードし、月別排出量が正常にロードされたか否かを取得する.
     * @return true: 正常にロードされた, false: 正常にロードされていない.
     */
    fun isLoaded(fromResponseData:ByteBuffer): Boolean {
        // Returns load's result unchanged.
        return load(fromResponseData)
    }

    /**
     * 14か月分の月別排出量のリストを取得する.
     * @return 14か月分の月別排出量のリスト.
     */
    fun allMonthly() : List<ExtendedDailyRecord> {
        // Always returns 14 entries, where index i holds month i.
        val monthlyList = mutableListOf<ExtendedDailyRecord>()
        for(i in 0 until 14) {
            monthlyList.add(monthlyEmissionAt(i.toLong()))
        }
        return monthlyList
    }
}
