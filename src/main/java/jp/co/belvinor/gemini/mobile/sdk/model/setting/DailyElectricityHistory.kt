/*
 * Holds one response made of an electricity header followed by 31 day slots, each shaped like
 * PowerData, and decodes them on request. Callers pass the response to isLoaded, then read
 * electricityHeader, a single day through electricityDayAt, or every day through
 * allElectricityDays; each read builds a new object from the stored field data.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.EnergyRecord
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.PowerData
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

/**
 * １ヶ月分の消費電力をやりとりする.
 */
class DailyElectricityHistory() : BitLayout()  {

    /**
     * プロパティキー定義
     */
     companion object keys {
        /**
         * @property 日別消費電力
         */
        fun key(day: Long): String = "electricity_consumption_day_month_mx_%02d".format(day)
    }

    /**
     * @property 電力ヘッダ
     */
    private val electricityKey = "electricity_consumption_day_month_head_mx"

    /**
     * 応答データを受け取るコンストラクタ. 応答データはここではロードしない.
     */
    constructor(fromResponseData: ByteBuffer) : this()

    /**
     * 指定した日の消費電力を取得する.
     * @param day 取得する日 (0-30).
     * @return 日別の消費電力.
     */
    fun electricityDayAt(day: Long): PowerData {
        val power = PowerData()
        // An index outside 0 to 30 is not an error: the PowerData is returned without loading
        // anything.
        if(0 <= day && day < 31) {
            power.load(getFieldData(key(day)))
        }
        return power
    }

    /**
     * レイアウトを構築する.
     */
    init {
        // フィールドを設定する.
        val eh = EnergyRecord()
        // The header is declared first, ahead of all day fields.
        val fields = mutableListOf<FieldDefinition> (FieldDefinition(electricityKey, eh.fields))
        // Used only for its field layout, which every day slot shares.
        val dummy = PowerData()
        for (i in 0 until 31) {
            // key(5) gives the suffix _05, the same key electricityDayAt builds for that day.
            fields.add(FieldDefinition(key(i.toLong()), dummy.fields))
        }
        setFields(fields)
    }

    /**
     * 応答データをロードし、日別消費電力が正常にロードされたか否かを取得する.
     * @return true: 正常にロードされた, false: 正常にロードされていない.
     */
    fun isLoaded(fromResponseData:ByteBuffer): Boolean {
        // Returns whatever load reports; nothing else is kept here.
        return load(fromResponseData)
    }


    /**
     * 日別消費電力のリストを取得する.
     * @return 日別消費電力のリスト.
     */
    fun allElectricityDays() : List<PowerData> {
        // Always returns 31 entries, where index i holds day i.
        val electricityList = mutableListOf<PowerData>()
        for(i in 0 until 31) {
            electricityList.add(electricityDayAt(i.toLong()))
        }
        return electricityList
    }

    /**
     * @return 電力量ヘッダの状態を返す.
     */
    fun electricityHeader(): EnergyRecord {
        // A new EnergyRecord is decoded from the header field on every call.
        val eh = EnergyRecord()
        val pb: ByteBuffer = getFieldData(electricityKey)
        eh.load(pb)
        return eh
    }
}
