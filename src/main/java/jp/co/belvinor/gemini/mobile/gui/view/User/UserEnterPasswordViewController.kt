/*
 * Runs the Android screen where a user enters a password for the device named by the "DEVICE_NAME"
 * intent extra, logs in through ConnectionManager, and opens MainViewController on success.
 * onResume loads the saved password, registers this activity as the connection listener, resets
 * the status to NOT_DEFINE and sends a confirm request, then starts a pin animation that first
 * polls until the status is known. Submitting sets USER credentials and calls login, and the
 * progress dialog stays up until a listener callback or the dialog's timeout ends the attempt.
 * Messages raised while Bluetooth is unavailable, or when the screen pauses mid-login, are held in
 * pendingMessage and shown at the next onResume; the callbacks keep only the first held message,
 * while onPause overwrites it.
 */
package jp.co.belvinor.gemini.mobile.gui.view.User

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toolbar

import jp.co.belvinor.gemini.mobile.sdk.ErrorCode
import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError
import jp.co.belvinor.gemini.mobile.core.connection.ConnectionManager
import jp.co.belvinor.gemini.mobile.core.listener.ConnectionListener
import jp.co.belvinor.gemini.mobile.core.model.ConnectionMode
import jp.co.belvinor.gemini.mobile.gui.R
import jp.co.belvinor.gemini.mobile.gui.config.AppConfig
import jp.co.belvinor.gemini.mobile.gui.util.ConnectionGuard
import jp.co.belvinor.gemini.mobile.gui.view.Controls.base.BaseControlActivity
import jp.co.belvinor.gemini.mobile.gui.view.Controls.Views.BluetoothAvailability
import jp.co.belvinor.gemini.mobile.gui.view.Controls.Views.MessageDialog
import jp.co.belvinor.gemini.mobile.gui.view.Controls.Views.ProgressDialog
import jp.co.belvinor.gemini.mobile.gui.view.Controls.Views.ProgressDialogListener
import jp.co.belvinor.gemini.mobile.gui.view.Main.MainViewController

/**
 * Acts as its own ConnectionManager and ProgressDialog listener, and most callbacks hop to the UI
 * thread with runOnUiThread before touching views.
 */
