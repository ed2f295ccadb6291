package jp.co.belvinor.gemini.mobile.sdk.model.setting

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.CharacterSet
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

/**
 * 型番・シリアル番号変更データ型(MY/IC/OC) (77 bytes)
 *
 * IC/OC/簡易MYユニットにおける型番・シリアル番号を変更する。
 *
 * フィールド構成の詳細：
 * - index_mb: Long (4 bits) - インデックス
 * - reserved: Long (4 bits) - 予約
 * - address_mb: Long (8 bits) - アドレス
 * - oc_serial_number_mc_00~14  CharacterCode (8 bits)  - OC/簡易MY シリアル番号(文字コード 1byte)
 * - ic1_serial_number_mc_00~14 CharacterCode (8 bits)  - IC1 シリアル番号
 * - ic2_serial_number_mc_00~14 CharacterCode (8 bits)  - IC2 シリアル番号
 * - ic3_serial_number_mc_00~14 CharacterCode (8 bits)  - IC3 シリアル番号
 * - ic4_serial_number_mc_00~14 CharacterCode (8 bits)  - IC4 シリアル番号
 */
class SerialNumberSettings : BitLayout() {

    companion object SerialNumberKeys {
        fun formatKey(base: String, index: Long, icIndex: Long): String {
            // OC keys have one placeholder and take only the character index. IC keys take the IC
            // number first and the index second, e.g. (icFormat, 2, 1) gives
            // "ic1_serial_number_mc_02".
            return if (icIndex == 0L) {
                String.format(base, index)
            } else {
                String.format(base, icIndex,index)
            }
        }
        /**
         * 文字コードフィールドを定義する
         * @param dataFieldInfo 定義リスト
         * @param serialNumberKey 文字コードキーベース
         * @param icIndex IC番号(0: OC/簡易MY)
         */
        fun addSerialFields(dataFieldInfo: MutableList<FieldDefinition>,  serialNumberKey: String, icIndex: Long = 0L) {
            // Each unit gets exactly 15 one-byte character cells.
            for (j in 0L until 15L) {
                val key = formatKey(serialNumberKey, j, icIndex)
                dataFieldInfo.add(FieldDefinition(key = key, definition = 8))
            }
        }
    }

    private val indexKey    = "index_mb"
    private val reservedKey = "reserved"
    private val addressKey  = "address_mb"
    private val ocSerialKeyFormat = "oc_serial_number_mc_%02d"
    private val icSerialKeyFormat = "ic%d_serial_number_mc_%02d"

    init {
        // The 4-bit index and 4-bit reserved fields share the first byte; the address takes the
        // second byte.
        val fields = mutableListOf<FieldDefinition>(
            FieldDefinition(key = indexKey, definition = 4),
            FieldDefinition(key = reservedKey, definition = 4),
            FieldDefinition(key = addressKey, definition = 8)
        )

        // OC/簡易MYユニットの文字コードフィールドを15個追加
        SerialNumberKeys.addSerialFields(fields, ocSerialKeyFormat)

        // IC1-IC4ユニットの文字コードフィールドを15個ずつ追加
        for (icNum in 1L..4L) {
            SerialNumberKeys.addSerialFields(fields, icSerialKeyFormat, icNum)
        }

        fields(fields)
    }

    /**
     * アドレスを設定する
     * @param address アドレス
     */
    fun setAddress(address: Long) {
        setValue(addressKey, address)
    }

    /**
     * 複雑なデータ構造に対応したコード変換（一般化されたヘルパーメソッド）
     * @param keyString 作成するキーベース
     * @param codes 型番・シリアル番号を示す文字コードマッピング(1byte)
     * @param index IC番号(0: OC/簡易MY)
     */
    fun writeCodes(keyString: String, codes: List<Int>, index: Long = 0) {
        // valueIndex walks through codes; nextOffset is the next cell that may take a character.
        var valueIndex = 0L
        var nextOffset = 0L

        for (i in 0L until 15L) {
            val key = SerialNumberKeys.formatKey(keyString, i, index)
            // Every cell is cleared first, so cells not written below are left as 0.
            setValue(key, 0)
            // A character fills only the cell at nextOffset. Cells it spans by its width stay 0,
            // e.g. width 2 at cell 0 leaves cell 1 empty and the next character goes to cell 2.
            if (i == nextOffset && valueIndex < codes.size) {
                val charCode = codes[valueIndex.toInt()]
                val charType = CharacterSet.findByRawValue(charCode)
                // A code not found in CharacterSet is skipped without moving valueIndex or
                // nextOffset. Later codes are then never written.
                if (charType != null) {
                    setValue(key, charType.rawValue.toLong())
                    // 次の文字コードへ進む
                    valueIndex += 1L
                    // 文字のセル幅から次の書き込み位置を計算
                    nextOffset += charType.cellWidth.toLong()
                }
            }
        }
    }
    /**
     * インデックスを設定する
     * @param index インデックス
     */
    fun setIndex(index: Long) { setValue(indexKey, index) }
    /**
     * IC1のシリアル番号を変更する
     * @param newValue 型番・シリアル番号を示す文字コードマッピング(1byte)
     */
    fun setIc1SerialNumber(newValue: List<Int>) { writeCodes(icSerialKeyFormat, newValue, 1) }
    /**
     * IC2のシリアル番号を変更する
     * @param newValue 型番・シリアル番号を示す文字コードマッピング(1byte)
     */
    fun setIc2SerialNumber(newValue: List<Int>) { writeCodes(icSerialKeyFormat, newValue, 2) }
    /**
     * IC3のシリアル番号を変更する
     * @param newValue 型番・シリアル番号を示す文字コードマッピング(1byte)
     */
    fun setIc3SerialNumber(newValue: List<Int>) { writeCodes(icSerialKeyFormat, newValue, 3) }
    /**
     * IC4のシリアル番号を変更する
     * @param newValue 型番・シリアル番号を示す文字コードマッピング(1byte)
     */
    fun setIc4SerialNumber(newValue: List<Int>) { writeCodes(icSerialKeyFormat, newValue, 4) }
    /**
     * OC/簡易MYの型番・シリアル番号を変更する
     * @param newValue 型番・シリアル番号を示す文字コードマッピング(1byte)
     */
    fun setOcSerialNumber(newValue: List<Int>) { writeCodes(ocSerialKeyFormat, newValue) }



}
