package jp.co.belvinor.gemini.mobile.sdk.model

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectConvertInterface
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.RawValued

/**
 * Holds the enums that map between the app's internal raw values and the request codes exchanged
 * with the device. Each enum uses two separate number spaces that do not line up, so never pass a
 * rawValue where a request value is expected.
 */
class GeminiMobileData : ObjectConvertInterface {

    companion object {
        val nonNegativeRange: IntRange = 0..Int.MAX_VALUE
        val nonPositiveRange: IntRange = Int.MIN_VALUE..0
        /**
         * All six default times use hour -1 and minute -1, which marks them as separate unset
         * values of the same form.
         */
        val defaultTimeA: GeminiMobileTime =
            GeminiMobileTime(GeminiMobileTime.hour(-1), GeminiMobileTime.minute(-1))
        val defaultTimeB: GeminiMobileTime =
            GeminiMobileTime(GeminiMobileTime.hour(-1), GeminiMobileTime.minute(-1))
        val defaultTimeC: GeminiMobileTime =
            GeminiMobileTime(GeminiMobileTime.hour(-1), GeminiMobileTime.minute(-1))
        val defaultTimeD: GeminiMobileTime =
            GeminiMobileTime(GeminiMobileTime.hour(-1), GeminiMobileTime.minute(-1))
        val defaultReservationTime: GeminiMobileTime =
            GeminiMobileTime(GeminiMobileTime.hour(-1), GeminiMobileTime.minute(-1))
        val defaultAdvancedReservationTime: GeminiMobileTime =
            GeminiMobileTime(GeminiMobileTime.hour(-1), GeminiMobileTime.minute(-1))
        val defaultTimeReservationPattern: DesignPattern =
            DesignPattern.TIME_REPERVATION
        val defaultAdvancedTimeReservationPattern: DesignPattern =
            DesignPattern.ADVANCED_TIME_REPERVATION
    }

    enum class OperationMode(override val rawValue: Int) : RawValued {
        COOLING(0x00),
        DRY(0x01),
        FAN(0x02),
        AUTO(0x03),
        DUAL_AUTO(0x4),
        HEATING(0x5),
        BURNING_HEATING(0x6),
        SET_BACK(0x7),

        /**
         * COUNT is a sentinel equal to the number of real modes, 8. It is still a real enum entry,
         * so values() and the when expressions include it.
         */
        COUNT(0x08);

        companion object {
            private val count: Int = COUNT.rawValue
            val default: OperationMode = COOLING

            fun fromDetailMode(mode: DetailMode): OperationMode = when (mode) {
                DetailMode.COOLING -> COOLING
                DetailMode.DRY -> DRY
                DetailMode.FAN -> FAN
                // Three detail modes collapse to one AUTO here, and DetailMode.fromOperationMode
                // maps AUTO back to plain AUTO. A round trip therefore loses AUTO_COOLING and
                // AUTO_HEATING.
                DetailMode.AUTO, DetailMode.AUTO_COOLING, DetailMode.AUTO_HEATING -> AUTO
                DetailMode.DUAL_AUTO -> DUAL_AUTO
                DetailMode.HEATING -> HEATING
                DetailMode.BURNING_HEATING -> BURNING_HEATING
                DetailMode.SETBACK -> SET_BACK
                else -> default
            }
        }

        // Whether a comes before b by raw value.
        fun compareTo(a: OperationMode, b: OperationMode): Boolean {
            return (a.rawValue < b.rawValue)
        }

