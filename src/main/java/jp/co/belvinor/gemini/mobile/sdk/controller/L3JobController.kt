/*
 * Runs a single job queue and state machine that drives each SessionStore job through
 * BleSessionLayer sessions. submitJob enqueues under the lock and starts a job only when the state
 * is IDLE. startJob then opens session 0, and onSessionStarted and onSessionEnded walk through
 * JOB_START_SESSION, DATA_SESSION and JOB_END_SESSION, where session 1 closes the job. In
 * DATA_SESSION, each reply arriving at onDataReceived is checked by handleResponse and triggers
 * sendCurrentJob for the next command. After the closing session ends, a 1.5 second timer either
 * returns to IDLE or starts the next queued job. Only jobQueue access is guarded by the lock;
 * state and currentJob are also written from the SessionCallback methods and timer tasks outside
 * it.
 */
package jp.co.belvinor.gemini.mobile.sdk.controller

import app.context.callback.ByteBuffer
import app.context.callback.ScheduledTimer
import java.util.TimerTask
import java.util.concurrent.locks.ReentrantLock
import jp.co.belvinor.gemini.mobile.sdk.ErrorCode
import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError
import jp.co.belvinor.gemini.mobile.sdk.delegate.SessionCallback
import jp.co.belvinor.gemini.mobile.sdk.delegate.SessionDataCallback
import jp.co.belvinor.gemini.mobile.sdk.model.base.ControlData
import jp.co.belvinor.gemini.mobile.sdk.model.base.L3ResponseCodes
import jp.co.belvinor.gemini.mobile.sdk.model.ble.SessionStore
import kotlin.concurrent.withLock

/**
 * Sub Layer3
 *
 * L3でのセッション管理
 *
 */
object L3JobController : SessionCallback {
    /** Sessionのデータ受信用delegate */
    private var sessionDelegate: SessionDataCallback? = null

    /** セッションタイマー(内部的に使用) */
    private var sessionTimer: ScheduledTimer? = null

    /** 現在のJob */
    private var currentJob: SessionStore? = null

    /** 現在のL3State */
    private var state: JobState = JobState.IDLE

    /** Jobキューアクセス用のlock変数 */
    private val lock = ReentrantLock()

    /**
     * Pending jobs, oldest first, capped at 10 by enqueueJob and touched only while holding lock.
     */
    private val jobQueue = mutableListOf<SessionStore>()

    /** 送信したコマンドのL3ヘッダ値（応答ヘッダの照合用） */
    private var expectedCtrlType: Long = 0xFF
    /**
     * sendCurrentJob sets both fields just before each send, and handleResponse accepts a reply
     * only if both header fields match them; until the first send both hold 0xFF.
     */
    private var expectedFuncNo: Long = 0xFF

    /**
     * IDLE means no job is running; the other three states record whether the opening session 0,
     * one of the job's own sessions, or the closing session 1 is in progress.
     */
    enum class JobState {
        IDLE, JOB_START_SESSION, DATA_SESSION, JOB_END_SESSION
    }

    init {
        // Registering here means session callbacks reach this object from its first access onward.
        BleSessionLayer.instance.setCallback(this)
    }

    // ---------
    // timer Task定義

    class JobStartTask(private val job: SessionStore) : TimerTask() {
        override fun run() {
            // Restarts the given job itself rather than the queue head; onJobRestartRequested
            // schedules this task.
            startJobOrReportError(job)
        }
    }
    class SessionTimeoutTask : TimerTask() {
        override fun run() {
            // The emptiness check and the switch to IDLE share one critical section with
            // submitJob's enqueue-and-read-state. A concurrently submitted job is therefore either
            // seen here and started below, or sees IDLE in submitJob and is started there.
            val wentIdle = lock.withLock {
                val empty = isQueueEmpty()
                if (empty)
                    updateState(JobState.IDLE)
                empty
            }
            if (!wentIdle)
                // The queue is not empty, so startJob polls its head and opens that job's session
                // 0.
                startJobOrReportError(null)
        }
    }

