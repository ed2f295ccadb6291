package jp.co.belvinor.gemini.mobile.sdk.model

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectConvertInterface
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.RawValued

// This file shows part of the GeminiMobileData class. This part holds the companion
// accessors for the shared range and setting constants, and several nested enums that
// store raw values and defaults and look them up from requests or storage.
// Members used here and declared in other parts of the class:
// private val PRIMARY_RANGE: IntRange
// private val SECONDARY_RANGE: IntRange
// private val FIRST_TIME: GeminiMobileTime
// private val SECOND_TIME: GeminiMobileTime
// private val THIRD_TIME: GeminiMobileTime
// private val FOURTH_TIME: GeminiMobileTime
// private val FIFTH_TIME: GeminiMobileTime
// private val SIXTH_TIME: GeminiMobileTime
// private val PRIMARY_DESIGN_PATTERN: DesignPattern
// private val SECONDARY_DESIGN_PATTERN: DesignPattern
// enum class DesignPattern
@Suppress("RedundantModalityModifier", "MemberVisibilityCanBePrivate")
class GeminiMobileData : ObjectConvertInterface {

    companion object {
        /**
         * Read-only public views of the private constants, so callers can read the shared ranges
         * and settings but cannot replace them.
         */
        val primaryRange: IntRange
            get() = GeminiMobileData.PRIMARY_RANGE
        val secondaryRange: IntRange
            get() = GeminiMobileData.SECONDARY_RANGE
        val firstTime: GeminiMobileTime
            get() = GeminiMobileData.FIRST_TIME
        val secondTime: GeminiMobileTime
            get() = GeminiMobileData.SECOND_TIME
        val thirdTime: GeminiMobileTime
            get() = GeminiMobileData.THIRD_TIME
        val fourthTime: GeminiMobileTime
            get() = GeminiMobileData.FOURTH_TIME
        val fifthTime: GeminiMobileTime
            get() = GeminiMobileData.FIFTH_TIME
        val sixthTime: GeminiMobileTime
            get() = GeminiMobileData.SIXTH_TIME
        val primaryDesignPattern: DesignPattern
            get() = GeminiMobileData.PRIMARY_DESIGN_PATTERN
        val secondaryDesignPattern: DesignPattern
            get() = GeminiMobileData.SECONDARY_DESIGN_PATTERN

    }

    // ------------------------------------------------------------
    // Enums
    enum class Cassette(override val rawValue: Int): RawValued {
        TWO(0),
        FOUR(1),
        ;
        companion object {
            private val defaultValue: Cassette = TWO
        }

        /**
         * Ignores the receiver and compares only the two arguments. It returns true when a's
         * rawValue is strictly lower than b's, so it is false for equal values.
         */
        fun compareTo(a: Cassette, b: Cassette): Boolean = a.rawValue < b.rawValue

