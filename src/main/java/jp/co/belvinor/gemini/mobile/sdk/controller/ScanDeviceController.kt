/*
 * Keeps a list of nearby BLE peripherals during a scan and reports devices found and lost to a
 * listener. startScan clears the list, registers as the link delegate and records the check
 * interval. didStartScan then starts a timer that runs confirmExistingDevices. Each discovery
 * marks its device as seen, and each check clears that mark. A device not rediscovered between two
 * checks is reported lost and removed.
 */
package jp.co.belvinor.gemini.mobile.sdk.controller

import app.context.callback.ScheduledTimer
import jp.co.belvinor.gemini.mobile.sdk.delegate.LinkEventDelegate
import jp.co.belvinor.gemini.mobile.sdk.delegate.SettingValueCallback
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Peripheral
import java.util.TimerTask

class ScanDeviceController : LinkEventDelegate {

    // region device tracking

    private val devices: MutableList<Peripheral> = ArrayList()
    /**
     * This is only a default. startScan replaces it before the timer is created in didStartScan.
     */
    private var scanIntervalSeconds = 5.0
    /**
     * Caps the list at 64 entries. Discoveries of new uuids beyond that are ignored.
     */
    private val maxDevices: Long = 64
    private var timer: ScheduledTimer? = null

    inner class ConfirmExistTask: TimerTask() {
        override fun run() {
            confirmExistingDevices()
        }
    }

    /**
     * Here connected means "seen since the last check". A device kept here must be rediscovered
     * before the next run, or that run removes it.
     */
    fun confirmExistingDevices() {
        SdkLogger.instance.verbose("ScanDeviceController: OnConfirmExist")
        val indexToDelete: MutableList<Long> = ArrayList()
        for (index in devices.indices) {
            val device = devices[index]
            if (device.connected) {
                device.connected = false
                listener?.onDeviceFound(this, device)
            } else {
                listener?.onDeviceLost(this, device.uuid)
                indexToDelete += index.toLong()
            }
        }
        // Indices are gathered in ascending order and removed from the highest down, so earlier
        // removals do not shift later ones. For example, [1, 3] removes 3 first, then 1.
        for (index in indexToDelete.reversed()) {
            val target = devices.removeAt(index.toInt())
            target.service?.let {
                it.clearDispatcher()
                target.service = null
            }
            SdkLogger.instance.verbose(String.format("ScanDeviceController: OnConfirmExist -> Remove:%d", index))
        }
    }

    private fun clearDevices() {
        devices.clear()
    }

    // endregion

    // region public

    private var listener: SettingValueCallback? = null

    fun setListener(listener: SettingValueCallback?) {
        this.listener = listener
    }

    fun startScan(interval: Double): GeminiMobileSDK.Result {
        // Forgets devices from an earlier scan, so each one is reported found again when it is
        // rediscovered.
        clearDevices()
        BleSubLayer.setStateDelegate(this)
        scanIntervalSeconds = interval

        return BleSubLayer.startScan()
    }

    fun stopScan() {
        BleSubLayer.setStateDelegate(this)
    }

    fun stop(): GeminiMobileSDK.Result {
        timer?.stop()
        timer = null
        BleSubLayer.setStateDelegate(null)

        return BleSubLayer.stopScan()
    }

    // endregion

    // region LinkEventDelegate

    override fun didUpdateBleDeviceState(enabled: Boolean) {
        listener?.onBluetoothStateChanged(this, enabled)
    }

    override fun didStartScan() {
        timer?.stop()
        timer = null
        // The old timer is stopped first, so a repeated scan start does not leave two timers
        // checking the list.
        timer = ScheduledTimer(scanIntervalSeconds, ConfirmExistTask(), true)
    }

    override fun didDiscoverDevice(data: String?, uuid: String, rssi: Long, service: app.ble.central.Peripheral) {
        // Discoveries with an rssi of 0x7F or above, or without data, are ignored.
        if (rssi < 0x7F && data != null) {
            // The list holds at most one entry per uuid, because a known uuid is updated in place
            // and never added twice.
            val dup = devices.filter { it.uuid == uuid }.toMutableList()
            if (dup.size == 0 && devices.size < maxDevices) {
                val peripheral = Peripheral(data, uuid, service).apply {
                    this.timestamp = rssi
                    connected = true
                }
                devices += peripheral

                listener?.onDeviceFound(this, peripheral)
            } else {
                // When the list is full and the uuid is new, dup is empty and the discovery is
                // ignored.
                val peripheral = dup.firstOrNull() ?: return
                // The latest data, rssi and service replace the stored ones. Marking the device
                // connected keeps it through the next check, and no found event is sent here.
                peripheral.apply {
                    name = data
                    this.timestamp = rssi
                    connected = true
                    this.service = service
                }
            }
        }
    }

    // endregion

}
