/*
 * Holds a contrast value, a luminance level and a steady-light flag, saves them to a Storage coder
 * and restores them from it, and exposes them as named entries that can be read and written. The
 * Storage constructor reads the same three keys that encode writes. In both directions the
 * superclass runs first.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.data

import app.context.callback.Storage
import java.io.IOException
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.Luminance
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry.AccessMode

class ContrastSetting : ModelObject {
    private val contrastKey = "contrastSettingContrast"
    private val luminanceKey = "contrastSettingLuminance"
    private val steadyLightKey = "contrastSettingIsSteadyLightOn"

    /**
     * A fresh instance starts at 2.0; a decoded instance takes whatever value was stored.
     */
    private var contrast: Double = 2.0
    private var luminance: Luminance = Luminance.default
    private var steadyLightOn: Boolean = false

    constructor() : super()

    @Throws(IOException::class, ClassNotFoundException::class)
    constructor(aDecoder: Storage) : super(aDecoder) {
        contrast = (super.decode(aDecoder, contrastKey, 0.0) as Number).toDouble()
        luminance = Luminance.decode(aDecoder, luminanceKey)
        steadyLightOn = aDecoder.getBoolean(steadyLightKey)
    }

    @Throws(IOException::class)
    override fun encode(aCoder: Storage) {
        // The superclass is written before the fields, matching the decoding constructor, which
        // calls super(aDecoder) before reading its keys.
        super.encode(aCoder)
        aCoder.put(contrast, contrastKey)
        luminance.encode(aCoder, luminanceKey)
        aCoder.put(steadyLightOn, steadyLightKey)
    }

    fun getContrast(): Double {
        return contrast
    }

    fun getLuminance(): Luminance {
        return luminance
    }

    fun isSteadyLightOn(): Boolean {
        return steadyLightOn
    }

    // The luminance entry is exposed as its raw value and parsed back from it when set.
    override fun getObjectMap(): List<ObjectMapEntry> {
        // Each entry's value is taken when the list is built, so a list built before a setter runs
        // still shows the old value. The contrast setter parses the string form, so 1.5 and "1.5"
        // both give 1.5.
        return mutableListOf(
            ObjectMapEntry(
                "contrast",
                getContrast(),
                AccessMode.BOTH,
                setter = {
                    contrast = it.toString().toDouble()
                }
            ),
            ObjectMapEntry(
                "luminance",
                getLuminance(),
                AccessMode.BOTH,
                { from: Any -> enumToValue(from) },
                { from: Any -> Luminance.from(from.toString().toInt()) },
                {
                    // Any value that is not a Luminance throws ClassCastException here.
                    luminance = it as Luminance
                }
            ),
            ObjectMapEntry(
                "isSteadyLightOn",
                isSteadyLightOn(),
                AccessMode.BOTH,
                setter = {
                    steadyLightOn = it as Boolean
                }
            )
        )
    }

    /**
     * Replaces all three fields without checking ranges, and returns true in every case.
     */
    internal fun setSetting(contrast: Double, luminance: Luminance, isSteadyLightOn: Boolean): Boolean {
        this.contrast = contrast
        this.luminance = luminance
        this.steadyLightOn = isSteadyLightOn
        return true
    }
}
