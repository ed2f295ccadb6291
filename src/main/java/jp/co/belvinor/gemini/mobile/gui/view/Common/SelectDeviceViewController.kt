/*
 * Lists nearby BLE devices reported by BleManager callbacks in a DeviceInfoTableViewCell adapter
 * and opens the password screen for the one tapped. onResume clears the list, adds a placeholder
 * row, registers this activity as the BLE listener, starts a scan if allowed and schedules a
 * check. Two handlers run the checks. The retry handler runs every second while the scan state is
 * FAILURE. The scan handler waits 7 seconds and restarts the scan when only the placeholder
 * remains. onStop cancels both handlers and stops the scan. Rows with a null rssi are placeholders
 * that cannot be tapped, and list refreshes are held back while the list is scrolling.
 */
package jp.co.belvinor.gemini.mobile.gui.view.Common

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.Toolbar
import jp.co.belvinor.gemini.mobile.ble.listener.BleListener
import jp.co.belvinor.gemini.mobile.ble.manager.BleManager
import jp.co.belvinor.gemini.mobile.gui.R
import jp.co.belvinor.gemini.mobile.gui.navigation.HelpNavigator
import jp.co.belvinor.gemini.mobile.gui.view.Controls.Views.TableViews.DeviceInfoTableViewCell
import jp.co.belvinor.gemini.mobile.gui.view.Controls.base.BaseControlActivity
import jp.co.belvinor.gemini.mobile.gui.view.User.UserEnterPasswordViewController

/**
 * デバイス選択画面
 */
class SelectDeviceViewController : BaseControlActivity(), BleListener {

    /** Toolbar**/
    private var toolbar: Toolbar? = null

    /** プログレスバー**/
    private var progressBar: ProgressBar? = null

    /** リストビュー**/
    private var listView: ListView? = null

    /** デバイスアダプタ**/
    var deviceAdapter: DeviceInfoTableViewCell? = null
        private set

    /** スクロールフラグ**/
    var isScrolling = false

    /** Bluetooth有効状態**/
    var bluetoothEnabled: Boolean? = null

    /**再試行用**/
    private var retryHandler = Handler()

    /** デバイスリストのチェック用**/
    private var scanHandler = Handler()

    /**
     * Back key releases are consumed so the back key cannot leave this screen. Other events go to
     * super.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**画面を構成**/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // レイアウトを読み込み
        setContentView(R.layout.v_select_device)

        // Toolbar設定
        toolbar = findViewById(R.id.v_select_device_Toolbar)
        // The help item gets id 0, which is the id HelpMenuItemClickListener checks for.
        toolbar!!.menu.add(0,
                0,
                0,
                getString(R.string.GmCommonHelp))
        toolbar!!.menu.getItem(0).setOnMenuItemClickListener(helpMenuListener)

        // ProgressBar設定
        progressBar = findViewById(R.id.v_select_device_ProgressBar)

        // ListView設定
        listView = findViewById(R.id.v_select_device_ListView)
        if (listView != null) {
            listView!!.onItemClickListener = deviceClickListener
        }
        if (listView != null) {
            listView!!.setOnScrollListener(scrollListener)
        }

