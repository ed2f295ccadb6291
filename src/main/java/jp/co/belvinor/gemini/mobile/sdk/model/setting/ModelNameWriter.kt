package jp.co.belvinor.gemini.mobile.sdk.model.setting

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.CharacterSet
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

internal class ModelNameWriter : BitLayout {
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
            // Same field order as ModelNameReader, so a written buffer lines up with what the
            // reader parses.
            fillKeys(dataFieldInfo,icModelKeyFormat, i.toInt())
        }
        // フィールドの設定
        setFields(dataFieldInfo)
    }

    /**
     * 文字データセット処理
     *
     * @param keyString
     * @param codes
     * @param icIndex
     * @param count 書き込むフィールド数
     */
    fun writeCodes(keyString: String, codes: List<Int>, icIndex: Int = 0, count: Long = 30) {
        var index = 0L // 次の文字を書き込む位置
        var codeIndex = 0L // codesの要素
        // Codes that do not fit within count positions are dropped without error.
        for (position in 0L until count) {
            // keyの整形
            val key = formatKey(keyString, position.toInt(), icIndex)
            // 初期化
            setValue(key, 0)
            // A code is written only where the write position has reached index; positions it
            // skips over stay zero.
            if (position == index && codeIndex < codes.size) {
                val characterSet = CharacterSet.findByRawValue(codes[codeIndex.toInt()])
                // An unknown code is not consumed, so codeIndex stays put and the same code is
                // tried again at the next position, where position no longer equals index and
                // nothing more is written.
                if (characterSet != null) {
                    setValue(key, characterSet.rawValue.toLong())
                    codeIndex++
                    // 文字幅の分だけ次の書き込み位置を進める
                    index += characterSet.cellWidth.toLong()
                }
            }
        }
    }

    /**
     * アドレス設定
     *
     * @param value アドレス
     */
    fun setAddress(value: Long) {
        setValue(addressKey, value)
    }

    /**
     * インデックス設定
     *
     * @param value インデックス
     */
    fun setIndex(value: Long) {
        setValue(indexKey, value)
    }

    /**
     * IC1型式設定
     *
     * @param newValue CharacterSetのリスト
     */
    fun setIc1ModelCodes(newValue: List<Int>) {
        writeCodes(icModelKeyFormat, newValue, 1)
    }

    /**
     * IC2型式設定
     *
     * @param newValue CharacterSetのリスト
     */
    fun setIc2ModelCodes(newValue: List<Int>) {
        writeCodes(icModelKeyFormat, newValue, 2)
    }

    /**
     * IC3型式設定
     *
     * @param newValue CharacterSetのリスト
     */
    fun setIc3ModelCodes(newValue: List<Int>) {
        writeCodes(icModelKeyFormat, newValue, 3)
    }

    /**
     * IC4型式設定
     *
     * @param newValue CharacterSetのリスト
     */
    fun setIc4ModelCodes(newValue: List<Int>) {
        writeCodes(icModelKeyFormat, newValue, 4)
    }

    /**
     * OC型式設定
     *
     * @param newValue CharacterSetのリスト
     */
    fun setOcModelCodes(newValue: List<Int>) {
        writeCodes(ocModelKeyFormat, newValue)
    }

    companion object {
        /**
         * keyの設定処理
         *
         * @param dataFieldInfo フィールドデータ情報
         * @param modelNumberKey 型名キー
         * @param icIndex IC配列番号
         */
        fun fillKeys(dataFieldInfo: MutableList<FieldDefinition>, modelNumberKey: String, icIndex: Int = 0) {
            val iteratorRange = 0L until 30L
            for(idx in iteratorRange) {
                val key = formatKey(modelNumberKey, idx.toInt(), icIndex)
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
        fun formatKey(keyString: String, index: Int, icIndex: Int): String {
            return if (icIndex == 0) {
                keyString.format(index)
            } else {
                keyString.format(icIndex, index)
            }
        }
    }
}
