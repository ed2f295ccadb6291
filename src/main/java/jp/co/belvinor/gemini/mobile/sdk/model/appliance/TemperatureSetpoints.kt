/*
 * Groups five temperature setpoints as consecutive fields of one BitLayout: cool, heat, auto, and
 * an upper and a lower setback, each shaped like a SignedTemperature. Setters store a
 * SignedTemperature's data under the field key, and getters load that field's data into a new
 * SignedTemperature.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

class TemperatureSetpoints : BitLayout {
  private val coolKey = "cool_mx"
  private val heatKey = "heat_mx"
  private val autoKey = "auto_mx"
  private val setbackUpperKey = "setback_upper_mx"
  private val setbackLowerKey = "setback_lower_mx"

  /**
   * Constructor
   */
  constructor() : super() {
    // This SignedTemperature only serves as a template, so all five setpoints get the same
    // sub-layout.
    val temperature = SignedTemperature()
    fields = mutableListOf(
      FieldDefinition(coolKey, temperature.fields),
      FieldDefinition(heatKey, temperature.fields),
      FieldDefinition(autoKey, temperature.fields),
      FieldDefinition(setbackUpperKey, temperature.fields),
      FieldDefinition(setbackLowerKey, temperature.fields)
    )
  }

  fun setCool(newValue: SignedTemperature) {
    super.setFieldData(coolKey, newValue.data)
  }

  /**
   * Each call returns a new SignedTemperature; to change the stored value, pass one to setCool.
   */
  fun getCool(): SignedTemperature {
    val buffer = super.getFieldData(coolKey)
    val temperature = SignedTemperature()
    temperature.load(buffer)
    return temperature
  }

  fun setHeat(newValue: SignedTemperature) {
    super.setFieldData(heatKey, newValue.data)
  }

  fun getHeat(): SignedTemperature {
    val buffer = super.getFieldData(heatKey)
    val temperature = SignedTemperature()
    temperature.load(buffer)
    return temperature
  }

  fun setAuto(newValue: SignedTemperature) {
    super.setFieldData(autoKey, newValue.data)
  }

  fun getAuto(): SignedTemperature {
    val buffer = super.getFieldData(autoKey)
    val temperature = SignedTemperature()
    temperature.load(buffer)
    return temperature
  }

  fun setSetbackUpper(newValue: SignedTemperature) {
    super.setFieldData(setbackUpperKey, newValue.data)
  }

  /**
   * The upper and lower setbacks are stored independently, and nothing here compares them.
   */
  fun getSetbackUpper(): SignedTemperature {
    val buffer = super.getFieldData(setbackUpperKey)
    val temperature = SignedTemperature()
    temperature.load(buffer)
    return temperature
  }

  fun setSetbackLower(newValue: SignedTemperature) {
    super.setFieldData(setbackLowerKey, newValue.data)
  }

  fun getSetbackLower(): SignedTemperature {
    val buffer = super.getFieldData(setbackLowerKey)
    val temperature = SignedTemperature()
    temperature.load(buffer)
    return temperature
  }
}
