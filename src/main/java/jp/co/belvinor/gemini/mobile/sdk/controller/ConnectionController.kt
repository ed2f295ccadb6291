/*
 * Runs the connection steps as jobs: confirmConnection, login and startGetInfo each set state,
 * pack sessions into a SessionStore and submit it through executeJob. Replies reach
 * onResponseReceived, which picks the parser by session ID and passes valid data to
 * ResponseDispatcher. onJobCompleted and didFailToCommunicate read state to choose the listener
 * callback. Because state is one field, callbacks follow whichever entry method ran last. No
 * callback reaches a caller until setListener has been given a listener.
 */
package jp.co.belvinor.gemini.mobile.sdk.controller

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError
import jp.co.belvinor.gemini.mobile.sdk.ProtocolUtils
import jp.co.belvinor.gemini.mobile.sdk.controller.GeminiMobileSDK.Result
import jp.co.belvinor.gemini.mobile.sdk.delegate.ScheduleCallback
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileData.GetInfoType
import jp.co.belvinor.gemini.mobile.sdk.model.aircon.UnitFeatureInfo
import jp.co.belvinor.gemini.mobile.sdk.model.base.connection.ConnectCheck
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Command
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Session
import jp.co.belvinor.gemini.mobile.sdk.model.ble.SessionStore
import jp.co.belvinor.gemini.mobile.sdk.model.monitor.status.MonitorStatus

/**
 * コネクションコントローラ
 *
 * コネクションに関するジョブを送信する.
 *  ・接続確認
 *  ・機器情報取得(ログインの後)
 * 本コントローラ経由にジョブを送信し、その後ResponseDispatcherが受信データから応答を取得し
 * 報告する.
 *
 * @property listener 接続確認/ログインに関するコールバックを受け取るデリゲート
 */
class ConnectionController : JobHandler {

    /**
     * コネクション状態を定義する.
     *
     * @property confirmConnection 接続確認
     * @property login ログイン
     */
    private enum class ConnectionState(value: Int) {
        CONFIRM_CONNECTION(0),
        LOGIN(1),
        LOGIN_ADMIN(2)
    }

    /**
     * 接続確認コールバックリスナー
     */
    private var listener : ScheduleCallback? = null

    /**
     * コネクション状態
     */
    private var state: ConnectionState = ConnectionState.CONFIRM_CONNECTION

    /**
     * 時刻が未設定かどうか
     */
    private var timeSettingFlag: Boolean? = null

    override fun executeJob(jobData: SessionStore): Result {
        return super<JobHandler>.executeJob(jobData)
    }

    override fun onJobCompleted(){
        // Completion is routed by the step that last set state: confirmConnection leads to
        // onConnectionConfirmed, login to onReady, and startGetInfo to onLoggedIn with the clock
        // flag.
        when(state){
            ConnectionState.CONFIRM_CONNECTION -> {// 接続確認
                listener?.onConnectionConfirmed(this)
            }
            ConnectionState.LOGIN -> {// ログイン
                listener?.onReady(this)
            }
            ConnectionState.LOGIN_ADMIN -> {// ログイン２
                // timeSettingFlag is null until a DEVICE_INFO_WITH_TIME request sets it to false.
                // It becomes true only when the session 5 reply reports TIME_SETTING_IS_NOT_SET,
                // and otherwise keeps its last value.
                listener?.onLoggedIn(this, timeSettingFlag)
            }
        }
    }

    override fun onEnabledChanged(enabled: Boolean) {
        listener?.onBluetoothStateChanged(this, enabled)
    }

    override fun onJobDiscarded(){
        super<JobHandler>.onJobDiscarded()
    }

