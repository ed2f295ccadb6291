/*
 * Reads a fixed layout made of a 4-wide index, a 4-wide reserved field and an 8-wide address.
 * These are followed by 150 character fields, each 8 wide: 30 for the OC model name, then 30 each
 * for IC1 to IC4. The keys come from two format strings through formatKey, and fillKeys registers
 * them in constructor order. After isValid loads a response, each getter calls readCodes, which
 * walks its 30 fields and returns the character codes with trailing blanks removed.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.CharacterSet
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout
import app.context.callback.ByteBuffer

internal class ModelNameReader : BitLayout {
    // 番号キー
    private val indexKey = "index_mb"
    /** 予約 */
    private val reservedKey = "reserved"
    /** アドレスキー */
    private val addressKey = "address_mb"
    // oc model name key format
    private val ocModelKeyFormat = "oc_model_name_mc_%02d"
    // ic model name key format
    private val icModelKeyFormat = "ic%d_model_name_mc_%02d"

    constructor() {
        // フィールドデータ定義配列
        val dataFieldInfo = mutableListOf<FieldDefinition>()

        // 番号
        dataFieldInfo.add(FieldDefinition(indexKey, 4))
        // 予約
        dataFieldInfo.add(FieldDefinition(reservedKey, 4))
        // アドレス
        dataFieldInfo.add(FieldDefinition(addressKey, 8))

        // OC型式名・型式
        fillKeys(dataFieldInfo, ocModelKeyFormat)

        // IC型式名・型式
        for (i in 1L..4L) {
            // Registers the ic1 to ic4 key sets of 30 positions each, so the IC1 block follows
            // directly after the OC block.
            fillKeys(dataFieldInfo,icModelKeyFormat, i)
        }
        // フィールドの設定
        setFields(dataFieldInfo)
    }

    constructor(fromResponseData: ByteBuffer) : this() {
    }

    /**
     * 文字データ取得
     *
     * @param keyString
     * @param icIndex
     * @return CharacterSetの値
     */
    fun readCodes(keyString: String, icIndex: Long = 0): List<Int> {
        val modelCodeList: MutableList<Int> = mutableListOf()
        var lastValidIndex = 0
        val charMaxSize = 30L
        // Unrecognised codes are skipped, and codes above DASH are left out as well, so the result
        // can be shorter than 30 even before trimming.
        for (index in 0 until charMaxSize) {
            // keyの整形
            val key = formatKey(keyString, index, icIndex)
            // データ取得
            val code = getValue(key).toInt()

            // CharacterSetに変換する。
            val characterSet = CharacterSet.findByRawValue(code)
            // 変換出来ない場合は読み飛ばす
            if (characterSet == null) {
                continue
            }
            // DASH以下の文字であること
            if (characterSet.rawValue <= CharacterSet.DASH.rawValue) {
                modelCodeList.add(code)
                // 空白以外の文字までの個数を記録する
                if (characterSet != CharacterSet.BLANK) {
                    // lastValidIndex is the list length up to the last non-BLANK code. For
                    // example, A, BLANK, B, BLANK, BLANK gives size 5 and lastValidIndex 3, so
                    // take returns A, BLANK, B. An all-blank name gives an empty list.
                    lastValidIndex = modelCodeList.size
                }
            }
        }
        // 末尾の空白を除いて返す
        return modelCodeList.take(lastValidIndex).toMutableList()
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
     * アドレス取得
     *
     * @return アドレス
     */
    fun getAddress(): Long {
        return  getValue(addressKey)
    }

    /**
     * IC1型式取得
     *
     * @return 文字データのリスト
     */
    fun getIc1ModelCodes(): List<Int> {
        // The IC getters pass 1 to 4, which matches the indexes registered in the constructor.
        return readCodes(icModelKeyFormat,1L)
    }

    /**
     * IC2型式取得
     *
     * @return 文字データのリスト
     */
    fun getIc2ModelCodes(): List<Int> {
        return readCodes(icModelKeyFormat,2L)
    }

    /**
     * IC3型式取得
     *
     * @return 文字データのリスト
     */
    fun getIc3ModelCodes(): List<Int> {
        return readCodes(icModelKeyFormat,3L)
    }

    /**
     * IC4型式取得
     *
     * @return 文字データのリスト
     */
    fun getIc4ModelCodes(): List<Int> {
        return readCodes(icModelKeyFormat,4L)
    }

    /**
     * OC型式取得
     *
     * @return 文字データのリスト
     */
    fun getOcModelCodes(): List<Int> {
        return readCodes(ocModelKeyFormat)
    }

    companion object {
        /**
         * keyの設定処理
         *
         * @param dataFieldInfo フィールドデータ情報
         * @param modelNumberKey 型名キー
         * @param icIndex IC配列番号
         */
        fun fillKeys(dataFieldInfo: MutableList<FieldDefinition>, modelNumberKey: String, icIndex: Long = 0L) {
            val iteratorRange = 0L until 30L
            for(idx in iteratorRange) {
                val key = formatKey(modelNumberKey, idx, icIndex)
                dataFieldInfo.add(FieldDefinition(key, 8))
            }
        }

        /**
         * keyの整形処理
         *
         * @param keyString key文字列
         * @param index 配列番号
         * @param icIndex IC配列番号
         * @return 型番キー
         */
        fun formatKey(keyString: String, index: Long, icIndex: Long): String {
            // When icIndex is 0, only the position fills the format: index 5 gives
            // oc_model_name_mc_05. Otherwise icIndex fills %d first: icIndex 2 with index 5 gives
            // ic2_model_name_mc_05. Pairing the IC format with icIndex 0 would leave its second
            // placeholder without an argument, and String.format throws.
            return if (icIndex == 0L) {
                keyString.format(index)
            } else {
                keyString.format(icIndex, index)
            }
        }
    }
}