        /**
         * Stores rawValue, not the request code, so anything read back must be decoded with
         * fromRawValue. Note that OperationMode has no fromRawValue of its own.
         */
        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }
    }

    enum class DetailMode(override val rawValue: Int) : RawValued {
        COOLING(0x00),
        DRY(0x01),
        FAN(0x02),
        AUTO(0x03),
        HEATING(0x04),
        AUTO_COOLING(0x05),
        AUTO_HEATING(0x06),
        BURNING_HEATING(0x07),
        SETBACK(0x08),
        DUAL_AUTO(0x09),

        /**
         * Sentinel equal to the number of real detail modes, 10. It shows up in values(), so
         * fromRawValue(0x0A) returns COUNT, not the default.
         */
        COUNT(0x0A);

        companion object {
            private val count: Int = COUNT.rawValue
            val default: DetailMode = FAN
            fun fromRawValue(rawValue: Int): DetailMode {
                return values().find { rawValue == it.rawValue } ?: default
            }

            /**
             * The request values have gaps: 0x05, 0x08–0x0D and 0x10–0x12 are not mapped, and any
             * of them decodes to FAN, not to COOLING, which OperationMode uses as its default.
             */
            fun fromRequestValue(requestValue: Long): DetailMode = when (requestValue) {
                0x00L -> FAN
                0x01L -> COOLING
                0x02L -> HEATING
                0x03L -> AUTO_COOLING
                0x04L -> AUTO_HEATING
                0x06L -> DRY
                0x07L -> BURNING_HEATING
                0x0EL -> SETBACK
                0x0FL -> DUAL_AUTO
                0x13L -> AUTO
                else -> default
            }

            fun fromOperationMode(operationMode: OperationMode): DetailMode = when (operationMode) {
                OperationMode.COOLING -> COOLING
                OperationMode.DRY -> DRY
                OperationMode.FAN -> FAN
                OperationMode.AUTO -> AUTO
                OperationMode.DUAL_AUTO -> DUAL_AUTO
                OperationMode.HEATING -> HEATING
                OperationMode.BURNING_HEATING -> BURNING_HEATING
                OperationMode.SET_BACK -> SETBACK
                else -> default
            }

            // Request code sent to the device for the given mode.
            fun toRequestValue2(value: DetailMode): Long = when (value) {
                COOLING -> 0x01L
                DRY -> 0x06L
                FAN -> 0x00L
                DUAL_AUTO -> 0x0FL
                HEATING -> 0x02L
                BURNING_HEATING -> 0x07L
                SETBACK -> 0x0EL
                else -> 0x13L
            }
        }

        // Whether a comes before b by raw value.
        fun compareTo(a: DetailMode, b: DetailMode): Boolean {
            return (a.rawValue < b.rawValue)
        }
    }

    enum class Vane(override val rawValue: Int) : RawValued {
        AUTO(0x00),
        FLAT(0x01),
        DOWNWARD20(0x02),
        DOWNWARD60(0x03),
        DOWNWARD80(0x04),
        DOWNWARD100(0x05),
        SWING(0x06);

        companion object {
            val default: Vane = AUTO
            /**
             * Any value from 0 to 6 maps directly to an entry. Any other value falls back to AUTO.
             */
            fun fromRawValue(rawValue: Int): Vane {
                return values().find { rawValue == it.rawValue } ?: default
            }
        }
    }

    enum class WindDirection(override val rawValue: Int) : RawValued {
        AUTO(0x00),
        ONE(0x01),
        TWO(0x02),
        THREE(0x03),
        FOUR(0x04),
        FIVE(0x05),
        SWING(0x06),
        REQUEST_CODE(0x07),

        /**
         * Sentinel entry for the count, 8. fromRawValue(0x08) returns it, and toRequestValue
         * encodes it as the AUTO code.
         */
        ITEM_COUNT(0x08);

        companion object {
            private val count: Int = ITEM_COUNT.rawValue
            val default: WindDirection = AUTO
            fun fromRawValue(rawValue: Int): WindDirection {
                return values().find { rawValue == it.rawValue } ?: default
            }

            /**
             * Request codes run in reverse order of the blade positions: 0x00 is FIVE and 0x03 is
             * ONE. AUTO is 0x06 and SWING is 0x07, the reverse of their raw values.
             */
            fun fromRequestValue(requestValue: Long): WindDirection = when (requestValue) {
                0x06L -> AUTO
                0x03L -> ONE
                0x05L -> TWO
                0x02L -> THREE
                0x01L -> FOUR
                0x00L -> FIVE
                0x07L -> SWING
                0x04L -> REQUEST_CODE
                else -> default
            }
        }

        /**
         * REQUEST_CODE and ITEM_COUNT fall through to 0x06L, the AUTO code. So REQUEST_CODE read
         * in as 0x04 is written back as 0x06, not 0x04.
         */
        fun toRequestValue(): Long = when (this) {
            ONE -> 0x03L
            TWO -> 0x05L
            THREE -> 0x02L
            FOUR -> 0x01L
            FIVE -> 0x00L
            SWING -> 0x07L
            else -> 0x06L
        }

        // Whether a comes before b by raw value.
        fun compareTo(a: WindDirection, b: WindDirection): Boolean {
            return (a.rawValue < b.rawValue)
        }

        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }
    }

    enum class WindPower(override val rawValue: Int) : RawValued {
        AUTO(0x00),
        SILENT(0x01),
        LOW(0x02),
        MIDDLE(0x03),
        HIGH(0x04),
        HIGH_POWER(0x05),
        RAPID(0x06);

        companion object {
            val default: WindPower = AUTO
            fun fromRawValue(rawValue: Int): WindPower {
                return values().find { rawValue == it.rawValue } ?: default
            }

            /**
             * Request codes skip 0x05–0x07. HIGH_POWER is 0x08 and RAPID is 0x09, and any unmapped
             * code decodes to AUTO.
             */
            fun fromRequestValue(requestValue: Long): WindPower = when (requestValue) {
                0x04L -> AUTO
                0x08L -> HIGH_POWER
                0x03L -> HIGH
                0x02L -> MIDDLE
                0x01L -> LOW
                0x00L -> SILENT
                0x09L -> RAPID
                else -> default
            }
        }

        /**
         * This when has no else branch, so adding a WindPower entry will not compile until it gets
         * a request code here.
         */
        fun toRequestValue(): Long = when (this) {
            AUTO -> 0x04L
            SILENT -> 0x00L
            LOW -> 0x01L
            MIDDLE -> 0x02L
            HIGH -> 0x03L
            HIGH_POWER -> 0x08L
            RAPID -> 0x09L
        }

        // Whether a comes before b by raw value.
        fun compareTo(a: WindPower, b: WindPower): Boolean {
            return (a.rawValue < b.rawValue)
        }

        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }
    }

    enum class Louver(override val rawValue: Int) : RawValued {
        OFF(0x00),
        ON(0x01),

        ITEM_COUNT(0x02);

        companion object {
            private val count: Int = ITEM_COUNT.rawValue
            val default: Louver = OFF
            fun fromRawValue(rawValue: Int): Louver {
                return values().find { rawValue == it.rawValue } ?: default
            }

            /**
             * Only 0 and 1 are valid codes here. Any other value gives OFF, and ITEM_COUNT is sent
             * as 0x00.
             */
            fun fromRequestValue(requestValue: Long): Louver = when (requestValue) {
                0x01L -> ON
                0x00L -> OFF
                else -> default
            }
        }

        fun toRequestValue(): Long = when (this) {
            ON -> 0x01L
            else -> 0x00L
        }

        // Whether a comes before b by raw value.
        fun compareTo(a: Louver, b: Louver): Boolean {
            return (a.rawValue < b.rawValue)
        }

        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }
    }

    enum class VentMode(override val rawValue: Int) : RawValued {
        OFF(0x00),
        LOW(0x01),
        HIGH(0x02),

        ITEM_COUNT(0x03);

        companion object {
            private val count: Int = ITEM_COUNT.rawValue
            val default: VentMode = OFF
            fun fromRawValue(rawValue: Int): VentMode {
                return values().find { rawValue == it.rawValue } ?: default
            }

            /**
             * Codes 0 to 2 match the raw values. Anything else gives OFF, and ITEM_COUNT is sent
             * as OFF.
             */
            fun fromRequestValue(requestValue: Long): VentMode = when (requestValue) {
                0x01L -> LOW
                0x02L -> HIGH
                0x00L -> OFF
                else -> default
            }
        }

        fun toRequestValue(): Long = when (this) {
            LOW -> 0x01L
            HIGH -> 0x02L
            else -> 0x00L
        }

        // Whether a comes before b by raw value.
        fun compareTo(a: VentMode, b: VentMode): Boolean {
            return (a.rawValue < b.rawValue)
        }

        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }
    }

    enum class RightLeft(override val rawValue: Int) : RawValued {
        AUTO(0x00),
        SWING(0x01),
        CENTER(0x02),
        LEFT(0x03),
        LEFT_CENTER(0x04),
        RIGHT_CENTER(0x05),
        RIGHT(0x06),

        ITEM_COUNT(0x07);

        companion object {
            private val count: Int = ITEM_COUNT.rawValue
            val default: RightLeft = AUTO
            fun fromRawValue(rawValue: Int): RightLeft {
                return values().find { rawValue == it.rawValue } ?: default
            }

            /**
             * CENTER and AUTO swap codes: CENTER is 0x00 and AUTO is 0x02, even though their raw
             * values are the other way round.
             */
            fun fromRequestValue(requestValue: Long): RightLeft = when (requestValue) {
                0x00L -> CENTER
                0x02L -> AUTO
                0x03L -> LEFT
                0x04L -> LEFT_CENTER
                0x05L -> RIGHT_CENTER
                0x06L -> RIGHT
                0x01L -> SWING
                else -> default
            }
        }

        /**
         * AUTO and ITEM_COUNT both encode as 0x02L.
         */
        fun toRequestValue(): Long = when (this) {
            SWING -> 0x01L
            CENTER -> 0x00L
            LEFT -> 0x03L
            LEFT_CENTER -> 0x04L
            RIGHT_CENTER -> 0x05L
            RIGHT -> 0x06L
            else -> 0x02L
        }

        // Whether a comes before b by raw value.
        fun compareTo(a: RightLeft, b: RightLeft): Boolean {
            return (a.rawValue < b.rawValue)
        }

        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }
    }

}
