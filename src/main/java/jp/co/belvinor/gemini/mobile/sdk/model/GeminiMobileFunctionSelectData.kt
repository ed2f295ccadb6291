/*
 * Holds a setting type and an Int-to-Int values map, saves them to Storage under two fixed keys
 * and exposes them through getObjectMap for JSON conversion. The Storage constructor reads exactly
 * what encode writes, so the keys and encodings must change together. The nested enums turn stored
 * and request codes into cases. Each conversion falls back to a default case rather than failing
 * on an unknown code.
 */
package jp.co.belvinor.gemini.mobile.sdk.model

import app.context.callback.Storage
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectConvertInterface
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.RawValued

class GeminiMobileFunctionSelectData : ObjectConvertInterface {

    // MARK: SettingType

    enum class SettingType(override val rawValue: Int) : RawValued {
        COMMON(0),
        PARSONAL(1);

        companion object {
            val default: SettingType = SettingType.COMMON
            /**
             * Scans the cases in order; an unmatched value such as 5 gives COMMON.
             */
            fun fromRawValue(value: Int): SettingType {
                SettingType.values().forEach {
                    if (value == it.rawValue) return it
                }
                return SettingType.default
            }

            fun decode(aDecoder: Storage, forKey: String): SettingType {
                // Any Int that Storage returns goes through fromRawValue, so unmatched values
                // decode as COMMON.
                val value: Int = aDecoder.getInt(forKey)
                return SettingType.fromRawValue(value)
            }
        }

         internal fun encode(aCoder: Storage, forKey: String) {
            aCoder.put(this.rawValue, forKey)
        }


        /**
         * Takes two arguments, so it overloads rather than replaces Enum.compareTo; it returns
         * true when a's raw value is below b's and ignores the receiver.
         */
        fun compareTo(a: GeminiMobileFunctionSelectData.SettingType, b: GeminiMobileFunctionSelectData.SettingType): Boolean {
            return a.rawValue < b.rawValue
        }
    }

    // MARK: UnitNo

    enum class UnitNo(override val rawValue: Int) : RawValued {
        COMMON(0x00),
        PARSONAL(0x01),
        NO1(0x02),
        NO2(0x03),
        NO3(0x04),
        NO4(0x05),
        BULK(0x06),
        UNDEFINE(0x07);

        companion object {
            fun fromRawValue(value: Int): UnitNo {
                UnitNo.values().forEach {
                    if (value == it.rawValue) return it
                }
                return UnitNo.UNDEFINE
            }

            /**
             * Request codes differ from raw values: NO1 is raw 2 but request 1, and BULK is
             * request 7. No request code yields PARSONAL, and 5, 6 or any other unlisted code
             * yields UNDEFINE.
             */
            fun fromRequestValue(value: Long): UnitNo {
                return when (value) {
                    0L          -> UnitNo.COMMON
                    1L          -> UnitNo.NO1
                    2L          -> UnitNo.NO2
                    3L          -> UnitNo.NO3
                    4L          -> UnitNo.NO4
                    7L          -> UnitNo.BULK
                    else        -> UnitNo.UNDEFINE
                }
            }
        }

        /**
         * COMMON, PARSONAL and UNDEFINE all send 0, so a PARSONAL value sent and read back through
         * fromRequestValue becomes COMMON.
         */
        fun toRequestValue(): Long {
            return when (this) {
                NO1         -> 1L
                NO2         -> 2L
                NO3         -> 3L
                NO4         -> 4L
                BULK        -> 7L
                else        -> 0L
            }
        }

         /**
          * Every case but COMMON, including BULK and UNDEFINE, maps to PARSONAL.
          */
         fun toSettingType(): SettingType {
            return when (this) {
                COMMON      -> SettingType.COMMON
                else -> SettingType.PARSONAL
            }
        }

         fun compareTo(a: GeminiMobileFunctionSelectData.UnitNo, b: GeminiMobileFunctionSelectData.UnitNo): Boolean {
            return a.rawValue < b.rawValue
        }
    }

    // MARK: ResponseCode

    enum class ResponseCode(override val rawValue: Int) : RawValued {
        SUCCESS(0),
        FAILURE(1),
        NON_UNIT(2),
        NO_RESPONSE(3);

        companion object {
            /**
             * Unknown raw values fall back to FAILURE.
             */
            fun fromRawValue(value: Int): ResponseCode {
                ResponseCode.values().forEach {
                    if (value == it.rawValue) return it
                }
                return ResponseCode.FAILURE
            }

            /**
             * Request code 1 and any unlisted code both give FAILURE.
             */
            fun fromRequestValue(value: Long): ResponseCode {
                return when (value) {
                    0L   -> ResponseCode.SUCCESS
                    2L   -> ResponseCode.NON_UNIT
                    3L   -> ResponseCode.NO_RESPONSE
                    else -> ResponseCode.FAILURE
                }
            }
        }
    }

    // MARK: GeminiMobileFunctionSelectData

    private val settingTypeKey  = "geminiMobileFunctionSelectDataSettingType"
    private val valuesKey       = "geminiMobileFunctionSelectDataValues"

    /**
     * settingType and values can only be reassigned inside the module; setData and the
     * getObjectMap setters do this.
     */
    var settingType: SettingType = SettingType.COMMON
        internal set
    var values: MutableMap<Int, Int> = mutableMapOf()
        internal set

    constructor()

    constructor(aDecoder: Storage) {
        settingType = SettingType.decode(aDecoder, settingTypeKey)
        // When no map is stored, the null from get keeps the empty map set at the declaration.
        values = aDecoder.get<MutableMap<Int, Int>>(valuesKey) ?: values
    }

    fun encode(aCoder: Storage) {
        settingType.encode(aCoder, settingTypeKey)
        aCoder.put(values, valuesKey)
    }

    /**
     * Stores the caller's map reference, so later changes the caller makes to that map show here.
     */
    fun setData(type: SettingType, values: MutableMap<Int, Int>) {
        settingType = type
        this.values = values
    }

    // MARK: Constraint

    companion object {
        /**
         * Ranges of Int codes split into a common set and a personal set; the two lists share no
         * value.
         */
        val commonModeRanges   = mutableListOf(0x0001..0x0006, 0x000F..0x0016, 0x001F..0x0030)
        val personalModeRanges = mutableListOf(0x0007..0x000E, 0x0017..0x001C, 0x0031..0x0042)
    }

    // MARK: ObjectConvertInterface

    override fun getObjectMap(): List<ObjectMapEntry> = mutableListOf<ObjectMapEntry>(
            ObjectMapEntry("settingType", this@GeminiMobileFunctionSelectData.settingType, ObjectMapEntry.AccessMode.BOTH,
                toJson = { from -> this@GeminiMobileFunctionSelectData.enumToValue(from) },
                setter = { from -> this@GeminiMobileFunctionSelectData.settingType = from as SettingType },
                fromJson = { from -> SettingType.fromRawValue(from.toString().toInt()) }
            ),
            ObjectMapEntry("values", this@GeminiMobileFunctionSelectData.values, ObjectMapEntry.AccessMode.BOTH,
                toJson = { from -> this@GeminiMobileFunctionSelectData.mapToJsonObject(from) },
                setter = { from -> this@GeminiMobileFunctionSelectData.values = this@GeminiMobileFunctionSelectData.setMutableMapInt(from) }
            ),
        )
}
