package jp.co.belvinor.gemini.mobile.sdk.controller

import app.sdk.ble.l3.payload.PayloadBuffer
import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError
import jp.co.belvinor.gemini.mobile.sdk.delegate.ModeCallback
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileFunctionSelectData
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Command
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Session
import jp.co.belvinor.gemini.mobile.sdk.model.ble.SessionStore
import jp.co.belvinor.gemini.mobile.sdk.model.setting.FunctionSelectSettings2
import jp.co.belvinor.gemini.mobile.sdk.model.setting.UnitAddress

/**
 * Reads the function select settings of one unit through session 12, command 0.
 */
class FunctionSelectController : JobHandler {

    private var listener: ModeCallback? = null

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
        this.unitNo = unitNo
        // UNDEFINE cannot be turned into a request, so FAILURE is returned before anything is
        // sent; the index and unit are still recorded.
        if (unitNo == GeminiMobileFunctionSelectData.UnitNo.UNDEFINE) {
            return GeminiMobileSDK.Result.FAILURE
        }

        val address = UnitAddress()
        address.address = unitIndex
        address.unitNo = unitNo.toRequestValue()
        val attribute = Command(0, 0, address.getData())

        val session = Session(12)
        session.addCommand(attribute)
        manager.addSession(session)

        return super.execute(manager)
    }

    override fun onStart() {
        // onReady is given only when the stored response code for this unit is SUCCESS; any other
        // code reports a failure with a null error.
        val responseCode =
            ResponseDispatcher.functionSelectResponseCode(unitIndex, unitNo)
        if (responseCode != GeminiMobileFunctionSelectData.ResponseCode.SUCCESS) {
            listener?.onFailure(this, null)
        } else {
            listener?.onReady(this)
        }
    }

    /**
     * Every response is parsed whatever its major, minor or index, and the commit runs even when
     * parsing fails.
     */
    override fun onRangeReceived(major: Long, minor: Long, index: Long, l3Payload: PayloadBuffer) {
        parseResponse(l3Payload)
        ResponseDispatcher.commitFunctionSelect()
    }

    fun parseResponse(payload: PayloadBuffer) {
        val response = FunctionSelectSettings2(payload)
        // Only a response accepted by applyResponse updates the stored address, category and code
        // list.
        if (response.applyResponse(payload)) {
            val address = response.getHead().getAddress()
            val unSpecify = response.getHead().getUnSpecify()
            val category = response.getHead().getCategory()
            val list = response.getAllCodes()

            ResponseDispatcher.updateFunctionSelect(address,unSpecify, category, list)
        }
    }

    override fun onEnabledChanged(change: Boolean) {
        listener?.onResult(this, change)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun didFailToCommunicate(error: GeminiMobileSDKError?) {
        listener?.onFailure(this, error)
    }
}
