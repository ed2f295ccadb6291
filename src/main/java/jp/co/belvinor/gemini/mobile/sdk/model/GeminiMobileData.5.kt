package jp.co.belvinor.gemini.mobile.sdk.model

import archive.coding.keyed.value.storage.StorageDecoder
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectConvertInterface
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.RawValued

// GeminiMobileData: its companion's read-only accessors and several nested enums that carry
// a raw value, a default and lookup helpers.
// The following members are declared elsewhere in the class and are used here:
// private val HEX_DIGIT_RANGE: IntRange
// private val SECONDARY_RANGE: IntRange
// private val VERSION_1_A: GeminiMobileTime
// private val VERSION_2_A: GeminiMobileTime
// private val VERSION_2_B: GeminiMobileTime
// private val VERSION_1_B: GeminiMobileTime
// private val VERSION_0: GeminiMobileTime
// private val VERSION_1_C: GeminiMobileTime
// private val DEFAULT_PATTERN: DesignPattern
// private val FALLBACK_PATTERN: DesignPattern
@Suppress("WeakerAccess")
class GeminiMobileData: ObjectConvertInterface {
    /**
     * Read-only views of private class constants, so callers can read the version times, ranges
     * and patterns but cannot replace them.
     */
    companion object {
        val version1A: GeminiMobileTime
            get() = VERSION_1_A
        val version2A: GeminiMobileTime
            get() = VERSION_2_A
        val version2B: GeminiMobileTime
            get() = VERSION_2_B
        val version1B: GeminiMobileTime
            get() = VERSION_1_B
        val version0: GeminiMobileTime
            get() = VERSION_0
        val version1C: GeminiMobileTime
            get() = VERSION_1_C

        val hexDigitRange: IntRange
            get() = HEX_DIGIT_RANGE
        val secondaryRange: IntRange
            get() = SECONDARY_RANGE
        val defaultPattern: DesignPattern
            get() = DEFAULT_PATTERN
        val fallbackPattern: DesignPattern
            get() = FALLBACK_PATTERN
    }

    /**
     * A rawValue of 0 means NORMAL and 1 means SILENT; this enum has no decode or lookup helper.
     */
    enum class AutoSilentMode(override val rawValue: Int): RawValued {
        NORMAL(0),
        SILENT(1);

        companion object {
            private val defaultValue: AutoSilentMode = NORMAL
        }

        /**
         * Returns true only when a is strictly before b by rawValue; the receiver is not used, and
         * this member does not replace the enum's own ordinal compareTo.
         */
        fun compareTo(a: AutoSilentMode, b: AutoSilentMode): Boolean = a.rawValue < b.rawValue

        /**
         * Only rawValue is stored under the key, so changing an entry's number changes how values
         * already stored are read back.
         */
        internal fun encode(aDecoder: StorageDecoder, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }
    }

    enum class SaveEnergySettingPattern(override val rawValue: Int): RawValued {
        PATTERN_1(0),
        PATTERN_2(1),
        PATTERN_3(2),
        PATTERN_4(3),
        /**
         * ITEM_COUNT is an entry only so that its rawValue equals the number of real patterns (4);
         * it must stay last and equal to that number when patterns are added.
         */
        ITEM_COUNT(4);

        companion object {
            private val defaultValue = PATTERN_1
            val count = ITEM_COUNT.rawValue
        }

        fun compareTo(a: SaveEnergySettingPattern, b: SaveEnergySettingPattern): Boolean = a.rawValue < b.rawValue

        internal fun encode(aDecoder: StorageDecoder, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }
    }

    enum class WeeklyScheduleNo(override val rawValue: Int): RawValued {
        SETTING_1(0),
        SETTING_2(1),
        /**
         * ITEM_COUNT holds the number of real settings (2) and must stay last.
         */
        ITEM_COUNT(2);

        companion object {
            private val defaultValue = SETTING_1
            val count = ITEM_COUNT.rawValue

            internal fun getDefault(): WeeklyScheduleNo? = defaultValue

            /**
             * Any request value other than 0 or 1, including negatives, maps to SETTING_1.
             */
            internal fun fromRequestValue(requestValue: Long): WeeklyScheduleNo? {
                return when (requestValue) {
                    0L -> SETTING_1
                    1L -> SETTING_2
                    else -> getDefault()
                }
            }
        }

        fun compareTo(a: WeeklyScheduleNo, b: WeeklyScheduleNo): Boolean = a.rawValue < b.rawValue

        internal fun encode(aDecoder: StorageDecoder, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }

        /**
         * Only SETTING_2 sends 1; SETTING_1 and ITEM_COUNT both send 0.
         */
        fun toRequestValue(): Long {
            return when (this) {
                SETTING_2 -> 1L
                else -> 0L
            }
        }
    }

    enum class WeeklySchedulePattern(override val rawValue: Int): RawValued {
        PATTERN_1(0),
        PATTERN_2(1),
        PATTERN_3(2),
        PATTERN_4(3),
        PATTERN_5(4),
        PATTERN_6(5),
        PATTERN_7(6),
        PATTERN_8(7),
        /**
         * ITEM_COUNT holds the number of real patterns (8) and must stay last with rawValue equal
         * to that count.
         */
        ITEM_COUNT(8);

        companion object {
            private val defaultValue = PATTERN_1
            val count = ITEM_COUNT.rawValue

            internal fun getDefault(): WeeklySchedulePattern? = defaultValue

            /**
             * Any rawValue outside 0..8 gives PATTERN_1; a raw value of 8 returns ITEM_COUNT,
             * which is a counter and not a pattern.
             */
            internal fun fromRawValue(byteValue: Int): WeeklySchedulePattern? {
                for (element in WeeklySchedulePattern.values()) {
                    if (byteValue == element.rawValue) {
                        return element
                    }
                }
                return getDefault()
            }
        }

        fun compareTo(a: WeeklySchedulePattern, b: WeeklySchedulePattern): Boolean = a.rawValue < b.rawValue

        internal fun encode(aDecoder: StorageDecoder, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }
    }

    enum class Month(override val rawValue: Int): RawValued {
        JANUARY(0),
        FEBRUARY(1),
        MARCH(2),
        APRIL(3),
        MAY(4),
        JUNE(5),
        JULY(6),
        AUGUST(7),
        SEPTEMBER(8),
        OCTOBER(9),
        NOVEMBER(10),
        DECEMBER(11);

        companion object {
            private val defaultValue = MARCH
            private val fallbackValue = OCTOBER

            internal fun getDefault(): Month? = defaultValue
            internal fun getFallback(): Month? = fallbackValue

            /**
             * decodeInt's result goes through fromRawValue, so an out-of-range stored value
             * becomes the default month.
             */
            internal fun decode(aDecoder: StorageDecoder, forKey: String): Month? = aDecoder.decodeInt(forKey).let {
                fromRawValue(it)
            }

            /**
             * A raw value with no matching entry, such as -1 or 12, decodes to the default MARCH
             * instead of null, so a corrupt stored value cannot be told apart from a stored MARCH.
             */
            internal fun fromRawValue(byteValue: Int): Month? {
                for (element in Month.values()) {
                    if (byteValue == element.rawValue) {
                        return element
                    }
                }
                return getDefault()
            }

            // Unknown request values map to the default month, or to the fallback month when useDefault is false.
            internal fun fromRequestValue(requestValue: Long, useDefault: Boolean): Month? {
                return when (requestValue) {
                    0L -> JANUARY
                    1L -> FEBRUARY
                    2L -> MARCH
                    3L -> APRIL
                    4L -> MAY
                    5L -> JUNE
                    6L -> JULY
                    7L -> AUGUST
                    8L -> SEPTEMBER
                    9L -> OCTOBER
                    10L -> NOVEMBER
                    11L -> DECEMBER
                    else -> if (useDefault) getDefault() else getFallback()
                }
            }
        }

        fun compareTo(a: Month, b: Month): Boolean = a.rawValue < b.rawValue

        internal fun encode(aDecoder: StorageDecoder, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }

        /**
         * For every month the request value is the same number as rawValue, from JANUARY 0 to
         * DECEMBER 11.
         */
        fun toRequestValue(): Long {
            return when(this) {
                JANUARY -> 0L
                FEBRUARY -> 1L
                MARCH -> 2L
                APRIL -> 3L
                MAY -> 4L
                JUNE -> 5L
                JULY -> 6L
                AUGUST -> 7L
                SEPTEMBER -> 8L
                OCTOBER -> 9L
                NOVEMBER -> 10L
                DECEMBER -> 11L
            }
        }
    }

    enum class Week(override val rawValue: Int): RawValued {
        FIRST(0),
        SECOND(1),
        THIRD(2),
        FOURTH(3),
        FIFTH(4);