    // ---------
    // Public関数

    fun submitJob(jobData: SessionStore): GeminiMobileSDK.Result {
        // The job is refused before the queue is touched when BleSubLayer reports it cannot accept
        // jobs.
        if (!BleSubLayer.canAcceptJob())
            return GeminiMobileSDK.Result.UNACCEPTABLE_COMMAND

        // The return inside withLock leaves submitJob, and withLock still releases the lock. The
        // state is read in the same critical section as the enqueue, and that reading decides
        // whether this caller or the end-of-job timer starts the job.
        val isIdle = lock.withLock {
            if (!enqueueJob(jobData)) {
                return GeminiMobileSDK.Result.QUEUE_IS_FULL
            }
            state == JobState.IDLE
        }

        // When busy, the job stays queued for SessionTimeoutTask to start later, yet the caller
        // still gets SUCCESS.
        if (!isIdle) {
            return GeminiMobileSDK.Result.SUCCESS
        }

        // startJob polls the queue head, which is the job just added only if no other job was
        // already waiting.
        return startJob()
    }


    // ---------
    // SessionCallbackの実装

    /**
     * セッション処理類の開始処理
     */
    override fun onSessionEnded() {
        // Each ended session advances the job. When session 0 ends, the job's active session
        // starts; when a data session ends, the next active session starts. When findActiveSession
        // returns null or there is no current job, session 1 is started to close the job.
        when (state) {
            JobState.JOB_START_SESSION -> {
                // JOBの規定セッションの開始
                currentJob?.let { job ->
                    job.findActiveSession()?.let { session ->
                        // 開始処理が正常であれば、状態を変更してstartSession,
                        updateState(JobState.DATA_SESSION)
                        // データがあるセッションを実行
                        if (BleSessionLayer.instance.startSession(session.sessionId) != GeminiMobileSDK.Result.SUCCESS)
                            BleSubLayer.reportError(
                                GeminiMobileSDKError(ErrorCode.FAILED_TO_EXECUTE_SESSION)
                            )
                    } ?: run {
                        // JOBの規定セッションの実行終了
                        updateState(JobState.JOB_END_SESSION)
                        // JOB終了処理を開始
                        if (BleSessionLayer.instance.startSession(1L) != GeminiMobileSDK.Result.SUCCESS)
                            BleSubLayer.reportError(
                                GeminiMobileSDKError(ErrorCode.FAILED_TO_EXECUTE_SESSION)
                            )
                    }
                } ?: run {
                    // JOBの規定セッションの実行終了
                    updateState(JobState.JOB_END_SESSION)
                    // JOB終了処理を開始
                    if (BleSessionLayer.instance.startSession(1L) != GeminiMobileSDK.Result.SUCCESS)
                        BleSubLayer.reportError(
                            GeminiMobileSDKError(ErrorCode.FAILED_TO_EXECUTE_SESSION)
                        )
                }
            }

            // This is the same choice as in JOB_START_SESSION, but the state is already
            // DATA_SESSION, so only the fallback to session 1 changes it.
            JobState.DATA_SESSION -> {
                // 現在JOBのセッション実行中
                currentJob?.let { job ->
                    job.findActiveSession()?.let { session ->
                        // JOBの現在実行セッションがあるときは実行
                        if (BleSessionLayer.instance.startSession(session.sessionId) != GeminiMobileSDK.Result.SUCCESS)
                            BleSubLayer.reportError(
                                GeminiMobileSDKError(ErrorCode.FAILED_TO_EXECUTE_SESSION)
                            )
                    } ?: run {
                        // JOBの現在実行セッションがないときは実行しない。
                        updateState(JobState.JOB_END_SESSION) // 状態を進める

                        // Session 1 closes the job; when it starts, onSessionStarted ends it
                        // again, which lands in the JOB_END_SESSION branch below.
                        if (BleSessionLayer.instance.startSession(1L) != GeminiMobileSDK.Result.SUCCESS)
                            BleSubLayer.reportError(
                                GeminiMobileSDKError(ErrorCode.FAILED_TO_EXECUTE_SESSION)
                            )
                    }
                } ?: run {
                    // JOBの現在実行セッションがないときは終了
                    updateState(JobState.JOB_END_SESSION) // 状態を進める

                    if (BleSessionLayer.instance.startSession(1L) != GeminiMobileSDK.Result.SUCCESS)
                        BleSubLayer.reportError(
                            GeminiMobileSDKError(ErrorCode.FAILED_TO_EXECUTE_SESSION)
                        )
                }
            }

            JobState.JOB_END_SESSION -> {
                // The job's delegate is told first, and the state stays JOB_END_SESSION until
                // SessionTimeoutTask runs, so a submitJob made in the meantime only queues its
                // job.
                sessionDelegate?.onJobCompleted()

                // 1.5秒間だけタイマを開始
                val task = SessionTimeoutTask()
                // Kept in sessionTimer so that resetSession can stop it if an error or Bluetooth
                // loss arrives first.
                sessionTimer = ScheduledTimer(1.5, task, false)
            }

            else -> {
                // onSessionEnded in IDLE has no session to drive and is treated as a protocol
                // state error.
                BleSubLayer.reportError(GeminiMobileSDKError(ErrorCode.INVALID_L3_STATE))
            }
        }
    }


