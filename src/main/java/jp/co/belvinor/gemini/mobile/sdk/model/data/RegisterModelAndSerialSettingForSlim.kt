/*
 * Keeps model and serial numbers for slim controllers in a list indexed directly by controller
 * address, with separate OC and IC1 to IC4 values in each entry. It saves them to Storage under
 * keyName plus an index from 0 to 15, and exposes them to JavaScript through one object-map entry
 * whose setter rebuilds the list. Unlike the multi version, no search by address takes place: the
 * address is the list position. The Boolean constructor called with true creates the 16 default
 * slots that the copy constructor, encode and the index-based setters read.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.data

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import jp.co.belvinor.gemini.mobile.sdk.model.struct.SlimModelAndSerialNumberSetting

/**
 * スリム機器の型番・製造番号設定クラス
 */
class RegisterModelAndSerialSettingForSlim : ModelObject {
    private val keyName = "registerModelAndSerialSettingForSlim"
    private var settingList: MutableList<SlimModelAndSerialNumberSetting> = mutableListOf()

    /**
     * コンストラクタ
     */
    constructor() : super() {
        clear()
    }

    /**
     * コンストラクタ(ストレージからのデコード)
     */
    constructor(aDecoder: Storage) : super(aDecoder) {
        settingList = mutableListOf()
        // A missing key is skipped, so the decoded list can hold fewer than 16 entries, with later
        // ones moved forward.
        for (i in 0 until 16) {
            val decode =
                aDecoder.get(this.keyName + i) as SlimModelAndSerialNumberSetting? ?: continue
            settingList.add(SlimModelAndSerialNumberSetting(decode))
        }
    }

    /**
     * コンストラクタ（コピー用）
     */
    constructor(setting: RegisterModelAndSerialSettingForSlim) : this(false) {
        // Exactly 16 entries are read from the source by position, after this(false) has left this
        // list empty.
        for (i in 0 until 16) {
            settingList.add(SlimModelAndSerialNumberSetting(setting.settingList[i]))
        }
    }

    /**
     * コンストラクタ（保持設定値一括初期化用）
     */
    constructor(isInitialize: Boolean) : this() {
        // With false the list stays empty so that the copy constructor can add its 16 entries
        // without duplicates.
        if (isInitialize) {
            for (i in 0 until 16) {
                val modelAndSerialNumberSetting = SlimModelAndSerialNumberSetting()
                settingList.add(modelAndSerialNumberSetting)
            }
        }
    }

    /**
     * JSのsettingListをList<SlimModelAndSerialNumberSetting>に変換する
     */
    private fun toSettingList(settingList: Any?): MutableList<SlimModelAndSerialNumberSetting> {
        // Input that is not a List, including null, gives an empty list; a null item gives a
        // default entry so that positions still match addresses.
        val newValue = mutableListOf<SlimModelAndSerialNumberSetting>()
        if (settingList != null && settingList is List<*>) {
            for (item in settingList) {
                val setting = SlimModelAndSerialNumberSetting()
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

        // Indices 0 to 15 are each written, whatever the list size.
        for (i in 0 until 16) {
            aCoder.put(this.settingList[i], keyName + i)
        }
    }

    // region JavaScript連携用プロパティ・ファンクション
    val modelAndSerialNumberSettingListForSlim: List<SlimModelAndSerialNumberSetting>
        get() {
            // After a JavaScript write the backing list is replaced, so a reference from this
            // getter goes out of date.
            return this.settingList
        }

    override fun getObjectMap(): List<ObjectMapEntry> {
        return mutableListOf(
            ObjectMapEntry(
                "modelAndSerialNumberSettingListForSlim",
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
     * 指定アドレスの型番設定
     * @param address スリムコントローラのアドレス
     * @param ocModelNumber OC型番
     * @param ic1ModelNumber IC1型番
     * @param ic2ModelNumber IC2型番
     * @param ic3ModelNumber IC3型番
     * @param ic4ModelNumber IC4型番
     * @return true:設定完了 false:設定エラー
     */
    internal fun setModelNumberSetting(
        address: Long,
        ocModelNumber: List<Int>,
        ic1ModelNumber: List<Int>,
        ic2ModelNumber: List<Int>,
        ic3ModelNumber: List<Int>,
        ic4ModelNumber: List<Int>
    ): Boolean {
        // The address is used as the list position and is checked only against the current size:
        // with 16 slots, address 16 fails and address 3 updates settingList[3].
        if (address >= settingList.size) return false

        // Each of the five lists is turned into a mutable list with toMutableList before it is
        // handed to the entry.
        settingList[address.toInt()].setModelNumbers(
            ocModelNumber.toMutableList(),
            ic1ModelNumber.toMutableList(),
            ic2ModelNumber.toMutableList(),
            ic3ModelNumber.toMutableList(),
            ic4ModelNumber.toMutableList()
        )

        return true
    }

    /**
     * 指定アドレスの製造番号設定
     * @param address スリムコントローラのアドレス
     * @param ocSerialNumber OC製造番号
     * @param ic1SerialNumber IC1製造番号
     * @param ic2SerialNumber IC2製造番号
     * @param ic3SerialNumber IC3製造番号
     * @param ic4SerialNumber IC4製造番号
     * @return true:設定完了 false:設定エラー
     */
    internal fun setSerialNumberSetting(
        address: Long,
        ocSerialNumber: List<Int>,
        ic1SerialNumber: List<Int>,
        ic2SerialNumber: List<Int>,
        ic3SerialNumber: List<Int>,
        ic4SerialNumber: List<Int>
    ): Boolean {
        // Same position check as setModelNumberSetting; only the serial numbers of the chosen
        // entry change.
        if (address >= settingList.size) return false

        settingList[address.toInt()].setSerialNumbers(
            ocSerialNumber.toMutableList(),
            ic1SerialNumber.toMutableList(),
            ic2SerialNumber.toMutableList(),
            ic3SerialNumber.toMutableList(),
            ic4SerialNumber.toMutableList()
        )

        return true
    }
}
