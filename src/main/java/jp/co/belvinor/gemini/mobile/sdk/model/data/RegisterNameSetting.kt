/*
 * Stores controller name values as a list of Longs, saved to Storage as one array under a single
 * key through ModelObject's encodeArray and decodeArray and exposed to JavaScript as
 * "controllerName". Both setSetting and the JavaScript setter replace the whole list.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.data

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry

/**
 * コントローラ名称設定クラス
 */
class RegisterNameSetting : ModelObject {
    private val keyName = "registerNameSettingControllerName"
    private var controllerNameList: List<Long> = mutableListOf()

    /**
     * コンストラクタ
     */
    constructor() : super()

    /**
     * コンストラクタ(ストレージからのデコード)
     */
    constructor(aDecoder: Storage) : super(aDecoder) {
        // decodeArray gets the same list object the field now holds, so whatever it adds to that
        // list is what controllerNameList contains.
        val decoded = mutableListOf<Long>()
        this.controllerNameList = decoded
        decodeArray(aDecoder, keyName, decoded)
    }

    override fun encode(aCoder: Storage) {
        super.encode(aCoder)

        this.encodeArray(aCoder, keyName, controllerNameList)
    }

    // region JavaScript連携用プロパティ・ファンクション
    /**
     * コントローラ名称設定リスト
     */
    val controllerName: List<Long>
        get() {
            return this.controllerNameList
        }

    override fun getObjectMap(): List<ObjectMapEntry> {
        return mutableListOf(
            ObjectMapEntry(
                "controllerName",
                controllerNameList,
                ObjectMapEntry.AccessMode.BOTH,
                setter = {
                    this.controllerNameList = setMutableListLong(it)
                }
            )
        )
    }
    // endregion JavaScript連携用プロパティ・ファンクション

    /**
     * 設定値保存
     * @param controllerName 指定コントローラ名称リスト
     * @return true：保持完了
     */
    internal fun setSetting(controllerName: List<Long>): Boolean {
        // The caller's list reference is stored directly, so later changes the caller makes to a
        // mutable list show up here; the result is always true.
        this.controllerNameList = controllerName
        return true
    }
}
