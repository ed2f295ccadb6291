package jp.co.belvinor.gemini.mobile.sdk.model.data

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry

/**
 * The data class to store main display setting on the device.
 *
 */
class MainDisplaySetting: ModelObject {
    /**
     * The defaults apply only to the no-argument constructor. On decoding, every field is
     * overwritten from storage.
     */
    var displayMode: GeminiMobileData.Display = GeminiMobileData.Display.default
        private set
    var isF4HoldingDown: Boolean = true
        private set
    var isDescriptionOfIcons: Boolean = true
        private set
    var isInvertColor: Boolean = false
        private set

    /**
     * The display mode is written by the Display type itself under this key, while the other three
     * keys hold plain booleans.
     */
    private val displayModeKey = "mainDisplaySettingDisplayMode"
    private val isF4HoldingDownKey = "mainDisplaySettingIsF4HoldingDown"
    private val isDescriptionOfIconsKey = "mainDisplaySettingIsDescriptionOfIcons"
    private val isInvertColorKey = "mainDisplaySettingIsInvertColorEncodeKey"

    /**
     * Constructor.
     */
    internal constructor(): super()

    /**
     * Constructor.
     * @param aDecoder Container to store object.
     */
    internal constructor(aDecoder: Storage): super(aDecoder) {
        // The fields are read in a different order than they are declared, but each read is keyed,
        // so the order of reads does not need to match encode.
        displayMode = GeminiMobileData.Display.decode(aDecoder, displayModeKey)
        isInvertColor = aDecoder.getBoolean(isInvertColorKey)
        isF4HoldingDown = aDecoder.getBoolean(isF4HoldingDownKey)
        isDescriptionOfIcons = aDecoder.getBoolean(isDescriptionOfIconsKey)
    }

    /**
     * Save own instance information to [Storage].
     * @param aCoder Container to store object.
     */
    override fun encode(aCoder: Storage) {
        // The superclass state is written first, in line with super(aDecoder) running before the
        // field reads in the decoding constructor.
        super.encode(aCoder)
        displayMode.encode(aCoder, displayModeKey)
        aCoder.put(isInvertColor, isInvertColorKey)
        aCoder.put(isF4HoldingDown, isF4HoldingDownKey)
        aCoder.put(isDescriptionOfIcons, isDescriptionOfIconsKey)
    }

    /**
     * Return the list of object map entries.<br/>
     * Each entry holds the key name, the current value, the access mode and the setter of a property,
     * and for the display mode also the converters between the enum and its value.<br/>
     */
    override fun getObjectMap(): List<ObjectMapEntry> {
        // Unlike the boolean entries, the display mode needs converters, because the enum is
        // exchanged as an integer value.
        return mutableListOf(
            ObjectMapEntry(key = "displayMode",
                value = displayMode,
                toJson = { from -> enumToValue(from) },
                fromJson = { from -> GeminiMobileData.Display.from(from.toString().toInt()) },
                access = ObjectMapEntry.AccessMode.BOTH,
                setter = {
                    this.displayMode = it as GeminiMobileData.Display
                }),
            ObjectMapEntry(
                key = "isInvertColor",
                value = isInvertColor,
                access = ObjectMapEntry.AccessMode.BOTH,
                setter = {
                    this.isInvertColor = it as Boolean
                }),
            ObjectMapEntry(
                key = "isF4HoldingDown",
                value = isF4HoldingDown,
                access = ObjectMapEntry.AccessMode.BOTH,
                setter = {
                    this.isF4HoldingDown = it as Boolean
                }),
            ObjectMapEntry(
                key = "isDescriptionOfIcons",
                value = isDescriptionOfIcons,
                access = ObjectMapEntry.AccessMode.BOTH,
                setter = {
                    this.isDescriptionOfIcons = it as Boolean
                }),
        )
    }

    /**
     *  Set [MainDisplaySetting].
     * Set params at private properties from the given parameters.
     * @param displayMode Display Mode
     * @param isInvertColor Is Invert Color.
     * @param isF4HoldingDown Is F4 Holding Down.
     * @param isDescriptionOfIcons Is Description Of Icons.
     * @return Always true.
     */
    internal fun setSetting(displayMode: GeminiMobileData.Display,
                            isInvertColor: Boolean,
                            isF4HoldingDown: Boolean,
                            isDescriptionOfIcons: Boolean): Boolean {
        // Every property is replaced and nothing is validated. The result is always true.
        this.displayMode = displayMode
        this.isInvertColor = isInvertColor
        this.isF4HoldingDown = isF4HoldingDown
        this.isDescriptionOfIcons = isDescriptionOfIcons
        return true
    }
}
