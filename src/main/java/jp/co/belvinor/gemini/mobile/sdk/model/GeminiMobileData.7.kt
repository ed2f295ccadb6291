package jp.co.belvinor.gemini.mobile.sdk.model

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectConvertInterface
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.RawValued

// This file is an excerpt of the GeminiMobileData class. It shows the companion accessors for
// shared constants and several nested enums with their lookup factories. Members declared in
// other parts and used here:
// private val HEX_DIGIT_RANGE: IntRange
// private val VALUE_RANGE: IntRange
// private val VERSION_1_A: GeminiMobileTime
// private val VERSION_2_A: GeminiMobileTime
// private val VERSION_2_B: GeminiMobileTime
// private val VERSION_1_B: GeminiMobileTime
// private val VERSION_0: GeminiMobileTime
// private val VERSION_1_C: GeminiMobileTime
// private val DEFAULT_PATTERN: DesignPattern
// private val FALLBACK_PATTERN: DesignPattern
class GeminiMobileData: ObjectConvertInterface {
    /**
     * Internal read-only accessors that expose the file's private constants to the rest of the
     * module without making the constants themselves visible.
     */
    internal companion object {
        val valueRange: IntRange
            get() = VALUE_RANGE

        val hexDigitRange: IntRange
            get() = HEX_DIGIT_RANGE

        val version1C: GeminiMobileTime
            get() = VERSION_1_C

        val version0: GeminiMobileTime
            get() = VERSION_0

        val defaultPattern: DesignPattern
            get() = DEFAULT_PATTERN

        val fallbackPattern: DesignPattern
            get() = FALLBACK_PATTERN

        val version1B: GeminiMobileTime
            get() = VERSION_1_B

        val version2B: GeminiMobileTime
            get() = VERSION_2_B

        val version2A: GeminiMobileTime
            get() = VERSION_2_A

        val version1A: GeminiMobileTime
            get() = VERSION_1_A
    }

    enum class MoveEye(override val rawValue: Int): RawValued {
        /**
         * OFF
         */
        OFF(0),

        /**
         * 直接
         */
        DIRECT(1),

        /**
         * 間接
         */
        INDIRECT(2),

        /**
         * エリア
         */
        AREA(3),

        /**
         * AUTO
         */
        AUTO(4),
        /**
         * 個数
         */
        ITEM_COUNT(5);

