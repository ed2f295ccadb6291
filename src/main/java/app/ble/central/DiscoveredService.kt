/*
 * Builds a tree of service wrappers from a platform GATT service: each characteristic is wrapped,
 * and each included service is wrapped recursively.
 */
package app.ble.central

import android.bluetooth.BluetoothGattService

class DiscoveredService : UuidContainer {

    constructor() : super() {
    }

    constructor(bleService: BluetoothGattService) : super(bleService.uuid){

        var i = bleService.type
        for (characteristic in bleService.characteristics) {
            characteristics.add(CharacteristicWrapper(characteristic))
        }

        for (includeService in bleService.includedServices) {
            includedServices.add(DiscoveredService(includeService))
        }
    }

    /**
     * This property is initialised before the secondary constructor body runs, so the loops above
     * can add to it.
     */
    val characteristics = mutableListOf<CharacteristicWrapper>()

    private val includedServices = mutableListOf<DiscoveredService>()

}
