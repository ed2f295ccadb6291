/*
 * Decodes a 16-bit block of operation flags made of eleven one-bit fields and five reserved bits.
 * The init block registers the field list with the BitLayout base. readFrom fills that layout from
 * response bytes through load, and each Long getter reads one field by its key. The is-prefixed
 * properties build on those getters and are true only when the bit reads 1, so 0 or any other
 * value gives false.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

/** Flag bits for the operation items. */
class AirconOperationState() : BitLayout() {

    /**
     * Each key is the name the base class stores a field under. The same string must appear in
     * both the field list and the getter, or the getter reads a different field.
     */
    private val enableKey = "enable_mb"
    private val targetKey = "target_mb"
    private val powerKey = "power_mb"
    private val modeKey = "mode_mb"
    private val tempKey = "temp_mb"
    private val vaneKey = "vane_mb"
    private val menuKey = "menu_mb"
    private val holdKey = "hold_mb"
    private val windKey = "wind_mb"
    private val louverKey = "louver_mb"
    private val menuHiddenKey = "menu_hidden_mb"
    private val reservedKey = "reserved"

    init {
        // The fields are listed in layout order and their widths add up to 16 bits, so changing
        // one width moves every field after it.
        val fieldDefinitions = mutableListOf(
            FieldDefinition(enableKey, 1),
            FieldDefinition(targetKey, 1),
            FieldDefinition(powerKey, 1),
            FieldDefinition(modeKey, 1),
            FieldDefinition(tempKey, 1),
            FieldDefinition(vaneKey, 1),
            FieldDefinition(menuKey, 1),
            FieldDefinition(holdKey, 1),
            FieldDefinition(windKey, 1),
            FieldDefinition(louverKey, 1),
            FieldDefinition(menuHiddenKey, 1),
            FieldDefinition(reservedKey, 5)
        )
        setFields(fieldDefinitions)
    }

    constructor(fromResponseData: ByteBuffer) : this()

    /**
     * Returns false when load reports failure and true otherwise, so the result is exactly what
     * load returned.
     */
    fun readFrom(fromResponseData: ByteBuffer): Boolean {
        if (!load(fromResponseData)) {
            return false
        }
        return true
    }

    val enable: Long
        get() = getValue(enableKey)

    val hold: Long
        get() = getValue(holdKey)

    val louver: Long
        get() = getValue(louverKey)

    val menuHidden: Long
        get() = getValue(menuHiddenKey)

    val menu: Long
        get() = getValue(menuKey)

    val mode: Long
        get() = getValue(modeKey)

    val power: Long
        get() = getValue(powerKey)

    val target: Long
        get() = getValue(targetKey)

    val temp: Long
        get() = getValue(tempKey)

    val vane: Long
        get() = getValue(vaneKey)

    val wind: Long
        get() = getValue(windKey)

    val isEnabled: Boolean
        get() = enable == 1L

    val isHold: Boolean
        get() = hold == 1L

    val isTarget: Boolean
        get() = target == 1L

    val isLouver: Boolean
        get() = louver == 1L

    val isMenuHidden: Boolean
        get() = menuHidden == 1L

    val isMenu: Boolean
        get() = menu == 1L

    val isMode: Boolean
        get() = mode == 1L

    val isPower: Boolean
        get() = power == 1L

    val isTemp: Boolean
        get() = temp == 1L

    val isVane: Boolean
        get() = vane == 1L

    val isWind: Boolean
        get() = wind == 1L
}
