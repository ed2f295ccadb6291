/*
 * Decodes four fixed-width character-code fields from a response: shop name and service company
 * name at 11 one-byte cells each, and shop and service phone numbers at 14 each. applyResponse
 * loads the buffer into the layout. Each getter then calls readCodes, which reads one field's
 * cells in order, keeps only the codes allowed for a name or a phone number and drops trailing
 * blanks.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.CharacterSet
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

/**
 * 店名・サービス会社データ型 (50 bytes)
 *
 * 当該空調ユニットに登録している店名・サービス会社の店名・電話番号を取得する。
 *
 * フィールド構成:
 * 1. shop_name_mc_00〜10              : CharacterCode (88 bits) - 店名
 * 2. shop_phone_number_mc_00〜13      : CharacterCode (112 bits) - 店電話番号
 * 3. service_name_mc_00〜10           : CharacterCode (88 bits) - サービス会社の店名
 * 4. service_phone_number_mc_00〜13   : CharacterCode (112 bits) - サービス会社の電話番号
 */
class ShopServiceInfo() : BitLayout() {

    companion object ShopServiceKeys {
        fun formatKey(base: String, index: Long): String = String.format(base, index)

        /**
         * 店名のフィールドを定義する
         * @param dataFieldInfo 定義マッピング
         * @param serialNumberKey 作成するキーベース
         * @param isFull11 店名であれば trueを与え、11文字フィールド定義を作成する(電話番号の場合14文字にする)
         */
        fun addFields(dataFieldInfo: MutableList<FieldDefinition>, serialNumberKey: String, isFull11: Boolean) {
            // Names use 11 cells and phone numbers 14, so the four groups called from init add up
            // to 50 one-byte fields, laid out in call order: shop name, shop phone, service name,
            // service phone.
            val count = if (isFull11) 11L else 14L
            for (j in 0L until count) {
                val key = formatKey(formatKey(serialNumberKey, j), j)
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

        ShopServiceKeys.addFields(fields, shopNameKeyFormat, true)
        ShopServiceKeys.addFields(fields, shopPhoneKeyFormat, false)
        ShopServiceKeys.addFields(fields, serviceNameKeyFormat, true)
        ShopServiceKeys.addFields(fields, servicePhoneKeyFormat, false)
        fields(fields)
    }

    constructor(fromResponseData: ByteBuffer) : this()

    /**
     * すべてのフィールドを抽出して処理する
     * [char,char,char]
     * @param keyString 取得するキーベース
     * @param isFull11 店名であれば true
     */
    fun readCodes(keyString: String, isFull11: Boolean): List<Int> {
        val codes = mutableListOf<Int>()
        var endPos = 0L
        // Has to match the count addFields used for the same key base, because a key is built for
        // every index below it.
        val limit = if (isFull11) 11L else 14L

        for (j in 0L until limit) {
            val key = ShopServiceKeys.formatKey(keyString, j)
            // Codes not found in CharacterSet are skipped, and so are codes that fail the name or
            // phone check, so later characters move up in the result instead of leaving a gap.
            val value = getValue(key).toInt()
            // 未定義値を除外
            val charType = CharacterSet.findByRawValue(value)
            if (charType != null) {
                // 店名は KANA_XTSU まで、電話番号は空白または数字〜ダッシュのみを受け付ける
                val isAlphanumeric = isFull11 && charType.rawValue <= CharacterSet.KANA_XTSU.rawValue

                val isSymbolOrNum = !isFull11 && (charType.rawValue == CharacterSet.BLANK.rawValue
                        || CharacterSet.NUMBER_0.rawValue <= charType.rawValue
                        && charType.rawValue <= CharacterSet.DASH.rawValue)
                if (isSymbolOrNum || isAlphanumeric) {
                    codes.add(value)
                    // 最後の空白以外の文字の位置を記録
                    if (charType != CharacterSet.BLANK) {
                        // endPos is the list length just after the last non-blank code, so the
                        // take below trims only trailing blanks. For a phone field read as BLANK,
                        // NUMBER_0, BLANK, BLANK, endPos ends at 2 and the result is BLANK,
                        // NUMBER_0, keeping the leading blank; an all-blank field gives an empty
                        // list.
                        endPos = codes.size.toLong()
                    }
                }
            }
        }
        // 末尾の空白を除く
        return codes.take(endPos.toInt()).toMutableList()
    }

    /**
     * レスポンスデータを読み込む
     * @param fromResponseData 加工するデータ
     * @return 設定結果
     */
    fun applyResponse(fromResponseData: ByteBuffer): Boolean {
        // Returns load's result unchanged; callers should check it before relying on the four
        // getters.
        if (!load(fromResponseData)){
            return false
        }
        return true
    }

    /***
     * サービス会社の店名を取得する
     */
    fun getServiceName(): List<Int>{
        return readCodes(serviceNameKeyFormat, true)
    }

    /**
     * サービス会社の電話番号を取得する
     */
    fun getServicePhone(): List<Int>{
        return readCodes(servicePhoneKeyFormat, false)
    }

    /**
     * 店名を取得する
     */
    fun getShopName(): List<Int>{
        return readCodes(shopNameKeyFormat, true)
    }

    /**
     * 店の電話番号を取得する
     */
    fun getShopPhone(): List<Int>{
        return readCodes(shopPhoneKeyFormat, false)
    }
}
