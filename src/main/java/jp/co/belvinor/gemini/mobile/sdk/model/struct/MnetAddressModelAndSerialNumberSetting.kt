/*
 * Holds one address value plus a model-number list and a serial-number list. encode writes them to
 * a Storage under fixed keys, and getObjectMap exposes them by name for reading and writing. The
 * property setters are private, so callers fill the object through setValues, the copy constructor
 * or the map's setters.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.struct

import app.context.callback.Storage
import java.io.IOException
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import jp.co.belvinor.gemini.mobile.sdk.model.data.ModelObject

class MnetAddressModelAndSerialNumberSetting() : ModelObject() {
    var mnetAddress: Long = 0
        private set
    var modelNumber: MutableList<Int> = mutableListOf()
        private set
    var serialNumber: MutableList<Int> = mutableListOf()
        private set
    private val mnetAddressKey = "modelAndSerialNumberSettingMnetAddress"
    private val modelNumberKey = "modelAndSerialNumberSettingForMultiModelNumber"
    private val serialNumberKey = "modelAndSerialNumberSettingForMultiSerialNumber"

    /**
     * Shares the source's list instances rather than copying them, so later edits to a list's
     * contents through either object are seen by both.
     */
    constructor(setting:MnetAddressModelAndSerialNumberSetting):this(){
        mnetAddress = setting.mnetAddress
        modelNumber = setting.modelNumber
        serialNumber = setting.serialNumber
    }

    /**
     * The lists are kept by reference, so edits the caller makes to them afterwards also change
     * this object.
     */
    fun setValues(mnetAddress:Long,modelNumber:MutableList<Int>,serialNumber:MutableList<Int>){
        this.mnetAddress = mnetAddress
        this.modelNumber = modelNumber
        this.serialNumber = serialNumber
    }

    @Throws(IOException::class)
    override fun encode(aCoder: Storage) {
        super.encode(aCoder)
        aCoder.put(mnetAddress, mnetAddressKey)
        super.encodeArray(aCoder,modelNumberKey,modelNumber)
        super.encodeArray(aCoder,serialNumberKey,serialNumber)
    }

    override fun getObjectMap(): MutableList<ObjectMapEntry> {
        // Each entry holds the value read at the time of this call, so a later setter call does
        // not change that entry's value. The address setter goes through toString, so 12 or "12"
        // both give 12L, while 12.0 or a non-numeric string throws NumberFormatException.
        return mutableListOf(
            ObjectMapEntry(
                "mnetAddress",
                mnetAddress,
                ObjectMapEntry.AccessMode.BOTH,
                setter = {mnetAddress = it.toString().toLong()}
            ),
            ObjectMapEntry(
                "modelNumber",
                modelNumber,
                ObjectMapEntry.AccessMode.BOTH,
                setter = {modelNumber = setMutableListInt(it)}
            ),
            ObjectMapEntry(
                "serialNumber",
                serialNumber,
                ObjectMapEntry.AccessMode.BOTH,
                setter = {serialNumber = setMutableListInt(it)}
            )
        )
    }
}
