/*
 * Describes the packed layout of the display-settings record and reads its parts back as typed
 * objects. initItems lists the fields in order: main-unit display, remote-controller display,
 * contrast and brightness, CO2 display, an 8-wide language code, and design. A
 * relative-temperature field follows only when isValidRange accepts low and high for
 * RELATIVE_TEMP. isValid loads a response buffer into that layout, and each getter then loads its
 * field's data into a new object of the matching type. BleDisplayUpdate builds the same field list
 * for writing.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.ProtocolUtils
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.Co2Emission2
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.ColorHue
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.DisplayContrast
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.DisplaySettings
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.DisplaySettings2
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.SignedTemperature
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.TemperatureSetting
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout
import app.context.callback.ByteBuffer

// 液晶表示設定
class BleDisplaySettings : BitLayout {
    // フィールドキー
    private val mainDisplayKey = "ble_maindisplay_show_setting_mx"
    private val rcDisplayKey = "ble_rc_show_setting_mx"
    private val contrastKey = "ble_contrast_brightness_adjustment_mx"
    private val co2DisplayKey = "ble_co2_show_setting_mx"
    private val languageKey = "setting_language_mc"
    private val designKey = "ble_design_setting_mx"
    private val relativeTempKey = "ble_relative_temp_setting_mx"

    // 設定：操作本体液晶表示設定
    val mainDisplay: DisplaySettings
        get() {
            val data = this.getFieldData(mainDisplayKey)

            val displaySettings = DisplaySettings()
            displaySettings.load(data)

            return displaySettings
        }

    // 設定：リモコン液晶表示設定
    val rcDisplay: DisplaySettings2
        get() {
            val data = this.getFieldData(rcDisplayKey)

            val displaySettings2 = DisplaySettings2()
            displaySettings2.load(data)

            return displaySettings2
        }

    // 設定：液晶コントラスト・輝度調節設定
    val contrast: DisplayContrast
        get() {
            val data = this.getFieldData(contrastKey)

            val displayContrast = DisplayContrast()
            displayContrast.load(data)

            return displayContrast
        }

    // 設定：二酸化炭素排出量表示設定
    val co2Display: Co2Emission2
        get() {
            val data = this.getFieldData(co2DisplayKey)

            val co2Emission2 = Co2Emission2()
            co2Emission2.load(data)

            return co2Emission2
        }

    // 設定：表示言語
    val language: Long
        get() = this.getValue(languageKey)

    // 設定：デザイン設定
    val design: ColorHue
        get() {
            val data = this.getFieldData(designKey)

            val colorHue = ColorHue()
            colorHue.load(data)

            return colorHue
        }

    // 設定：相対気温設定
    val relativeTemp: TemperatureSetting
        get() {
            val temperatureSetting = TemperatureSetting()

            // hasField is true only when initItems added the field, which happens only when low
            // and high passed the RELATIVE_TEMP range check; otherwise the defaults below are
            // returned.
            if (this.hasField(relativeTempKey)) {
                val data = this.getFieldData(relativeTempKey)
                temperatureSetting.load(data)
            } else {
                // 見つからない場合はデフォルト値を設定する
                temperatureSetting.setRelativeTemp(false)
                // With relative mode off and a range value of 3.0, the caller still gets a
                // complete TemperatureSetting when this layout has no relative-temperature field.
                temperatureSetting.setTempRangeValue(3.0)
                temperatureSetting.coolingBasis = SignedTemperature(25.0) // 25.0度相当
                temperatureSetting.heatingBasis = SignedTemperature(22.0) // 22.0度相当
                temperatureSetting.autoBasis = SignedTemperature(24.0)    // 24.0度相当
            }

            return temperatureSetting
        }

    /**
     * low and high decide whether the optional relative-temperature field is part of the layout,
     * so a BleDisplayUpdate built from the same pair lists the same fields.
     */
    constructor(low: Long, high: Long) {
        initItems(low, high)
    }

    constructor(fromResponseData: ByteBuffer, low: Long, high: Long) : this(low, high)

    private fun initItems(low: Long, high: Long) {
        // These helpers are created only to borrow their fields definitions, so each nested slot
        // takes the shape of its helper type.
        val displaySettings = DisplaySettings()
        val displaySettings2 = DisplaySettings2()
        val displayContrast = DisplayContrast()
        val co2Emission2 = Co2Emission2()
        val colorHue = ColorHue()

        // The order of this list is the field order handed to setFields; the optional
        // relative-temperature entry is appended after the six fixed ones.
        val fieldList = mutableListOf<FieldDefinition>()

        fieldList.add(FieldDefinition(mainDisplayKey, displaySettings.fields))
        fieldList.add(FieldDefinition(rcDisplayKey, displaySettings2.fields))
        fieldList.add(FieldDefinition(contrastKey, displayContrast.fields))
        fieldList.add(FieldDefinition(co2DisplayKey, co2Emission2.fields))
        // Language is a plain 8-wide number, read raw by the language getter rather than through a
        // helper type.
        fieldList.add(FieldDefinition(languageKey, 8))
        fieldList.add(FieldDefinition(designKey, colorHue.fields))

        // 相対気温設定
        if (ProtocolUtils.Helpers.isValidRange(
                low,
                high,
                ProtocolUtils.RecordType.RELATIVE_TEMP
            )
        ) {
            val temperatureSetting = TemperatureSetting()
            fieldList.add(FieldDefinition(relativeTempKey, temperatureSetting.fields))
        }

        setFields(fieldList)
    }

    fun isValid(fromResponseData: ByteBuffer): Boolean {
        // load fills this object's fields from the buffer and reports success; the getters above
        // read those fields, so this must run first.
        if (!this.load(fromResponseData)) {
            return false
        }

        return true
    }
}
