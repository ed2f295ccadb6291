/*
 * Keeps up to 16 model and serial number entries for multi devices and matches them by
 * mnetAddress. It saves them to Storage under keyName plus an index from 0 to 15, and exposes them
 * to JavaScript through one object-map entry whose setter replaces the whole list. An entry whose
 * mnetAddress is 0 counts as a free slot. setModelAndSerialNumberSetting fills such a slot for a
 * new address, and clearing both numbers sets the address back to 0 to free it. The model-only and
 * serial-only setters keep the other number from an existing entry and hand off to
 * setModelAndSerialNumberSetting.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.data

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import jp.co.belvinor.gemini.mobile.sdk.model.struct.MnetAddressModelAndSerialNumberSetting

/**
 * マルチ機器の型番・製造番号設定クラス
 */
class RegisterModelAndSerialSettingForMulti : ModelObject {
    /**
     * Prefix of the per-entry storage keys; decode and encode add the index 0 to 15 to it.
     */
    private val keyName = "registerModelAndSerialSettingForMulti"
    private var settingList: MutableList<MnetAddressModelAndSerialNumberSetting> = mutableListOf()

    /**
     * コンストラクタ
     */
    constructor() : super() {
        // This constructor leaves the list empty; only the Boolean constructor called with true
        // creates the 16 slots that the setters can claim.
        clear()
    }

    /**
     * コンストラクタ(ストレージからのデコード)
     */
    constructor(aDecoder: Storage) : super(aDecoder) {
        settingList = mutableListOf()
        // A missing key is skipped rather than stored as a gap, so indices close up: if only keys
        // 0 and 2 exist, the result has two entries at positions 0 and 1.
        for (i in 0 until 16) {
            val decode =
                aDecoder.get(this.keyName + i) as MnetAddressModelAndSerialNumberSetting? ?: continue
            settingList.add(MnetAddressModelAndSerialNumberSetting(decode))
        }
    }

    /**
     * コンストラクタ（コピー用）
     */
    constructor(setting: RegisterModelAndSerialSettingForMulti) : this(false) {
        // this(false) starts from an empty list, and at most the first 16 source entries are
        // added, each passed through the entry's constructor.
        for (i in 0 until minOf(16, setting.settingList.size)) {
            settingList.add(MnetAddressModelAndSerialNumberSetting(setting.settingList[i]))
        }
    }

    /**
     * コンストラクタ（保持設定値一括初期化用）
     */
    constructor(isInitialize: Boolean) : this() {
        // With false the list stays empty, which the copy constructor relies on so that it does
        // not add to 16 default slots.
        if (isInitialize) {
            for (i in 0 until 16) {
                val modelAndSerialNumberSetting = MnetAddressModelAndSerialNumberSetting()
                settingList.add(modelAndSerialNumberSetting)
            }
        }
    }

    /**
     * JSのsettingListをList<MnetAddressModelAndSerialNumberSetting>に変換する
     */
    private fun toSettingList(settingList: Any?): MutableList<MnetAddressModelAndSerialNumberSetting> {
        // Input that is not a List, including null, gives an empty list and so removes every
        // entry; a null item still gives a default entry, so positions are kept.
        val newValue = mutableListOf<MnetAddressModelAndSerialNumberSetting>()
        if (settingList != null && settingList is List<*>) {
            for (item in settingList) {
                val setting = MnetAddressModelAndSerialNumberSetting()
                item?.let { setting.fromObject(it) }
                newValue.add(setting)
            }
        }
        return newValue
    }

    /**
     * クリア
     */
    internal fun clear() {
        this.settingList = mutableListOf()
    }

    /**
     * ストレージへのエンコード
     * @param aCoder ストレージのエンコード
     */
    override fun encode(aCoder: Storage) {
        super.encode(aCoder)

        for (i in 0 until minOf(16, this.settingList.size)) {
            // Entries are written under keys like "registerModelAndSerialSettingForMulti0" through
            // "...15"; keys beyond the list size are not written.
            aCoder.put(this.settingList[i], keyName + i)
        }
    }

    // region JavaScript連携用プロパティ・ファンクション
    val modelAndSerialNumberSettingListForMulti: List<MnetAddressModelAndSerialNumberSetting>
        get() {
            // This returns the current backing list; a JavaScript write replaces that list, so a
            // reference taken earlier no longer reflects later changes.
            return this.settingList
        }

