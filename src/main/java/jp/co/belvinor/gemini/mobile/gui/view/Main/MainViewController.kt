package jp.co.belvinor.gemini.mobile.gui.view.Main

import android.os.Bundle
import org.apache.cordova.CordovaActivity

/**
 * Main screen opened after login. It hosts the web page that drives the MelremoLibrary and
 * PhDiagramLibrary plug-ins, both registered in res/xml/config.xml.
 */
class MainViewController : CordovaActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // launchUrl is the content src of config.xml
        loadUrl(launchUrl)
    }
}
