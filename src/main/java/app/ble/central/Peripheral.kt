/*
 * Wraps one Bluetooth LE device and its GATT connection, and reports outcomes as events on the
 * per-peripheral dispatcher. Callers connect, discover services, validate characteristics and
 * toggle notifications directly. Reads and writes go through the shared EventDispatchQueue, which
 * calls readValueSync or writeValueSync. Those methods clear a completion flag and poll it, so
 * only a callback that sets readCompleted or writeCompleted ends their wait early.
 */
package app.ble.central

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import app.context.AppContextHolder
import app.context.callback.ByteBuffer
import app.context.callback.DispatchQueue
import jp.co.belvinor.gemini.mobile.sdk.controller.SdkLogger

class Peripheral : NamedItem() {

    var device: BluetoothDevice? = null
    /**
     * Stays null until connect. Methods that use it check it first: they post a ValueUpdateEvent
     * error, except disconnect and discoverServices, which do nothing.
     */
    private var gatt: BluetoothGatt? = null
    var eventListener: CharacteristicCallback? = null

    var dispatcher: DispatchQueue? = null

    var identifier: String? = null

    var readCompleted: Boolean = false
    var writeCompleted: Boolean = false

    val services = mutableListOf<DiscoveredService>()

    private var uuidFilter : MutableList<ServiceUuid> = mutableListOf()

    /**
     * Descriptor that gets the enable or disable notification value.
     */
    private val clientConfigDescriptorUuid: String = "00002902-0000-1000-8000-00805F9b34fb"

    /**
     * Turns on local notification first, then optionally writes the enable value. A missing gatt
     * is posted as a ValueUpdateEvent, not a NotifyStateEvent. When writeDescriptor is false,
     * success is posted at once. When it is true, only a failed write start is posted, and a
     * characteristic without the descriptor returns with no event.
     */
    private fun enableNotify(forCharacteristic: CharacteristicWrapper, writeDescriptor: Boolean) {

        if (gatt == null) {
            dispatcher?.enqueue(ValueUpdateEvent(this, forCharacteristic, Error("CBPeripheral:notifyEnable()：bluetoothGatt is null. forCharacteristic[${forCharacteristic}] ")))
            return
        }

        if (!gatt!!.setCharacteristicNotification(forCharacteristic.getCharacteristic(), true)) {
            dispatcher?.enqueue(NotifyStateEvent(this, forCharacteristic, Error("notifyEnable()：setCharacteristicNotification error.")))
        } else {
            if (writeDescriptor) {
                val descriptor = forCharacteristic.getDescriptor(clientConfigDescriptorUuid)
                        ?: return
                descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                if (!gatt!!.writeDescriptor(descriptor)) {
                    dispatcher?.enqueue(NotifyStateEvent(this, forCharacteristic, Error("notifyEnable()：writeDescriptor error.")))
                }
            } else {
                dispatcher?.enqueue(NotifyStateEvent(this, forCharacteristic, null))
            }
        }
    }

    /**
     * Works in the reverse order of enableNotify: it writes the disable value first and turns off
     * local notification only if that write started. The characteristic must carry the descriptor,
     * and a successful write posts nothing here.
     */
    private fun disableNotify(forCharacteristic: CharacteristicWrapper) {
        if (gatt == null) {
            dispatcher?.enqueue(ValueUpdateEvent(this, forCharacteristic, Error("CBPeripheral:notifyDisable()：bluetoothGatt is null. forCharacteristic[${forCharacteristic}] ")))
            return
        }

        val descriptor = forCharacteristic.getDescriptor(clientConfigDescriptorUuid)!!
        descriptor.value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
        if (!gatt!!.writeDescriptor(descriptor)) {
            dispatcher?.enqueue(NotifyStateEvent(this, forCharacteristic, Error("notifyDisable()：writeDescriptor error.")))
        } else {
            if (!gatt!!.setCharacteristicNotification(forCharacteristic.getCharacteristic(), false)) {
                dispatcher?.enqueue(NotifyStateEvent(this, forCharacteristic, Error("notifyDisable()：setCharacteristicNotification error.")))
            }
        }
    }

    /**
     * Blocking write that EventDispatchQueue runs. It always uses write-without-response, whatever
     * type the characteristic has.
     */
    fun writeValueSync(data: ByteBuffer, forCharacteristic: CharacteristicWrapper) {
        if (gatt == null) {
            dispatcher?.enqueue(ValueUpdateEvent(this, forCharacteristic, Error("CBPeripheral:localWriteValue()：bluetoothGatt is null. forCharacteristic[${forCharacteristic}] ")))
            return
        }

        val characteristic = forCharacteristic.getCharacteristic()

        characteristic.value = data.bytes
        characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
        writeCompleted = false
        if (gatt!!.writeCharacteristic(characteristic)) {
            // Poll until the GATT callback flags the write as completed
            for (i in 0 until 150) {
                if (writeCompleted)
                    break;
                Thread.sleep(2)
            }
        } else {
            SdkLogger.instance.verbose("■■CBPeripheral:localWriteValue 書き込み実施 writeCharacteristic 失敗 falseが返ってきた ")
            dispatcher?.enqueue(ValueUpdateEvent(this, forCharacteristic, Error("writeValue()：writeCharacteristic error.")))
        }
    }

