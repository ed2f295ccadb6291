package jp.co.belvinor.gemini.mobile.stubs

// STAND-IN for the air-conditioner unit (a device), for tests and for starting the app under
// Robolectric. It is not part of the app. This is the radio side: it advertises the simulated unit
// and puts it under the app's own BluetoothGatt through Robolectric's Bluetooth shadows.

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import java.util.Timer
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.concurrent.timerTask
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice

class SimulatedUnitRadio(val unit: SimulatedAirconUnit, private val app: Application) :
    ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {

    companion object {
        const val SERVICE = "0277df18-e796-11e6-bf01-fe55135034f3"
        const val INTERFACE_VERSION = "799e3b22-e797-11e6-bf01-fe55135034f3"
        const val PRODUCT_VERSION = "def9382a-e795-11e6-bf01-fe55135034f3"
        const val WRITE = "e48c1528-e795-11e6-bf01-fe55135034f3"
        const val NOTIFY = "ea1ea690-e795-11e6-bf01-fe55135034f3"
        const val CCCD = "00002902-0000-1000-8000-00805f9b34fb"
        const val NOTIFY_SIZE = 20

        /** The phone side the app needs for BLE: Bluetooth on, location permission, GPS provider on. */
        fun prepareHost(app: Application) {
            shadowOf(app).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
            )
            shadowOf(app.getSystemService(LocationManager::class.java))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
        }

        /** Switches the phone's Bluetooth and sends the state broadcast (call on the main thread). */
        fun setBluetoothEnabled(app: Application, enabled: Boolean) {
            shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(enabled)
            app.sendBroadcast(
                Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(
                    BluetoothAdapter.EXTRA_STATE, if (enabled) BluetoothAdapter.STATE_ON else BluetoothAdapter.STATE_OFF
                )
            )
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private val manager = app.getSystemService(BluetoothManager::class.java)!!
    val device: BluetoothDevice = manager.adapter.getRemoteDevice(unit.address)
    private val sender = Executors.newSingleThreadScheduledExecutor()
    private var advertiser: Timer? = null

    init {
        shadowOf(device).setGattConnectionInterceptor(this)
    }

    /** Advertises "M/R_<name>" to every running scan, every [periodMs] until [stopAdvertising]. */
    fun startAdvertising(periodMs: Long = 1000) {
        stopAdvertising()
        advertiser = Timer(true).apply { schedule(timerTask { advertiseOnce() }, 0, periodMs) }
    }

    fun stopAdvertising() {
        advertiser?.cancel()
        advertiser = null
    }

    private fun advertiseOnce() {
        val name = "M/R_${unit.name}".toByteArray()
        val bytes = byteArrayOf(2, 0x01, 0x06, (name.size + 1).toByte(), 0x09) + name
        // ScanRecord.parseFromBytes is hidden from the SDK stubs, so it is called by reflection.
        val record = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java)
            .invoke(null, bytes) as ScanRecord
        // The signal strength is fixed at -60 dBm here, whereas a real radio link reports a value
        // that changes with distance and surroundings.
        val result = ScanResult(device, record, -60, System.nanoTime())
        val scanner = manager.adapter.bluetoothLeScanner ?: return
        // Every registered scan callback gets the result with CALLBACK_TYPE_ALL_MATCHES. Unlike
        // Android's Bluetooth stack, this applies neither the scan's filters nor its requested
        // callback type.
        shadowOf(scanner).scanCallbacks.toList()
            .forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
    }

    /** Runs on the unit's own thread; a failure there is printed, not lost in the executor. */
    private fun later(delayMs: Long, action: () -> Unit) {
        sender.schedule({ runCatching(action).onFailure { it.printStackTrace() } }, delayMs, TimeUnit.MILLISECONDS)
    }

    fun shutdown() {
        stopAdvertising()
        sender.shutdownNow()
    }

    /** Every connectGatt of the app: offers the unit's service and relays its writes to the unit. */
    override fun onNewGattConnection(gatt: BluetoothGatt) {
        val service = BluetoothGattService(UUID.fromString(SERVICE), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        fun characteristic(uuid: String, properties: Int, value: ByteArray?) = BluetoothGattCharacteristic(
            UUID.fromString(uuid), properties,
            BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE
        ).also { c ->
            value?.let { c.value = it }
            service.addCharacteristic(c)
        }
        characteristic(INTERFACE_VERSION, BluetoothGattCharacteristic.PROPERTY_READ, unit.interfaceVersion.toByteArray())
        characteristic(PRODUCT_VERSION, BluetoothGattCharacteristic.PROPERTY_READ, unit.productVersion.padEnd(17).toByteArray() + 'A'.code.toByte())
        characteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, null)
        val notify = characteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, null)
        notify.addDescriptor(BluetoothGattDescriptor(UUID.fromString(CCCD), BluetoothGattDescriptor.PERMISSION_WRITE))

        val shadow = shadowOf(gatt)
        shadow.addDiscoverableService(service)
        shadow.allowCharacteristicNotification(notify)
        shadow.setGattCallback(Relay(shadow.gattCallback, gatt, notify))
        shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device)
        unit.onConnect()
        // Reported after connectGatt has returned the gatt to the app, as a real link would.
        later(20) { shadow.notifyConnection(unit.address) }
    }

    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    private inner class Relay(
        private val app: BluetoothGattCallback,
        private val gatt: BluetoothGatt,
        private val notify: BluetoothGattCharacteristic
    ) : BluetoothGattCallback() {
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) =
            app.onConnectionStateChange(g, status, newState)
        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)
        override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) =
            app.onCharacteristicRead(g, c, status)
        override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) =
            app.onDescriptorWrite(g, d, status)

        override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            val chunk = c.value.copyOf()
            app.onCharacteristicWrite(g, c, status)
            later(0) {
                val reply = unit.onWrite(chunk)?.getBytes() ?: return@later
                // 20 bytes is the notification payload of BLE's default ATT MTU of 23. The chunks
                // keep this size whatever MTU was negotiated.
                for (from in reply.indices step NOTIFY_SIZE) {
                    notify.value = reply.copyOfRange(from, minOf(from + NOTIFY_SIZE, reply.size))
                    app.onCharacteristicChanged(gatt, notify)
                }
            }
        }
    }
}