        // デバイスアダプタ準備
        deviceAdapter = DeviceInfoTableViewCell(this)
        if (listView != null) {
            listView!!.adapter = deviceAdapter
        }
    }

    override fun onResume() {
        super.onResume()

        // デバイスアダプタを初期化
        if (deviceAdapter != null) {
            // Clearing and then calling updateEmptyState leaves exactly one placeholder row,
            // either "finding" or "Bluetooth disabled", each time the screen resumes.
            deviceAdapter!!.removeAll()
        }
        updateEmptyState()
        if (!isScrolling && deviceAdapter != null) {
            deviceAdapter!!.notifyDataSetChanged()
        }

        // BLE操作準備
        BleManager.shared.setListener(this)
        // The listener is set before the scan starts so that scan results reach this activity.
        startScanIfAllowed()

        // 検索状態の確認を予約
        scheduleScan()

        // プログレスバー設定
        bluetoothEnabled = BleManager.shared.isBluetoothEnabled()
        if (bluetoothEnabled == true && progressBar != null) {
            progressBar!!.visibility = View.VISIBLE
        }
    }

    /**
     * Pending retry and rescan checks are removed before the scan is stopped, so no check can
     * start a new scan after this point.
     */
    override fun onStop() {
        super.onStop()

        // Both pending checks are dropped when the screen stops, so no retry or rescan check
        // runs in the background.
        retryHandler.removeCallbacksAndMessages(null)
        scanHandler.removeCallbacksAndMessages(null)

        // BLE操作の終了
        BleManager.shared.stopScan()
    }

    override fun onAdapterReady() {}

    /**
     * Callbacks may come from another thread, so adapter changes are moved to the UI thread. Found
     * devices are ignored while BleManager does not report Bluetooth as enabled.
     */
    override fun onDeviceFound(name: String?, uuid: String, rssi: Long) {
        runOnUiThread {
            if (BleManager.shared.isBluetoothEnabled() == true) {
                if (deviceAdapter != null) {
                    deviceAdapter!!.updateDevice(name, uuid, rssi)
                }
                if (!isScrolling && deviceAdapter != null) {
                    deviceAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * If the removed device was the last row, updateEmptyState puts the placeholder back.
     */
    override fun onDeviceLost(uuid: String) {
        runOnUiThread { if (deviceAdapter != null) {
            deviceAdapter!!.removeDevice(uuid)
        }
            updateEmptyState()
            if (!isScrolling && deviceAdapter != null) {
                deviceAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Runs only when the state differs from the last known one, or when nothing is known yet. The
     * list is reset to the matching placeholder. Only enabling restarts scanning and schedules a
     * check.
     */
    override fun onBluetoothStateChanged(enabled: Boolean) {
        runOnUiThread {
            if (bluetoothEnabled == null || bluetoothEnabled != enabled) {
                bluetoothEnabled = enabled
                if (deviceAdapter != null) {
                    deviceAdapter!!.removeAll()
                }
                updateEmptyState()
                if (!isScrolling && deviceAdapter != null) {
                    deviceAdapter!!.notifyDataSetChanged()
                }

                if (enabled) {
                    startScanIfAllowed()
                    scheduleScan()
                }
            }
        }
    }

    /** デバイスがない場合の表示を設定する**/
    fun updateEmptyState() {
        // Runs only when the adapter is empty. A null Bluetooth state is treated like enabled and
        // shows the "finding" placeholder with the progress bar. A false state shows the
        // "disabled" placeholder and hides the progress bar.
        if (deviceAdapter != null && deviceAdapter!!.count == 0) {
            val bluetoothEnabled = BleManager.shared.isBluetoothEnabled()
            if (bluetoothEnabled == null || bluetoothEnabled) {
                if (deviceAdapter != null) {
                    // The placeholder row uses the message as both name and uuid and a null
                    // rssi, which marks it as not connectable.
                    deviceAdapter!!.updateDevice(getString(R.string.GmFindingDeviceTitle),
                            getString(R.string.GmFindingDeviceTitle),
                            null)
                }
                if (progressBar == null) {
                    return
                }
                progressBar!!.visibility = View.VISIBLE
            } else {
                if (deviceAdapter != null) {
                    deviceAdapter!!.updateDevice(getString(R.string.GmBluetoothIsDisabled),
                            getString(R.string.GmBluetoothIsDisabled),
                            null)
                }
                if (progressBar == null) {
                    return
                }
                progressBar!!.visibility = View.INVISIBLE
            }
        }
    }

    /** 検索を開始する**/
    private fun startScanIfAllowed() {
        // BleManager.canStartScan decides whether a scan may start. When it refuses, this call
        // does nothing.
        if (BleManager.shared.canStartScan()) {
            BleManager.shared.startScan()
        }
    }

    /** 検索状態の確認を予約する**/
    fun scheduleScan() {
        // When the scan state is FAILURE, the retry handler tries to start the scan again after
        // 1000 ms and then calls this method again. This repeats every second until the state is
        // no longer FAILURE, and then the 7000 ms check takes over. In any other state, one check
        // runs after 7000 ms. Each call posts one more runnable and does not remove the ones
        // already pending.
        val handler: Handler
        val runnable: Runnable
        val delay: Long
        if (BleManager.shared.scanState() == BleManager.ScanState.FAILURE) {
            handler = retryHandler
            runnable = object : Runnable{
                override fun run(){
                    startScanIfAllowed()
                    scheduleScan()
                }
            }
            delay = (1 * 1000).toLong()
        } else {
            handler = scanHandler
            runnable = object : Runnable{
                override fun run(){
                    rescanIfNothingFound()
                }
            }
            delay = (7 * 1000).toLong()
        }

        handler.postDelayed(runnable, delay)
    }

    /** デバイスが見つかっていなければ検索をやり直す**/
    fun rescanIfNothingFound() {
        // Does nothing unless the last known Bluetooth state is exactly true.
        if (bluetoothEnabled == true) {
            // A single row whose rssi is null is only the placeholder, meaning nothing was
            // found, so the scan is stopped, started again and rescheduled.
            if (deviceAdapter != null && deviceAdapter!!.count == 1){
                val item = deviceAdapter?.deviceAt(0)
                val rssi = item?.rssi()
                if (rssi == null) {
                    // Both pending chains are cleared before rescheduling, so only one check chain
                    // is left after a restart.
                    retryHandler.removeCallbacksAndMessages(null)
                    scanHandler.removeCallbacksAndMessages(null)

                    BleManager.shared.stopScan()
                    startScanIfAllowed()
                    scheduleScan()
                }
            }
        }
    }

    /**ヘルプメニュー**/
    private inner class HelpMenuItemClickListener : MenuItem.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem): Boolean {
            val menuItemId = item?.itemId
            // Only the help item with id 0 opens help. The click is reported as handled either
            // way.
            if (menuItemId != null &&  menuItemId ==0) {
                HelpNavigator.shared.openHelp(this@SelectDeviceViewController)
            }
            return true
        }
    }

    /** デバイスクリック**/
    private inner class DeviceClickListener : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
            // The whole list is disabled for 500 ms so that a double tap cannot select a device
            // and open the password screen twice.
            parent.isEnabled = false
            parent.postDelayed({ parent.isEnabled = true }, 500)

            // The adapter is read from the clicked parent and cast to DeviceInfoTableViewCell, the
            // adapter onCreate sets on the list.
            val adapter = parent.getAdapter() as DeviceInfoTableViewCell
            val name = adapter.deviceAt(position).name()
            val uuid = adapter.deviceAt(position).uuid()
            val rssi = adapter.deviceAt(position).rssi()
            // Rows with a null rssi are placeholders and cannot be selected.
            if (rssi == null) {
                return
            }

            // The device is selected and scanning stops before navigation. onStop then also
            // cancels the pending checks.
            BleManager.shared.selectDevice(uuid!!)
            BleManager.shared.stopScan()

            // ログイン画面に遷移
            BleManager.shared.setSession(null,"")
            val migrate = Intent(applicationContext, UserEnterPasswordViewController::class.java)
            migrate.putExtra("DEVICE_NAME", name)
            // This screen is not finished, so it stays under the password screen. Coming back runs
            // onResume, which rebuilds the list and restarts scanning.
            startActivity(migrate)

        }
    }

    /** ListView スクロール**/
    private inner class DeviceListScrollListener : AbsListView.OnScrollListener{
        override fun onScroll(view: AbsListView, visibleStartPosi: Int, visibleCount: Int, totalCount: Int) {}

        override fun onScrollStateChanged(view: AbsListView, state: Int) {
            when (state) {
                // Touch scrolling and flinging both hold back list refreshes.
                AbsListView.OnScrollListener.SCROLL_STATE_FLING, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL -> isScrolling = true
                AbsListView.OnScrollListener.SCROLL_STATE_IDLE -> {
                    isScrolling = false
                    if (deviceAdapter != null) {
                        // The idle refresh shows any device changes that arrived while the list
                        // was scrolling.
                        deviceAdapter!!.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * These listeners are created when the activity is constructed, so they are ready when
     * onCreate registers them.
     */
    private val helpMenuListener = HelpMenuItemClickListener()

    private val deviceClickListener = DeviceClickListener()

    private val scrollListener = DeviceListScrollListener()
}
