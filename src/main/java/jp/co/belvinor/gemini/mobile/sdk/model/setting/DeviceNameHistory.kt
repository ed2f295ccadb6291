/*
 * Holds twenty character-code fields of width 8 for an indoor unit's location name, and turns them
 * into a list of raw codes with trailing blanks removed. Callers load a response with isLoaded
 * before calling deviceNames.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.CharacterSet
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

/**
 * 室内機の設置場所名称をやりとりする.
 */
class DeviceNameHistory() : BitLayout() {
    /**
     * プロパティキー定義
     */
     companion object keys {
        /**
         * @property 設置場所名称
         */
        fun key(i: Long) : String = "device_name_mc_%02d".format(i)
    }

    /**
     * 応答データを受け取るコンストラクタ. 応答データはここではロードしない.
     */
    constructor(fromResponseData: ByteBuffer) : this()

    /**
     * @return 設置場所名称の文字コードのリスト
     */
    fun deviceNames(): MutableList<Long> {
        val rc = mutableListOf<Long>()
        val tmp = mutableListOf<Long>()
        var trimmedLength = 0
        for (i in 0 until 20) {
            val value = getValue(key(i.toLong()))
            // A code with no CharacterSet is dropped, and so is any code above CAMMA and below
            // ALPHA_SMALL_A.
            val characterSet = CharacterSet.fromRawValue(value.toInt())
            // A dropped code does not end the scan, so later accepted codes close up behind it.
            characterSet?.takeIf { it.rawValue <= CharacterSet.CAMMA.rawValue || CharacterSet.ALPHA_SMALL_A.rawValue <= it.rawValue }
                ?.apply {
                    // 有効な文字セットの場合に処理
                    tmp.add(value)
                    // Blanks inside the name are kept: for accepted codes X, blank, Y, blank,
                    // blank, trimmedLength ends at 3.
                    if(this != CharacterSet.BLANK) {
                        // 空白以外の文字までを有効範囲とする
                        trimmedLength = tmp.size
                    }
                }
        }
        // 末尾の空白は除く
        for(i in 0 until trimmedLength) {
            rc.add(tmp[i])
        }

        return rc
    }


    /**
     * 応答データをロードし、室内機の設置場所名称が正常にロードされたか否かを取得する.
     * @param fromResponseData 応答データを指定する.
     * @return true: 正常にロードされた, false: 正常にロードされていない.
     */
    fun isLoaded(fromResponseData:ByteBuffer): Boolean {
        return load(fromResponseData)
    }

    /**
     * プロパティ初期化
     */
    init {
        // フィールドを設定する.
        val f = mutableListOf<FieldDefinition>()
        for (i in 0 until 20)
        {
            // Twenty fields of width 8 with keys _00 to _19, in the order deviceNames reads them.
            f.add(FieldDefinition(key(i.toLong()), 8))
        }
        setFields(f)
    }
}