    override fun onResponseReceived(sessionId: Long, group: Long, code: Long, l3Payload: ByteBuffer){
        // These session IDs match the ones built in login and startGetInfo: 3 is parsed as unit
        // feature info, 4 as monitor status and 5 as the clock check. Any other session or code is
        // ignored.
        if ((sessionId == 3L) && (code == 0x00L)) {
            val data = UnitFeatureInfo(l3Payload, 1L, BleSubLayer.minorVersion)
            // A payload that fails isResponseValid is dropped silently, and nothing is passed to
            // ResponseDispatcher.
            if (data.isResponseValid(l3Payload)) {
             ResponseDispatcher.updateGeneralStatus(data)
            }
        }
        else if ((sessionId == 4L) && (code == 0x00L)){
            val data = MonitorStatus(l3Payload, 1L, BleSubLayer.minorVersion)
            if (data.isResponseValid(l3Payload)) {
                ResponseDispatcher.updateCurrentOperationStatus(data)
            }
        }
        else if ((sessionId == 5L) && (code == 0x0EL)){
            // Only the TIME_SETTING_IS_NOT_SET result changes the flag; any other result leaves it
            // at the false that startGetInfo set.
            val settingData: Result = ProtocolUtils.helpers.checkClockSetting(l3Payload, false)
            if (settingData == Result.TIME_SETTING_IS_NOT_SET) {
                timeSettingFlag = true
            }
        }
    }

    /**
     *
     * コネクトコントローラのエラーハンドリング
     *
     * @param error
     */
    override fun didFailToCommunicate(error: GeminiMobileSDKError?){
        // Failures are routed with the same state as onJobCompleted, so each step reports through
        // its own failure callback.
        when(state) {
            ConnectionState.CONFIRM_CONNECTION -> {// 接続確認
                listener?.onConfirmConnectionFailed(this, error)
            }
            ConnectionState.LOGIN -> {// ログイン
                listener?.onFailure(this, error)
            }
            ConnectionState.LOGIN_ADMIN -> {// ログイン２
                listener?.onAdminFailure(this, error)
            }
        }
    }

    fun setListener(scheduleListener: ScheduleCallback?) {
        listener = scheduleListener
    }

    /**
     *  接続確認を行う.
     */
    fun confirmConnection() : Result{
        // ステート変更
        state = ConnectionState.CONFIRM_CONNECTION

        // ジョブの生成
        val sessionStore = SessionStore(this)
        val data = ConnectCheck()
        // The connect-check value is set to 1 before build() serialises it into the command body
        // for session 2. Session 2 has no branch in onResponseReceived, so only completion or
        // failure is reported.
        data.setConnectChk(1)
        val command = Command( 1, 0, data.build())
        val session = Session(2)
        session.addCommand(command)
        sessionStore.addSession(session)

        return executeJob(sessionStore)
    }

    /**
     * ログイン処理を行う.
     */
    fun login(): Result {
        // ステート変更
        state = ConnectionState.LOGIN

        // ジョブの作成
        val sessionStore = SessionStore(this)

        // UnitFeatureInfo get
        val command = Command( 0, 0, ByteBuffer())
        // Sessions 3 and 4 are the IDs onResponseReceived uses to parse unit feature info and
        // monitor status, so changing them here breaks that parsing.
        val session = Session(3)
        session.addCommand(command)
        sessionStore.addSession(session)

        // MonitorStatus get
        val command2 = Command( 2, 0, ByteBuffer())
        val session2 = Session(4)
        session2.addCommand(command2)
        sessionStore.addSession(session2)

        return executeJob(sessionStore)
    }

    /**
     * startGetInfo本体
     */
    fun startGetInfo(type: GetInfoType): Result {
        // ステート変更
        state = ConnectionState.LOGIN_ADMIN

        // ジョブの作成
        val sessionStore = SessionStore(this)
        // DeviceInfo get
        val command = Command( 0, 0, ByteBuffer())
        val session = Session(3)
        session.addCommand(command)
        sessionStore.addSession(session)

        // Session 3 is always requested. STANDARD adds the monitor status session,
        // DEVICE_INFO_WITH_TIME adds the clock session, and any other type sends only session 3.
        if (type == GetInfoType.STANDARD){

            // MonitorStatus get
            val command2 = Command( 2, 0, ByteBuffer())
            val session2 = Session(4)
            session2.addCommand(command2)
            sessionStore.addSession(session2)
        }

        if (type == GetInfoType.DEVICE_INFO_WITH_TIME){
            // The flag is reset before submitting, so a reply reporting the clock as unset can
            // raise it to true; otherwise onLoggedIn sees false.
            timeSettingFlag = false

            val command25 = Command( 0, 14, ByteBuffer())
            val session25 = Session(5)
            session25.addCommand(command25)
            sessionStore.addSession(session25)
        }

        return executeJob(sessionStore)
    } // startGetInfo
}
