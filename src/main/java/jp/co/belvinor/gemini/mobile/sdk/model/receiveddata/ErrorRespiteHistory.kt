/*
 * Keeps a growing list of received error entries, adding one from respite monitor data and
 * clearing the list on demand. The list moves in two ways. encode and decode store it in a
 * Storage, one entry per key made from a shared prefix plus the item's index. getObjectMap exposes
 * it as an "items" entry whose setter rebuilds the list through decodeItem.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.receiveddata

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectConvertInterface
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import jp.co.belvinor.gemini.mobile.sdk.model.setting.RespiteInfo
import java.io.IOException

/**
 * 受信エラー履歴クラス。
 */
class ErrorRespiteHistory : ObjectConvertInterface {
    /**
     * 受信されたエラー情報リスト.
     */
    var items: MutableList<ReceivedErrorInfo> = mutableListOf()
        /**
         * The setter is private, so only decode and the object map setter put in a new list;
         * clearItems and updateInfo change the existing list in place.
         */
        private set

    /**
     * Prefix for storage keys: item i is stored under this prefix followed by its decimal index,
     * so the third item uses the prefix plus 2.
     */
    private val itemsEncodeKey = "errorRespiteHistoryItemsEncodeKey"

    constructor()

    internal fun clearItems() {
        this.items.clear()
    }

    internal fun updateInfo(monitor: RespiteInfo) {
        val statusData = monitor.getRespiteInfo()

        // Only monitor data with the data flag set adds an entry; otherwise the call leaves the
        // list unchanged.
        if (statusData.isDataFlagSet) {
            this.items.add(ReceivedErrorInfo(
                errorCode4Digits = statusData.errorCodeText,
                errorCode2Digits = statusData.statusCode,
                sourceAddress = statusData.sourceAddress,
                sourceUnitNo = statusData.sourceGoki,
                date = statusData.date
            ))
        }
    }

    @Throws(IOException::class)
    fun encode(aCoder: Storage) {
        // Keys follow list order, so decode, which walks the indices upward, rebuilds the items in
        // the same order.
        for (i in 0 until this.items.size) {
            aCoder.put(this.items[i], "${itemsEncodeKey}${i}")
        }
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    fun decode(aDecoder: Storage) {
        val indexRange: ULong = 32uL
        // A fresh list replaces the old one, so entries held before decode are dropped, not
        // merged.
        this.items = mutableListOf()
        // Keys with suffixes 0 to 31 are read first, and indices with no stored entry are skipped;
        // from index 32 on, keys are read in order until the first index with no stored entry.
        for (i in 0uL until indexRange) {
            (aDecoder.get<Any>("${itemsEncodeKey}${i.toLong()}") as? ReceivedErrorInfo)?.let {
                // A value of any other type under a key is skipped the same way as a missing one.
                this.items.add(it)
            }
        }
        var nextIndex = indexRange.toLong()
        while (true) {
            // Example: with entries stored at 0 to 39, the first loop adds 0 to 31, and this loop
            // adds 32 to 39 and stops at 40.
            val extra = aDecoder.get<Any>("${itemsEncodeKey}${nextIndex}") as? ReceivedErrorInfo ?: break
            this.items.add(extra)
            nextIndex++
        }
    }

    /**
     * リストの各要素をエラー情報に変換する.
     */
    fun decodeItem(data: Any?): MutableList<ReceivedErrorInfo> {
        val list = mutableListOf<ReceivedErrorInfo>()
        if (data is List<*>) {
            data.forEach {
                if (it != null) {
                    // Each element starts as an empty placeholder that fromObject then fills; null
                    // elements are skipped, and input that is not a List gives an empty list.
                    val item = ReceivedErrorInfo("", "", 0L, 0L, null)
                    item.fromObject(it)
                    list.add(item)
                }
            }
        }
        return list
    }

    override fun getObjectMap(): MutableList<ObjectMapEntry> = mutableListOf(
        ObjectMapEntry(
            "items",
            items,
            ObjectMapEntry.AccessMode.BOTH,
            setter = { items = decodeItem(it) }
        )
    )
}
