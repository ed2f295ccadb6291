/*
 * Holds the reply to a function mode request: the responding unit's address, unit number, response
 * code, mode and value. setData fills these fields from a FunctionModeSettings monitor.
 * updateResponseCode later compares the stored state with an expected address, unit and mode, and
 * sets the response code to FAILURE on any mismatch. getObjectMap exposes the fields for
 * conversion to and from plain objects, and the two converters turn raw numbers into the enum
 * types.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.receiveddata

import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileFunctionSelectData.ResponseCode
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileFunctionSelectData.UnitNo
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectConvertInterface
import jp.co.belvinor.gemini.mobile.sdk.model.cordovaplugin.ObjectMapEntry
import jp.co.belvinor.gemini.mobile.sdk.model.setting.FunctionModeSettings

/**
 * 動作モード要求メッセージの応答情報クラス.
 */
class FunctionSelectSendResponse : ObjectConvertInterface {
    /**
     * 応答を受信した本機の物理アドレス.
     */
    var address: Int? = null
        private set

    /**
     * 応答を受信した本機が持つユニットNo.
     */
    var unitNo: UnitNo? = null
        private set

    /**
     * 要求のレスポンスコード.
     */
    var responseCode: ResponseCode? = null
        private set

    /**
     * 実行されたモード設定値.
     */
    var mode: Int? = null
        private set

    /**
     * モードに応じた設定値.
     */
    var value: Int? = null
        private set

    /**
     * ユニットNo.
     */
    private object UnitNoConverter : ((Any) -> Any) {
        /**
         * Parses the raw value's text as an Int. If no UnitNo matches that number, the raw value
         * is returned unchanged; text that is not a number throws NumberFormatException.
         */
        override fun invoke(from: Any): Any =
            UnitNo.fromRawValue(from.toString().toInt()) ?: from
    }
    /**
     * レスポンスコード.
     */
    private object ResponseCodeConverter : ((Any) -> Any) {
        /**
         * Works like UnitNoConverter: a number with no matching ResponseCode is returned as it
         * came in.
         */
        override fun invoke(from: Any): Any =
            ResponseCode.fromRawValue(from.toString().toInt()) ?: from
    }

    /**
     * Each entry captures the field's value when this list is built, so a map taken before setData
     * shows the earlier values. The setters write back into this object; a null input sets the Int
     * fields to null, and non-numeric text throws.
     */
    override fun getObjectMap(): MutableList<ObjectMapEntry> = mutableListOf(
        ObjectMapEntry(
            "address",
            address,
            ObjectMapEntry.AccessMode.BOTH,
            setter = { address = it?.toString()?.toInt() }
        ),
        ObjectMapEntry(
            "unitNo",
            unitNo,
            ObjectMapEntry.AccessMode.BOTH,
            { enumToValue(it) },
            UnitNoConverter,
            { unitNo = it as UnitNo? }
        ),
        ObjectMapEntry(
            "responseCode",
            responseCode,
            ObjectMapEntry.AccessMode.BOTH,
            { enumToValue(it) },
            ResponseCodeConverter,
            { responseCode = it as ResponseCode? }
        ),
        ObjectMapEntry(
            "mode",
            mode,
            ObjectMapEntry.AccessMode.BOTH,
            setter = { mode = it?.toString()?.toInt() }
        ),
        ObjectMapEntry(
            "value",
            value,
            ObjectMapEntry.AccessMode.BOTH,
            setter = { value = it?.toString()?.toInt() }
        )
    )

    /**
     * データを設定する.
     */
    internal fun setData(monitor: FunctionModeSettings) {
        // ヘッダ値をセットする
        val head = monitor.getHead()
        this.address = head.addressMb.toInt()
        // fromRawValue can return null, so a header number with no matching UnitNo leaves unitNo
        // null.
        this.unitNo = UnitNo.fromRawValue(head.unitNoMb.toInt())
        this.responseCode = ResponseCode.fromRawValue(head.responseCodeMb.toInt())

        // データ領域の値をセットする
        this.mode = monitor.getMode().toInt()
        this.value = monitor.getValue().toInt()
    }

    /**
     * レスポンスコードを更新する.
     *
     * @param address 物理アドレス.
     * @param unitNo ユニットNo.
     * @param mode モード.
     */
    fun updateResponseCode(address: Int, unitNo: UnitNo, mode: Int) {
        // モードの監視
        if (this.mode == null || this.mode != mode) {
            // Example: with stored mode 3, a call with mode 5 stores 5 and sets FAILURE. A second
            // call with mode 5 leaves the code alone unless the address check below fails.
            this.mode = mode

            // モードが変化した場合、レスポンスコードを失敗にする。

            this.responseCode = ResponseCode.FAILURE
        }

        // レスポンスコードの監視
        if (
            this.address == null   // データを取得する前
            || (address != this.address || unitNo != this.unitNo) // 前回データと違う物理アドレス、またはユニットNoの場合
        ) {
            // Address and unit are only compared here, never stored, so they keep the values
            // setData set. Before setData runs, address is null, so every call ends with FAILURE;
            // the same holds when the stored unitNo is null.
            this.responseCode = ResponseCode.FAILURE
        }
    }
}