        companion object {
            /**
             * count is the raw value of the ITEM_COUNT marker, 5, which equals the number of real
             * modes OFF through AUTO, so adding a mode means moving ITEM_COUNT's raw value too.
             */
            val count = ITEM_COUNT.rawValue
            private val defaultValue = OFF
            fun fromRawValue(rawValue: Int): MoveEye {
                // Any raw value without a matching constant falls back to OFF; 5 does match and
                // returns ITEM_COUNT, unlike fromRequestValue.
                return MoveEye.values().find { rawValue ==  it.rawValue } ?: default
            }
            fun fromRequestValue(requestValue: Long): MoveEye {
                // Request codes equal the raw values for every mode except ITEM_COUNT: 5L is not
                // listed and maps to OFF.
                return when (requestValue) {
                    0L -> OFF
                    2L -> INDIRECT
                    1L -> DIRECT
                    3L -> AREA
                    4L -> AUTO
                    else -> default
                }
            }
            val default get() = defaultValue
        }
        /**
         * Takes both operands and ignores the receiver; it returns true only when a sorts strictly
         * before b by raw value, not an Int as Comparable.compareTo would.
         */
        fun compareTo(a: MoveEye, b: MoveEye): Boolean {
            return a.rawValue < b.rawValue
        }
        /**
         * Stores only the raw value, so a later decode through fromRawValue restores the same
         * constant as long as raw values stay unique and unchanged.
         */
        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.putInt(rawValue, forKey)
        }
        fun toRequestValue(): Long {
            return when (this) {
                OFF -> 0L
                INDIRECT -> 2L
                DIRECT -> 1L
                AREA -> 3L
                AUTO -> 4L
                else -> 0L
            }
        }
    }

    enum class OperationDataMode(override val rawValue: Int): RawValued {
        /**
         * 停止/送風
         */
        STOP_OR_FUN(0),

        /**
         * 冷房/Dry
         */
        COOLING_OR_DRY(1),

        /**
         * 暖房
         */
        HEATING(2),

        /**
         * デフロスト
         */
        DEFROST(3),

        /**
         * リハーティング/Dry
         */
        REHEARTING_DRY(4),

        /**
         * 未定義
         */
        UNDEFINED(15);

        companion object {
            private val defaultValue = UNDEFINED
            /**
             * Unknown raw values, including 5 through 14, fall back to UNDEFINED, which keeps raw
             * value 15.
             */
            fun fromRawValue(rawValue: Int): OperationDataMode {
                return OperationDataMode.values().find { rawValue ==  it.rawValue } ?: default
            }
            fun fromRequestValue(requestValue: Long): OperationDataMode {
                // UNDEFINED has no request code, so no request value maps to it except through the
                // fallback branch.
                return when (requestValue) {
                    0L -> STOP_OR_FUN
                    1L -> COOLING_OR_DRY
                    2L -> HEATING
                    3L -> DEFROST
                    4L -> REHEARTING_DRY
                    else -> default
                }
            }
            /**
             * Reads the Int stored by encode under the same key; a value that matches no constant
             * decodes as UNDEFINED rather than failing.
             */
            fun decode(aDecoder: Storage, forKey: String): OperationDataMode {
                return fromRawValue(aDecoder.getInt(forKey))
            }
            val default get() = defaultValue
        }
        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.putInt(rawValue, forKey)
        }
    }

    /**
     * UNDEFINED uses 0xFF, 255, leaving 0 to 4 for known controller types.
     */
    enum class RemoteControllerType(override val rawValue: Int): RawValued {
        /**
         * Division40MA(PAR40MA)
         */
        TYPE_40MA(0),

        /**
         * Division01CR(PAR01CR)
         */
        TYPE_01CR(1),

        /**
         * Division41MA(PAR41MA)
         */
        TYPE_41MA(2),

        /**
         * Division42MA(PAR42MA)
         */
        TYPE_42MA(3),

        /**
         * Division43MA(PAR43MA)
         */
        TYPE_43MA(4),

        /**
         * 未定義
         */
        UNDEFINED(0xFF);

        companion object {
            private val defaultValue = UNDEFINED
        }
    }

    enum class ModelSeries(override val rawValue: Int): RawValued {
        /**
         * 40MA系
         */
        SERIES_40MA(0),

        /**
         * 01CR系
         */
        SERIES_01CR(1),

        /**
         * 未定義
         */
        UNDEFINED(0xFF);

        companion object {
            fun fromSeriesCode(seriesCode: String): ModelSeries {
               // first() throws NoSuchElementException on an empty seriesCode, so callers must
               // pass at least one character; only that first character picks the series.
               return when (seriesCode.first()) {
                    '4' -> SERIES_40MA
                    'C', 'S' -> SERIES_01CR
                    else -> UNDEFINED
                }
            }
        }
        /**
         * Region comes from an exact match on regionCode within the series, so a code outside the
         * listed ones, or any code on an UNDEFINED series, yields JAPAN rather than
         * Region.UNDEFINED.
         */
        fun getRegion(regionCode: String): Region {
            return when (this) {
                // The two series use different code spellings for the same region, for example
                // "MAA" means EUROPE here but falls through to JAPAN under SERIES_01CR, where
                // EUROPE is "MA".
                SERIES_40MA -> when (regionCode) {
                    "MAA" -> Region.EUROPE
                    "MAAU" -> Region.NORTH_AMERICA
                    "MAAC" -> Region.CHINA
                    else -> Region.JAPAN
                }
                SERIES_01CR -> when (regionCode) {
                    "MA" -> Region.EUROPE
                    "MAU" -> Region.NORTH_AMERICA
                    "MAC" -> Region.CHINA
                    else -> Region.JAPAN
                }
                else -> Region.JAPAN
            }
        }
    }

    enum class Region(override val rawValue: Int): RawValued {
        /**
         * 日本
         */
        JAPAN(0),

        /**
         * 欧州
         */
        EUROPE(1),

        /**
         * 北米
         */
        NORTH_AMERICA(2),

        /**
         * 中国
         */
        CHINA(3),

        /**
         * 未定義
         */
        UNDEFINED(0xFF);

        companion object {
            private val defaultValue = UNDEFINED
        }
    }

    enum class ConnectedUnitType(override val rawValue: Int): RawValued {
        SLIM(0), MULTI(1), VENT_AND_AIR_CONDITIONING(2);
        companion object {
            /**
             * This default is public, unlike the private defaultValue in the sibling enums, and is
             * also exposed through default.
             */
            val defaultValue = SLIM
            fun fromRawValue(rawValue: Int): ConnectedUnitType {
                // Unknown raw values fall back to SLIM, so a corrupted or newer stored value
                // decodes as SLIM without an error.
                return ConnectedUnitType.values().find { rawValue ==  it.rawValue } ?: default
            }
            fun fromRequestValue(requestValue: Long): ConnectedUnitType {
                return when (requestValue) {
                    0L -> SLIM
                    1L -> MULTI
                    2L -> VENT_AND_AIR_CONDITIONING
                    else -> default
                }
            }
            /**
             * Pairs with encode below: both use the same key and the raw value as the stored Int.
             */
            fun decode(aDecoder: Storage, forKey: String): ConnectedUnitType {
                return fromRawValue(aDecoder.getInt(forKey))
            }
            val default get() = defaultValue
        }
        fun compareTo(a: ConnectedUnitType, b: ConnectedUnitType): Boolean {
            return a.rawValue < b.rawValue
        }
        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.putInt(rawValue, forKey)
        }
    }

    enum class AutoModeType(override val rawValue: Int): RawValued {
        NONE(0), ONE(1), TWO(2);
        companion object {
            private val defaultValue = NONE
            /**
             * Lookups in this and the following enums return the constant whose raw value is 0
             * when nothing matches.
             */
            fun fromRawValue(rawValue: Int): AutoModeType {
                return AutoModeType.values().find { rawValue == it.rawValue } ?: default
            }
            fun fromRequestValue(requestValue: Long): AutoModeType {
                return when (requestValue) {
                    0L -> NONE
                    1L -> ONE
                    2L -> TWO
                    else -> default
                }
            }
            val default get() = defaultValue
        }
        fun compareTo(a: AutoModeType, b: AutoModeType): Boolean {
            return a.rawValue < b.rawValue
        }
    }

    enum class WindSpeedControl(override val rawValue: Int): RawValued {
        NONE(0), TWO_STEP(1), THREE_STEP(2), FOUR_STEP(3);
        companion object {
            private val defaultValue = NONE
            fun fromRawValue(rawValue: Int): WindSpeedControl {
                return WindSpeedControl.values().find { rawValue ==  it.rawValue } ?: default
            }
            fun fromRequestValue(requestValue: Long): WindSpeedControl {
                return when (requestValue) {
                    0L -> NONE
                    1L -> TWO_STEP
                    2L -> THREE_STEP
                    3L -> FOUR_STEP
                    else -> default
                }
            }
            val default get() = defaultValue
        }
        fun compareTo(a: WindSpeedControl, b: WindSpeedControl): Boolean {
            return a.rawValue < b.rawValue
        }
    }

    enum class WindDirectionControl(override val rawValue: Int): RawValued {
        NONE(0), FOUR_STEP_NO_SWING(1), FOUR_STEP_WITH_SWING(2), FIVE_STEP_NO_SWING(3), FIVE_STEP_WITH_SWING(4);
        companion object {
            private val defaultValue = NONE
            fun fromRawValue(rawValue: Int): WindDirectionControl {
                return WindDirectionControl.values().find { rawValue ==  it.rawValue } ?: default
            }
            fun fromRequestValue(requestValue: Long): WindDirectionControl {
                return when (requestValue) {
                    0L -> NONE
                    1L -> FOUR_STEP_NO_SWING
                    2L -> FOUR_STEP_WITH_SWING
                    3L -> FIVE_STEP_NO_SWING
                    4L -> FIVE_STEP_WITH_SWING
                    else -> default
                }
            }
            val default get() = defaultValue
        }
        fun compareTo(a: WindDirectionControl, b: WindDirectionControl): Boolean {
            return a.rawValue < b.rawValue
        }
    }

    enum class TemperatureScale(override val rawValue: Int): RawValued {
        /**
         * Raw values 0 to 3 match the request codes one to one, so fromRawValue and
         * fromRequestValue agree for every defined value.
         */
        HALF_CELCIUS(0), CELCIUS(1), FAHRENHEIT(2), TWO_FAHRENHEIT(3);
        companion object {
            private val defaultValue = HALF_CELCIUS
            fun fromRawValue(rawValue: Int): TemperatureScale {
                return TemperatureScale.values().find { rawValue ==  it.rawValue } ?: default
            }
            fun fromRequestValue(requestValue: Long): TemperatureScale {
                return when (requestValue) {
                    0L -> HALF_CELCIUS
                    1L -> CELCIUS
                    2L -> FAHRENHEIT
                    3L -> TWO_FAHRENHEIT
                    else -> default
                }
            }
            val default get() = defaultValue
        }
        fun compareTo(a: TemperatureScale, b: TemperatureScale): Boolean {
            return a.rawValue < b.rawValue
        }
    }

    enum class AKControlType(override val rawValue: Int): RawValued {
        TYPE_A(0), TYPE_K(1);
        companion object {
            private val defaultValue = TYPE_A
            fun fromRawValue(rawValue: Int): AKControlType {
                return AKControlType.values().find { rawValue ==  it.rawValue } ?: default
            }
            fun fromRequestValue(requestValue: Long): AKControlType {
                return when (requestValue) {
                    0L -> TYPE_A
                    1L -> TYPE_K
                    else -> default
                }
            }
            val default get() = defaultValue
        }
        fun compareTo(a: AKControlType, b: AKControlType): Boolean {
            return a.rawValue < b.rawValue
        }
    }
}
