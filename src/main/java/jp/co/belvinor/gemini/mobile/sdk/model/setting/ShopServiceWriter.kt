/*
 * Builds the same 50-byte shop and service company layout for sending: two 11-cell name fields and
 * two 14-cell phone fields of one-byte character codes. Each setter passes its key format and a
 * name-or-phone flag to writeCodes. writeCodes clears every cell of that field and places the
 * given codes by their cell width, so a setter fully replaces one field and leaves the other three
 * as they were.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.CharacterSet
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

/**
 * 店名・サービス会社データ型 (50 bytes)
 *
 * 店名・電話番号をCharacterCode(8bits)の配列で定義。
 */
class ShopServiceWriter : BitLayout() {

    companion object ShopServiceWriterKeys {
        fun formatKey(base: String, index: Long): String = String.format(base, index)

        /**
         * 文字コードフィールドを定義する
         * @param dataFieldInfo 定義マッピング
         * @param serialNumberKey 作成するキーベース
         * @param isFull11 店名であれば trueを与え、11文字フィールド定義を作成する(電話番号の場合14文字にする)
         */
        fun addFields(dataFieldInfo: MutableList<FieldDefinition>, serialNumberKey: String, isFull11: Boolean) {
            val count = if (isFull11) 11L else 14L
            for (j in 0L until count) {
                val key = formatKey(serialNumberKey, j)
                dataFieldInfo.add(FieldDefinition(key = key, definition = 8))
            }
        }
    }

    private val shopNameKeyFormat = "shop_name_mc_%02d"
    private val shopPhoneKeyFormat = "shop_phone_number_mc_%02d"
    private val serviceNameKeyFormat = "service_name_mc_%02d"
    private val servicePhoneKeyFormat = "service_phone_number_mc_%02d"

    init {
        val fields = mutableListOf<FieldDefinition>()

        ShopServiceWriterKeys.addFields(fields, shopNameKeyFormat, true)
        ShopServiceWriterKeys.addFields(fields, shopPhoneKeyFormat, false)
        ShopServiceWriterKeys.addFields(fields, serviceNameKeyFormat, true)
        ShopServiceWriterKeys.addFields(fields, servicePhoneKeyFormat, false)
        fields(fields)
    }

    /**
     * 文字コードを各フィールドに書き込む
     * @param keyString 作成するキーベース
     * @param codes CharacterSetから割り当てる
     * @param limit 店名であれば true (11文字、電話番号の場合14文字)
     */
    fun writeCodes(keyString: String, codes: List<Int>, limit: Boolean) {

        var nextOffset = 0L
        var valueIndex = 0L

        // Has to match the cell count addFields used for this key base, since a key is built and
        // written for every index below it.
        val cellOfLength = if (limit) 11L else 14L

        for (i in 0L until cellOfLength) {
            val key = ShopServiceWriterKeys.formatKey(keyString, i)
            // Clearing first means every cell no code reaches ends up 0, including the extra cells
            // a wide character covers.
            setValue(key, 0L)
            // 次の書き込み位置に達したセルにだけ文字コードを書き込む
            if (i == nextOffset && valueIndex < codes.size) {
                val charCode = codes[valueIndex.toInt()]
                val charType = CharacterSet.findByRawValue(charCode)
                // A code not found in CharacterSet advances neither valueIndex nor nextOffset, so
                // no later cell matches nextOffset and the rest of the field stays 0.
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
    /***
     * サービス会社の店名を変更する
     * @param newValue CharacterSetから割り当てる
     */
    fun setServiceName(newValue: List<Int>) { writeCodes(serviceNameKeyFormat, newValue, true) }

    /**
     * サービス会社の電話番号を変更する
     * @param newValue CharacterSetから割り当てる
     */
    fun setServicePhone(newValue: List<Int>) { writeCodes(servicePhoneKeyFormat, newValue, false) }

    /**
     * 店名を変更する
     * @param newValue CharacterSetから割り当てる
     */
    fun setShopName(newValue: List<Int>) { writeCodes(shopNameKeyFormat, newValue, true) }

    /**
     * 店の電話番号を変更する
     * @param newValue CharacterSetから割り当てる
     */
    fun setShopPhone(newValue: List<Int>) { writeCodes(shopPhoneKeyFormat, newValue, false) }
}