        /**
         * Stores rawValue, not the name or ordinal. Decoding depends on these numbers, so changing
         * a constant's number breaks values already stored.
         */
        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }
    }
    // Manual vane angle
    enum class ManualVaneAngle(override val rawValue: Int): RawValued {
        AUTO(0),
        ONE(1),
        TWO(2),
        THREE(3),
        FOUR(4),
        FIVE(5),
        DRAFT_SAVE(6),
        ;
        companion object {
            private val defaultValue: ManualVaneAngle = AUTO
        }

        fun compareTo(a: ManualVaneAngle, b: ManualVaneAngle): Boolean = a.rawValue < b.rawValue

        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }
    }

    enum class AutoDirection(override val rawValue: Int): RawValued {
        SAVE_ENERGY(0),
        UNIFORM(1),
        COMFORTABLE(2),
        ;
        companion object {
            private val defaultValue: AutoDirection = SAVE_ENERGY
        }

        fun compareTo(a: AutoDirection, b: AutoDirection): Boolean = a.rawValue < b.rawValue

        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }
    }

    enum class ComfortableDirection(override val rawValue: Int): RawValued {
        DIRECT(0),
        INDIRECT(1),
        ;
        companion object {
            /**
             * Unlike the enums around it, the default here is the second constant, INDIRECT.
             */
            private val defaultValue: ComfortableDirection = INDIRECT
        }

        fun compareTo(a: ComfortableDirection, b: ComfortableDirection): Boolean = a.rawValue < b.rawValue

        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }
    }

    enum class PresenceMode(override val rawValue: Int): RawValued {
        NONE(0),
        COOLING(1),
        HEATING(2),
        COOL_AND_HEAT(3),
        ;
        companion object {
            private val defaultValue: PresenceMode = NONE
        }

        fun compareTo(a: PresenceMode, b: PresenceMode): Boolean = a.rawValue < b.rawValue

        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }
    }

    /**
     * On/Off Timer
     */
    enum class OnOffTimerFrequncy(override val rawValue: Int): RawValued {
        ONLY_ONCE(0),
        REPEATING(1),
        ;
        companion object {
            val defaultValue: OnOffTimerFrequncy = ONLY_ONCE

            fun fromRawValue(raw: Int): OnOffTimerFrequncy {
                // Any raw value with no matching constant, such as a missing or corrupt stored
                // entry, yields defaultValue, so this never throws.
                return values().find { raw == it.rawValue } ?: defaultValue
            }

            fun fromRequestValue(requestValue: Long): OnOffTimerFrequncy {
                return when (requestValue) {
                    // The request encoding is inverted relative to rawValue: request 1 means
                    // ONLY_ONCE (raw 0) and request 0 means REPEATING (raw 1), so the two numbers
                    // must not be swapped for each other.
                    1L -> ONLY_ONCE
                    0L -> REPEATING
                    else -> defaultValue
                }
            }

            /**
             * Declared nullable, but fromRawValue never returns null, so a missing or unknown
             * stored value always decodes to defaultValue.
             */
            fun decode(aDecoder: Storage, forKey: String): OnOffTimerFrequncy? {
                return fromRawValue(aDecoder.getInt(forKey))
            }
        }

        fun compareTo(a: OnOffTimerFrequncy, b: OnOffTimerFrequncy): Boolean = a.rawValue < b.rawValue

        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }

        /**
         * Mirrors fromRequestValue, so ONLY_ONCE goes out as 1 and REPEATING as 0, and a round
         * trip through request values returns the same constant.
         */
        fun toRequestValue(): Long {
            return when (this) {
                ONLY_ONCE -> 1L
                REPEATING -> 0L
            }
        }

    }

    /**
     * Schedule Timer item selection

     The number of schedule item is 2.
     */
    enum class ScheduleSelection(override val rawValue: Int): RawValued {
        SELECTION_1(0),
        SELECTION_2(1),
        /**
         * Kept last so that its rawValue equals the number of real selections before it. A new
         * selection must go above it with the next raw value.
         */
        ITEM_COUNT(2),
        ;
        companion object {
            val itemCount: Int = ITEM_COUNT.rawValue
            val defaultValue: ScheduleSelection = SELECTION_1

            fun fromRawValue(raw: Int): ScheduleSelection {
                return values().find { raw == it.rawValue } ?: defaultValue
            }

            fun fromRequestValue(requestValue: Long): ScheduleSelection {
                return when (requestValue) {
                    // Request values are one-based (1 and 2) while rawValue is zero-based. Request
                    // 0 or anything else falls back to SELECTION_1.
                    1L -> SELECTION_1
                    2L -> SELECTION_2
                    else -> defaultValue
                }
            }

            fun decode(aDecoder: Storage, forKey: String): ScheduleSelection? {
                return fromRawValue(aDecoder.getInt(forKey))
            }
        }

        fun compareTo(a: ScheduleSelection, b: ScheduleSelection): Boolean = a.rawValue < b.rawValue

        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }

        /**
         * ITEM_COUNT is a count marker rather than a selectable item. It reaches the else branch
         * and is sent as 0, a value fromRequestValue does not map back to ITEM_COUNT.
         */
        fun toRequestValue(): Long {
            return when (this) {
                SELECTION_1 -> 1L
                SELECTION_2 -> 2L
                else -> 0L
            }
        }

    }

    /**
     * Schedule Timer State ON/OFF
     */
    enum class ScheduleOnOff(override val rawValue: Int): RawValued {
        UNSET(0),
        ON(1),
        OFF(2),
        AUTO(3),
        ;
        companion object {
            val defaultValue: ScheduleOnOff = UNSET

            fun fromRawValue(raw: Int): ScheduleOnOff {
                return values().find { raw == it.rawValue } ?: defaultValue
            }

            fun fromRequestValue(requestValue: Long): ScheduleOnOff {
                return when (requestValue) {
                    // Request values follow their own order: 0 is OFF, 1 ON, 2 AUTO, 3 UNSET,
                    // while rawValue runs UNSET, ON, OFF, AUTO from 0. Both tables must change
                    // together.
                    3L -> UNSET
                    1L -> ON
                    0L -> OFF
                    2L -> AUTO
                    else -> defaultValue
                }
            }

            fun decode(aDecoder: Storage, forKey: String): ScheduleOnOff? {
                return fromRawValue(aDecoder.getInt(forKey))
            }

        }

        fun compareTo(a: ScheduleOnOff, b: ScheduleOnOff): Boolean = a.rawValue < b.rawValue

        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }

        /**
         * Exhaustive over all four constants, so adding a constant makes this fail to compile
         * until it is given a request value.
         */
        fun toRequestValue(): Long {
            return when (this) {
                UNSET -> 3L
                ON -> 1L
                OFF -> 0L
                AUTO -> 2L
            }
        }

    }

    enum class SilentLevel(override val rawValue: Int): RawValued {
        SILENT(0),
        MIDDLE(1),
        NORMAL(2),
        ;
        companion object {
            val defaultValue: SilentLevel = MIDDLE

            fun fromRawValue(raw: Int): SilentLevel {
                return values().find { raw == it.rawValue } ?: defaultValue
            }

            fun fromRequestValue(requestValue: Long): SilentLevel {
                return when (requestValue) {
                    // Request values are shifted up by one from rawValue, for example request 2
                    // gives MIDDLE, raw 1. Request 0 or anything unknown also gives MIDDLE, the
                    // default.
                    1L -> SILENT
                    2L -> MIDDLE
                    3L -> NORMAL
                    else -> defaultValue
                }
            }

            fun decode(aDecoder: Storage, forKey: String): SilentLevel? {
                return fromRawValue(aDecoder.getInt(forKey))
            }

        }

        fun compareTo(a: SilentLevel, b: SilentLevel): Boolean = a.rawValue < b.rawValue

        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }

        fun toRequestValue(): Long {
            return when (this) {
                SILENT -> 1L
                MIDDLE -> 2L
                NORMAL -> 3L
            }
        }

    }

    enum class DayOfWeek(override val rawValue: Int): RawValued {
        SUNDAY(0),
        MONDAY(1),
        TUESDAY(2),
        WEDNESDAY(3),
        THURSDAY(4),
        FRIDAY(5),
        SATURDAY(6),
        /**
         * Kept last so that its rawValue, 7, equals the number of days before it.
         */
        ITEM_COUNT(7),
        ;
        companion object {
            val itemCount: Int = ITEM_COUNT.rawValue
            /**
             * Used only by fromRawValue. fromRequestValue falls back to SUNDAY instead.
             */
            val defaultValue: DayOfWeek = MONDAY

            fun fromRawValue(raw: Int): DayOfWeek {
                return values().find { raw == it.rawValue } ?: defaultValue
            }

            // Unknown request values map to SUNDAY, not to the default value
            fun fromRequestValue(requestValue: Long): DayOfWeek {
                return when (requestValue) {
                    1L -> MONDAY
                    2L -> TUESDAY
                    3L -> WEDNESDAY
                    4L -> THURSDAY
                    5L -> FRIDAY
                    6L -> SATURDAY
                    else -> SUNDAY
                }
            }

            fun decode(aDecoder: Storage, forKey: String): DayOfWeek? {
                return fromRawValue(aDecoder.getInt(forKey))
            }
        }

        fun compareTo(a: DayOfWeek, b: DayOfWeek): Boolean = a.rawValue < b.rawValue

        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }

        /**
         * SUNDAY and ITEM_COUNT both go out as 0 through the else branch, and request 0 reads back
         * as SUNDAY.
         */
        fun toRequestValue(): Long {
            return when (this) {
                MONDAY -> 1L
                TUESDAY -> 2L
                WEDNESDAY -> 3L
                THURSDAY -> 4L
                FRIDAY -> 5L
                SATURDAY -> 6L
                else -> 0L
            }
        }

    }
}