    /**
     * The list passed here is the one held at the moment of the call; the setter assigns a newly
     * converted list instead of changing this one.
     */
    override fun getObjectMap(): List<ObjectMapEntry> {
        return mutableListOf(
            ObjectMapEntry(
                "modelAndSerialNumberSettingListForMulti",
                this.settingList,
                ObjectMapEntry.AccessMode.BOTH,
                setter = {
                    this.settingList = toSettingList(it)
                }
            )
        )
    }
    // endregion JavaScript連携用プロパティ・ファンクション

    /**
     * 指定機器アドレスの機器情報設定取得
     * @param address 指定機器アドレス
     * @return 設定エントリあり ：[address]に対応した機器情報設定
     *         設定エントリなし ：null
     */
    internal fun getSettingEntry(address: Long): MnetAddressModelAndSerialNumberSetting? {
        // Address 0 marks a free slot, so it is refused here; otherwise the first empty entry
        // would be returned as if it were registered.
        if (address == 0L) return null

        for (item in this.settingList) {
            if (item.mnetAddress == address) {
                return item
            }
        }
        return null
    }

    /**
     * 指定機器アドレスの機器情報ステータス表示可否
     * @param address 指定機器アドレス
     * @return true ：編集可
     *         false：編集不可
     */
    internal fun isEditableInfo(address: Long): Boolean {
        if (address == 0L) {
            return false
        }

        // 登録済機器
        if (getSettingEntry(address) != null) {
            return true
        }

        // 未登録機器
        return settingList.any { it.mnetAddress == 0L }
    }

    /**
     * 指定アドレスの型番・製造番号設定
     * @param address 設定対象アドレス
     * @param modelNumber 型番
     * @param serialNumber 製造番号
     * @return true:設定完了 false:設定エラー
     */
    internal fun setModelAndSerialNumberSetting(
        address: Long,
        modelNumber: List<Int>,
        serialNumber: List<Int>
    ): Boolean {
        // Both ends of the range are inclusive; an address outside it fails before any entry is
        // touched.
        if ((address < GeminiMobileData.defaultAddressRangeMulti.first) || (GeminiMobileData.defaultAddressRangeMulti.last < address)) {
            return false
        }

        val entry = settingList.find { it.mnetAddress == address }
        // Empty model and serial lists both mean release: the entry's address becomes 0 and it
        // turns back into a free slot. Releasing an address that is not registered fails.
        if (0 == modelNumber.size && 0 == serialNumber.size) {
            // 型番、製造番号どちらも空の場合はアドレスを0でクリア
            if (entry == null) return false
            entry.setValues(0, modelNumber.toMutableList(), serialNumber.toMutableList())
        } else {
            if (entry == null) {
                // 未登録機器への設定
                val emptySetting = settingList.find { it.mnetAddress == 0L } ?: return false
                emptySetting.setValues(address, modelNumber.toMutableList(), serialNumber.toMutableList())
            } else {
                // 登録済機器への設定
                entry.setValues(address, modelNumber.toMutableList(), serialNumber.toMutableList())
            }
        }

        return true
    }

    /**
     * 指定アドレスの型番設定
     * @param address 設定対象アドレス
     * @param modelNumber 型番
     * @return true:設定完了 false:設定エラー
     */
    internal fun setModelNumberSetting(address: Long, modelNumber: List<Int>): Boolean {
        // For a registered address the stored serial number is passed back unchanged. An address
        // that is not registered gets an empty serial, so an empty modelNumber there reads as a
        // release and returns false. For example, setModelNumberSetting(5, []) on an entry with
        // serial [1, 2] keeps the entry and clears only its model.
        val serialNumber: List<Int> = mutableListOf()
        val entry = getSettingEntry(address)
        if (entry != null) {
            return setModelAndSerialNumberSetting(address, modelNumber, entry.serialNumber)
        }
        return setModelAndSerialNumberSetting(address, modelNumber, serialNumber)
    }

    /**
     * 指定アドレスの製造番号設定
     * @param address 設定対象アドレス
     * @param serialNumber 製造番号
     * @return true: 設定完了, false:設定エラー
     */
    internal fun setSerialNumberSetting(address: Long, serialNumber: List<Int>): Boolean {
        // Mirror of setModelNumberSetting: the stored model number is kept for a registered
        // address. For an address that is not registered, an empty serialNumber together with the
        // empty model gives false.
        val modelNumber: List<Int> = mutableListOf()
        val entry = getSettingEntry(address)
        if (entry != null) {
            return setModelAndSerialNumberSetting(address, entry.modelNumber, serialNumber)
        }
        return setModelAndSerialNumberSetting(address, modelNumber, serialNumber)
    }
}
