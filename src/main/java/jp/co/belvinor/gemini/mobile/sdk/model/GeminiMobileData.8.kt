package jp.co.belvinor.gemini.mobile.sdk.model

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectConvertInterface
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.RawValued

class GeminiMobileData : ObjectConvertInterface {
    open class GeminiMobileTime() : ObjectConvertInterface {
        private val m_invalid_value = 255

        /**
         * Every field starts at 255, so an instance built with the no-argument constructor is
         * invalid until values are assigned.
         */
        private val DEFAULT: Long = 255
        private var m_count: Long = DEFAULT
        private var m_seconds: Long = DEFAULT
        private var m_minutes: Long = DEFAULT
        private var m_hours: Long = DEFAULT

        // is Invalid : Invalid value is 255
        val isInvalid: Boolean
            get() = (m_count == m_invalid_value.toLong()) && (m_seconds == m_invalid_value.toLong()) && (m_minutes == m_invalid_value.toLong()) && (m_hours == m_invalid_value.toLong())


        /**
         * Takes the values as given with no range check, so passing 255 for all four gives an
         * invalid time.
         */
        constructor(
            count: Long,
            seconds: Long,
            minutes: Long,
            hours: Long
        ) : this() {
            m_count = count
            m_seconds = seconds
            m_minutes = minutes
            m_hours = hours
        }

        // init to invalid value
        fun reset() {
            m_count = m_invalid_value.toLong()
            m_seconds = m_invalid_value.toLong()
            m_minutes = m_invalid_value.toLong()
            m_hours = m_invalid_value.toLong()
        }

        // convert to data
        override fun toObject(): Map<String, Any> {
            // Fields are appended in the order count, seconds, minutes, hours. The count goes in
            // under the tag key.
            return ObjectDictionaryBuilder(3, ResponseConstant.NUM_OF_ATTRIBUTE_IN_TIME_DATA)
                .appendTag(m_count)
                .appendSecond(m_seconds)
                .appendMinute(m_minutes)
                .appendHour(m_hours)
                .build()
        }
    }

    enum class UnitState constructor(override val rawValue: Int) : RawValued {
        NORMAL(0),
        STANDBY_HEAT(1),
        DEFROST(2),
        WAIT_MULTI(3),
        COOL(4),
        HEAT(5),
        REQUEST_COMP_OFF(6);

        // true when a ranks below b by raw value
        fun compareTo(a: UnitState, b: UnitState): Boolean {
            return a.rawValue < b.rawValue
        }

        companion object {
            val default: UnitState = NORMAL

            /**
             * Raw values that match no entry fall back to NORMAL, so 7 or -1 both give NORMAL.
             */
            fun fromRawValue(rawValue: Int): UnitState {
                return values().firstOrNull { it.rawValue == rawValue } ?: default
            }

            /**
             * Converts a request code to a state. Unlike fromRawValue, the mapping is shifted from
             * 4 upward, so the two must not be swapped for one another.
             */
            fun fromRequestValue(mode: Long): UnitState {
                return when (mode) {
                    0L -> NORMAL
                    1L -> STANDBY_HEAT
                    2L -> DEFROST
                    // Request codes skip 3: request 4 maps to WAIT_MULTI (raw 3), and 5 to 7 map
                    // to raw 4 to 6. Request 3 and anything above 7 fall back to NORMAL, so
                    // request value and raw value are not interchangeable here.
                    4L -> WAIT_MULTI
                    5L -> COOL
                    6L -> HEAT
                    7L -> REQUEST_COMP_OFF
                    else -> default
                }
            }
        }
    }


    enum class IndoorUnitType constructor(override val rawValue: Int) : RawValued {
        SLIM(0),
        MULTI(1),
        RAC(2),
        LOSSNAY(3);

        // true when a ranks below b by raw value
        fun compareTo(a: IndoorUnitType, b: IndoorUnitType): Boolean {
            return a.rawValue < b.rawValue
        }

        companion object {
            val default: IndoorUnitType = SLIM

            fun fromRawValue(rawValue: Int): IndoorUnitType {
                return values().firstOrNull { it.rawValue == rawValue } ?: default
            }

            /**
             * Here the request code equals the raw value (0 to 3); anything else gives SLIM.
             */
            fun fromRequestValue(mode: Long): IndoorUnitType {
                return when (mode) {
                    0L -> SLIM
                    1L -> MULTI
                    2L -> RAC
                    3L -> LOSSNAY
                    else -> default
                }
            }
        }
    }

