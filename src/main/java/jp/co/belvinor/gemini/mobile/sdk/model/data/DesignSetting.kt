/*
 * Holds four design preferences (color selection, hue, design pattern and design target), saves
 * them in a Storage under fixed keys, and exposes them to the cordovaplugin layer as
 * ObjectMapEntry records. The Storage constructor reads each field after the base class has read
 * its own data. encode writes in the same base-first order, so both must use the same key for each
 * field. setSetting replaces all four at once, while the object-map setters change one field at a
 * time.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.data

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry

class DesignSetting : ModelObject {

    /**
     * カラー選択
     */
    var designColorSelect = GeminiMobileData.DesignColorSelect.default
        private set
    /**
     * Each key string names where its field lives in Storage, so renaming one leaves values saved
     * under the old key unread.
     */
    private val colorSelectKey = "designSettingDesignColorSelectEncodeKey"

    /**
     * 色相
     */
    var hue = -70.0
        private set
    private val hueKey = "designSettingHunEncodeKey"

    /**
     * デザインパターン
     */
    var designPattern = GeminiMobileData.defaultDesignPatternValueStandard
        private set
    private val patternKey = "designSettingDesignPatternEncodeKey"

    /**
     * デザイン対象
     */
    var designTarget = GeminiMobileData.DesignTarget.default
        private set
    private val targetKey = "designSettingDesignTargetEncodeKey"

    constructor() : super()

    constructor(aDecoder: Storage) : super(aDecoder) {
        designColorSelect = GeminiMobileData.DesignColorSelect.decode(aDecoder, colorSelectKey)
        hue = super.decode(aDecoder, hueKey, 0.0).toDouble()
        designPattern = GeminiMobileData.DesignPattern.decode(aDecoder, patternKey)
        designTarget = GeminiMobileData.DesignTarget.decode(aDecoder, targetKey)
    }

    override fun encode(aCoder: Storage) {
        super.encode(aCoder)
        designColorSelect.encode(aCoder, colorSelectKey)
        aCoder.put(hue, hueKey)
        designPattern.encode(aCoder, patternKey)
        designTarget.encode(aCoder, targetKey)
    }

    internal fun setSetting(
        designColorSelect: GeminiMobileData.DesignColorSelect,
        hue: Double,
        designPattern: GeminiMobileData.DesignPattern,
        designTarget: GeminiMobileData.DesignTarget
    ) : Boolean {
        this.designColorSelect = designColorSelect
        this.hue = hue
        this.designPattern = designPattern
        this.designTarget = designTarget
        // Always returns true, and the four values are stored without any check.
        return true
    }

    /**
     * Each call builds a new list whose value fields hold the properties as they are at that
     * moment. The setter lambdas write back into this instance. Enum fields go out through
     * enumToValue and come back through the nested parser classes, while hue is set from the text
     * form of the incoming value, so 30 becomes 30.0.
     */
    override fun getObjectMap(): List<ObjectMapEntry> {
            return mutableListOf(
                ObjectMapEntry(
                    key = "designColorSelect",
                    value = designColorSelect,
                    access = ObjectMapEntry.AccessMode.BOTH,
                    toJson = ::enumToValue,
                    fromJson = DesignColorSelectParser(),
                    setter = { value -> designColorSelect = value as GeminiMobileData.DesignColorSelect }
                ),
                ObjectMapEntry(
                    key = "hue",
                    value = hue,
                    access = ObjectMapEntry.AccessMode.BOTH,
                    setter = { value -> hue = value.toString().toDouble() }
                ),
                ObjectMapEntry(
                    key = "designPattern",
                    value = designPattern,
                    access = ObjectMapEntry.AccessMode.BOTH,
                    toJson = ::enumToValue,
                    fromJson = DesignPatternParser(),
                    setter = { value -> designPattern = value as GeminiMobileData.DesignPattern }
                ),
                ObjectMapEntry(
                    key = "designTarget",
                    value = designTarget,
                    access = ObjectMapEntry.AccessMode.BOTH,
                    toJson = ::enumToValue,
                    fromJson = DesignTargetParser(),
                    setter = { value -> designTarget = value as GeminiMobileData.DesignTarget }
                )
            )
        }

    /**
     * Converts the incoming value through its text form, so 3 and "3" both map to fromRawValue(3),
     * while "3.0" makes toInt throw NumberFormatException. The two parsers below work the same way
     * for their own enums.
     */
    private class DesignColorSelectParser : (Any) -> Any {
        override fun invoke(value: Any): Any =
            GeminiMobileData.DesignColorSelect.fromRawValue(value.toString().toInt())
    }

    private class DesignPatternParser : (Any) -> Any {
        override fun invoke(value: Any): Any =
            GeminiMobileData.DesignPattern.fromRawValue(value.toString().toInt())
    }

    private class DesignTargetParser : (Any) -> Any {
        override fun invoke(value: Any): Any =
            GeminiMobileData.DesignTarget.fromRawValue(value.toString().toInt())
    }
}
