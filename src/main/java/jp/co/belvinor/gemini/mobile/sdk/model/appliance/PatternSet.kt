/*
 * Packs weekly-schedule patterns as nested OperationSetting layouts, one per index from the first
 * pattern index up to the item count read from GeminiMobileData.WeeklySchedulePattern. getPattern
 * and setPattern move one pattern's bits in or out by key and ignore indexes outside that range.
 * sort reads every pattern, orders them and writes them back.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

/**
 * Specific Model Data - Weekly Schedule Pattern Set.
 */
class PatternSet : BitLayout() {
    init {
        val fields = mutableListOf<FieldDefinition>()
        for (index in Keys.firstPatternIndex() until Keys.patternCount()) {
            val layout = OperationSetting(index.toLong())
            // Keys come from Keys.key, so index 3 is stored under "pattern_mx_03"; getPattern and
            // setPattern must use the same format.
            fields.add(FieldDefinition(Keys.key(index.toLong()), layout.getFields()))
        }
        setFields(fields)
    }

    fun getPattern(index: Long): OperationSetting {
        val pattern = OperationSetting(index)
        // For an index outside the range, a new unloaded OperationSetting built with that index is
        // returned.
        if (index in Keys.firstPatternIndex() until Keys.patternCount()) {
            pattern.load(getFieldData(Keys.key(index)))
        }
        return pattern
    }

    fun setPattern(index: Long, newValue: OperationSetting) {
        if (index in Keys.firstPatternIndex() until Keys.patternCount()) {
            setFieldData(Keys.key(index), newValue.data)
        }
    }

    /**
     * Sort the pattern and store it again.
     */
    fun sort() {
        val patterns = mutableListOf<OperationSetting>()
        for (index in Keys.firstPatternIndex() until Keys.patternCount()) {
            patterns.add(getPattern(index.toLong()))
        }
        // Orders patterns by OperationSetting.compareWith through the shared comparator instance.
        patterns.sortWith(PatternComparator.instance)
        for (index in Keys.firstPatternIndex() until Keys.patternCount()) {
            val pattern = patterns[index.toInt()]
            // Each pattern records its new position before it is written back, so the stored sort
            // order matches its slot.
            pattern.setSortOrder(index.toLong())
            setPattern(index.toLong(), patterns[index.toInt()])
        }
    }

    /**
     * Range bounds are read once from the enum's raw values and shared by init, the accessors and
     * sort.
     */
    companion object Keys {
        private val firstPatternIndex: Int = GeminiMobileData.WeeklySchedulePattern.PATTERN_1.rawValue
        private val patternCount: Int = GeminiMobileData.WeeklySchedulePattern.ITEM_COUNT.rawValue

        fun key(i: Long): String {
            return String.format("pattern_mx_%02d", i)
        }

        fun patternCount(): Int {
            return patternCount
        }

        fun firstPatternIndex(): Int {
            return firstPatternIndex
        }
    }

    internal class PatternComparator : Comparator<OperationSetting> {
        override fun compare(t1: OperationSetting, t2: OperationSetting): Int {
            return t1.compareWith(t2)
        }

        companion object {
            val instance: PatternComparator = PatternComparator()
        }
    }
}