    enum class IndoorUnitUnitType constructor(override val rawValue: Int) : RawValued {
        SINGLE(0),
        TWIN(1),
        TRIPLE(2),
        FOURTH(3);

        // true when a ranks below b by raw value
        fun compareTo(a: IndoorUnitUnitType, b: IndoorUnitUnitType): Boolean {
            return a.rawValue < b.rawValue
        }

        companion object {
            val default: IndoorUnitUnitType = SINGLE

            fun fromRawValue(rawValue: Int): IndoorUnitUnitType {
                return values().firstOrNull { it.rawValue == rawValue } ?: default
            }

            /**
             * Here the request code equals the raw value (0 to 3); anything else gives SINGLE.
             */
            fun fromRequestValue(mode: Long): IndoorUnitUnitType {
                return when (mode) {
                    0L -> SINGLE
                    1L -> TWIN
                    2L -> TRIPLE
                    3L -> FOURTH
                    else -> default
                }
            }
        }
    }

    enum class RightLeftControl constructor(override val rawValue: Int) : RawValued {
        NONE(0),
        THREE_STEP(1),
        SEVEN_STEP(2);

        // true when a ranks below b by raw value
        fun compareTo(a: RightLeftControl, b: RightLeftControl): Boolean {
            return a.rawValue < b.rawValue
        }

        companion object {
            val default: RightLeftControl = NONE

            fun fromRawValue(rawValue: Int): RightLeftControl {
                return values().firstOrNull { it.rawValue == rawValue } ?: default
            }

            /**
             * Here the request code equals the raw value (0 to 2); anything else gives NONE.
             */
            fun fromRequestValue(mode: Long): RightLeftControl {
                return when (mode) {
                    0L -> NONE
                    1L -> THREE_STEP
                    2L -> SEVEN_STEP
                    else -> default
                }
            }
        }
    }

    enum class DesignColorSelect constructor(override val rawValue: Int) : RawValued {
        BLACK(0),
        WHITE(1),
        COLOR(2),
        EXTERNAL_DEVICE(3);

        // true when a ranks below b by raw value
        fun compareTo(a: DesignColorSelect, b: DesignColorSelect): Boolean {
            return a.rawValue < b.rawValue
        }

        /**
         * Persists rawValue, not the ordinal or name, so decode stays correct only while raw
         * values stay fixed; renumbering an entry changes how stored data is read back.
         */
        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.put(this.rawValue, forKey)
        }

        /**
         * This is the inverse of fromRequestValue. The when covers every entry, so a newly added
         * entry will not compile until it is mapped here.
         */
        fun toRequestValue(): Long {
            return when (this) {
                BLACK -> 0L
                WHITE -> 1L
                COLOR -> 2L
                EXTERNAL_DEVICE -> 3L
            }
        }

