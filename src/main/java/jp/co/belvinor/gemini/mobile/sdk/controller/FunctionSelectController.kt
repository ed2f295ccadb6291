/*
 * Reads function-select settings for one unit over session 12 and reports whether that unit
 * answered with a success code. selectFunction records the index and unit number in fields,
 * refuses UNDEFINE, and sends one command whose payload is a UnitAddress built from them. Replies
 * are parsed into FunctionSelectSettings2 and passed to GeminiMobileController. On completion, the
 * response code stored for the recorded index and unit decides between onReady and onFailure. A
 * second selectFunction call before completion therefore changes which entry is checked.
 */
package jp.co.belvinor.gemini.mobile.sdk.controller

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError
import jp.co.belvinor.gemini.mobile.sdk.delegate.ModeCallback
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileFunctionSelectData
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Command
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Session
import jp.co.belvinor.gemini.mobile.sdk.model.ble.SessionStore
import jp.co.belvinor.gemini.mobile.sdk.model.setting.FunctionSelectSettings2
import jp.co.belvinor.gemini.mobile.sdk.model.setting.UnitAddress

class FunctionSelectController : JobHandler {

    private var listener: ModeCallback? = null

    /**
     * Index and unit of the last selectFunction call. onJobCompleted uses them to look up the
     * stored response code.
     */
    private var unitIndex = 0
    private var unitNo: GeminiMobileFunctionSelectData.UnitNo =
        GeminiMobileFunctionSelectData.UnitNo.COMMON

    fun setListener(listener: ModeCallback?) {
        this.listener = listener
    }

    // 読み込み（機能選択）
    fun selectFunction(
        index: Int,
        unitNo: GeminiMobileFunctionSelectData.UnitNo
    ): GeminiMobileSDK.Result {

        val manager = SessionStore(this)

        // 管理番号の記録
        unitIndex = index
        // The fields are written before the UNDEFINE check, so a refused call still replaces the
        // pair that a pending completion will look up.
        this.unitNo = unitNo
        if (unitNo == GeminiMobileFunctionSelectData.UnitNo.UNDEFINE) {
            return GeminiMobileSDK.Result.FAILURE
        }

        val address = UnitAddress()
        address.setAddress(unitIndex.toLong())
        address.setUnitNo(unitNo.toRequestValue())
        val attribute = Command(0, 0, address.data)

        val session = Session(12)
        session.addCommand(attribute)
        manager.addSession(session)

        return super.executeJob(manager)
    }

    override fun onJobCompleted() {
        val responseCode =
            GeminiMobileController.getMonitorResponseCode(unitIndex, unitNo)
        // Any code other than SUCCESS ends in onFailure with a null error.
        if (responseCode != GeminiMobileFunctionSelectData.ResponseCode.SUCCESS) {
            listener?.onFailure(this, null)
        } else {
            listener?.onReady(this)
        }
    }

    /**
     * Every response is parsed whatever its session id, group or code, and the commit runs even
     * when parsing fails.
     */
    override fun onResponseReceived(sessionId: Long, group: Long, code: Long, l3Payload: ByteBuffer) {
        parseResponse(l3Payload)
        GeminiMobileController.clearFunctionSelect()
    }

    fun parseResponse(payload: ByteBuffer) {
        val response = FunctionSelectSettings2(payload)
        // Only a response accepted by isLoaded updates the stored address, unit number, response
        // code and code list.
        if (response.isLoaded(payload)) {
            // Address, unit number and response code come from the response head, and the code
            // list from the whole response.
            val address = response.getHead().getAddressMb()
            val unitNo = response.getHead().getUnitNoMb()
            val responseCode = response.getHead().getResponseCodeMb()
            val list = response.getAllCodes()

            GeminiMobileController.updateFunctionSelectSettings(address,unitNo, responseCode, list)
        }
    }

    override fun onEnabledChanged(enabled: Boolean) {
        listener?.onBluetoothStateChanged(this, enabled)
    }

    override fun onJobDiscarded() {
        super.onJobDiscarded()
    }

    /**
     * Transport failures pass their error through, while onJobCompleted reports a null error.
     */
    override fun didFailToCommunicate(error: GeminiMobileSDKError?) {
        listener?.onFailure(this, error)
    }
}