class UserEnterPasswordViewController : BaseControlActivity(), ConnectionListener,
    ProgressDialogListener {

    private var toolbar: Toolbar? = null
    var confirmMenuItem: MenuItem? = null
    var submitButton: Button? = null
    var passwordField: EditText? = null
    var messageDialog: MessageDialog? = null
    /**
     * Message deferred to the next onResume, which shows it once and clears it.
     */
    var pendingMessage: String? = null
    var progressDialog: ProgressDialog? = null
    private var pinView0: ImageView? = null
    var pinView1: ImageView? = null
    var pinView2: ImageView? = null
    var pinView3: ImageView? = null
    /**
     * Drives the 100 ms retries while the connection status is unknown; onPause clears it.
     */
    private val delayHandler = Handler()
    private var pinBitmapFirst: Bitmap? = null
    private var pinBitmapSecond: Bitmap? = null
    private var pinBitmapThird: Bitmap? = null
    /**
     * Tells the next animation tick which image to show: 1 shows the second, 2 the third, 0 the
     * first.
     */
    var pinStep = 0
    /**
     * Passed to progressDialog.show each time a login request is accepted.
     */
    var timeoutSeconds = 60.0
    /**
     * Drives the pin image loop; onPause and updatePinDisplay clear it so at most one loop is
     * pending.
     */
    private val pinAnimationHandler = Handler()

    /**
     * Item id 0 is the single toolbar item added in onCreate. A successful confirm request
     * disables it until onConnectionResult or onConnectionAborted enables it again. Every branch,
     * including a null item, returns true to consume the click.
     */
    private val confirmMenuListener = MenuItem.OnMenuItemClickListener { item ->
        val id = item?.itemId ?: return@OnMenuItemClickListener true
        when (id) {
            0 -> {
                if (!ensureConnected()) {
                    return@OnMenuItemClickListener true
                }
                val result = ConnectionManager.confirmConnection()
                if (result == ConnectionManager.ConnectionResult.SUCCESS) {
                    confirmMenuItem?.apply { isEnabled = false }
                } else {
                    val msg = GeminiMobileSDKError(ErrorCode.FAILED_TO_REQUEST_CONFIRM_CONNECTION).errorString
                    messageDialog?.showMessage(msg, dialogTitle)
                }
            }
        }
        return@OnMenuItemClickListener true
    }

    private val passwordWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
        override fun afterTextChanged(s: Editable) {
            // Also fires on the setText in onResume, so a saved password enables the button
            // without typing.
            submitButton?.isEnabled = s.toString().isNotEmpty()
        }
    }

    private val submitClickListener = View.OnClickListener { view ->
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden before the connection check, so it closes even when the check
        // fails.
        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        if (!ensureConnected()) {
            return@OnClickListener
        }
        val password = passwordField?.text.toString()
        ConnectionManager.setCredentials(ConnectionMode.Role.USER, password)
        val result = ConnectionManager.login()
        if (result == ConnectionManager.ConnectionResult.SUCCESS) {
            // The dialog showing is what marks a login as pending for onConnectionResult and
            // onConnectionLost; if login is not accepted, nothing is shown.
            progressDialog?.show(timeoutSeconds)
        }
    }

    fun ensureConnected(): Boolean {
        // isConnected returns a nullable Boolean; null counts as not connected.
        val connected = if (ConnectionManager.isConnected() != null) ConnectionManager.isConnected()!! else false
        if (!connected) {
            ConnectionGuard.showNotConnected(this, messageDialog)
        }
        return connected
    }

    /**
     * Enables the confirm item again and drops the link.
     */
    override fun onConnectionAborted() {
        runOnUiThread {
            confirmMenuItem?.isEnabled = true
            ConnectionManager.disconnect()
        }
    }

    override fun onConnectionResult(error: GeminiMobileSDKError?) {
        runOnUiThread {
            // A disabled confirm item means a confirm request is in flight (confirmMenuListener
            // disables it on success), so this result belongs to that request. Otherwise it is treated
            // as a login result, and only while the progress dialog is showing. Throws if the menu
            // item was never set in onCreate.
            val wasEnabled = confirmMenuItem?.isEnabled!!
            if (!wasEnabled) {
                confirmMenuItem?.isEnabled = true
                progressDialog!!.hide()
                var msg = ""
                if (error != null) {
                    msg = error.errorString
                }
                // With Bluetooth unavailable the message waits for onResume instead of showing
                // now.
                if (!BluetoothAvailability.isAvailable()) {
                    if (pendingMessage == null) {
                        pendingMessage = msg
                    }
                } else {
                    messageDialog?.showMessage(msg, dialogTitle)
                }
            } else {
                if (progressDialog!!.isShowing()) {
                    showLoginError(error)
                }
            }
        }
    }

    /**
     * Reported the same way as a failed login, with the TIMEOUT_WAIT_INDICATOR code.
     */
    override fun onTimeout() {
        showLoginError(GeminiMobileSDKError(ErrorCode.TIMEOUT_WAIT_INDICATOR))
    }

    override fun onConnectionLost(wasConnected: Boolean) {
        runOnUiThread {
            // Acts only while a login is pending and the link was never made, and reports the loss
            // as Bluetooth being disabled.
            if (progressDialog!!.isShowing() && !wasConnected) {
                progressDialog!!.hide()
                if (!BluetoothAvailability.isAvailable()) {
                    if (pendingMessage == null) {
                        pendingMessage = GeminiMobileSDKError(ErrorCode.BLUETOOTH_IS_DISABLED).errorString
                    }
                } else {
                    messageDialog?.showMessage(
                        GeminiMobileSDKError(ErrorCode.BLUETOOTH_IS_DISABLED).errorString,
                        dialogTitle
                    )
                }
            }
        }
    }

    /**
     * Builds the text as the login-failed string, then on a new line the error-code title and
     * error string in parentheses; with "Login failed", "Code: " and "E01" the result is "Login
     * failed\n(Code: E01)". A null error leaves just the first line.
     */
    fun showLoginError(error: GeminiMobileSDKError?) {
        progressDialog?.hide()
        var msg = getString(R.string.GmLoginFailed)
        if (error != null) {
            val errorCode = getString(R.string.GmCommonErrorCodeTitle)
            msg = msg + "\n(" + errorCode + error.errorString + ")"
        }
        if (!BluetoothAvailability.isAvailable()) {
            if (pendingMessage == null) {
                pendingMessage = msg
            }
        } else {
            val errorTitle = getString(R.string.GmCommonError)
            // Uses the three-argument showMessage with the common error title rather than
            // dialogTitle.
            messageDialog?.showMessage(errorTitle, msg, null)
        }
    }

    override fun onLoginFailed(error: GeminiMobileSDKError?) {
        runOnUiThread {
            showLoginError(error)
        }
    }

    /**
     * Does nothing while Bluetooth is unavailable.
     */
    override fun onLoginSuccess() {
        if (!BluetoothAvailability.isAvailable()) {
            return
        }
        runOnUiThread {
            progressDialog!!.hide()
            // A wrong connection type is shown as a login error and the user stays on this screen.
            if (ConnectionManager.isInvalidType()) {
                showLoginError(GeminiMobileSDKError(ErrorCode.INVALID_CONNECTED_TYPE))
            } else {
                // The typed password is saved under this device name before leaving; !! requires
                // the DEVICE_NAME extra.
                val deviceName = intent.getStringExtra("DEVICE_NAME")!!
                val password = passwordField?.text.toString()
                val ctx = applicationContext
                AppConfig.savePassword(ctx, deviceName, password)
                // This local intent shadows the activity's intent, so the next line reads the
                // original extra through getIntent().
                val intent = Intent(this, MainViewController::class.java)
                intent.putExtra("DEVICE_NAME", getIntent().getStringExtra("DEVICE_NAME"))
                startActivity(intent)
                // Removes this screen so back navigation from the main screen does not return
                // here.
                finish()
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.v_user_password)
        toolbar = findViewById(R.id.v_user_password_Toolbar)
        // Adds the only menu item, with id 0 to match the branch in confirmMenuListener.
        toolbar!!.menu.add(0, 0, 0, getString(R.string.GmLightUpLEDTitle))
        toolbar!!.menu.getItem(0).setOnMenuItemClickListener(confirmMenuListener)
        confirmMenuItem = toolbar!!.menu.getItem(0)
        val deviceNameText = findViewById<TextView>(R.id.v_user_password_TextView)!!
        deviceNameText.text = intent.getStringExtra("DEVICE_NAME")
        submitButton = findViewById(R.id.v_user_password_Button)
        // Kept disabled until passwordWatcher sees text.
        submitButton?.isEnabled = false
        submitButton?.setOnClickListener(submitClickListener)
        passwordField = findViewById(R.id.v_user_password_EditText)
        passwordField?.addTextChangedListener(passwordWatcher)
        pinView0 = findViewById(R.id.v_user_password_pin_0)
        pinView1 = findViewById(R.id.v_user_password_pin_1)
        pinView2 = findViewById(R.id.v_user_password_pin_2)
        pinView3 = findViewById(R.id.v_user_password_pin_3)
        // Several methods dereference progressDialog with !!, so they depend on onCreate having
        // run.
        progressDialog = ProgressDialog(this)
        progressDialog?.setListener(this)
        messageDialog = MessageDialog(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each view is cleared before its bitmap is recycled, so no view keeps drawing a recycled
        // bitmap.
        pinView1?.setImageDrawable(null)
        if (pinBitmapFirst != null) {
            pinBitmapFirst?.recycle()
            pinBitmapFirst = null
        }
        pinView2?.setImageDrawable(null)
        if (pinBitmapSecond != null) {
            pinBitmapSecond?.recycle()
            pinBitmapSecond = null
        }
        pinView3?.setImageDrawable(null)
        if (pinBitmapThird != null) {
            pinBitmapThird?.recycle()
            pinBitmapThird = null
        }
    }

    override fun onPause() {
        super.onPause()
        // A login still pending here is given up; its dialog is hidden and a CONNECT_TIMEOUT
        // message replaces any held one.
        val dialog = progressDialog!!
        if (dialog.isShowing()) {
            dialog.hide()
            pendingMessage = GeminiMobileSDKError(ErrorCode.CONNECT_TIMEOUT).errorString
        }
        // Stops both the status polling and the image loop while the screen is not visible.
        delayHandler.removeCallbacksAndMessages(null)
        pinAnimationHandler.removeCallbacksAndMessages(null)
    }

    fun updatePinDisplay() {
        // Cancels any earlier loop so a second call does not start a parallel one.
        pinAnimationHandler.removeCallbacksAndMessages(null)
        pinView1?.visibility = View.INVISIBLE
        pinView2?.visibility = View.INVISIBLE
        pinView3?.visibility = View.INVISIBLE
        // Retry until the connection status is known.
        if (ConnectionManager.getMode().getStatus() == ConnectionMode.Status.NOT_DEFINE) {
            // Polls again after 100 ms on delayHandler until the status is set.
            delayHandler.postDelayed({ updatePinDisplay() }, 100)
            return
        }
        val bitmapOptions = BitmapFactory.Options()
        // A sample size of 2 decodes each image at half width and half height, a quarter of the
        // pixels.
        bitmapOptions.inSampleSize = 2
        // An extended status uses the pin4 to pin6 images, any other status pin1 to pin3.
        if (ConnectionManager.getMode().getStatus().isExtended()) {
            pinBitmapFirst = BitmapFactory.decodeResource(pinView0?.resources, R.drawable.pin4, bitmapOptions)
            pinBitmapSecond = BitmapFactory.decodeResource(pinView0?.resources, R.drawable.pin5, bitmapOptions)
            pinBitmapThird = BitmapFactory.decodeResource(pinView0?.resources, R.drawable.pin6, bitmapOptions)
        } else {
            pinBitmapFirst = BitmapFactory.decodeResource(pinView0?.resources, R.drawable.pin1, bitmapOptions)
            pinBitmapSecond = BitmapFactory.decodeResource(pinView0?.resources, R.drawable.pin2, bitmapOptions)
            pinBitmapThird = BitmapFactory.decodeResource(pinView0?.resources, R.drawable.pin3, bitmapOptions)
        }
        pinView1?.setImageBitmap(pinBitmapFirst)
        pinView2?.setImageBitmap(pinBitmapSecond)
        pinView3?.setImageBitmap(pinBitmapThird)
        pinView1?.visibility = View.VISIBLE
        pinView2?.visibility = View.INVISIBLE
        pinView3?.visibility = View.INVISIBLE
        // The first image is already visible, so the first tick moves to the second.
        pinStep = 1
        schedulePinAnimation()
    }

    // Shows the three pin images in turn, one step every 1.5 seconds.
    fun schedulePinAnimation() {
        // Each tick re-posts itself, so the loop runs until pinAnimationHandler's callbacks are
        // removed; with pinStep at 1 the order is second, third, first, then repeats.
        pinAnimationHandler.postDelayed({
            when (pinStep) {
                0 -> {
                    pinView1?.visibility = View.VISIBLE
                    pinView2?.visibility = View.INVISIBLE
                    pinView3?.visibility = View.INVISIBLE
                    pinStep = 1
                }
                1 -> {
                    pinView1?.visibility = View.INVISIBLE
                    pinView2?.visibility = View.VISIBLE
                    pinView3?.visibility = View.INVISIBLE
                    pinStep = 2
                }
                2 -> {
                    pinView1?.visibility = View.INVISIBLE
                    pinView2?.visibility = View.INVISIBLE
                    pinView3?.visibility = View.VISIBLE
                    pinStep = 0
                }
            }
            schedulePinAnimation()
        }, 1500)
    }

    override fun onResume() {
        super.onResume()
        val deviceName = getIntent().getStringExtra("DEVICE_NAME")!!
        val password = AppConfig.loadPassword(this, deviceName)
        // Triggers passwordWatcher, which enables the submit button if a password was saved.
        passwordField?.setText(password, TextView.BufferType.NORMAL)
        ConnectionManager.registerListener(this)
        // Resetting to NOT_DEFINE makes updatePinDisplay wait for a fresh status instead of using
        // one from an earlier session.
        ConnectionManager.setStatus(ConnectionMode.Status.NOT_DEFINE)
        ConnectionManager.confirmConnection()
        updatePinDisplay()
        // Shows a message deferred while Bluetooth was unavailable or while paused, then clears it
        // so it appears once.
        if (pendingMessage != null) {
            messageDialog?.showMessage(pendingMessage!!, dialogTitle)
            pendingMessage = null
        }
    }
}
