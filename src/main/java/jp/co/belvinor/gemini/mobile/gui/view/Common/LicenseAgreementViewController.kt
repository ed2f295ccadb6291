/*
 * Shows the license agreement text and lets the user agree or decline it. The text is built from
 * five string resources into one styled block, and each section gets its own bold or plain style
 * and centered or left alignment. The agree button starts disabled and dimmed. The scroll listener
 * enables it once the bottom of the text has been reached, or at once if the text fits without
 * scrolling. Agreeing stores the agreement through AppConfig.licenseChecker, opens the device
 * selection screen and finishes this one. Declining only shows an info dialog, so the user stays
 * here and can still agree.
 */
package jp.co.belvinor.gemini.mobile.gui.view.Common

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Layout
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AlignmentSpan
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import jp.co.belvinor.gemini.mobile.gui.R
import jp.co.belvinor.gemini.mobile.gui.config.AppConfig
import jp.co.belvinor.gemini.mobile.gui.view.Controls.Views.InfoDialog
import jp.co.belvinor.gemini.mobile.gui.view.Controls.Views.ScrollView
import jp.co.belvinor.gemini.mobile.gui.view.Controls.base.BaseViewController

/**
 * 使用許諾書
 */
class LicenseAgreementViewController : BaseViewController() {

    /** scrollView**/
    var scrollView: ScrollView? = null
        private set

    /** 同意ボタン**/
    var agreeButton: Button? = null
        private set

    /** 非同意ボタン**/
    private var disagreeButton: Button? = null

    /** InfoDialog**/
    var infoDialog: InfoDialog? = null
        private set

    /**本文の書式を設定するため**/
    private val boldSpan1 = StyleSpan(Typeface.BOLD)
    /**
     * Each section needs its own span instances, because setting a span object that is already
     * attached to a Spannable only moves its range and does not add a second copy.
     */
    private val boldSpan2 = StyleSpan(Typeface.BOLD)
    private val plainSpan3 = StyleSpan(Typeface.NORMAL)
    private val boldSpan4 = StyleSpan(Typeface.BOLD)
    private val plainSpan5 = StyleSpan(Typeface.NORMAL)

