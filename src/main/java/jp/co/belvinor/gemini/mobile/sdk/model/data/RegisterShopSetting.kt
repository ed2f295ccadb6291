/*
 * Holds four integer lists for a shop and a service shop, saves them to a Storage under fixed
 * keys, and exposes them by name through ObjectMapEntry items that can read and replace each list.
 * The Storage constructor hands each key and its current list to decodeArray, and encode writes
 * the same four lists under the same keys after the superclass has written its own data, so a key
 * used in one place must be used unchanged in the other. setSetting replaces all four lists at
 * once.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.data

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry

class RegisterShopSetting : ModelObject {
    /**
     * These keys are the names the lists are stored under; renaming one leaves data already saved
     * under the old name unread by this class.
     */
    private val shopNameKey = "registerShopSettingShopName"
    private val shopTelKey = "registerShopSettingShopTel"
    private val serviceShopNameKey = "registerShopSettingServiceShopName"
    private val serviceShopTelKey = "registerShopSettingServiceShopTel"

    var shopName: MutableList<Int> = mutableListOf()
        private set
    var shopTel: MutableList<Int> = mutableListOf()
        private set
    /**
     * Unlike shopName and shopTel, the two service-shop lists start non-empty, so a new instance
     * carries these values until something replaces them.
     */
    var serviceShopName: MutableList<Int> = mutableListOf(0x58, 0x5a, 0x36, 0x25, 0x55, 0x38, 0x39, 0x3f, 0x4d)
        private set
    var serviceShopTel: MutableList<Int> = mutableListOf(0x1b, 0x1c, 0x1d, 0x1b, 0x25, 0x24, 0x25, 0x1d, 0x1f, 0x1e, 0x21, 0x20)
        private set

    constructor() : super()

    /**
     * Property initializers run before this body, so the service-shop lists still hold their
     * starting values when they are passed to decodeArray.
     */
    constructor(aDecoder: Storage): super(aDecoder) {
        decodeArray(aDecoder, shopNameKey, shopName)
        decodeArray(aDecoder, shopTelKey, shopTel)
        decodeArray(aDecoder, serviceShopNameKey, serviceShopName)
        decodeArray(aDecoder, serviceShopTelKey, serviceShopTel)
    }

    override fun encode(aCoder: Storage) {
        super.encode(aCoder)

        encodeArray(aCoder, shopNameKey, shopName)
        encodeArray(aCoder, shopTelKey, shopTel)
        encodeArray(aCoder, serviceShopNameKey, serviceShopName)
        encodeArray(aCoder, serviceShopTelKey, serviceShopTel)
    }

    override fun getObjectMap(): List<ObjectMapEntry> {
        return mutableListOf<ObjectMapEntry>().apply {
            // Each entry gets the list object current at the time of this call, and its setter
            // builds a new list with setMutableListInt and swaps the property to it, so a map
            // built earlier still points at the old list after a set.
            add(ObjectMapEntry("shopName", this@RegisterShopSetting.shopName, ObjectMapEntry.AccessMode.BOTH) {
                this@RegisterShopSetting.shopName = setMutableListInt(it)
            })
            add(ObjectMapEntry("shopTel", this@RegisterShopSetting.shopTel, ObjectMapEntry.AccessMode.BOTH) {
                this@RegisterShopSetting.shopTel = setMutableListInt(it)
            })
            add(ObjectMapEntry("serviceShopName", this@RegisterShopSetting.serviceShopName, ObjectMapEntry.AccessMode.BOTH) {
                this@RegisterShopSetting.serviceShopName = setMutableListInt(it)
            })
            add(ObjectMapEntry("serviceShopTel", this@RegisterShopSetting.serviceShopTel, ObjectMapEntry.AccessMode.BOTH) {
                this@RegisterShopSetting.serviceShopTel = setMutableListInt(it)
            })
        }
    }

    /**
     * Keeps the caller's list objects themselves, so later changes the caller makes to them show
     * up here; it never fails and always returns true.
     */
    internal fun setSetting(shopName: MutableList<Int>, shopTel: MutableList<Int>, serviceShopName: MutableList<Int>, serviceShopTel: MutableList<Int>) : Boolean {
        this.shopName = shopName
        this.shopTel = shopTel
        this.serviceShopName = serviceShopName
        this.serviceShopTel = serviceShopTel

        return true
    }
}
