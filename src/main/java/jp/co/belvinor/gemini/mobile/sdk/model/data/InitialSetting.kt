/*
 * Keeps two on/off choices, use of auto mode and use of setback, both true on a new instance. It
 * saves, restores and exposes them like the other setting models: base class first, then one
 * Boolean per key.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.data

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry

class InitialSetting : ModelObject {

    /**
     * 自動モードを使用するか
     */
    var isUseAutoMode = true
        private set
    private val autoModeKey = "initialSettingIsUseAutoMode"

    /**
     * セットバックを使用するか
     */
    var isUseSetback = true
        private set
    private val setbackKey = "initialSettingIsUseSetback"

    constructor() : super()

    constructor(aDecoder: Storage) : super(aDecoder) {
        isUseAutoMode = aDecoder.getBoolean(autoModeKey)
        isUseSetback = aDecoder.getBoolean(setbackKey)
    }

    override fun encode(aCoder: Storage) {
        super.encode(aCoder)
        aCoder.put(isUseAutoMode, autoModeKey)
        aCoder.put(isUseSetback, setbackKey)
    }

    /**
     * The setters cast the incoming value to Boolean, so a value of any other type, such as the
     * string "true", throws ClassCastException.
     */
    override fun getObjectMap(): List<ObjectMapEntry> {
            return mutableListOf(
                ObjectMapEntry(
                    key = "isUseAutoMode",
                    value = isUseAutoMode,
                    access = ObjectMapEntry.AccessMode.BOTH,
                    setter = { value -> isUseAutoMode = value as Boolean }
                ),
                ObjectMapEntry(
                    key = "isUseSetback",
                    value = isUseSetback,
                    access = ObjectMapEntry.AccessMode.BOTH,
                    setter = { value -> isUseSetback = value as Boolean }
                )
            )
        }

    internal fun setSetting(
        isUseAutoMode: Boolean,
        isUseSetback: Boolean
    ): Boolean {
        this.isUseAutoMode = isUseAutoMode
        this.isUseSetback = isUseSetback
        // Always returns true, and no check is done on the pair.
        return true
    }
}