    /**
     * A valid reply whose session id still equals the active session sends the next command. Once
     * the id no longer matches, endSession closes that session so onSessionEnded can move on. A
     * rejected reply sends nothing further, since handleResponse has already reported the error.
     */
    override fun onDataReceived(sessionId: Long, l3Pdu: ByteBuffer) {
        if (handleResponse(sessionId, l3Pdu)) {
            if (!isStaleSession(sessionId)) {
                // セッションが合っているとき、変更していないとき
                // コマンドを送信
                if (sendCurrentJob() != GeminiMobileSDK.Result.SUCCESS)
                    BleSubLayer.reportError(GeminiMobileSDKError(ErrorCode.FAILED_TO_EXECUTE_SESSION))
            } else {
                // 受信したセッションが現在の実行セッションと異なるとき
                if (BleSessionLayer.instance.endSession(sessionId) != GeminiMobileSDK.Result.SUCCESS)
                    BleSubLayer.reportError(GeminiMobileSDKError(ErrorCode.FAILED_TO_EXECUTE_SESSION))
            }
        }
    }

    /**
     * キュー末尾のJobが指定データと一致する場合、そのJobを削除する
     */
    fun removeLastJobIfMatches(data: ByteBuffer) {
        lock.withLock {
            // Only the tail entry is compared, so an equal command further back stays queued; an
            // empty queue is a no-op.
            if (jobQueue.size > 0) {
                val lastIndex = jobQueue.size - 1
                if (jobQueue[lastIndex].matchesCommand(data))
                    jobQueue.removeAt(lastIndex)
            }
        }
    }


    fun updateState(chgState: JobState) {
        // Setting the same state again neither logs nor changes anything.
        if (state == chgState) return

        SdkLogger.verbose("BleSubLayer3: UpdateState[${state} -> ${chgState}]")
        state = chgState
    }

    /**
     * L3で発生したエラーを処理する
     *
     * L3の状態を変更して、delegateから上位へエラーを送信する
     */
    fun handleError(e: GeminiMobileSDKError?) {
        SdkLogger.info("BleSubLayer3: Handle Error [${e?.errorNo}(${e?.errorString})]")
        // Passing false keeps the queued jobs: only the timer is stopped and the state drops to
        // IDLE, while currentJob stays set.
        resetSession(false)
        sessionDelegate?.didFailToCommunicate(e)
    }

    /**
     * 受信したセッションデータが現在の実行セッションと同じかどうか確認
     *
     * @param sessionId 受信したセッションId
     */
    fun isStaleSession(sessionId: Long): Boolean {
        // With no current job the session is not stale. A current job with no active session
        // compares null with the id, so every id counts as stale then.
        return currentJob?.let {
            (it.findActiveSession()?.sessionId != sessionId)
        } ?: false
    }

