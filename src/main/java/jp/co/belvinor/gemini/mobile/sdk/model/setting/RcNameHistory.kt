package jp.co.belvinor.gemini.mobile.sdk.model.setting

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.CharacterSet
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

/**
 * リモコン名称をやりとりする.
 */
class RcNameHistory() : BitLayout() {
    /**
     * プロパティキー定義
     */
    companion object keys {
        /**
         * @property リモコン名称
         */
        fun key(i: Long) : String = "rc_name_mc_%02d".format(i)
    }

    /**
     * 応答データを受け取るコンストラクタ. 応答データはここではロードしない.
     */
    constructor(fromResponseData: ByteBuffer) : this()

    /**
     * @return リモコン名称の文字コードのリスト
     */
    fun rcNames(): MutableList<Long> {
        // Collects up to 16 one-byte character cells, skipping cells taken by wide characters,
        // then drops trailing blanks.
        val rc = mutableListOf<Long>()
        val tmp = mutableListOf<Long>()
        var trimmedLength = 0
        var cellsToSkip = 0
        for (i in 0 until 16) {

            // Skip the extra cells of a wide character read earlier; its code was already taken
            // from its first cell.
            if (cellsToSkip > 0) {
                cellsToSkip--
                continue
            }

            val value = getValue(key(i.toLong()))
            val characterSet = CharacterSet.fromRawValue(value.toInt())
            // Only character sets coded below ALPHA_SMALL_A are accepted; unknown codes and the
            // rest are skipped without counting toward the result.
            characterSet?.takeIf { it.rawValue < CharacterSet.ALPHA_SMALL_A.rawValue }?.apply {
                // 有効な文字セットの場合に処理
                tmp.add(value)
                // trimmedLength holds the length up to and including the last non-blank, so
                // "AB  " gives a length of 2.
                if(this != CharacterSet.BLANK) {
                    // 空白以外の文字までを有効範囲とする
                    trimmedLength = tmp.size
                }
                // A character 3 cells wide sets cellsToSkip to 2, so the next two fields are not
                // read.
                if(this.cellWidth > 1) {
                    // 文字幅が 2 以上の場合は後続のフィールドを読み飛ばす
                    cellsToSkip = this.cellWidth-1
                }
            }
        }
        // 末尾の空白は除く
        for(i in 0 until trimmedLength) {
            // Returns an empty list when every accepted cell is blank.
            rc.add(tmp[i])
        }

        return rc
    }


    /**
     * 応答データをロードし、リモコン名称が正常にロードされたか否かを取得する.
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
        // Sixteen 8-bit cells; rcNames reads the same count.
        for (i in 0 until 16)
        {
            f.add(FieldDefinition(key(i.toLong()), 8))
        }
        setFields(f)
    }
}