        companion object {
            /**
             * The default is COLOR, not the first entry, so an unknown raw or request value (for
             * example 9) decodes as COLOR rather than BLACK.
             */
            val default: DesignColorSelect = COLOR

            fun fromRawValue(rawValue: Int): DesignColorSelect {
                return values().firstOrNull { it.rawValue == rawValue } ?: default
            }

            fun decode(aDecoder: Storage, forKey: String): DesignColorSelect {
                // A stored int that matches no entry yields the default instead of failing, so
                // decode never throws for out-of-range data read from storage.
                return fromRawValue(aDecoder.getInt(forKey))
            }

            fun fromRequestValue(mode: Long): DesignColorSelect {
                return when (mode) {
                    0L -> BLACK
                    1L -> WHITE
                    2L -> COLOR
                    3L -> EXTERNAL_DEVICE
                    else -> default
                }
            }
        }
    }

    enum class DesignPattern constructor(override val rawValue: Int) : RawValued {
        PATTERN1(0),
        PATTERN2(1),
        PATTERN3(2),
        PATTERN4(3);

        // true when a ranks below b by raw value
        fun compareTo(a: DesignPattern, b: DesignPattern): Boolean {
            return a.rawValue < b.rawValue
        }

        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.put(this.rawValue, forKey)
        }

        fun toRequestValue(): Long {
            return when (this) {
                PATTERN1 -> 0L
                PATTERN2 -> 1L
                PATTERN3 -> 2L
                PATTERN4 -> 3L
            }
        }

        companion object {
            val default: DesignPattern = PATTERN1

            fun fromRawValue(rawValue: Int): DesignPattern {
                return values().firstOrNull { it.rawValue == rawValue } ?: default
            }

            fun decode(aDecoder: Storage, forKey: String): DesignPattern {
                return fromRawValue(aDecoder.getInt(forKey))
            }

            fun fromRequestValue(mode: Long): DesignPattern {
                return when (mode) {
                    0L -> PATTERN1
                    1L -> PATTERN2
                    2L -> PATTERN3
                    3L -> PATTERN4
                    else -> default
                }
            }
        }
    }

    enum class DesignTarget constructor(override val rawValue: Int) : RawValued {
        BACKGROUND(0),
        CHARACTER(1);

        // true when a ranks below b by raw value
        fun compareTo(a: DesignTarget, b: DesignTarget): Boolean {
            return a.rawValue < b.rawValue
        }

        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.put(this.rawValue, forKey)
        }

        fun toRequestValue(): Long {
            return when (this) {
                BACKGROUND -> 0L
                CHARACTER -> 1L
            }
        }

        companion object {
            /**
             * The default is CHARACTER, the last entry, so any unknown value, such as 5, decodes
             * as CHARACTER rather than BACKGROUND.
             */
            val default: DesignTarget = CHARACTER

            fun fromRawValue(rawValue: Int): DesignTarget {
                return values().firstOrNull { it.rawValue == rawValue } ?: default
            }

            fun decode(aDecoder: Storage, forKey: String): DesignTarget {
                return fromRawValue(aDecoder.getInt(forKey))
            }

            fun fromRequestValue(mode: Long): DesignTarget {
                return when (mode) {
                    0L -> BACKGROUND
                    1L -> CHARACTER
                    else -> default
                }
            }
        }
    }

    /**
     * rawValue is a Double temperature step, not an ordinal. Request code n maps to 1.5 + 0.5 * n
     * for n from 0 to 6, for example 3 -> 3.0. Any other code, negative ones included, gives UNSET
     * (0.0).
     */
    enum class MinTempRange constructor(val rawValue: Double) {
        RANGE_15(1.5),
        RANGE_20(2.0),
        RANGE_25(2.5),
        RANGE_30(3.0),
        RANGE_35(3.5),
        RANGE_40(4.0),
        RANGE_45(4.5),
        /**
         * UNSET is declared last, but its rawValue of 0.0 is the smallest, so declaration order
         * does not follow rawValue order.
         */
        UNSET(0.0)
        ;

        companion object {
            fun fromRequestValue(mode: Long): MinTempRange {
                return when (mode) {
                    0L -> RANGE_15
                    1L -> RANGE_20
                    2L -> RANGE_25
                    3L -> RANGE_30
                    4L -> RANGE_35
                    5L -> RANGE_40
                    6L -> RANGE_45
                    else -> UNSET
                }
            }
        }
    }

    enum class VirtualKeyButtonType constructor(val rawValue: Int) {
        F1_KEY(0),     // F1 key is pushed
        F2_KEY(1),     // F2 key is pushed
        F3_KEY(2),     // F3 key is pushed
        F4_KEY(3),     // F4 key is pushed
        MENU_KEY(4),   // MENU key is pushed
        RETURN_KEY(5),     // RETURN key is pushed
        SELECT_KEY(6),     // SELECT key is pushed
        POWER_KEY(7),     // POWER key is pushed
        F2_AND_F3_AND_RETURN(8),   // F2 key and F3 key and RETURN key is pushed
        F1_AND_F2(9),     // F1 key and F2 key is pushed
        F3_AND_SELECT(10),     // F3 key and SELECT key is pushed
        MENU_AND_SELECT(11),   // MENU key and SELECT key is pushed
        F3_AND_F4(12),     // F3 key and F4 key is pushed
        /**
         * NOT_DEFINE (13) comes after the combination keys. Single keys use 0 to 7 and
         * combinations use 8 to 12.
         */
        NOT_DEFINE(13)
    }

    /**
     * Press duration is coded from 0 for a single press up to 3 for ten seconds, so a longer hold
     * gets a larger rawValue.
     */
    enum class VirtualKeyAction constructor(val rawValue: Int) {
        SINGLE(0),
        ONE_SECOND(1),
        THREE_SECONDS(2),
        TEN_SECONDS(3)
    }
}