    fun hasMatchingJob(sessionId: Long, group: Long, code: Long): Boolean {
        lock.withLock {
            // Only queued jobs are searched; currentJob is not included.
            for (i in jobQueue.indices) {
                if (jobQueue[i].containsCommand(sessionId, group, code))
                    return true
            }
        }
        return false
    }

    fun matchesExpectedHeader(l3Header: ControlData): Boolean {
        return (l3Header.getCtrlType() == expectedCtrlType) && (l3Header.getFuncNo() == expectedFuncNo)
    }


    /**
     * Sessions 0 and 1 carry no command here and are ended as soon as they start, which lets
     * onSessionEnded advance the state.
     */
    override fun onSessionStarted() {
        when (state) {
            JobState.JOB_START_SESSION -> {
                // Session 0 opens the job and session 1 closes it; onSessionStarted re-sends
                // whichever one belongs to the current state.
                if(BleSessionLayer.instance.endSession(0L) != GeminiMobileSDK.Result.SUCCESS)
                    BleSubLayer.reportError(GeminiMobileSDKError(ErrorCode.FAILED_TO_EXECUTE_SESSION))
            }

            JobState.DATA_SESSION -> {
                // In DATA_SESSION, a started session means the next command of the active session
                // is sent.
                if (sendCurrentJob() != GeminiMobileSDK.Result.SUCCESS)
                    BleSubLayer.reportError(GeminiMobileSDKError(ErrorCode.FAILED_TO_EXECUTE_SESSION))
            }

            JobState.JOB_END_SESSION -> {

                if(BleSessionLayer.instance.endSession(1L) != GeminiMobileSDK.Result.SUCCESS)
                    BleSubLayer.reportError(GeminiMobileSDKError(ErrorCode.FAILED_TO_EXECUTE_SESSION))
            }

            else -> {
                // IDLE has no session that could have been started.
                BleSubLayer.reportError(GeminiMobileSDKError(ErrorCode.INVALID_L3_STATE))
            }
        }
    }

    /**
     * Jobを開始する
     * Jobを開始して、　エラーがあった場合は、エラーを伝える
     * @param jobData 開始したいカスタムJob
     */
    fun startJobOrReportError(jobData: SessionStore?) {
        // ジョブを実行して、失敗だった場合は、エラーを伝える
        if (startJob(jobData) == GeminiMobileSDK.Result.FAILURE)
            // Only FAILURE is reported; JOB_START_JOB_NOT_EXIST from an empty queue passes
            // silently.
            BleSubLayer.reportError(GeminiMobileSDKError(ErrorCode.FAILED_TO_EXECUTE_SESSION))
    }


    /**
     * セッション状態の初期化
     *
     * @param clearQueue queueをクリアするかどうかを指示するフラグ
     *               trueの場合は、Queueをクリアして、ユーザーに通知する。
     *               falseの場合は、現状のcurrentJobを中止するのみで、ユーザーに通知しない。
     */
    fun resetSession(clearQueue: Boolean) {
        // タイマー停止
        sessionTimer?.stop()
        // Any pending grace or restart timer is stopped and dropped before the state drops to
        // IDLE.
        sessionTimer = null

        // クリアを指定されたときは、クリアを実行する。
        if (clearQueue) {
            // clearQueue calls onJobDiscarded on each queued job before emptying the queue.
            clearQueue()
        }

        // アイドルへ移行
        updateState(JobState.IDLE)
    }