    /** 本文の配置を設定する **/
    private val centerAlignSpan1= AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER)
    private val leftAlignSpan2 = AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL)
    private val leftAlignSpan3= AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL)
    private val leftAlignSpan4= AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL)
    private val leftAlignSpan5= AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL)


    /**
     * Back key releases are consumed here and never reach super, so the back key cannot leave this
     * screen. Other key events pass through unchanged.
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
        setContentView(R.layout.v_license)

        // ScrollView管理用
        scrollView = findViewById(R.id.v_license_ScrollView)
        if (scrollView != null) {
            scrollView!!.setOnScrollListener(scrollListener)
            // Checked once after the first layout too, for a text that fits without scrolling.
            scrollView!!.post { scrollListener.onScrolled(0, 0, 0, 0) }
        }

        // 本文など設定
        val licenseTextView = findViewById<View>(R.id.v_license_textView) as TextView

        val licenseContent1 = SpannableString(getString(R.string.GmLicenseAgreementContent1))
        val licenseContent2 = SpannableString(getString(R.string.GmLicenseAgreementContent2))
        val licenseContent3 = SpannableString(getString(R.string.GmLicenseAgreementContent3))
        val licenseContent4 = SpannableString(getString(R.string.GmLicenseAgreementContent4))
        val licenseContent5 = SpannableString(getString(R.string.GmLicenseAgreementContent5))
        // タイプと配置を設定する
        val inputs = SpannableStringBuilder()
        // Each section's range is the builder length just before and just after its append. For
        // example, if section 1 is 10 characters and section 2 is 25, the ranges are 0–10 and
        // 10–35. Applied in order, section 1 is centered bold, sections 2 and 4 are left-aligned
        // bold, and sections 3 and 5 are left-aligned plain.
        var begin = inputs.length
        inputs.append(licenseContent1)
        var end = inputs.length
        inputs.setSpan(centerAlignSpan1, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        inputs.setSpan(boldSpan1, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        begin = inputs.length
        inputs.append(licenseContent2)
        end = inputs.length
        inputs.setSpan(leftAlignSpan2, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        inputs.setSpan(boldSpan2, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        begin = inputs.length
        inputs.append(licenseContent3)
        end = inputs.length
        inputs.setSpan(leftAlignSpan3, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        inputs.setSpan(plainSpan3, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        begin = inputs.length
        inputs.append(licenseContent4)
        end = inputs.length
        inputs.setSpan(leftAlignSpan4, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        inputs.setSpan(boldSpan4, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        begin = inputs.length
        inputs.append(licenseContent5)
        end = inputs.length
        inputs.setSpan(leftAlignSpan5, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        inputs.setSpan(plainSpan5, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        licenseTextView.text = inputs

        // 同意ボタン設定
        agreeButton = findViewById(R.id.v_license_Button)
        // The button stays disabled at half opacity until ScrollStateListener sees the bottom of
        // the text.
        if (agreeButton != null) {
            agreeButton!!.setOnClickListener(agreeClickListener)
        }
        if (agreeButton != null) {
            agreeButton!!.isEnabled = false
        }

        if (agreeButton != null) {
            agreeButton!!.alpha = 0.5f
        }

        // 非同意ボタン設定
        disagreeButton = findViewById(R.id.v_license_Button2)
        if (disagreeButton != null) {
            disagreeButton!!.setOnClickListener(disagreeClickListener)
        }

        // 情報ダイアログ準備
        infoDialog = InfoDialog(this)
    }

    /** スクロール状態**/
    private inner class ScrollStateListener : ScrollView.OnScrollListener {
        /**
         * The scroll arguments are ignored. The check reads the view's current geometry, so the
         * posted call with zeros works the same as a real scroll event.
         */
        override fun onScrolled(x: Int, y: Int, oldx: Int, oldy: Int) {

            // The cast is non-null only because this listener is registered and posted only when
            // scrollView was found.
            val rawScrollView = scrollView as ScrollView
            val view = rawScrollView.getChildAt(rawScrollView.childCount - 1)
            // Distance in pixels from the visible bottom edge to the content's bottom; for
            // example, content bottom 2000, view height 800 and scrollY 1200 give 0. It is below 0
            // when the scroll view has bottom padding or the text fits.
            val diff = view.bottom - (rawScrollView.height + rawScrollView.scrollY)

            // スクロールがコンテンツの一番下に到達した時
            if (diff <= 0) {

                if (agreeButton != null) {
                    agreeButton!!.isEnabled = true
                }
                if (agreeButton != null) {
                    agreeButton!!.alpha = 1.0f
                }

            }

        }
    }

    /** 同意ボタン**/
    private inner class AgreeClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // The view is disabled for 500 ms so that a double tap cannot save the agreement and
            // start navigation twice.
            v.isEnabled = false
            v.postDelayed({ v.isEnabled = true }, 500)

            // 同意フラグを記憶
            AppConfig.licenseChecker.saveAgreement(applicationContext)

            // デバイス選択画面に遷移
            val migrate = Intent(applicationContext, SelectDeviceViewController::class.java)
            // With CLEAR_TOP and SINGLE_TOP together, an existing device selection screen in the
            // task is brought forward and gets the intent, and activities above it are cleared.
            // Otherwise a new instance starts. finish() then removes this screen either way.
            migrate.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            migrate.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(migrate)
            finish()
        }
    }

    /** 非同意ボタン**/
    private inner class DisagreeClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            v.isEnabled = false
            v.postDelayed({ v.isEnabled = true }, 500)

            infoDialog!!.show(
                    getString(R.string.GmCommonInfo),
                    getString(R.string.GmLicenseAgreementNotAgreeInfoTitle),
                    null)
        }
    }

    /** スクロールリスナー**/
    private val scrollListener = ScrollStateListener()

    /** 同意ボタンリスナー**/
    private val agreeClickListener = AgreeClickListener()

    /** 非同意ボタンリスナー**/
    private val disagreeClickListener = DisagreeClickListener()

}
