package jp.co.belvinor.gemini.mobile.sdk.model.setting

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.CharacterSet
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

internal class SerialNumberReader : BitLayout {
    // 番号キー
    private val indexKey = "index_mb"
    /** 予約 */
    private val reservedKey = "reserved"
    /** アドレスキー */
    private val addressKey = "address_mb"
    // oc serial number key format
    private val ocSerialKeyFormat = "oc_serial_number_mc_%02d"
    // ic serial number key format
    private val icSerialKeyFormat = "ic%d_serial_number_mc_%02d"

    /**
     * Same header as the model-name layout, but each OC and IC serial has 15 code fields instead
     * of 30.
     */
    constructor() {
        // フィールドデータ定義配列
        val dataFieldInfo = mutableListOf<FieldDefinition>()

        // 番号
        dataFieldInfo.add(FieldDefinition(indexKey, 4))
        // 予約
        dataFieldInfo.add(FieldDefinition(reservedKey, 4))
        // アドレス
        dataFieldInfo.add(FieldDefinition(addressKey, 8))

        // OC製造番号
        fillKeys(dataFieldInfo, ocSerialKeyFormat)

        // IC製造番号
        for (i in 1L..4L) {
            // IC indexes 1 to 4 produce keys ic1_serial_number_mc_00 to ic4_serial_number_mc_14.
            fillKeys(dataFieldInfo,icSerialKeyFormat, i)
        }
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
     * 文字データ取得
     *
     * @param keyString
     * @param icIndex
     * @return メーカー用文字コードのリスト
     */
    fun readCodes(keyString: String, icIndex: Long = 0): List<Int> {
        val serialCodeList: MutableList<Int> = mutableListOf()
        var lastValidIndex = 0
        // Must equal the 15 fields that fillKeys defines; reading further would ask for keys that
        // don't exist.
        val charMaxSize = 15L
        for (index in 0 until charMaxSize) {
            // keyの整形
            val key = formatKey(keyString, index, icIndex)
            // データ取得
            val code = getValue(key).toInt()

            // CharacterSetに変換する。
            val characterSet = CharacterSet.findByRawValue(code)
            // 変換出来ない場合は読み飛ばす
            if (characterSet == null) {
                // Unknown codes are skipped, so a returned code's position does not identify its
                // field.
                continue
            }
            // DASH以下の文字であること
            if (characterSet.rawValue <= CharacterSet.DASH.rawValue) {
                serialCodeList.add(code)
                // 空白以外の文字までの個数を記録する
                if (characterSet != CharacterSet.BLANK) {
                    // Trailing blanks are trimmed through this length, but blanks between
                    // characters stay in the result.
                    lastValidIndex = serialCodeList.size
                }
            }
        }
        // 末尾の空白を除いて返す
        return serialCodeList.take(lastValidIndex).toMutableList()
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
     * アドレス取得
     *
     * @return アドレス
     */
    fun getAddress(): Long {
        return  getValue(addressKey)
    }

    /**
     * IC1号機 製造番号
     *
     * @return メーカー用文字コードのリスト
     */
    fun getIc1SerialCodes(): List<Int> {
        return readCodes(icSerialKeyFormat,1L)
    }

    /**
     * IC2号機 製造番号
     *
     * @return メーカー用文字コードのリスト
     */
    fun getIc2SerialCodes(): List<Int> {
        return readCodes(icSerialKeyFormat,2L)
    }

    /**
     * IC3号機 製造番号
     *
     * @return メーカー用文字コードのリスト
     */
    fun getIc3SerialCodes(): List<Int> {
        return readCodes(icSerialKeyFormat,3L)
    }

    /**
     * IC4号機 製造番号
     *
     * @return メーカー用文字コードのリスト
     */
    fun getIc4SerialCodes(): List<Int> {
        return readCodes(icSerialKeyFormat,4L)
    }

    /**
     * インデックス取得
     *
     * @return Index
     */
    fun getIndex(): Long {
        return getValue(indexKey)
    }

    /**
     * OC製造番号取得
     *
     * @return メーカー用文字コードのリスト
     */
    fun getOcSerialCodes(): List<Int> {
        return readCodes(ocSerialKeyFormat)
    }

    companion object {
        /**
         * keyの設定処理
         *
         * @param dataFieldInfo フィールドデータ情報
         * @param serialNumberKey 製造番号キー
         * @param icIndex IC配列番号
         */
        fun fillKeys(dataFieldInfo: MutableList<FieldDefinition>, serialNumberKey: String, icIndex: Long = 0L) {
            val iteratorRange = 0L until 15L
            for(idx in iteratorRange) {
                val key = formatKey(serialNumberKey, idx, icIndex)
                dataFieldInfo.add(FieldDefinition(key, 8))
            }
        }

        /**
         * keyの整形処理
         *
         * @param keyString key文字列
         * @param index 配列番号
         * @param icIndex IC配列番号
         * @return 製造番号キー
         */
        fun formatKey(keyString: String, index: Long, icIndex: Long): String {
            return if (icIndex == 0L) {
                // icIndex 0 selects the OC format, which takes only the position argument.
                keyString.format(index)
            } else {
                keyString.format(icIndex, index)
            }
        }
    }
}