    /**
     * Returns true only when the reply parses, matches the last sent group and code, and carries a
     * zero response code; every false path has already reported an error. For example, with a
     * 4-byte header the PDU needs at least 6 bytes, the response code is read starting at offset
     * 4, and the payload starting at offset 6.
     */
    fun handleResponse(sessionId: Long, l3Pdu: ByteBuffer): Boolean {
        // 現在のコマンドを完了へ
        currentJob?.let {
            // The active command is marked completed before any check, so it counts as completed
            // even when the reply is rejected below.
            it.activeCommand?.completed = true
        }

        // Header部のパースを実行
        val l3Header = ControlData(l3Pdu)
        if (!l3Header.parseResponse(l3Pdu)) {
            BleSubLayer.reportError(GeminiMobileSDKError(ErrorCode.INVALID_L3_HEADER))
            return false
        }

        // ヘッダ部のサイズをheaderLengthから取得
        val headerLength = l3Header.size

        // ヘッダ部の合致を確認
        if (!matchesExpectedHeader(l3Header)) {
            BleSubLayer.reportError(GeminiMobileSDKError(ErrorCode.INVALID_L3_HEADER))
            return false
        }

        // PDUの長さがヘッダ長＋レスポンスコード(2)以上あるか判定
        if (l3Pdu.size().toLong() < headerLength + 2) {
            BleSubLayer.reportError(GeminiMobileSDKError(ErrorCode.INVALID_L3_RESPONSE))
            return false
        }

        // レスポンスコードをパース
        val l3Response = L3ResponseCodes()
        if (!l3Response.parseResponse(
                l3Pdu.slice((headerLength).toInt()..(headerLength + 2).toInt())
            )
        ) {
            BleSubLayer.reportError(GeminiMobileSDKError(ErrorCode.INVALID_L3_RESPONSE))
            return false
        }

        // A combined code of 0 means success, and the payload goes to the current delegate
        // together with the header's group and code.
        if (l3Response.getCombinedCode() == 0L) {
            val payload = l3Pdu.slice(
                (headerLength + 2).toInt()..l3Pdu.size()
            )
            sessionDelegate?.onResponseReceived(
                sessionId,
                l3Header.getCtrlType(),
                l3Header.getFuncNo(),
                payload
            )
        } else {
            // 正常でない場合はエラーにする
            SdkLogger.verbose("BleSubLayer3: l3Response.l3ResponseCode -> [${l3Response.getCombinedCode()}]")
            BleSubLayer.reportError(
                GeminiMobileSDKError(
                    ErrorCode.INVALID_L3_RESPONSE,
                    l3Response.getCombinedCode(),
                    null
                )
            )
            return false
        }
        return true
    }

    override fun onJobRestartRequested() {
        currentJob?.let {
            // Each restart request raises sessionCounter, which canRetry compares against 10. The
            // same job is restarted after 1.0 s rather than the next queued one, and without a
            // current job the request is ignored.
            it.sessionCounter += 1

            // セッション完了時のコールバックで、1秒ためらうための処理。
            val task = JobStartTask(it)
            sessionTimer = ScheduledTimer(1.0, task, false)
        }
    }

    override fun onEnabledChanged(enabled: Boolean) {
        if (!enabled) {
            // Losing Bluetooth drops the current job and every queued job, and each queued
            // delegate gets onJobDiscarded.
            resetSession(true)
        }
        // The delegate is told for both true and false, but only false resets the session.
        sessionDelegate?.onEnabledChanged(enabled)
    }

    override fun didFailToCommunicate(e: GeminiMobileSDKError?) {
        // The state first drops to IDLE and the current delegate hears of the failure; after that,
        // every queued job is discarded through onJobDiscarded.
        handleError(e)
        // queueはin/outするのでlockする
        clearQueue()
    }

    /**
     * Jobキューをクリアする関数
     *
     * Jobのキューに登録されている各CustomJobに対して、onJobDiscarded()を実行する
     */
    fun clearQueue() {
        lock.withLock {
            // onJobDiscarded runs under the lock, so a delegate that calls back into the queue
            // re-enters the same ReentrantLock on this thread.
            jobQueue.forEach { it.delegate?.onJobDiscarded() }
            jobQueue.clear()
        }
    }

    fun isQueueEmpty(): Boolean {
        lock.withLock {
            return jobQueue.isEmpty()
        }
    }

    // --------
    // Private関数

