/*
 * Runs Android's BLE central role: it reads the adapter's power state when built, scans with
 * BluetoothLeScanner or the legacy LeScanCallback depending on API level, and turns each named
 * advertisement into a new Peripheral carried by an AdvertisementEvent. GATT callbacks turn
 * connection, service discovery, read, write, notification and descriptor results into event
 * objects and enqueue them on eventQueue. onResult takes events from that queue and routes them.
 * Central-level events go to the SessionListener. Peripheral-level events go to the peripheral's
 * eventListener, but only when isCurrentPeripheral matches. connectPeripheral has to run before
 * any GATT callback fires, because those callbacks dereference the peripheral and central it sets.
 */
package app.ble.central

import app.context.AppContextHolder
import app.context.callback.DispatchQueue
import app.context.callback.ResultCallback
import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import java.util.UUID
import jp.co.belvinor.gemini.mobile.sdk.controller.BleSubLayer
import jp.co.belvinor.gemini.mobile.sdk.controller.SdkLogger
import kotlin.concurrent.thread

/**
 * セントラルクラス
 * @param Listener イベント TX/RX購読リスナーインタフェース
 * @param dispatchQueue イベント Dispach キュー
 */
class CentralManager constructor(/** イベントリスナー  */
                                      private var listener: SessionListener?,
                                      dispatchQueue: DispatchQueue?) : PowerStateHolder(), ResultCallback {

    /** イベントキュー  */
    var eventQueue: DispatchQueue? = null
        /**
         * Assigned only in init: either the queue passed in or a new DispatchQueue built with this
         * manager as its ResultCallback.
         */
        private set

    /**
     * The peripheral last passed to connectPeripheral; isCurrentPeripheral compares incoming
     * events against it by name.
     */
    private var peripheral: app.ble.central.Peripheral? = null

    /**
     * UUID.toString yields lowercase hex, so this literal must stay lowercase for the equality
     * check in onCharacteristicChanged to ever match.
     */
    private val notifyCharacteristicUuid = "ea1ea690-e795-11e6-bf01-fe55135034f3"

    /** Bluetoothマネージャ  */
    private var bluetoothManager: BluetoothManager? = null

    /** Bluetoothアダプタ  */
    private var bluetoothAdapter: BluetoothAdapter? = null

    /** Bluetoothリーススキャナー (API21以上)  */
    private var leScanner: BluetoothLeScanner? = null

    /**
     * One callback object serves every connection; connectPeripheral overwrites its peripheral and
     * central fields, which shadow the manager's own, so every callback is reported against
     * whichever peripheral was connected last.
     */
    private val gattCallback = object : BluetoothGattCallback() {

        private var peripheral : Peripheral? = null

        private var central : CentralManager? = null

        internal fun setCentral(central : CentralManager) {
            this.central = central
        }

        internal fun setPeripheral(peripheral : Peripheral) {
            this.peripheral = peripheral
        }

        // Only changes on the characteristic matching notifyCharacteristicUuid become a
        // ValueUpdateEvent with a null error; notifications from any other characteristic are
        // dropped.
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            val uuid: String = characteristic.uuid.toString()
            if(notifyCharacteristicUuid == uuid) {
                val characteristicWrapper = CharacteristicWrapper(characteristic)
                val valueEvent = ValueUpdateEvent(peripheral!!, characteristicWrapper, null)
                this.let {
                    eventQueue?.enqueue(valueEvent)
                }
            }
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt?,characteristic: BluetoothGattCharacteristic?,status: Int) {
            super.onCharacteristicRead(gatt, characteristic, status)
            // readCompleted is set before the status check, so a failed read also ends the read;
            // read results share the ValueUpdateEvent type with notifications and differ only in
            // whether error is set.
            peripheral!!.readCompleted = true
            if(status != BluetoothGatt.GATT_SUCCESS) {
                // 失敗
                val characteristicWrapper = CharacteristicWrapper(characteristic!!)
                val valueUpdateEvent = ValueUpdateEvent(peripheral!!, characteristicWrapper, java.lang.Error("onCharacteristicRead Error status ${status}"))
                this.let {
                    eventQueue?.enqueue(valueUpdateEvent)
                }
            } else {
                // 成功
                val characteristicWrapper = CharacteristicWrapper(characteristic!!)
                val valueUpdateEvent = ValueUpdateEvent(peripheral!!, characteristicWrapper, null)
                this.let {
                    eventQueue?.enqueue(valueUpdateEvent)
                }
            }
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
            super.onCharacteristicWrite(gatt, characteristic, status)
            // Success and failure both mark the write finished; a failure is also reported as an error.
            peripheral!!.writeCompleted = true
            // A failed write whose characteristic is null is not reported.
            if (status != BluetoothGatt.GATT_SUCCESS && characteristic != null) {
                val characteristicWrapper = CharacteristicWrapper(characteristic)
                eventQueue?.enqueue(ValueUpdateEvent(peripheral!!, characteristicWrapper, java.lang.Error("onCharacteristicWrite Error status ${status}")))
            }
        }

        @SuppressLint("NewApi")
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            SdkLogger.instance.verbose(
                "◎◎ CBCentralManager: onConnectionStateChange BluetoothGatt[" +
                        "${gatt}] status[${status}] newState[${newState}] "
            )
            // A copy of newState, so status 22 can force a disconnect while the log above still
            // shows the reported state.
            var connectionState = newState
            // Status 22 is rerouted to the disconnect branch below; any other non-success status
            // closes the gatt, reports a connect failure and skips the state switch.
            if(status != BluetoothGatt.GATT_SUCCESS) {
                when (status) {
                    /* リモートからの切断(BLE_HCI_REMOTE_USER_TERMINATED_CONNECTION)は切断として扱う */
                    22 -> {
                        SdkLogger.instance.verbose("◎◎ CBCentralManager: onConnectionStateChange BLE_HCI_REMOTE_USER_TERMINATED_CONNECTION call. ")
                        connectionState = BluetoothProfile.STATE_DISCONNECTED
                    }

                    /* その他の理由 */
                    else -> {
                        // A closed BluetoothGatt cannot be reused; after this branch no
                        // DisconnectEvent follows, only ConnectFailedEvent.
                        gatt.close()
                        this.let {
                            eventQueue?.enqueue(ConnectFailedEvent(central!!, peripheral!!, Error("onConnectionStateChange Fail status[${status}] newState[${newState}]")))
                        }
                        return
                    }
                }
            }
            // Connecting and disconnecting states are ignored. A disconnect always carries a
            // non-null Error whose message is the status text, e.g. "0" after a normal disconnect
            // or "22" after remote termination, so a null error never signals a clean disconnect.
            when (connectionState) {
                BluetoothProfile.STATE_CONNECTED        ->  {
                    this.let {
                        eventQueue?.enqueue(ConnectedEvent(central!!, peripheral!!))
                    }
                }
                BluetoothProfile.STATE_DISCONNECTED     ->  {
                    gatt.close()
                    this.let {
                        eventQueue?.enqueue(DisconnectEvent(central!!, peripheral!!, Error(status.toString())))
                    }
                }
                else -> {}
            }
        }

        // Every descriptor write, whatever the descriptor, is reported as a NotifyStateEvent; a
        // null descriptor or one without a characteristic produces no event.
        override fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
            super.onDescriptorWrite(gatt, descriptor, status)
            var characteristic : BluetoothGattCharacteristic? = descriptor?.characteristic
            if (characteristic != null) {
                val wrapper = CharacteristicWrapper(characteristic)
                this.let {
                    eventQueue?.enqueue(NotifyStateEvent(peripheral!!, wrapper, if (status != BluetoothGatt.GATT_SUCCESS) Error("onDescriptorWrite Error status ${status}") else null))
                }
            }

        }

        // Both outcomes are sent as PeripheralError, which onResult hands to onServicesDiscovered;
        // a null error means success.
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            if(status != BluetoothGatt.GATT_SUCCESS) {
                this.let {
                    eventQueue?.enqueue(PeripheralError(peripheral!!, Error("onServicesDiscoveredでエラー発生(${status})")))
                }
            } else {
                val services = gatt.services
                val priSvcs = peripheral!!.services

                // The peripheral's service list is replaced rather than merged, with one
                // DiscoveredService per GATT service in the order the gatt reports them.
                priSvcs.clear()
                services.forEach { priSvcs.add(DiscoveredService(it) )}
                this.let {
                    eventQueue?.enqueue(PeripheralError(peripheral!!, null))
                }
            }
        }
    }

    /**
     * LE スキャンコールバック
     */
    @SuppressLint("NewApi")
    private val scanCallback: ScanCallback = object : ScanCallback() {

        // Batch results are only logged; no peripheral is created from them.
        override fun onBatchScanResults(results : MutableList<ScanResult>?) {
            super.onBatchScanResults(results)
            SdkLogger.instance.verbose("_/_/_/ CBCentralManager:ScanCallback:onBatchScanResults[" + "${results?.size}] ")
        }

        // Scan failures are only logged; the listener gets no event.
        override fun onScanFailed(errorCode : Int ) {
            super.onScanFailed(errorCode)
            SdkLogger.instance.verbose("_/_/_/ CBCentralManager:ScanCallback:onScanFailed [" + errorCode + "] ")
        }

        @SuppressLint("NewApi")
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            // Results without a device or scan record are ignored.
            if(result.device == null || result.scanRecord == null) {
                   return
            }
            // A name-based (MD5, version 3) UUID of the MAC address text, so the same device gets
            // the same identifier on every scan and on both scan paths.
            val uuidFilter = UUID.nameUUIDFromBytes(result.device.address.toByteArray()).toString()
            val scanRecord = result.scanRecord
            val localName = scanRecord?.deviceName
            // Advertisements whose scan record has no local name never reach onDeviceDiscovered.
            localName?.let {
                onDeviceDiscovered(result.device, uuidFilter, it, result.rssi)
            }
        }
    }

    /**
     * LE スキャンコールバック(API21未満)
     */
    private val leScanCallback: BluetoothAdapter.LeScanCallback = object : BluetoothAdapter.LeScanCallback {
        /**
         * BLEアドバタイズを発見時の処理
         * @param device デバイス
         * @param rssi 受信強度
         * @param scanRecord 発見したデバイスのscanレコード
         */
        override fun onLeScan(device: BluetoothDevice, rssi: Int, scanRecord: ByteArray?) {
            // The legacy path takes the name from BluetoothDevice.name instead of the scanRecord
            // bytes, and returns without an event when that name is null.
            val uuidFilter = UUID.nameUUIDFromBytes(device.address.toByteArray()).toString()
            onDeviceDiscovered(device, uuidFilter, device.name ?: return, rssi)
        }
    }

    /**
     * コンストラクタ
     */
    init {
        /* イベントキュー初期化 */
        this.eventQueue = dispatchQueue
        // A caller-supplied queue is used as is; otherwise events are routed back to this
        // manager's onResult.
        if (this.eventQueue == null) {
            this.eventQueue = DispatchQueue(this)
        }

        /* 電源状態 */
        updateState(BluetoothState.POWERED_OFF)

        /* Bluetoothアダプタ取得 */
        val context = AppContextHolder.instance.context
        val service = context?.getSystemService(Context.BLUETOOTH_SERVICE)
        if (service != null && service is BluetoothManager) {
            this.bluetoothManager = service
            this.bluetoothAdapter = service.adapter
        }

        /* 電源状態を設定 */
        val adapter = bluetoothAdapter
        // State stays POWERED_OFF when there is no context, the service is not a BluetoothManager,
        // or the adapter is null or disabled.
        val state = if (adapter != null && adapter.isEnabled)
            BluetoothState.POWERED_ON
        else
            BluetoothState.POWERED_OFF
        updateState(state)

        /* 状態変化イベント発行 */
        this.let {
            // This is the only StateChangeEvent that this class enqueues, so it reports the state
            // read at construction.
            this.eventQueue?.enqueue(StateChangeEvent(this))
        }
    }

    /**
     * 接続しPeripheralを切断します.
     *
     * @param peripheral 切断 Peripheral
     */
    fun cancelConnection(peripheral: app.ble.central.Peripheral) {
        // Requires bluetoothAdapter and bluetoothManager from init (both are dereferenced with
        // !!); returns without disconnecting when the adapter is off or no GATT device is
        // connected.
        if (!bluetoothAdapter!!.isEnabled) { return }
        if (bluetoothManager!!.getConnectedDevices(BluetoothProfile.GATT).isEmpty() ) { return }
        peripheral.disconnect()
    }

    /**
     * ペリフェラルを接続します。
     * @param peripheral ペリフェラ イベントリスナー
     * @param options 接続オプションのディクショナリ（および値のNULLを含むことができる）。
     */
    fun connectPeripheral(peripheral: app.ble.central.Peripheral, options: Map<String, Any>?) {
        // Both callback fields must be set before connect, since the connection callback
        // dereferences them with !!.
        this.peripheral = peripheral
        gattCallback.setPeripheral(peripheral)
        gattCallback.setCentral(this)
        peripheral.connect(gattCallback)
    }

    /**
     * ペリフェラ検出時の処理
     * イベントをControllerに渡します。
     *
     * @param device ブルートゥースデバイスインスタンス
     * @param uuidFilter デバイスをuuid文字列
     * @param localName ペリフェラル名
     * @param rssi RSSI
     */
    fun onDeviceDiscovered(device: BluetoothDevice, uuidFilter: String, localName: String, rssi: Int) {
        // A fresh Peripheral is built for every advertisement, so repeated advertisements from one
        // device yield distinct objects that share the same identifier.
        var peripheral = Peripheral()
        peripheral.dispatcher = eventQueue
        peripheral.device = device
        peripheral.identifier = uuidFilter
        peripheral.setLocalName(localName)
        // BleSubLayer becomes the receiver of this peripheral's service, value and notify events
        // in onResult.
        peripheral.eventListener = BleSubLayer

        /* アドバタイズデータを生成 */
        var advertisementData = mutableMapOf<String, Any>(Pair("kCBAdvDataLocalName", localName))

        /* イベント発行 */
        this?.let {
            eventQueue?.enqueue(AdvertisementEvent(this, peripheral, advertisementData, rssi.toLong()))
        }
    }


    /**
     * イベントキューからのコールバックを処理します。
     * これはイベントキューから呼び出されます
     * @param param イベント handle args用引数
     */
    override fun onResult(param: Any) {
        // With no listener every event is dropped, including peripheral-level events that would
        // not go to the listener.
        if (listener == null) {
            return
        }

        // Exceptions thrown by listeners are logged and swallowed here instead of propagating to
        // whoever calls onResult.
        try {
            if (param is ConnectedEvent) {
                listener?.onConnected(param.central, param.connectedPeripheral)
            } else if (param is DisconnectEvent) {
                listener?.onDisconnected(param.central, param.peripheral, param.error)
            } else if (param is ConnectFailedEvent) {
                listener?.onConnectFailed(param.central, param.peripheral, param.error)
            } else if (param is AdvertisementEvent) {
                listener?.onPeripheralDiscovered(param.central, param.peripheral, param.advertisementData, param.rssi)
            } else if (param is StateChangeEvent) {
                listener?.onStateChanged(param.central)
            } else if (param is PeripheralError) {
                // Delivered only for the current peripheral by name; eventListener is dereferenced
                // with !!, which onDeviceDiscovered satisfies by setting BleSubLayer.
                if (isCurrentPeripheral(param.peripheral)) {
                    param.peripheral.eventListener!!.onServicesDiscovered(param.peripheral, param.error)
                }
            } else if (param is ValueUpdateEvent) {
                if (isCurrentPeripheral(param.peripheral)) {
                    param.peripheral.eventListener!!.onValueUpdated(param.peripheral, param.characteristic, param.error)
                }
            } else if (param is NotifyStateEvent) {
                if (isCurrentPeripheral(param.peripheral)) {
                    param.peripheral.eventListener!!.onNotifyStateUpdated(param.peripheral, param.characteristic, param.error)
                }
            } else  if (param is ServiceDiscoveryEvent) {
                if (isCurrentPeripheral(param.peripheral)) {
                    param.peripheral.eventListener!!.onCharacteristicsDiscovered(param.peripheral, param.service, param.error)
                }
            }
        } catch (throwable : Throwable ) {
            SdkLogger.instance.verbose("CBCentralmanager Queue Exception :" + throwable.localizedMessage + "  " + throwable.message)
            throwable.printStackTrace()
        }
    }

    /**
     * 周囲のペリフェラルをスキャンします。
     * @param uuids サービスUUIDの配列は、スキャンで検出されるペリフェラルは、フィルタ基準を満たすように、提供されている必要があります。
     * @param options スキャンのオプションのディクショナリ（および値のNULLを含むことができる）。
     */
    fun scanForPeripherals(uuids: List<ServiceUuid>?, options: Map<String, Any>?) {
        if (uuids == null) {
            ArrayList<ServiceUuid>()
        }
        startScan()
    }

    /**
     * ペリフェラルが、内部保持のペリフェラルかどうかを確認します。
     * @param peripheral ペリフェラル
     * @return true：同じ , false：ちがう.
     */
    fun isCurrentPeripheral(peripheral: app.ble.central.Peripheral): Boolean {
        // Returns false until connectPeripheral has run; because matching is by name, two
        // peripherals with equal names (or both null) count as the same.
        if (this.peripheral == null) {
            return false
        }
        val myName = this.peripheral!!.name
        val peripheralName = peripheral.name
        return myName == peripheralName
    }

    /**
     * LEスキャンの前提条件をチェックします。
     * - アプリDにロケーションパーミッションがあるか
     * - BLU端末にロケーションがONになっているか
     *
     */
    @SuppressLint("NewApi")
    fun checkLocationPermission(): Boolean {
        // On API 23+ this needs ACCESS_COARSE_LOCATION granted and the GPS provider enabled; the
        // network provider alone returns false. Below API 23 it returns true without checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // ANDROID >= 6.0
            val context = AppContextHolder.instance.context
            val perm = context!!.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
            if (perm == PackageManager.PERMISSION_GRANTED) {
                // ・ANDROID 6.x以上
                // ・アプリにロケーションパーミシッションの指定あり
                // ・ロケーションがオン
                val locMgr = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                if (!locMgr.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    return false
                }
                return true
            } else {
                // アプリにロケーションパーミシッションの指定なし
                return false
            }
        }
        // ANDROID <  6.0
        return true
    }

    /**
     * すべてのデバイスをスキャンします。
     */
    @SuppressLint("NewApi")
    private fun startScan() {
        SdkLogger.instance.verbose("CBCentralManager:startScan Call BluetoothAdapter[" + bluetoothAdapter + "] enable[" + bluetoothAdapter?.isEnabled + "]")

        /* BLE端末がOFFの場合、対処しない */
        var adapter = bluetoothAdapter
        // With no adapter or a disabled one, scanning does nothing and raises no event.
        if(adapter == null || !(adapter.isEnabled)) {
            return
        }

        // API 23+ checks location and then uses the scanner; below API 21 the legacy scan starts
        // on a new thread; API 21–22 uses the scanner without a location check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // ANDROID >= 6.0
            if (!checkLocationPermission()) {
                return
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            thread {
                bluetoothAdapter!!.startLeScan(leScanCallback)
            }
            return
        }

        startScanWithScanner()
    }

    @SuppressLint("NewApi")
    private fun startScanWithScanner() {
        // The scanner is fetched on every start and kept in leScanner so stopScan can stop it with
        // the same callback.
        leScanner = bluetoothAdapter!!.getBluetoothLeScanner()
        leScanner!!.startScan(scanCallback)
    }

    /**
     * デバイスのスキャンを停止します。
     */
    @SuppressLint("NewApi")
    fun stopScan() {
        SdkLogger.instance.verbose("CBCentralManager:stopScan Call BluetoothAdapter[" + bluetoothAdapter + "] enable[" + bluetoothAdapter?.isEnabled + "]")
        var adapter = bluetoothAdapter
        // BLE端末がOFFの場合、対処しない
        if(adapter == null || !(adapter.isEnabled)) {
            return
        }

        // If no scanner-based scan was started, leScanner is null and this returns; the legacy
        // stop runs on its own thread, like the start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // ANDROID >= 6.0
            val scanner = leScanner ?: return
            scanner.stopScan(scanCallback)
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            thread {
                bluetoothAdapter!!.stopLeScan(leScanCallback)
            }
        } else {
            val scanner = leScanner ?: return
            scanner.stopScan(scanCallback)
        }
    }
}
