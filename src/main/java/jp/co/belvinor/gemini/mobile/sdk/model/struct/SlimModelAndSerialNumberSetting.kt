/*
 * Stores model-number and serial-number lists for one OC unit and four IC units, ten lists in all,
 * each paired with its own storage key. Values arrive through the copy constructor, through
 * setModelNumbers and setSerialNumbers, or through the name-keyed setters returned by
 * getObjectMap, because the property setters are private. encode writes the base-class data and
 * then all ten lists to a Storage. getObjectMap exposes the same ten lists by name for reading and
 * writing.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.struct

import app.context.callback.Storage
import java.io.IOException
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import jp.co.belvinor.gemini.mobile.sdk.model.data.ModelObject

class SlimModelAndSerialNumberSetting() : ModelObject() {
    /**
     * Every list starts empty, so encoding a fresh object passes ten empty lists to encodeArray.
     */
    var ocModelNumber: MutableList<Int> = mutableListOf()
        private set
    var ocSerialNumber: MutableList<Int> = mutableListOf()
        private set
    var ic1ModelNumber: MutableList<Int> = mutableListOf()
        private set
    var ic1SerialNumber: MutableList<Int> = mutableListOf()
        private set
    var ic2ModelNumber: MutableList<Int> = mutableListOf()
        private set
    var ic2SerialNumber: MutableList<Int> = mutableListOf()
        private set
    var ic3ModelNumber: MutableList<Int> = mutableListOf()
        private set
    var ic3SerialNumber: MutableList<Int> = mutableListOf()
        private set
    var ic4ModelNumber: MutableList<Int> = mutableListOf()
        private set
    var ic4SerialNumber: MutableList<Int> = mutableListOf()
        private set

    /**
     * Storage keys, one per list. encode pairs each key with the list of the same unit and kind,
     * so renaming a key changes where that list is written.
     */
    private val ocModelNumberKey = "modelAndSerialNumberSettingForSlimOCModelNumber"
    private val ocSerialNumberKey = "modelAndSerialNumberSettingForSlimOCSerialNumber"
    private val ic1ModelNumberKey = "modelAndSerialNumberSettingForSlimIC1ModelNumber"
    private val ic1SerialNumberKey = "modelAndSerialNumberSettingForSlimIC1SerialNumber"
    private val ic2ModelNumberKey = "modelAndSerialNumberSettingForSlimIC2ModelNumber"
    private val ic2SerialNumberKey = "modelAndSerialNumberSettingForSlimIC2SerialNumber"
    private val ic3ModelNumberKey = "modelAndSerialNumberSettingForSlimIC3ModelNumber"
    private val ic3SerialNumberKey = "modelAndSerialNumberSettingForSlimIC3SerialNumber"
    private val ic4ModelNumberKey = "modelAndSerialNumberSettingForSlimIC4ModelNumber"
    private val ic4SerialNumberKey = "modelAndSerialNumberSettingForSlimIC4SerialNumber"

    /**
     * Shares all ten list instances with the source rather than copying them, so changing a list's
     * contents through either object is seen by both.
     */
    constructor(setting: SlimModelAndSerialNumberSetting):this(){
        ocModelNumber = setting.ocModelNumber
        ocSerialNumber = setting.ocSerialNumber
        ic1ModelNumber = setting.ic1ModelNumber
        ic1SerialNumber = setting.ic1SerialNumber
        ic2ModelNumber = setting.ic2ModelNumber
        ic2SerialNumber = setting.ic2SerialNumber
        ic3ModelNumber = setting.ic3ModelNumber
        ic3SerialNumber = setting.ic3SerialNumber
        ic4ModelNumber = setting.ic4ModelNumber
        ic4SerialNumber = setting.ic4SerialNumber
    }

    /**
     * Replaces only the five model lists and leaves the serial lists as they were. The arguments
     * are kept by reference, so later edits the caller makes to them reach this object.
     */
    fun setModelNumbers(
        ocModelNumber: MutableList<Int>,
        ic1ModelNumber: MutableList<Int>,
        ic2ModelNumber: MutableList<Int>,
        ic3ModelNumber: MutableList<Int>,
        ic4ModelNumber: MutableList<Int>
    ) {
        this.ocModelNumber = ocModelNumber
        this.ic1ModelNumber = ic1ModelNumber
        this.ic2ModelNumber = ic2ModelNumber
        this.ic3ModelNumber = ic3ModelNumber
        this.ic4ModelNumber = ic4ModelNumber

    }

    /**
     * Works like setModelNumbers but for the five serial lists. To set every list, a caller must
     * call both methods, in either order.
     */
    fun setSerialNumbers(
        ocSerialNumber: MutableList<Int>,
        ic1SerialNumber: MutableList<Int>,
        ic2SerialNumber: MutableList<Int>,
        ic3SerialNumber: MutableList<Int>,
        ic4SerialNumber: MutableList<Int>
    ) {
        this.ocSerialNumber = ocSerialNumber
        this.ic1SerialNumber = ic1SerialNumber
        this.ic2SerialNumber = ic2SerialNumber
        this.ic3SerialNumber = ic3SerialNumber
        this.ic4SerialNumber = ic4SerialNumber

    }

    @Throws(IOException::class)
    override fun encode(aCoder: Storage) {
        // Writes the base-class data before the lists. The lists follow in OC, IC1 to IC4 order,
        // with the model list before the serial list for each unit, each under its matching key
        // field.
        super.encode(aCoder)
        super.encodeArray(aCoder,ocModelNumberKey,ocModelNumber)
        super.encodeArray(aCoder,ocSerialNumberKey,ocSerialNumber)
        super.encodeArray(aCoder,ic1ModelNumberKey,ic1ModelNumber)
        super.encodeArray(aCoder,ic1SerialNumberKey,ic1SerialNumber)
        super.encodeArray(aCoder,ic2ModelNumberKey,ic2ModelNumber)
        super.encodeArray(aCoder,ic2SerialNumberKey,ic2SerialNumber)
        super.encodeArray(aCoder,ic3ModelNumberKey,ic3ModelNumber)
        super.encodeArray(aCoder,ic3SerialNumberKey,ic3SerialNumber)
        super.encodeArray(aCoder,ic4ModelNumberKey,ic4ModelNumber)
        super.encodeArray(aCoder,ic4SerialNumberKey,ic4SerialNumber)
    }

    /**
     * Entry names match the property names, not the storage keys, so a map name such as
     * "ic2SerialNumber" differs from the key that encode writes for that list. Each entry carries
     * the list held at call time. A setter replaces the property with whatever setMutableListInt
     * returns, so an entry fetched earlier can still point at the old list.
     */
    override fun getObjectMap(): MutableList<ObjectMapEntry> {
        return mutableListOf(
            ObjectMapEntry(
                "ocModelNumber",
                ocModelNumber,
                ObjectMapEntry.AccessMode.BOTH,
                setter = {ocModelNumber = setMutableListInt(it)}
            ),
            ObjectMapEntry(
                "ocSerialNumber",
                ocSerialNumber,
                ObjectMapEntry.AccessMode.BOTH,
                setter = {ocSerialNumber = setMutableListInt(it)}
            ),
            ObjectMapEntry(
                "ic1ModelNumber",
                ic1ModelNumber,
                ObjectMapEntry.AccessMode.BOTH,
                setter = {ic1ModelNumber = setMutableListInt(it)}
            ),
            ObjectMapEntry(
                "ic1SerialNumber",
                ic1SerialNumber,
                ObjectMapEntry.AccessMode.BOTH,
                setter = {ic1SerialNumber = setMutableListInt(it)}
            ),
            ObjectMapEntry(
                "ic2ModelNumber",
                ic2ModelNumber,
                ObjectMapEntry.AccessMode.BOTH,
                setter = {ic2ModelNumber = setMutableListInt(it)}
            ),
            ObjectMapEntry(
                "ic2SerialNumber",
                ic2SerialNumber,
                ObjectMapEntry.AccessMode.BOTH,
                setter = {ic2SerialNumber = setMutableListInt(it)}
            ),
            ObjectMapEntry(
                "ic3ModelNumber",
                ic3ModelNumber,
                ObjectMapEntry.AccessMode.BOTH,
                setter = {ic3ModelNumber = setMutableListInt(it)}
            ),
            ObjectMapEntry(
                "ic3SerialNumber",
                ic3SerialNumber,
                ObjectMapEntry.AccessMode.BOTH,
                setter = {ic3SerialNumber = setMutableListInt(it)}
            ),
            ObjectMapEntry(
                "ic4ModelNumber",
                ic4ModelNumber,
                ObjectMapEntry.AccessMode.BOTH,
                setter = {ic4ModelNumber = setMutableListInt(it)}
            ),
            ObjectMapEntry(
                "ic4SerialNumber",
                ic4SerialNumber,
                ObjectMapEntry.AccessMode.BOTH,
                setter = {ic4SerialNumber = setMutableListInt(it)}
            ),
        )
    }

}
