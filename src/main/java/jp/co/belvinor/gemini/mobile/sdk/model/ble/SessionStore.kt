/*
 * Keeps sessions unique by sessionId and answers lookups over them: the active command, whether a
 * session holds a given group and code, and whether incoming data matches a command of session 4.
 * The active command is the pending command of the first session, in list order, that still has
 * one, so sessions earlier in the list are served first.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.ble

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.delegate.SessionDataCallback

class SessionStore constructor(delegate: SessionDataCallback?) {

    val delegate: SessionDataCallback?

    val sessions: MutableList<Session> = mutableListOf()
    var sessionCounter = 0L
    init {
        this.delegate = delegate
    }

    val activeCommand:Command?
        get() =findActiveSession()?.pendingCommand

    /**
     * A session whose id is already present is ignored, not merged, so commands it carries are not
     * added.
     */
    fun addSession(session: Session) {
        for (entry in sessions) {
            if (entry.sessionId == session.sessionId)
                return
        }
        sessions.add(session)
    }

    /**
     * True if any command in the session with this id has both the group and the code; an unknown
     * id gives false.
     */
    fun containsCommand(sessionId: Long, group: Long, code: Long): Boolean {
        for (session in sessions) {
            if (session.sessionId == sessionId) {
                for (command in session.commands) {
                    if ((command.group == group) && (command.code == code)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Searches only sessions with id 4, testing each command there with Command.matches.
     */
    fun matchesCommand(data: ByteBuffer): Boolean {
        for (session in sessions) {
            if (session.sessionId == 4L) {
                for (command in session.commands) {
                    if (command.matches(data)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun findActiveSession(): Session? {
        for (session in sessions) {
            if (session.pendingCommand != null) {
                return session
            }
        }
        return null
    }
}
