package jp.co.belvinor.gemini.mobile.sdk.model

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectConvertInterface
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.RawValued

class GeminiMobileData(private val name: String? = null) : ObjectConvertInterface {

    enum class RemoteControllerType(override val rawValue: Int) : RawValued {
        TYPE_40MA(0),
        TYPE_01CR(1),
        TYPE_41MA(2),
        TYPE_42MA(3),
        TYPE_43MA(4),
        UNDEFINED(255);

        companion object {
            internal val defaultValue = UNDEFINED
        }
    }

    enum class Region(override val rawValue: Int) : RawValued {
        JAPAN(0),
        EUROPE(1),
        NORTH_AMERICA(2),
        CHINA(3),
        UNDEFINED(255);

        companion object {
            internal val defaultValue = UNDEFINED
        }
    }

    enum class DetailModelCode(override val rawValue: Int) : RawValued {
        PAR_CT01MA(0),
        PAR_CT01MAC(1),
        PAR_CT01MAU(2),
        PAC_SF01CR(3),
        PAR_40MA(4),
        PAR_40MAAC(5),
        PAR_41MA(6),
        PAR_42MA(7),
        PAR_43MA(8),
        NOT_DEFINE(9),
        ITEM_COUNT(10);

        companion object {
            /**
             * The sentinel's raw value equals the number of real entries before it, 10, so it must
             * stay last and keep raw value 10 if entries are added.
             */
            internal val count: Int = ITEM_COUNT.rawValue
            internal val default: DetailModelCode = NOT_DEFINE

            /**
             * The order within each list runs from lower to higher model; isHigherModel and
             * parseCode's use of the last entry both depend on it.
             */
            private fun modelsIn(region: Region, series: ModelSeries): List<DetailModelCode> {
                return when (region) {
                    Region.JAPAN -> when (series) {
                        ModelSeries.SERIES_40MA -> listOf(PAR_40MA, PAR_41MA, PAR_42MA, PAR_43MA)
                        ModelSeries.SERIES_01CR -> listOf(PAC_SF01CR)
                        else -> listOf()
                    }
                    Region.EUROPE -> when (series) {
                        ModelSeries.SERIES_01CR -> listOf(PAR_CT01MA)
                        else -> listOf()
                    }
                    Region.NORTH_AMERICA -> when (series) {
                        ModelSeries.SERIES_01CR -> listOf(PAR_CT01MAU)
                        else -> listOf()
                    }
                    Region.CHINA -> when (series) {
                        ModelSeries.SERIES_40MA -> listOf(PAR_40MAAC)
                        ModelSeries.SERIES_01CR -> listOf(PAR_CT01MAC)
                        else -> listOf()
                    }
                    else -> listOf()
                }
            }

            // Falls back to the last model of the series and region read from the code.
            private fun parseCode(code: String): DetailModelCode {
                // Group 1 is either two digits or two letters followed by two digits, and group 2
                // is two to four letters filling the rest of the string. For "40MAAC", group 1 is
                // "40" and group 2 is "MAAC"; a code with a hyphen or other prefix does not match.
                val result = "^(\\d{2}|[a-zA-Z]{2}\\d{2})([a-zA-Z]{2,4})\$".toRegex().find(code)
                if(result != null && result.groupValues.size >= 3) {
                    val series = ModelSeries.fromName(result.groupValues[1])
                    val region = series.getRegion(result.groupValues[2])
                    val list = modelsIn(region, series)
                    // Only a non-empty list is used; an empty list means the region and series
                    // pair has no models, so the fallback below applies.
                    if(list.size >= 1) {
                        return  list.last()
                    }
                }
                // The fallback for a string that does not match, or for a region and series pair
                // with no models.
                return DetailModelCode.PAR_40MA
            }

            /**
             * An unknown raw value, including one read from storage that was never written, maps
             * to NOT_DEFINE and never throws.
             */
            internal fun fromRawValue(rawValue: Int): DetailModelCode {
                DetailModelCode.values().forEach {
                    if (rawValue == it.rawValue) {
                        return it
                    }
                }
                return default
            }

            internal fun decodeFrom(aDecoder: Storage, forKey: String): DetailModelCode {
                return fromRawValue(aDecoder.getInt(forKey))
            }

            /**
             * Any pair not listed here, including UNDEFINED on either side, yields NOT_DEFINE.
             * Only Japan maps the 41MA, 42MA and 43MA types.
             */
            fun fromRegionAndType(
                    region: Region,
                    remoteControllerType: RemoteControllerType): DetailModelCode {
                return when (region) {
                    Region.JAPAN -> when (remoteControllerType) {
                        RemoteControllerType.TYPE_40MA -> PAR_40MA
                        RemoteControllerType.TYPE_01CR -> PAC_SF01CR
                        RemoteControllerType.TYPE_41MA -> PAR_41MA
                        RemoteControllerType.TYPE_42MA -> PAR_42MA
                        RemoteControllerType.TYPE_43MA -> PAR_43MA
                        else -> NOT_DEFINE
                    }
                    Region.NORTH_AMERICA -> when (remoteControllerType) {
                        RemoteControllerType.TYPE_01CR -> PAR_CT01MAU
                        else -> NOT_DEFINE
                    }
                    Region.EUROPE -> when (remoteControllerType) {
                        RemoteControllerType.TYPE_01CR -> PAR_CT01MA
                        else -> NOT_DEFINE
                    }
                    Region.CHINA -> when (remoteControllerType) {
                        RemoteControllerType.TYPE_01CR -> PAR_CT01MAC
                        RemoteControllerType.TYPE_40MA -> PAR_40MAAC
                        else -> NOT_DEFINE
                    }
                    else -> NOT_DEFINE
                }
            }

            // Region and type come from the known code; the third element is only filled
            // by parsing when the code is not a known one.
            internal fun parseTriple(
                fromCode: String
            ): Triple<Region, RemoteControllerType, DetailModelCode> {
                // Stays NOT_DEFINE whenever the code is one of the known strings, so callers get a
                // parsed model only for unknown codes.
                var parsedCode: DetailModelCode = DetailModelCode.NOT_DEFINE
                val code: DetailModelCode = when (fromCode) {
                    "SF01CR" -> DetailModelCode.PAC_SF01CR
                    "40MA" -> DetailModelCode.PAR_40MA
                    "41MA" -> DetailModelCode.PAR_41MA
                    "42MA" -> DetailModelCode.PAR_42MA
                    "43MA" -> DetailModelCode.PAR_43MA
                    "40MAAC" -> DetailModelCode.PAR_40MAAC
                    "CT01MAC" -> DetailModelCode.PAR_CT01MAC
                    "CT01MAU" -> DetailModelCode.PAR_CT01MAU
                    "CT01MA" -> DetailModelCode.PAR_CT01MA
                    else -> DetailModelCode.NOT_DEFINE
                }

                if (DetailModelCode.NOT_DEFINE == code) {
                    parsedCode = parseCode(fromCode)
                }
                // For an unknown code, region and type come from NOT_DEFINE and are therefore
                // UNDEFINED, while the third element carries the parsed guess.
                return Triple(code.getRegion(), code.getRemoteControllerType(), parsedCode)
            }

        }

