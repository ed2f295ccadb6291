/*
 * Describes a block of error history records, each laid out with the fields of a StatusData and
 * keyed from error_hist_info_mxh_00 upward. The constructor gets the record count from hint and
 * dttype through calcEntryCount and registers that many fields. isValid loads a response buffer.
 * getErrorHistoryList then reads each record in key order and keeps only the ones that StatusData
 * accepts.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.ProtocolUtils
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.StatusData
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

internal class ErrorHistoryInfo2 : BitLayout {
    /**
     * The constructor replaces this value before use. getErrorHistoryList iterates exactly this
     * many keys, so it must match the number of fields registered.
     */
    private var entryCount: Long = 16L

    constructor(hint: Long, dttype: Long) {
        // フィールドデータ定義配列
        val dataFieldInfo = mutableListOf<FieldDefinition>()

        entryCount = calcEntryCount(hint, dttype)

        // エラー履歴
        // エントリ数分繰り返し
        val statusData = StatusData()
        // One StatusData supplies the field list shared by every record.
        repeat(entryCount.toInt()) {
            val key = errorHistoryKey(it.toLong())
            dataFieldInfo.add(FieldDefinition(key, statusData.fields))
        }

        // フィールドの設定
        setFields(dataFieldInfo)
    }

    constructor(fromResponseData: ByteBuffer, hint: Long, dttype: Long) : this(hint, dttype) {
    }

    fun isValid(fromResponseData: ByteBuffer): Boolean {
        if (!load(fromResponseData)) {
            return false
        }
        return true
    }

    /**
     * エラー履歴リスト取得
     * - エラー履歴情報を返す
     * - フィールドデータをStatusDataにロードできた場合、リストに追加される
     *
     * @return エラー履歴情報リスト
     */
    fun getErrorHistoryList(): List<StatusData> {
        val errHistList = mutableListOf<StatusData>()
        for (index in 0 until entryCount) {
            val data = getFieldData(errorHistoryKey(index))
            val statusData = StatusData()
            // Records whose load fails are dropped, so the list can be shorter than entryCount,
            // and list positions then stop matching key numbers.
            if (statusData.load(data)) {
                errHistList.add(statusData)
            }
        }
        return errHistList
    }

    companion object {
        /**
         * StatusDataのエントリ数
         *
         * @param hint オプション情報
         * @param dttype データ種別定義
         * @return エントリ数
         */
        fun calcEntryCount(hint: Long, dttype: Long): Long {
            // The count is 36 records when hint and dttype fall in the ERROR_HISTORY_AND_HA_DEVICE
            // range, otherwise 16. The keys then run from 00 to 35, or from 00 to 15.
            return if (ProtocolUtils.helpers.isValidRange(hint, dttype, ProtocolUtils.RecordType.ERROR_HISTORY_AND_HA_DEVICE)) {
                36L
            } else {
                16L
            }
        }

        // StatusDataのkey
        fun errorHistoryKey(index: Long) = "error_hist_info_mxh_%02d".format(index)
    }
}
