package jp.co.belvinor.gemini.mobile.sdk

import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectConvertInterface
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry

/**
 * GeminiMobileSDKError
 *
 * @property errorNo エラーコード
 * @property subErrorNo サブコード
 * @property error Error
 */
class GeminiMobileSDKError(errorNo: ErrorCode, subErrorNo: Long? = null): ObjectConvertInterface {

    /**
     * エラーコード
     */
    var errorNo: ErrorCode = ErrorCode.NONE

    /**
     * サブコード
     */
    var subErrorNo: Long? = subErrorNo

    /**
     * Error
     */
    var error: Error? = null


    init {
        // The primary constructor parameter shadows the property, so it is copied here; without
        // this line errorNo would stay NONE.
        this.errorNo = errorNo
    }

    /**
     * constructor
     *
     * @param errorNo エラーコード
     * @param subErrorNo サブコード
     * @param error Error
     */
    constructor(errorNo: ErrorCode, subErrorNo: Long?, error: Error?): this(errorNo, subErrorNo) {
        // Runs after the primary constructor and init block, so error is the only field this
        // overload adds.
        this.error = error
    }

    /**
     * Whether the error is a GATT status 133 connection failure.
     */
    @Suppress("UNUSED")
    val isErrorGatt133: Boolean
        get() {
            val gattStatus = parseGattStatus(error?.message)
            // A message without the status pattern yields null and therefore false, never an
            // exception.
            return gattStatus != null && gattStatus == 133
        }

    // Extracts the GATT status code from a connection failure message.
    private fun parseGattStatus(message: String?): Int? {
        if (message == null) {
            return null
        }

        val pattern = "onConnectionStateChange Fail status\\[([0-9]+)\\]"
        val match = Regex(pattern).find(message)
        // Only digits are captured, but a status too large for Int makes toInt throw
        // NumberFormatException.
        return match?.groups?.get(1)?.value?.toInt()
    }

    /**
     * errorString.
     */
    val errorString: String
        get() {
            // Fields are zero-padded lowercase hex of at least four digits, e.g. rawValue 0x1A
            // with sub 3 gives "001a-0003".
            return if (subErrorNo != null) {
                "%04x-%04x".format(errorNo.rawValue, subErrorNo)
            } else {
                "%04x".format(errorNo.rawValue)
            }
        }

    /**
     * objectMap.
     */
    override fun getObjectMap(): MutableList<ObjectMapEntry> {
        // errorNo is exported through enumToValue, so the map carries its raw value rather than
        // the enum name.
        return mutableListOf(
            ObjectMapEntry("errorNo", errorNo, ObjectMapEntry.AccessMode.READ, ::enumToValue),
            ObjectMapEntry("subErrorNo", subErrorNo, ObjectMapEntry.AccessMode.READ),
            ObjectMapEntry("errorString", errorString, ObjectMapEntry.AccessMode.READ)
        )
    }

}
