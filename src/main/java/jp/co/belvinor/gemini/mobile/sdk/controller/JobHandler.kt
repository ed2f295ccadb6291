/*
 * Gives SessionDataCallback implementers default job behaviour: executeJob hands the SessionStore
 * to L3JobController.submitJob and returns its Result, and the discard and response callbacks do
 * nothing unless overridden.
 */
package jp.co.belvinor.gemini.mobile.sdk.controller

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.controller.GeminiMobileSDK.Result
import jp.co.belvinor.gemini.mobile.sdk.delegate.SessionDataCallback
import jp.co.belvinor.gemini.mobile.sdk.model.ble.SessionStore

/**
 * インターフェースとしてジョブを解釈するクラス(他クラス)を実装する場合の設定
 *
 */
interface JobHandler: SessionDataCallback {
    /**
     * ジョブを送信する.
     *
     * @param jobData Jobデータ
     */
    fun executeJob(jobData: SessionStore): Result {
        return L3JobController.submitJob(jobData)
    }

    override fun onJobDiscarded(){
    }

    override fun onResponseReceived(sessionId: Long, group: Long, code: Long, l3Payload: ByteBuffer){

    }
}