        /**
         * Returns true when a has the lower raw value; it ignores the receiver, and raw value
         * order is declaration order here, not model rank.
         */
        fun compareTo(a: DetailModelCode, b: DetailModelCode): Boolean {
            return a.rawValue < b.rawValue
        }

        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }

        /**
         * True only when both this and the given model sit in the list for the given model's
         * region and series, and this one comes at the same position or later. A model is always
         * higher than or equal to itself when it has a list, e.g. PAR_42MA against PAR_40MA in
         * Japan gives index 2 >= 0.
         */
        internal fun isHigherModel(of: DetailModelCode): Boolean {
            return modelsIn(of.getRegion(), of.getModelSeries()).indexOf(this).let { idx ->
                idx != -1 && (modelsIn(of.getRegion(), of.getModelSeries()).indexOf(of).let {
                    it != -1 && idx >= it})
            }
        }

        /**
         * The series follows from the controller type alone, so PAR_40MAAC in China is in the 40MA
         * series like PAR_40MA.
         */
        fun getModelSeries(): ModelSeries {
            return when (getRemoteControllerType()) {
                RemoteControllerType.TYPE_40MA -> ModelSeries.SERIES_40MA
                RemoteControllerType.TYPE_41MA -> ModelSeries.SERIES_40MA
                RemoteControllerType.TYPE_42MA -> ModelSeries.SERIES_40MA
                RemoteControllerType.TYPE_43MA -> ModelSeries.SERIES_40MA
                RemoteControllerType.TYPE_01CR -> ModelSeries.SERIES_01CR
                else -> ModelSeries.UNDEFINED
            }
        }

        fun is40MASeries(): Boolean {
            return when (this.getModelSeries()) {
                ModelSeries.SERIES_40MA -> true
                else -> false
            }
        }

       fun getRegion(): Region {
            return when (this) {
                PAC_SF01CR -> Region.JAPAN
                PAR_40MA -> Region.JAPAN
                PAR_41MA -> Region.JAPAN
                PAR_42MA -> Region.JAPAN
                PAR_43MA -> Region.JAPAN
                PAR_CT01MAU -> Region.NORTH_AMERICA
                PAR_CT01MA -> Region.EUROPE
                PAR_CT01MAC -> Region.CHINA
                PAR_40MAAC -> Region.CHINA
                else -> Region.UNDEFINED
            }
        }

