/*
 * Decodes an AddressInfo header followed by 16 ValueRange entries keyed
 * function_select_value_mx_00 to _15. isLoaded loads the response into the layout. getValue
 * decodes one entry into a new ValueRange, and getAllCodes walks all 16 entries to flatten their
 * low and high values into one list.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.AddressInfo
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.ValueRange
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

/**
 * 機能セレクトモード2-4プロパティ型一次元配列(MX)
 *
 * ホーム家電機器の機能セレクトモード2-4を示す。
 *
 * フィールド構成:
 * - function_select_head_mx: AddressInfo        - 機器アドレス・家電コード
 * - function_select_value_mx_00〜15: ValueRange (16個)  - 機能セレクトモードの値
 */
class FunctionSelectSettings2() : BitLayout() {

    companion object FunctionSelectKeys {
        /**
         * Pads the index to two digits, so 3 gives function_select_value_mx_03; init and getValue
         * both build keys here, which keeps them matching.
         */
        fun formatKey(index: Long): String = String.format("function_select_value_mx_%02d", index)
    }

    private val headKey    = "function_select_head_mx"

    init {
        val fields = mutableListOf<FieldDefinition>()
        fields.add(FieldDefinition(key = headKey,    definition = AddressInfo().getFields()))
        val ValueRange = ValueRange()
        for (i in 0L until 16L) {
            fields.add(FieldDefinition(key = FunctionSelectKeys.formatKey(i), definition = ValueRange.getFields()))
        }
        fields(fields)
    }

    constructor(fromResponseData: ByteBuffer) : this()

    /**
     * 機能セレクトモード2-4の値を取得する
     * @param index インデックス(0〜15)
     * @return value  指定インデックスの取得値(範囲外の場合は未設定の値)
     */
    fun getValue(index: Long): ValueRange {
        val value = ValueRange()
        // An index outside 0 to 15 skips loading and returns a ValueRange that was never loaded
        // from this record.
        if ((0L..<16L).contains(index)) {
            val data = getFieldData(FunctionSelectKeys.formatKey(index))
            value.load(data)
        }
        return value
    }

    /**
     * レスポンスデータを読み込む
     * @param fromResponseData 加工するデータ
     * @return 設定結果
     */
    fun isLoaded(fromResponseData: ByteBuffer): Boolean {
        // Returns load's result unchanged, so callers learn here whether the response was read
        // into the layout.
        if (!load(fromResponseData)){
            return false
        }
        return true
    }

    /**
     * 機能セレクトモード2-4のヘッダ情報を取得する
     */
    fun getHead(): AddressInfo {
        val head = AddressInfo()
        head.load(getFieldData(headKey))
        return head
    }

    /**
     * 機能セレクトモード2-4の制御すべき家電の全モード値を機能セレクト16個分、2値ずつ平坦化したList<Int>にして返す
     * [[0,0],[0,0],[0,0],[0,0],[0,0],[0,0],[0,0],[0,0],
     *  [0,0],[0,0],[0,0],[0,0],[0,0],[0,0],[0,0],[0,0]]
     * @return 平坦化したList<Int>
     */
    fun getAllCodes(): List<Int> {
        // Yields 32 values, low then high for each entry, so entry 2's low value lands at position
        // 4 and its high value at position 5.
        var data = mutableListOf<Int>()
        for (i in 0L until 16L) {
            val modeChunk = getValue(i)
            data.add(modeChunk.getLowValueMb().toInt())
            data.add(modeChunk.getHighValueMb().toInt())
        }
        return data
    }
}
