package jp.co.belvinor.gemini.mobile.sdk.delegate

import app.core.ble.link.layer.DataPoint
import app.ble.central.Peripheral
import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError

/** 通信層からのイベント通知を受け取るデリゲート。 */
interface LinkEventDelegate {
    fun didConfirmConnection() {}

    fun didReceivePdu(data: DataPoint) {}

    fun didFailToSendPdu(l2Pdu: DataPoint, e: Error?) {}

    /**
     * This is the only member without a default body, so every implementer must handle Bluetooth
     * on/off changes.
     */
    fun didUpdateBleDeviceState(enabled: Boolean)

    /**
     * This overloads the no-argument didUpdateStatus below. Implementers must override the
     * matching signature, because both default to doing nothing.
     */
    fun didUpdateStatus(e: Error?, isJobEmpty: Boolean) {}

    fun didDiscoverDevice(
        name: String?,
        uuid: String,
        rssi: Long,
        peripheral: Peripheral,
    ) {}

    fun didUpdateStatus() {}

    fun didFailToCommunicate(error: GeminiMobileSDKError?) {}
}
