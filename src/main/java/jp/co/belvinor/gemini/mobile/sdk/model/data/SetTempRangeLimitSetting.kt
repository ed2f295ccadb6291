/*
 * Holds a temperature-range limit switch and six limits: an upper and a lower value for each of
 * cooling, heating and auto mode. The values start at fixed defaults. The second constructor reads
 * them back from a Storage, and encode writes them under the same prefixed keys, so those two must
 * stay in step. getObjectMap exposes each value under a shorter bridge key, with a setter that
 * writes the field. setSetting replaces all seven values in one call.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.data

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry

/**
 * 温度制限設定Modelデータクラス
 */
class SetTempRangeLimitSetting : ModelObject {
    /**
     * Storage keys shared by encode and the decoding constructor; changing one means values saved
     * under the old key are no longer read back.
     */
    private val isSetTempRangeOnKey: String = "setTempRangeLimitSettingIsSetTempRangeOn"
    private val coolingUpperLimitKey: String = "setTempRangeLimitSettingCoolingUpperLimit"
    private val coolingLowerLimitKey: String = "setTempRangeLimitSettingCoolingLowerLimit"
    private val heatingUpperLimitKey: String = "setTempRangeLimitSettingHeatingUpperLimit"
    private val heatingLowerLimitKey: String = "setTempRangeLimitSettingHeatingLowerLimit"
    private val autoUpperLimitKey: String = "setTempRangeLimitSettingAutoUpperLimit"
    private val autoLowerLimitKey: String = "setTempRangeLimitSettingAutoLowerLimit"

    /**
     * 温度制限設定<br>
     * true：温度制限ON, false：温度制限OFF
     */
    var isSetTempRangeOn: Boolean = false
        private set

    /**
     * 冷房温度最高値設定<br>
     * 冷房モード時の温度制限上限値
     */
    var coolingUpperLimit: Double = 30.0
        private set

    /**
     * 冷房温度最低値設定<br>
     * 冷房モード時の温度制限下限値
     */
    var coolingLowerLimit: Double = 19.0
        private set

    /**
     * 暖房温度最高値設定<br>
     * 暖房モード時の温度制限上限値
     */
    var heatingUpperLimit: Double = 28.0
        private set

    /**
     * 暖房温度最低値設定<br>
     * 暖房モード時の温度制限下限値
     */
    var heatingLowerLimit: Double = 17.0
        private set

    /**
     * 自動温度最高値設定<br>
     * 自動モード時の温度制限上限値
     */
    var autoUpperLimit: Double = 28.0
        private set

    /**
     * 自動温度最低値設定<br>
     * 自動モード時の温度制限下限値
     */
    var autoLowerLimit: Double = 19.0
        private set

    /**
     * コンストラクタ ：温度制限設定Modelデータクラス（デフォルト値）
     */
    constructor() : super() {
    }

    /**
     * Restores every field from storage. Each decode call passes the same number the field starts
     * with, e.g. 30.0 for coolingUpperLimit, while the flag comes straight from getBoolean.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(aDecoder: Storage) : super(aDecoder) {
        isSetTempRangeOn = aDecoder.getBoolean(isSetTempRangeOnKey)
        coolingUpperLimit = decode(aDecoder, coolingUpperLimitKey, 30.0)
        coolingLowerLimit = decode(aDecoder, coolingLowerLimitKey, 19.0)
        heatingUpperLimit = decode(aDecoder, heatingUpperLimitKey, 28.0)
        heatingLowerLimit = decode(aDecoder, heatingLowerLimitKey, 17.0)
        autoUpperLimit = decode(aDecoder, autoUpperLimitKey, 28.0)
        autoLowerLimit = decode(aDecoder, autoLowerLimitKey, 19.0)
    }

    /**
     * Base-class data is written first through super, then the flag and the six limits, each under
     * the key the decoding constructor reads.
     */
    override fun encode(aCoder: Storage) {
        super.encode(aCoder)
        aCoder.put(isSetTempRangeOn, isSetTempRangeOnKey)
        aCoder.put(coolingUpperLimit, coolingUpperLimitKey)
        aCoder.put(coolingLowerLimit, coolingLowerLimitKey)
        aCoder.put(heatingUpperLimit, heatingUpperLimitKey)
        aCoder.put(heatingLowerLimit, heatingLowerLimitKey)
        aCoder.put(autoUpperLimit, autoUpperLimitKey)
        aCoder.put(autoLowerLimit, autoLowerLimitKey)
    }

    /**
     * Each entry's value is captured when the list is built, so a list fetched before a setter
     * runs still holds the old value.
     */
    override fun getObjectMap(): MutableList<ObjectMapEntry> {
        return mutableListOf(
            ObjectMapEntry(
                key = "isSetTempRangeOn", value = isSetTempRangeOn, access = ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> isSetTempRangeOn = value as Boolean }
            ),
            ObjectMapEntry(
                key = "coolingUpperLimit", value = coolingUpperLimit, access = ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> coolingUpperLimit = value.toString().toDouble() }
            ),
            ObjectMapEntry(
                key = "coolingLowerLimit", value = coolingLowerLimit, access = ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> coolingLowerLimit = value.toString().toDouble() }
            ),
            ObjectMapEntry(
                key = "heatingUpperLimit", value = heatingUpperLimit, access = ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> heatingUpperLimit = value.toString().toDouble() }
            ),
            ObjectMapEntry(
                key = "heatingLowerLimit", value = heatingLowerLimit, access = ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> heatingLowerLimit = value.toString().toDouble()  }
            ),
            ObjectMapEntry(
                key = "autoUpperLimit", value = autoUpperLimit, access = ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> autoUpperLimit = value.toString().toDouble() }
            ),
            ObjectMapEntry(
                key = "autoLowerLimit", value = autoLowerLimit, access = ObjectMapEntry.AccessMode.BOTH,
                setter = { value -> autoLowerLimit = value.toString().toDouble() }
            )
        )
    }


    /**
     * Stores the seven values exactly as given and always reports true, so a caller cannot tell
     * from the result whether any value was unusual.
     */
    internal fun setSetting(
        isSetTempRangeOn: Boolean,
        coolingUpperLimit: Double,
        coolingLowerLimit: Double,
        heatingUpperLimit: Double,
        heatingLowerLimit: Double,
        autoUpperLimit: Double,
        autoLowerLimit: Double
    ): Boolean {
        this.isSetTempRangeOn = isSetTempRangeOn
        this.coolingUpperLimit = coolingUpperLimit
        this.coolingLowerLimit = coolingLowerLimit
        this.heatingUpperLimit = heatingUpperLimit
        this.heatingLowerLimit = heatingLowerLimit
        this.autoUpperLimit = autoUpperLimit
        this.autoLowerLimit = autoLowerLimit
        return true
    }
}
