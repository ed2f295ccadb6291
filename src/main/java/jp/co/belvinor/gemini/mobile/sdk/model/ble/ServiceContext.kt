/*
 * Temporarily collects characteristics for one discovered service until every uuid in
 * charateristicUuids has been seen, which hasAllCharacteristics reports.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.ble

import app.ble.central.CharacteristicWrapper
import app.ble.central.DiscoveredService
import app.ble.central.ServiceUuid

//一時保存用のクラス
internal class ServiceContext(val service: DiscoveredService, private val charateristicUuids: List<String>) {
    val serviceHandle:ServiceUuid? = service.serviceUuid
    val characteristics:MutableList<CharacteristicWrapper> = mutableListOf()

    /**
     * Skips a characteristic whose serviceUuid.uuid equals that of one already stored, so each
     * uuid is kept once; two null uuids also count as equal and the later one is dropped.
     */
    fun addCharacteristic(characteristic: CharacteristicWrapper) {
        for (entry in characteristics) {
            if (characteristic.serviceUuid?.uuid ==  entry.serviceUuid?.uuid) {
                return
            }
        }
        characteristics.add(characteristic)
    }

    /**
     * True when each expected uuid matches the serviceUuid.uuid of some stored characteristic; an
     * empty expected list gives true, and extra stored entries are ignored.
     */
    val hasAllCharacteristics: Boolean
        get() {
            for (uuid in charateristicUuids) {
                var isFound = false
                for (character in characteristics) {
                    if (character.serviceUuid?.uuid == uuid) {
                        isFound = true
                        break
                    }
                }
                if (!isFound) {
                    return false
                }
            }
            return true
        }
}
