/*
 * LockSetting keeps eleven on/off lock flags for one device, all false after the no-argument
 * constructor. The flags can be written to a Storage with encode and read back by the decoding
 * constructor; both use the same private key strings. Other code can read the flags, but it
 * changes them only through the setter lambdas from getObjectMap or through setSetting, because
 * each property has a private setter. The decoding constructor and encode each call the
 * ModelObject base version, so base data travels with the flags.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.data

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry

/**
 * The data class to store lock setting on the device.
 *
 */
class LockSetting : ModelObject {
    /**
     * The private setter stops callers outside the class from changing the flag directly. The
     * flags below follow the same pattern: each starts false and is changed only by the decoding
     * constructor, the getObjectMap setters or setSetting.
     */
    var isLockOn = false
        private set
    var isHotelModeOn = false
        private set
    var isOnOffLockOn = false
        private set
    var isRunningModeLockOn = false
        private set
    var isTempLockOn = false
        private set
    var isWindDirectionLockOn = false
        private set
    var isMenuLockOn = false
        private set
    var isHoldLockOn = false
        private set
    var isWindSpeedLockOn = false
        private set
    var isLouverControlLockOn = false
        private set
    /**
     * Like the lock flags, this flag starts false, has a private setter and is stored under its
     * own key.
     */
    var isMenuHidden = false
        private set

    /**
     * Each key is used both by encode to write a flag and by the decoding constructor to read it
     * back. If a string is renamed, data stored under the old name will no longer reach that flag.
     */
    private val lockOnKey = "lockSettingIsLockOnEncodeKey"
    private val hotelModeOnKey = "lockSettingIsHotelModeOnEncodeKey"
    private val onOffLockOnKey = "lockSettingIsOnOffLockOnEncodeKey"
    private val runningModeLockOnKey = "lockSettingIsRunningModeLockOnEncodeKey"
    private val tempLockOnKey = "lockSettingIsTempLockOnEncodeKey"
    private val windDirectionLockOnKey = "lockSettingIsWindDirectionLockOnEncodeKey"
    private val menuLockOnKey = "lockSettingIsMenuLockOnEncodeKey"
    private val holdLockOnKey = "lockSettingIsHoldLockOnEncodeKey"
    private val windSpeedLockOnKey = "lockSettingIsWindSpeedLockOnEncodeKey"
    private val louverControlLockOnKey = "lockSettingIsLouverControlLockOnEncodeKey"
    private val menuHiddenKey = "lockSettingIsMenuHiddenEncodeKey"

    /**
     * Constructor.
     */
    internal constructor() : super()

    /**
     * Constructor.
     * @param aDecoder Container to store object.
     */
    internal constructor(aDecoder: Storage) : super(
        aDecoder) {
        // Each flag is read with the same key that encode uses to write it, so encoding an
        // instance and decoding the result gives back the same eleven values. super(aDecoder) has
        // already run before these reads.
        isLockOn = aDecoder.getBoolean(lockOnKey)
        isHotelModeOn = aDecoder.getBoolean(hotelModeOnKey)
        isOnOffLockOn = aDecoder.getBoolean(onOffLockOnKey)
        isRunningModeLockOn = aDecoder.getBoolean(runningModeLockOnKey)
        isTempLockOn = aDecoder.getBoolean(tempLockOnKey)
        isWindDirectionLockOn = aDecoder.getBoolean(windDirectionLockOnKey)
        isMenuLockOn = aDecoder.getBoolean(menuLockOnKey)
        isHoldLockOn = aDecoder.getBoolean(holdLockOnKey)
        isWindSpeedLockOn = aDecoder.getBoolean(windSpeedLockOnKey)
        isLouverControlLockOn = aDecoder.getBoolean(louverControlLockOnKey)
        isMenuHidden = aDecoder.getBoolean(menuHiddenKey)
    }

    /**
     * Save own instance information to [Storage].
     * @param aCoder Container to store object.
     */
    override fun encode(aCoder: Storage) {
        // The base class writes its data to the same container first, and then the eleven flags
        // follow, each under its own key.
        super.encode(aCoder)
        aCoder.put(isLockOn, lockOnKey)
        aCoder.put(isHotelModeOn, hotelModeOnKey)
        aCoder.put(isOnOffLockOn, onOffLockOnKey)
        aCoder.put(isRunningModeLockOn, runningModeLockOnKey)
        aCoder.put(isTempLockOn, tempLockOnKey)
        aCoder.put(isWindDirectionLockOn, windDirectionLockOnKey)
        aCoder.put(isMenuLockOn, menuLockOnKey)
        aCoder.put(isHoldLockOn, holdLockOnKey)
        aCoder.put(isWindSpeedLockOn, windSpeedLockOnKey)
        aCoder.put(isLouverControlLockOn, louverControlLockOnKey)
        aCoder.put(isMenuHidden, menuHiddenKey)
    }

