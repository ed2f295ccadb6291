/*
 * Holds the auto-recovery setting for the set temperature: an on/off flag plus a cooling and a
 * heating recovery time and temperature, all nullable Doubles. The Storage constructor and encode
 * persist the raw values under fixed keys, and getObjectMap exposes them with setters. setSetting
 * stores a missing value as a sentinel (255.0 for times, 65535.0 for temperatures). getValues
 * turns those sentinels back into null, so only getValues hides them; the stored fields, encode
 * and the object map still carry them.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.data

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry

class AutoRecoverySetTempSetting : ModelObject {

    /** 設定温度自動復帰 ON/OFF */
    private val isTempSettingAutoRecoveryOnKey = "AutoRecoverySetTempSettingIsTempSettingAutoRecoveryOn"
    var isTempSettingAutoRecoveryOn: Boolean = false
        private set

    /*
       復帰時設定温度/コマンド冷房復帰時間
       復帰時設定温度/コマンド冷房復帰温度
       復帰時設定温度/コマンド暖房復帰時間
       復帰時設定温度/コマンド暖房復帰温度
    */
    private val recoveryTimeCoolingKey = "AutoRecoverySetTempSettingRecoveryTimeCooling"
    /**
     * Each default here is the same number passed as the last argument to super.decode in the
     * Storage constructor.
     */
    var recoveryTimeCooling: Double? = 60.0
        private set

    private val recoveryTempCoolingKey = "AutoRecoverySetTempSettingRecoveryTempCooling"
    var recoveryTempCooling: Double? = 28.0
        private set

    private val recoveryTimeHeatingKey = "AutoRecoverySetTempSettingRecoveryTimeHeating"
    var recoveryTimeHeating: Double? = 60.0
        private set

    private val recoveryTempHeatingKey = "AutoRecoverySetTempSettingRecoveryTempHeating"
    var recoveryTempHeating: Double?  = 20.0
        private set

    // 未設定を表す値
    private val timeSentinel = 255.0
    private val tempSentinel = 65535.0

    constructor(): super() {}

    constructor(aDecoder: Storage): super(aDecoder) {
        // プロパティの初期化
        this.isTempSettingAutoRecoveryOn = aDecoder.getBoolean(isTempSettingAutoRecoveryOnKey)
        this.recoveryTimeCooling = super.decode(aDecoder, recoveryTimeCoolingKey, 60.0)
        this.recoveryTempCooling = super.decode(aDecoder, recoveryTempCoolingKey, 28.0)
        this.recoveryTimeHeating = super.decode(aDecoder, recoveryTimeHeatingKey, 60.0)
        this.recoveryTempHeating = super.decode(aDecoder, recoveryTempHeatingKey, 20.0)
    }
    override fun encode(aCoder: Storage) {
        super.encode(aCoder)

        // プロパティの保存
        aCoder.put(isTempSettingAutoRecoveryOn, isTempSettingAutoRecoveryOnKey)

        // The stored value is written unchanged, so a sentinel such as 255.0 is persisted as a
        // number and reads back as one.
        aCoder.put(recoveryTimeCooling, recoveryTimeCoolingKey)
        aCoder.put(recoveryTempCooling, recoveryTempCoolingKey)
        aCoder.put(recoveryTimeHeating, recoveryTimeHeatingKey)
        aCoder.put(recoveryTempHeating, recoveryTempHeatingKey)
    }

    override fun getObjectMap(): List<ObjectMapEntry> {

        val list = mutableListOf<ObjectMapEntry>()

        // プロパティの設定
        list.add(ObjectMapEntry(
            "isTempSettingAutoRecoveryOn", isTempSettingAutoRecoveryOn, ObjectMapEntry.AccessMode.BOTH,
            setter = { value -> isTempSettingAutoRecoveryOn = value as Boolean }
        ))

        // These setters convert through text, so 26 becomes 26.0 and "26.5" becomes 26.5. A null
        // from here stays null rather than becoming a sentinel, and getValues also reports it as
        // null.
        list.add(ObjectMapEntry(
            "recoveryTempCooling", recoveryTempCooling, ObjectMapEntry.AccessMode.BOTH,
            setter = { value -> recoveryTempCooling = value?.toString()?.toDouble() }
        ))
        list.add(ObjectMapEntry(
            "recoveryTimeCooling", recoveryTimeCooling, ObjectMapEntry.AccessMode.BOTH,
            setter = { value -> recoveryTimeCooling = value?.toString()?.toDouble() }
        ))
        list.add(ObjectMapEntry(
            "recoveryTempHeating", recoveryTempHeating, ObjectMapEntry.AccessMode.BOTH,
            setter = { value -> recoveryTempHeating = value?.toString()?.toDouble() }
        ))
        list.add(ObjectMapEntry(
            "recoveryTimeHeating", recoveryTimeHeating, ObjectMapEntry.AccessMode.BOTH,
            setter = { value -> recoveryTimeHeating = value?.toString()?.toDouble() }
        ))

        return list
    }

    internal fun getTempValue(value: Double?): Double? {
        // The match uses Double equality, so 65535.0 gives null and 28.0 gives 28.0.
        return when (value) {
            null -> null
            tempSentinel -> null
            else -> value
        }
    }
    internal fun getTimeValue(value: Double?): Double? {
        return when (value) {
            null -> null
            timeSentinel -> null
            else -> value
        }
    }

    /**
     * Applies the sentinel mapping to all four values. For example, after setSetting(true, null,
     * 30.0, 22.0, null), this returns cooling temperature null, cooling time 30.0, heating
     * temperature 22.0 and heating time null.
     */
    fun getValues(): GetValuesResult {
        val recoveryTempCooling = getTempValue(this.recoveryTempCooling)
        val recoveryTimeCooling = getTimeValue(this.recoveryTimeCooling)
        val recoveryTempHeating = getTempValue(this.recoveryTempHeating)
        val recoveryTimeHeating = getTimeValue(this.recoveryTimeHeating)
        return GetValuesResult(recoveryTempCooling, recoveryTimeCooling, recoveryTempHeating, recoveryTimeHeating)
    }

    internal fun setSetting(isTempSettingAutoRecoveryOn: Boolean,
                   recoveryTempCooling: Double?, recoveryTimeCooling: Double?,
                   recoveryTempHeating: Double?, recoveryTimeHeating: Double?): Boolean {
        this.isTempSettingAutoRecoveryOn = isTempSettingAutoRecoveryOn
        // A null argument is stored as the sentinel, not as null, so the field keeps a number that
        // encode writes out. The method has no failing path and always returns true.
        this.recoveryTempCooling = recoveryTempCooling ?: tempSentinel
        this.recoveryTimeCooling =recoveryTimeCooling ?: timeSentinel
        this.recoveryTempHeating = recoveryTempHeating ?: tempSentinel
        this.recoveryTimeHeating = recoveryTimeHeating ?: timeSentinel
        return true
    }

    /**
     * Values as returned by getValues, with unset entries and sentinels both shown as null.
     */
    data class GetValuesResult(
        val recoveryTempCooling: Double?,
        val recoveryTimeCooling: Double?,
        val recoveryTempHeating: Double?,
        val recoveryTimeHeating: Double?
    )

}
