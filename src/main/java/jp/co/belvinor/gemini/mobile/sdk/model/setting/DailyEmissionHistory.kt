/*
 * Holds eight daily CO2 emission slots, each shaped like DailyRecord. They are loaded from one
 * response by isLoaded and read back as new DailyRecord objects, one at a time through
 * dailyEmissionAt or all together through allDaily.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.DailyRecord
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

/**
 * 8日分の CO2 の日別排出量をやりとりする.
 */
class DailyEmissionHistory() : BitLayout() {

    /**
     * プロパティキー定義
     */
     companion object keys {
        /**
         * @property 日別排出量
         */
        fun key(day: Long): String = "co2_emission_daily_mx_%02d".format(day)
    }

    /**
     * 応答データを受け取るコンストラクタ. 応答データはここではロードしない.
     */
    constructor(fromResponseData: ByteBuffer) : this()

    /**
     * 指定した日の日別排出量を取得する.
     * @param day 取得する日 (0-7).
     * @return 日別排出量.
     */
    fun dailyEmissionAt(day: Long): DailyRecord {
        val daily = DailyRecord()
        // A day outside 0 to 7 returns an unloaded DailyRecord rather than failing.
        if(0 <= day && day < 8) {
            daily.load(getFieldData(key(day)))
        }
        return daily
    }

    /**
     * レイアウトを構築する.
     */
    init {
        // フィールドを設定する.
        val fields = mutableListOf<FieldDefinition>()
        // Only its field layout is used, and all eight slots share it.
        val dailyDummy = DailyRecord()
        for (i in 0 until 8) {
            // Day 3 gets the key suffix _03, the same key dailyEmissionAt looks up.
            fields.add(FieldDefinition(key(i.toLong()), dailyDummy.fields))
        }
        setFields(fields)
    }

    /**
     * 応答データをロードし、日別排出量が正常にロードされたか否かを取得する.
     * @return true: 正常にロードされた, false: 正常にロードされていない.
     */
    fun isLoaded(fromResponseData:ByteBuffer): Boolean {
        // Passes load's result through unchanged.
        return load(fromResponseData)
    }

    /**
     * 8日分の日別排出量のリストを取得する.
     * @return 8日分の日別排出量のリスト.
     */
    fun allDaily() : List<DailyRecord> {
        // Always returns 8 entries in day order, each decoded anew.
        val dailyList = mutableListOf<DailyRecord>()
        for(i in 0 until 8) {
            dailyList.add(dailyEmissionAt(i.toLong()))
        }
        return dailyList
    }
}
