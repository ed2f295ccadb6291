package jp.co.belvinor.gemini.mobile.sdk.model.data

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry

/**
 *  a class realizing RegisterBleDeviceNameSetting processing
 */
class RegisterBleDeviceNameSetting : ModelObject {
    /** key for encoding the BLE device name list */
    private val bleDeviceNameKey: String = "BleDeviceNameSettingBleDeviceName"
    /** BLE device name list */
    var bleDeviceName: MutableList<Long> = mutableListOf()
        private set

    /** Constructor */
    constructor()

    /**
     * Create object from rawData
     *
     * @param aDecoder rawData
     */
    constructor(aDecoder: Storage) : super(aDecoder) {
        // Decoding appends to this list, so it is reset first so that it holds only the decoded
        // values.
        bleDeviceName = mutableListOf()
        decodeArray(aDecoder, bleDeviceNameKey, bleDeviceName)
    }

    /**
     * encode BLE device name list
     *
     * @param aCoder coder the data is written to
     */
    override fun encode(aCoder: Storage) {
        super.encode(aCoder)

        // Writes under the same key that the decoding constructor reads back with decodeArray.
        encodeArray(aCoder, bleDeviceNameKey, bleDeviceName)
    }

    /**
     * Get a map of BLE device name list
     *
     * @return BLE device name list
     */
    override fun getObjectMap(): List<ObjectMapEntry> {
        return mutableListOf(
            ObjectMapEntry("bleDeviceName", bleDeviceName, ObjectMapEntry.AccessMode.BOTH, setter = { bleDeviceName = setMutableListLong(it) })
        )
    }

    /**
     * Set BLE device name list
     *
     * @param bleDeviceName BLE device name list
     * @return true: normal end
     */
    internal fun setSetting(bleDeviceName: MutableList<Long>): Boolean {
        // BleDeviceName
        this.bleDeviceName = bleDeviceName

        // The caller's list is stored as is, not copied, so later changes the caller makes to it
        // show up here.
        return true
    }
}
