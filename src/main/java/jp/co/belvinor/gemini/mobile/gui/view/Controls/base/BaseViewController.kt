package jp.co.belvinor.gemini.mobile.gui.view.Controls.base

import android.app.Activity

/**
 * Base of every screen. The licence screen uses it directly: it needs neither Bluetooth nor the
 * SDK.
 */
open class BaseViewController : Activity()
