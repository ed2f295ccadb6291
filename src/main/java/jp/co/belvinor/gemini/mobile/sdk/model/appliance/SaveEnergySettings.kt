/*
 * Holds the saving patterns as consecutive sub-layouts keyed by index, each with the bit layout of
 * a SaveEnergyPattern. getPattern and setPattern copy one pattern's bits in or out by key, and
 * skip the copy for indexes outside patternStart until patternCount. sortPatterns reads all
 * patterns, sorts them with compareWith and writes them back.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.appliance

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout

/**
 * 節湯機能パターンの集合
 */
class SaveEnergySettings : BitLayout() {
    companion object PatternKeys {
        val patternStart = GeminiMobileData.SaveEnergySettingPattern.PATTERN_1.rawValue
        val patternCount = GeminiMobileData.SaveEnergySettingPattern.ITEM_COUNT.rawValue

        fun getPatternKey(i: Int): String {
            // Keys are zero-padded to two digits, so index 3 gives "pattern_mx_03"; the same
            // function names the fields at setup and at access.
            return "pattern_mx_%02d".format(i)
        }
    }

    init {
        val fields = mutableListOf<FieldDefinition>()
        for (i in patternStart until patternCount) {
            val pattern = SaveEnergyPattern(i)
            fields.add(FieldDefinition(getPatternKey(i), pattern.fields))
        }
        setFields(fields)
    }

    /**
     * 指定インデックスのパターンを取得する
     *
     * @param index 取得するパターンのインデックス
     * @return 指定インデックスのパターン
     */
    fun getPattern(index: Int): SaveEnergyPattern {
        val pattern = SaveEnergyPattern(index)
        // An out-of-range index still yields a pattern carrying that index, but with nothing
        // loaded from this layout.
        if (index in patternStart until patternCount) {
            val data = getFieldData(getPatternKey(index))
            pattern.load(data)
        }
        return pattern
    }

    /**
     * 指定インデックスのパターンを設定する
     *
     * @param index 設定するパターンのインデックス
     * @param pattern 指定インデックスに設定するパターン
     */
    fun setPattern(index: Int, pattern: SaveEnergyPattern) {
        if (index in patternStart until patternCount) {
            setFieldData(getPatternKey(index), pattern.data)
        }
    }

    /** パターンを開始時刻で昇順にソートする */
    fun sortPatterns() {
        val patterns = mutableListOf<SaveEnergyPattern>()
        for (i in patternStart until patternCount) {
            patterns.add(getPattern(i))
        }
        // sortWith is stable, and compareWith already breaks start-time ties by index.
        patterns.sortWith(Comparator { a, b -> a.compareWith(b) })

        // Write-back starts from patternStart and stops at the list size, so
        // patterns are renumbered to match their sorted position.
        var index = patternStart
        val size = patterns.size
        while (index < size) {
            patterns[index].setIndex(index)
            setPattern(index, patterns[index])
            index++
        }
    }
}