        fun getRemoteControllerType(): RemoteControllerType {
            return when (this) {
                PAR_40MA -> RemoteControllerType.TYPE_40MA
                PAR_40MAAC -> RemoteControllerType.TYPE_40MA
                PAC_SF01CR -> RemoteControllerType.TYPE_01CR
                PAR_CT01MA -> RemoteControllerType.TYPE_01CR
                PAR_CT01MAU -> RemoteControllerType.TYPE_01CR
                PAR_CT01MAC -> RemoteControllerType.TYPE_01CR
                PAR_41MA -> RemoteControllerType.TYPE_41MA
                PAR_42MA -> RemoteControllerType.TYPE_42MA
                PAR_43MA -> RemoteControllerType.TYPE_43MA
                else -> RemoteControllerType.UNDEFINED
            }
        }

        /**
         * NOT_DEFINE and ITEM_COUNT give an empty string.
         */
        fun getString(): String {
            return when (this) {
                PAR_40MA -> "PAR-40MA"
                PAR_40MAAC -> "PAR-40MAAC"
                PAR_CT01MAC -> "PAR-CT01MAC"
                PAR_CT01MAU -> "PAR-CT01MAU"
                PAR_CT01MA -> "PAR-CT01MA"
                PAC_SF01CR -> "PAC-SF01CR"
                PAR_41MA -> "PAR-41MA"
                PAR_42MA -> "PAR-42MA"
                PAR_43MA -> "PAR-43MA"
                else -> ""
            }
        }
    }

    enum class RequestDataType(override val rawValue: Int) : RawValued {
        MODE1(1),
        MODE2(2),
        MODE3(3),
        MODE4(4),
        MODE5(5);

        /**
         * Ignores the receiver and compares the two arguments by raw value.
         */
        fun compareTo(a: RequestDataType, b: RequestDataType): Boolean {
            return a.rawValue < b.rawValue
        }

        companion object {
            val default: RequestDataType = MODE1
            /**
             * Any value outside 1 to 5 falls back to MODE1, so a corrupt stored value reads as
             * MODE1 rather than failing.
             */
            internal fun fromRawValue(rawValue: Int): RequestDataType {
                RequestDataType.values().forEach {
                    if (rawValue == it.rawValue) {
                        return it
                    }
                }
                return default
            }

            /**
             * Kept in step with toRequestValue, so each mode maps back to itself; any other value
             * gives MODE1.
             */
            fun fromRequestValue(value: Long): RequestDataType {
                return when {
                    value == 1L -> MODE1
                    value == 2L -> MODE2
                    value == 3L -> MODE3
                    value == 4L -> MODE4
                    value == 5L -> MODE5
                    else -> default
                }
            }

            internal fun decodeFrom(aDecoder: Storage, forKey: String): RequestDataType {
                return fromRawValue(aDecoder.getInt(forKey))
            }
        }

        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }

        internal fun toRequestValue(): Long {
            return when (this) {
                MODE1 -> 1L
                MODE2 -> 2L
                MODE3 -> 3L
                MODE4 -> 4L
                MODE5 -> 5L
            }
        }
    }

    enum class InnerFanNotch(override val rawValue: Int) : RawValued {
        STOP(0),
        SILENT(1),
        WEAK(2),
        MIDDLE(3),
        STRONG(4),
        /**
         * UNDEFINED doubles as the default for unknown raw values.
         */
        UNDEFINED(5);

        companion object {
            internal val default: InnerFanNotch = UNDEFINED

            internal fun fromRawValue(rawValue: Int): InnerFanNotch {
                InnerFanNotch.values().forEach {
                    if (rawValue == it.rawValue) {
                        return it
                    }
                }
                return default
            }

            /**
             * Values outside 0 to 4 give UNDEFINED, so a negative or large value never throws.
             */
            fun fromLongValue(value: Long): InnerFanNotch {
                return when {
                    value == 0L -> STOP
                    value == 1L -> SILENT
                    value == 2L -> WEAK
                    value == 3L -> MIDDLE
                    value == 4L -> STRONG
                    else -> default
                }
            }

            internal fun decodeFrom(aDecoder: Storage, forKey: String): InnerFanNotch {
                return fromRawValue(aDecoder.getInt(forKey))
            }
        }

        internal fun encode(aDecoder: Storage, forKey: String) {
            aDecoder.put(rawValue, forKey)
        }

    }

    companion object {

        /**
         * Ranges of one byte excluding zero, 1 to 255, and of a single nibble, 0 to 15.
         */
        internal val nonZeroByteRange = 1..0xFF
        internal val nibbleRange = 0..0xF

        /**
         * Several of these constants hold equal values: version 1 revision 0 appears three times
         * and version 2 revision 0 twice.
         */
        val versionOneThird = GeminiMobileTime(version = 1, revision = 0)
        val versionZero = GeminiMobileTime(version = 0, revision = 0)
        internal val designPatternTwo = DesignPattern.PATTERN2
        internal val designPatternOne = DesignPattern.PATTERN1
        internal val versionOneSecond = GeminiMobileTime(version = 1, revision = 0)
        internal val versionTwoSecond = GeminiMobileTime(version = 2, revision = 0)
        internal val versionTwoFirst = GeminiMobileTime(version = 2, revision = 0)
        val versionOneFirst = GeminiMobileTime(version = 1, revision = 0)

    }

}
