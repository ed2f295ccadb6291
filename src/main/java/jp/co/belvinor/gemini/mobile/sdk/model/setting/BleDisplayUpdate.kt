/*
 * Builds a writable display-settings layout, with the same field order and optional
 * relative-temperature field as BleDisplaySettings, chosen by low and high in the init block. Each
 * setter takes a typed helper and stores its data under the matching key, while language takes a
 * raw number. setRelativeTemp writes only when the layout includes that field.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.ProtocolUtils
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.Co2Emission2
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.ColorHue
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.DisplayContrast
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.DisplaySettings
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.DisplaySettings2
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.TemperatureSetting
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

// 液晶表示設定(更新用)
class BleDisplayUpdate(low: Long, high: Long) : BitLayout() {

    // フィールドキー
    private val mainDisplayKey = "ble_maindisplay_show_setting_mx"
    private val rcDisplayKey = "ble_rc_show_setting_mx"
    private val contrastKey = "ble_contrast_brightness_adjustment_mx"
    private val co2DisplayKey = "ble_co2_show_setting_mx"
    private val languageKey = "setting_language_mc"
    private val designKey = "ble_design_setting_mx"
    private val relativeTempKey = "ble_relative_temp_setting_mx"

    // 設定：操作本体液晶表示設定
    fun setMainDisplay(newValue: DisplaySettings) {
        // The helper's data is stored as given, so it should come from a DisplaySettings, whose
        // fields also shaped this slot.
        this.setFieldData(mainDisplayKey, newValue.data)
    }

    // 設定：リモコン液晶表示設定
    fun setRcDisplay(newValue: DisplaySettings2) {
        this.setFieldData(rcDisplayKey, newValue.data)
    }

    // 設定：液晶コントラスト・輝度調節設定
    fun setContrast(newValue: DisplayContrast) {
        this.setFieldData(contrastKey, newValue.data)
    }

    // 設定：二酸化炭素排出量表示設定
    fun setCo2Display(newValue: Co2Emission2) {
        this.setFieldData(co2DisplayKey, newValue.data)
    }

    // 設定：表示言語
    fun setLanguage(value: Long) =
        this.setValue(languageKey, value)

    // 設定：デザイン設定
    fun setDesign(newValue: ColorHue) {
        this.setFieldData(designKey, newValue.data)
    }

    // 設定：相対気温設定
    fun setRelativeTemp(newValue: TemperatureSetting) {
        // When low and high failed the RELATIVE_TEMP check the field is absent, and the value is
        // dropped with no error to the caller.
        if (this.hasField(relativeTempKey)) {
            this.setFieldData(relativeTempKey, newValue.data)
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so this block must stay
     * below the key properties it reads, or it would build fields from unset keys.
     */
    init {
        val displaySettings = DisplaySettings()
        val displaySettings2 = DisplaySettings2()
        val displayContrast = DisplayContrast()
        val co2Emission2 = Co2Emission2()
        val colorHue = ColorHue()

        val fieldList = mutableListOf<FieldDefinition>()

        fieldList.add(FieldDefinition(mainDisplayKey, displaySettings.fields))
        fieldList.add(FieldDefinition(rcDisplayKey, displaySettings2.fields))
        fieldList.add(FieldDefinition(contrastKey, displayContrast.fields))
        fieldList.add(FieldDefinition(co2DisplayKey, co2Emission2.fields))
        fieldList.add(FieldDefinition(languageKey, 8))
        fieldList.add(FieldDefinition(designKey, colorHue.fields))

        // Same check and same position as in BleDisplaySettings, so both classes built from one
        // low and high pair list identical fields.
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
}
