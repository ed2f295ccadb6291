/*
 * Holds one command as a group, a code and a payload, with a completed flag that Session reads to
 * find the next pending command.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.ble

import app.context.callback.ByteBuffer

class Command {

    /**
     * Starts false; once a caller sets it true, Session.pendingCommand skips this command.
     */
    var completed = false
    val group: Long
    val code: Long
    val payload: ByteBuffer

    constructor(group: Long, code: Long, data: ByteBuffer) {
        this.group = group
        this.code = code
        this.payload = data
    }

    /**
     * True only for a group 1, code 1 command whose first three payload bytes equal those of data,
     * e.g. payload 0A 0B 0C 01 against data 0A 0B 0C FF.
     */
    fun matches(data: ByteBuffer): Boolean {
        // ノチファイコードは先頭3byteで判断
        if ((payload.size < 3) || (data.size < 3)) {
            return false
        }
        if ((group != 1L) || (code != 1L)) {
            return false
        }
        for (i in 0 until 3) {
            if (payload.getByte(i) != data.getByte(i)) {
                return false
            }
        }
        return true
    }
}