    /**
     * Return the list of object map entries.<br/>
     * Each entry holds the key name, the current value, the access mode and the setter of a property.<br/>
     */
    override fun getObjectMap(): List<ObjectMapEntry> {
        // A new list is built on every call, and each entry's value is the flag as it stands at
        // that moment. If a setter lambda later changes the property, entries that were already
        // returned keep their old value, so call again to see the change. Every entry uses
        // AccessMode.BOTH. Ten setters cast with "it as Boolean", so a null or a non-Boolean
        // argument throws. The isMenuHidden setter casts to Boolean? and turns null into false, so
        // only a non-Boolean argument throws there.
        return mutableListOf(
            ObjectMapEntry(key = "isLockOn",
                value = isLockOn,
                access = ObjectMapEntry.AccessMode.BOTH,
                setter = {
                    this.isLockOn = it as Boolean
                }),
            ObjectMapEntry(key = "isHotelModeOn",
                value = isHotelModeOn,
                access = ObjectMapEntry.AccessMode.BOTH,
                setter = {
                    this.isHotelModeOn = it as Boolean
                }),
            ObjectMapEntry(key = "isOnOffLockOn",
                value = isOnOffLockOn,
                access = ObjectMapEntry.AccessMode.BOTH,
                setter = {
                    this.isOnOffLockOn = it as Boolean
                }),
            ObjectMapEntry(key = "isRunningModeLockOn",
                value = isRunningModeLockOn,
                access = ObjectMapEntry.AccessMode.BOTH,
                setter = {
                    this.isRunningModeLockOn = it as Boolean
                }),
            ObjectMapEntry(key = "isTempLockOn",
                value = isTempLockOn,
                access = ObjectMapEntry.AccessMode.BOTH,
                setter = {
                    this.isTempLockOn = it as Boolean
                }),
            ObjectMapEntry(key = "isWindDirectionLockOn",
                value = isWindDirectionLockOn,
                access = ObjectMapEntry.AccessMode.BOTH,
                setter = {
                    this.isWindDirectionLockOn = it as Boolean
                }),
            ObjectMapEntry(key = "isMenuLockOn",
                value = isMenuLockOn,
                access = ObjectMapEntry.AccessMode.BOTH,
                setter = {
                    this.isMenuLockOn = it as Boolean
                }),
            ObjectMapEntry(key = "isHoldLockOn",
                value = isHoldLockOn,
                access = ObjectMapEntry.AccessMode.BOTH,
                setter = {
                    this.isHoldLockOn = it as Boolean
                }),
            ObjectMapEntry(key = "isWindSpeedLockOn",
                value = isWindSpeedLockOn,
                access = ObjectMapEntry.AccessMode.BOTH,
                setter = {
                    this.isWindSpeedLockOn = it as Boolean
                }),
            ObjectMapEntry(key = "isLouverControlLockOn",
                value = isLouverControlLockOn,
                access = ObjectMapEntry.AccessMode.BOTH,
                setter = {
                    this.isLouverControlLockOn = it as Boolean
                }),
            ObjectMapEntry(key = "isMenuHidden",
                value = isMenuHidden,
                access = ObjectMapEntry.AccessMode.BOTH,
                setter = {
                    this.isMenuHidden = it as Boolean? ?: false
                }),
        )
    }

    /**
     * Set [LockSetting].
     * Set the given parameters to [LockSetting]'s properties.
     * @param isLockOn Is Lock On.
     * @param isHotelModeOn Is Hotel Mode On.
     * @param isOnOffLockOn Is On / Off Lock On.
     * @param isRunningModeLockOn Is Running Mode Lock On.
     * @param isTempLockOn Is Temp Lock On.
     * @param isWindDirectionLockOn Is Wind Direction Lock On.
     * @param isMenuLockOn Is Menu Lock On.
     * @param isHoldLockOn Is Hold Lock On.
     * @param isWindSpeedLockOn Is Wind Speed Lock On.
     * @param isLouverControlLockOn Is Louver Control Lock On.
     * @param isMenuHidden Is the menu hidden.
     * @return Always true.
     */
    internal fun setSetting(isLockOn: Boolean,
                            isHotelModeOn: Boolean,
                            isOnOffLockOn: Boolean,
                            isRunningModeLockOn: Boolean,
                            isTempLockOn: Boolean,
                            isWindDirectionLockOn: Boolean,
                            isMenuLockOn: Boolean,
                            isHoldLockOn: Boolean,
                            isWindSpeedLockOn: Boolean,
                            isLouverControlLockOn: Boolean,
                            isMenuHidden: Boolean): Boolean {
        // Every one of the eleven flags is overwritten, with no check on the values, so a caller
        // must pass the full set even when only one flag changes. For example, to turn on only the
        // menu lock, the caller passes the ten current values unchanged and true for isMenuLockOn.
        this.isLockOn = isLockOn
        this.isHotelModeOn = isHotelModeOn
        this.isOnOffLockOn = isOnOffLockOn
        this.isRunningModeLockOn = isRunningModeLockOn
        this.isTempLockOn = isTempLockOn
        this.isWindDirectionLockOn = isWindDirectionLockOn
        this.isMenuLockOn = isMenuLockOn
        this.isHoldLockOn = isHoldLockOn
        this.isWindSpeedLockOn = isWindSpeedLockOn
        this.isLouverControlLockOn = isLouverControlLockOn
        this.isMenuHidden = isMenuHidden
        // Nothing in this method can fail, so the result is always true.
        return true
    }
}
