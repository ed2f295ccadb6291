/*
 * Plain mutable record of a device's name, uuid, connection flag, timestamp and optional
 * central-side handle, with no logic.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.ble

internal class Peripheral(name: String = "Unknown", uuid: String = "", service: app.ble.central.Peripheral? = null) {
    var connected = false
    var timestamp: Long = 0
    var name: String = name
    val uuid: String = uuid
    var service: app.ble.central.Peripheral? = service

}
