/*
 * Wraps a single field, error_hist_respite_info_mxh, laid out with the fields of a StatusData.
 * isValid loads a response buffer, and getRespiteInfo copies that field's data into a new
 * StatusData.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.StatusData
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

class RespiteInfo: BitLayout {

    /**
     * 生成処理
     */
    constructor() {

        // フィールドデータ定義配列
        val dataFieldInfo = mutableListOf<FieldDefinition>()

        val statusData = StatusData()
        // This key must stay identical to the one that getRespiteInfo reads.
        dataFieldInfo.add(FieldDefinition("error_hist_respite_info_mxh", statusData.fields))

        // フィールドの設定
        setFields(dataFieldInfo)
    }

    /**
     * コンストラクタ
     *
     * @param fromResponseData レスポンスのバイト列
     */
    constructor(fromResponseData: ByteBuffer) : this() {
    }

    /**
     * バイトデータの検証
     *
     * @param fromResponseData レスポンスのバイト列
     * @return 問題ないなら true, それ以外は false
     */
    fun isValid(fromResponseData: ByteBuffer): Boolean {
        if (!load(fromResponseData)) {
            return false
        }
        return true
    }

    /**
     * 猶予情報を取得する。
     *
     * @return 猶予情報
     */
    fun getRespiteInfo(): StatusData {
        val data = getFieldData("error_hist_respite_info_mxh")
        val respiteInfo = StatusData()
        // Unlike getErrorHistoryList, nothing is filtered here: exactly one StatusData comes back
        // whatever load reports.
        respiteInfo.load(data)
        return respiteInfo
    }
}