        companion object {
            private val defaultValue = FIFTH
            /**
             * The fallback is the same entry as the default, so getDefault and getFallback both
             * return FIFTH.
             */
            private val fallbackValue = defaultValue

            internal fun getDefault(): Week? = defaultValue
            internal fun getFallback(): Week? = fallbackValue

            internal fun decode(aDecoder: StorageDecoder, forKey: String): Week? = aDecoder.decodeInt(forKey).let {
                fromRawValue(it)
            }

            /**
             * Unknown raw values fall back to FIFTH, not null.
             */
            internal fun fromRawValue(byteValue: Int): Week? {
                for (element in Week.values()) {
                    if (byteValue == element.rawValue) {
                        return element
                    }
                }
                return getDefault()
            }

            /**
             * Request values 0 to 4 map to FIRST through FIFTH, and anything else maps to FIFTH.
             */
            internal fun fromRequestValue(requestValue: Long): Week? {
                return when (requestValue) {
                    0L -> FIRST
                    1L -> SECOND
                    2L -> THIRD
                    3L -> FOURTH
                    4L -> FIFTH
                    else -> getDefault()
                }
            }
        }

        fun compareTo(a: Week, b: Week): Boolean = a.rawValue < b.rawValue

        internal fun encode(aDecoder: StorageDecoder, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }

        fun toRequestValue(): Long {
            return when(this) {
                FIRST -> 0L
                SECOND -> 1L
                THIRD -> 2L
                FOURTH -> 3L
                FIFTH -> 4L
            }
        }
    }

    enum class Meridian(override val rawValue: Int): RawValued {
        PREFIX(0),
        SUFFIX(1);

        companion object {
            private val defaultValue = PREFIX

            internal fun getDefault(): Meridian? = defaultValue

            internal fun decode(aDecoder: StorageDecoder, forKey: String): Meridian? = aDecoder.decodeInt(forKey).let {
                fromRawValue(it)
            }

            /**
             * Unknown raw values, such as 2, give PREFIX.
             */
            internal fun fromRawValue(byteValue: Int): Meridian? {
                for (element in Meridian.values()) {
                    if (byteValue == element.rawValue) {
                        return element
                    }
                }
                return getDefault()
            }

            internal fun fromRequestValue(requestValue: Long): Meridian? {
                return when (requestValue) {
                    0L -> PREFIX
                    1L -> SUFFIX
                    else -> getDefault()
                }
            }
        }

        fun compareTo(a: Meridian, b: Meridian): Boolean = a.rawValue < b.rawValue

        internal fun encode(aDecoder: StorageDecoder, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }

        fun toRequestValue(): Long {
            return when(this) {
                PREFIX -> 0L
                SUFFIX -> 1L
            }
        }
    }

    enum class TimeDisplay(override val rawValue: Int): RawValued {
        TYPE_24(0),
        TYPE_12(1);

        companion object {
            private val defaultValue = TYPE_12

            internal fun getDefault(): TimeDisplay? = defaultValue

            internal fun decode(aDecoder: StorageDecoder, forKey: String): TimeDisplay? = aDecoder.decodeInt(forKey).let {
                fromRawValue(it)
            }

            /**
             * Unknown raw values give TYPE_12, the default.
             */
            internal fun fromRawValue(byteValue: Int): TimeDisplay? {
                for (element in TimeDisplay.values()) {
                    if (byteValue == element.rawValue) {
                        return element
                    }
                }
                return getDefault()
            }

            internal fun fromRequestValue(requestValue: Long): TimeDisplay? {
                return when (requestValue) {
                    // Request values are swapped against rawValue here: request 1 is TYPE_24 (raw
                    // 0) and request 0 is TYPE_12 (raw 1), so a request value must never be passed
                    // to fromRawValue or the reverse.
                    1L -> TYPE_24
                    0L -> TYPE_12
                    else -> getDefault()
                }
            }
        }

        fun compareTo(a: TimeDisplay, b: TimeDisplay): Boolean = a.rawValue < b.rawValue

        internal fun encode(aDecoder: StorageDecoder, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }

        /**
         * Mirrors fromRequestValue's swap, so TYPE_24 sends 1 and TYPE_12 sends 0; each direction
         * round-trips, but the result differs from rawValue.
         */
        fun toRequestValue(): Long {
            return when(this) {
                TYPE_24 -> 1L
                TYPE_12 -> 0L
            }
        }
    }

    /**
     * Raw values 0 to 2 are COOLING, HEATING and AUTO; only encode is provided for this enum.
     */
    enum class SmartMaintenanceOperationMode(override val rawValue: Int): RawValued {
        COOLING(0),
        HEATING(1),
        AUTO(2);

        companion object {
            private val defaultValue = COOLING
        }

        fun compareTo(a: SmartMaintenanceOperationMode, b: SmartMaintenanceOperationMode): Boolean = a.rawValue < b.rawValue

        internal fun encode(aDecoder: StorageDecoder, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }
    }
}
