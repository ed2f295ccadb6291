/*
 * Wraps one error-history entry whose whole layout is a nested StatusData. Init takes the field
 * list from a temporary StatusData and readFrom loads the bytes. errorHistoryItem loads that
 * field's bytes into a new StatusData on every read.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.setting

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout
import jp.co.belvinor.gemini.mobile.sdk.model.appliance.StatusData

/** Single error-history item wrapping a [StatusData]. */
class ErrorHistoryInfo() : BitLayout() {

    private val errorHistKey = "error_hist_item_info_mxh"

    init {
        // This StatusData only supplies its field list and is not kept.
        val statusLayout = StatusData()
        val fieldDefinitions = mutableListOf(
            FieldDefinition(errorHistKey, statusLayout.fields)
        )
        setFields(fieldDefinitions)
    }

    constructor(fromResponseData: ByteBuffer) : this()

    fun readFrom(fromResponseData: ByteBuffer): Boolean {
        if (!load(fromResponseData)) {
            return false
        }
        return true
    }

    val errorHistoryItem: StatusData
        get() {
            val rawBytes = getFieldData(errorHistKey)
            val statusData = StatusData()
            statusData.load(rawBytes)
            return statusData
        }
}