    /**
     * Only WITHOUT_RESPONSE is accepted; any other type posts an error and queues nothing. This
     * returns before the write happens.
     */
    fun writeValue(data: ByteBuffer, forCharacteristic: CharacteristicWrapper, writeType: WriteType) {

        if (writeType != WriteType.WITHOUT_RESPONSE) {
            dispatcher?.enqueue(ValueUpdateEvent(this, forCharacteristic, Error("writeValue()：writeType.writetype error.")))
            return
        }

        EventDispatchQueue.instance.enqueue(CharacteristicWriteEvent(this, forCharacteristic, data))
    }

    fun readValueSync(forCharacteristic: CharacteristicWrapper) {

        if (gatt == null)  {
            dispatcher?.enqueue(ValueUpdateEvent(this, forCharacteristic, Error("CBPeripheral:localReadValue()：bluetoothGatt is null. forCharacteristic[${forCharacteristic}] ")))
            return
        }

        readCompleted = false
        if (gatt!!.readCharacteristic(forCharacteristic.getCharacteristic())) {
            // Poll until the GATT callback flags the read as completed
            for (i in 0 until 150) {
                if (readCompleted)
                    break;
                Thread.sleep(2)
            }
        } else {
            dispatcher?.enqueue(ValueUpdateEvent(this, forCharacteristic, Error("CBPeripheral:localReadValue()：読み出しできませんでした。forCharacteristic[${forCharacteristic}] ")))
        }
    }

    /**
     * Has no gatt check; readValueSync does that check when the queued event runs.
     */
    fun readValue(forCharacteristic: CharacteristicWrapper) {
        EventDispatchQueue.instance.enqueue(CharacteristicReadEvent(this, forCharacteristic))
    }

    /**
     * Any existing connection is disconnected and closed before a new connectGatt with autoConnect
     * false. device must already be set.
     */
    fun connect(gattCallback: BluetoothGattCallback) {

        if (gatt != null) {
            disconnect()
            gatt!!.close()
        }

        gatt = device!!.connectGatt(AppContextHolder.instance.context, false, gattCallback)
    }

    fun disconnect() {

        if (gatt != null)
            gatt!!.disconnect()
    }

    /**
     * A null list keeps the old filter, and a non-null list replaces it, even when empty.
     */
    fun discoverServices(uuids : List<ServiceUuid>?) {

        uuids?.let {
            uuidFilter.clear()
            for (uuid in it) {
                uuidFilter.add(uuid)
            }
        }

        gatt?.let {
            it.discoverServices()
        }
    }

    /**
     * Counts matches: each characteristic whose UUID equals a requested one adds a hit, and the
     * service passes only if hits equal the request count. Example: a request for [A, B] against
     * [A, C] gives 1 hit, and 1 ≠ 2, so an error is posted. A null or empty request passes. A
     * service with no characteristics always fails.
     */
    fun validateCharacteristics(uuids: List<ServiceUuid>?, forService: DiscoveredService) {

        if (forService.characteristics.isNotEmpty()) {
            uuids?.let {
                if (it.isNotEmpty()) {

                    val hits = mutableListOf<ServiceUuid>()
                    val characteristics = forService.characteristics
                    for (u in it) {
                        // Inside filter, it is the characteristic, not the requested list. The
                        // string comparison is exact, so case must match.
                        for (c in characteristics.asSequence().filter{u.uuid == it.serviceUuid!!.uuid}){
                            hits.add(u)
                        }
                    }
                    if (hits.size == it.size)
                        dispatcher?.enqueue(ServiceDiscoveryEvent(this, forService, null))
                    else
                        dispatcher?.enqueue(ServiceDiscoveryEvent(this, forService, Error("The number of Characteristics of CBService is insufficient.")))
                } else {
                    dispatcher?.enqueue(ServiceDiscoveryEvent(this, forService, null))
                }
            } ?: dispatcher?.enqueue(ServiceDiscoveryEvent(this, forService, null))
        } else {
            dispatcher?.enqueue(ServiceDiscoveryEvent(this, forService, Error("The characteristics of CBService are empty.")))
        }
    }

    /**
     * writeDescriptor matters only when enabling, because disabling always writes the descriptor.
     */
    fun setNotifyValue(notify: Boolean, forCharacteristic: CharacteristicWrapper, writeDescriptor: Boolean) {
        if (notify) {
            enableNotify(forCharacteristic, writeDescriptor)
        } else {
            disableNotify(forCharacteristic)
        }
    }

    /**
     * After this, each dispatcher?.enqueue in this class drops its event without notice.
     */
    fun clearDispatcher() {
        if (dispatcher != null)  {
            dispatcher = null
        }
    }

    fun setLocalName(localName: String) {
        name = localName
    }
}
