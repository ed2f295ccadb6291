/*
 * Shows a settings screen whose list holds a temperature-unit row, filled from the stored unit and
 * the labels of Units.Temperature. Tapping the button reads that row's spinner, stores the choice
 * only if it differs from the stored one, and returns to MainViewController with the DEVICE_NAME
 * extra passed along. Closing returns the same way without saving. onCreate must run first, since
 * the click handler reads the list built there.
 */
package jp.co.belvinor.gemini.mobile.gui.view.Main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.Spinner
import jp.co.belvinor.gemini.mobile.gui.R
import jp.co.belvinor.gemini.mobile.gui.config.AppConfig
import jp.co.belvinor.gemini.mobile.gui.define.Units
import jp.co.belvinor.gemini.mobile.gui.view.Controls.Views.adapter.SettingListAdapter
import jp.co.belvinor.gemini.mobile.gui.view.Controls.base.BaseControlActivity

class SettingViewController : BaseControlActivity() {

    /**
     * value is both the adapter row index and the child position the click handler reads back.
     */
    enum class SettingItem(val value: Int) {
        temperatureUnit(0)
    }

    private var settingButton: Button? = null
    private var listView: ListView? = null

    private val clickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            // Block repeated taps for a short moment
            view.isEnabled = false
            view.postDelayed({ view.isEnabled = true }, 500L)
            // getChildAt indexes visible rows, so this finds the temperature row only while it is
            // shown at that position; the !! throws if the row or spinner is absent.
            val spinner = getListView()!!.getChildAt(SettingItem.temperatureUnit.value).findViewById<Spinner>(R.id.c_setting_info_new_value_spinner)!!
            spinner.selectedItem
            val unit = spinner.selectedItem as String

            // An unchanged choice is not written again.
            if(AppConfig.licenseChecker.loadTemperatureUnit(applicationContext)!=unit){
                AppConfig.licenseChecker.saveTemperatureUnit(applicationContext,unit)
            }
            navigateToMain()
        }
    }

    fun navigateToMain(){
        val main = Intent(this, MainViewController::class.java)
        // Forwards the incoming device name, which is null if this screen was started without it.
        main.putExtra("DEVICE_NAME", getIntent().getStringExtra("DEVICE_NAME"))
        startActivity(main)
        // finish removes this screen so Back does not return to it.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.v_setting)

        settingButton = findViewById<Button>(R.id.v_setting_button)
        settingButton!!.setOnClickListener(clickListener)

        listView = findViewById<ListView>(R.id.v_setting_list_view)
        var adapter =
                SettingListAdapter(this)

        val unitIndex: Int = SettingItem.temperatureUnit.value
        val unit : String = getString(R.string.GmSettingTempUnit)
        val selectedUnit : String = AppConfig.licenseChecker.loadTemperatureUnit(getApplicationContext())
        val units: List<String> = Units.Temperature.shared.labels()
        adapter.setup(unitIndex, unit, selectedUnit, units)
        listView!!.setAdapter(adapter)
    }

    fun getListView(): ListView?{
        return listView
    }

    /**
     * Any spinner change not confirmed with the button is discarded here.
     */
    override fun onClose(){
        navigateToMain()
    }
}