    /**
     * Jobをキューに登録する 登録時に既存の件数がQueueの最大登録数を超える場合は登録しない
     *
     * @param jobData 登録したいカスタムJob
     * @return 登録に成功した場合true 登録に失敗した場合false
     */
    fun enqueueJob(jobData: SessionStore): Boolean {
        val isEnqueued: Boolean
        lock.withLock {
            // indexOf relies on SessionStore equality, so an equal job is moved to the tail
            // instead of being queued twice.
            val duplicatedIndex = jobQueue.indexOf(jobData)
            if(duplicatedIndex != -1) {
                // 同じデータが入っているときは、一旦削除して後ろに入れる。
                jobQueue.removeAt(duplicatedIndex)
            }

            // For example, with 10 jobs queued and one equal to jobData, the removal leaves 9 and
            // the job is re-added at the tail. With no duplicate, the 11th job is refused.
            if (jobQueue.size >= 10) {
                isEnqueued = false
            } else {
                jobQueue.add(jobData)
                isEnqueued = true
            }
        }
        return isEnqueued
    }

    /**
     * Jobを開始する
     *
     * Queueに登録されたJobを取り出して、開始する。　もし、明示的に引数にしていされた場合は、それを開始する。
     * @param jobData 開始したいカスタムJob　省略可能
     * @return  開始できた場合はSuccess、Job取得ができない場合にNot Start の値を返す
     */
    fun startJob(jobData: SessionStore? = null): GeminiMobileSDK.Result {
        val nextJob = jobData ?: pollNextJob()
        if (nextJob != null) {
            // A job without a delegate keeps the previous sessionDelegate, so its responses go to
            // the handler of an earlier job.
            nextJob.delegate?.let { delegate ->
                // イベントを受け取るデリゲートを設定
                sessionDelegate = delegate
            }

            currentJob = nextJob
            // The state is set before session 0 is requested, so the onSessionStarted it triggers
            // finds JOB_START_SESSION.
            updateState(JobState.JOB_START_SESSION)

            // L3でのセッション開始処理をBleSessionLayerに実行してもらう。
            return BleSessionLayer.instance.startSession(0L)
        }
        // Returned when no job was passed in and the queue is empty.
        return GeminiMobileSDK.Result.JOB_START_JOB_NOT_EXIST
    }

    fun canRetry(): Boolean {
        return currentJob?.let {
            // Without a current job, retrying is not allowed.
            it.sessionCounter < 10L
        } ?: false
    }

    /**
     * jobQueueから一つのJobを取り出して戻す
     *
     * @return queueから取り出されたJobが存在する場合、Jobを返す
     * queueが空の場合はnullを返す
     */
    fun pollNextJob(): SessionStore? {
        lock.withLock {
            if (jobQueue.isEmpty()) {
                // queueが空のときはnullを返す
                return null
            }

            // The oldest job comes out first.
            return jobQueue.removeAt(0)
        }
    }

    /**
     * 現在のJobのセッションとコマンドを実行する
     *
     * 現在のJobの現在実行するとマークされているSessionとCommandから、コマンドを実行する。
     *
     */
    fun sendCurrentJob(): GeminiMobileSDK.Result {
        // The result stays FAILURE when there is no current job, no active session, or no active
        // command.
        var result = GeminiMobileSDK.Result.FAILURE

        currentJob?.let { job ->
            job.findActiveSession()?.let { session ->
                job.activeCommand?.let { command ->
                    // 送信するコマンドの付属情報を格納する
                    expectedCtrlType = command.group
                    // Both values are recorded before sendData so that handleResponse can match
                    // the reply's header.
                    expectedFuncNo = command.code

                    // L3ヘッダを生成
                    val l3 = ControlData(expectedCtrlType, expectedFuncNo).build()

                    // Payloadがある場合は付け足す
                    job.activeCommand?.payload?.let {
                        // An empty payload adds nothing, and only the header is sent.
                        if (it.size() > 0)
                            l3.append(it)
                    }

                    // The data goes out on the active session's id, and the reply comes back
                    // through onDataReceived.
                    result = BleSessionLayer.instance.sendData(session.sessionId, l3)
                }
            }
        }
        return result
    }
}
