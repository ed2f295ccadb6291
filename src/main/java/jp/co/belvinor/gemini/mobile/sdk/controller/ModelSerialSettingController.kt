/*
 * Reads and writes model and serial number settings for index positions 0 through 15 over one BLE
 * session with id 5. requestModelAndSerialSettings queues group 0x00 reads and
 * sendModelAndSerialSettings queues group 0x01 writes, whose payloads are built from
 * GeminiMobileController's slim or multi setting lists. Both hand the session to executeJob.
 * Replies come back through onResponseReceived, which passes only session 5, group 0 codes 0x13
 * and 0x14 to the reply handlers. Those handlers decode each reply and store the values back into
 * GeminiMobileController. Completion, Bluetooth state changes and failures are passed on to the
 * optional delegate.
 */
package jp.co.belvinor.gemini.mobile.sdk.controller

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError
import jp.co.belvinor.gemini.mobile.sdk.delegate.TimerCallback
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Command
import jp.co.belvinor.gemini.mobile.sdk.model.ble.Session
import jp.co.belvinor.gemini.mobile.sdk.model.ble.SessionStore
import jp.co.belvinor.gemini.mobile.sdk.model.setting.IndexRequest
import jp.co.belvinor.gemini.mobile.sdk.model.setting.IndexReset
import jp.co.belvinor.gemini.mobile.sdk.model.setting.ModelNameReader
import jp.co.belvinor.gemini.mobile.sdk.model.setting.ModelNameWriter
import jp.co.belvinor.gemini.mobile.sdk.model.setting.SerialNumberReader
import jp.co.belvinor.gemini.mobile.sdk.model.setting.SerialNumberSettings

class ModelSerialSettingController : JobHandler {
    /**
     * Nullable, and every callback below is made with a safe call, so nothing is reported until
     * setDelegate supplies a delegate.
     */
    private var delegate : TimerCallback? = null

    /**
     * Builds the write payload for one index. A slim unit uses the index itself as the address and
     * fills the OC and IC1–IC4 model codes. Otherwise the entry's mnetAddress is used and only the
     * IC1 slot is filled. The list lookup is unguarded, so each index the caller passes, 0–15 from
     * sendModelAndSerialSettings, needs an entry.
     */
    private fun buildModelSettingPayload(index: Int): ByteBuffer {
        val data = ModelNameWriter()
        data.setIndex(index.toLong())

        if (GeminiMobileController.isSlimUnit()) {
            // AHUアドレス分のデータを設定
            val ahuSettings = GeminiMobileController.getSlimSerialSetting().modelAndSerialNumberSettingListForSlim[index]
            data.setAddress(index.toLong())
            data.setOcModelCodes(ahuSettings.ocModelNumber)
            data.setIc1ModelCodes(ahuSettings.ic1ModelNumber)
            data.setIc2ModelCodes(ahuSettings.ic2ModelNumber)
            data.setIc3ModelCodes(ahuSettings.ic3ModelNumber)
            data.setIc4ModelCodes(ahuSettings.ic4ModelNumber)
        } else {
            // Mnetアドレス分のデータを設定
            val mnetAddresses = GeminiMobileController.getMultiSerialSetting().modelAndSerialNumberSettingListForMulti[index]
            data.setAddress(mnetAddresses.mnetAddress)
            data.setIc1ModelCodes(mnetAddresses.modelNumber)
        }
        return data.data
    }

    /**
     * Serial number counterpart of buildModelSettingPayload, with the same slim and multi split
     * and the same unguarded index lookup.
     */
    private fun buildSerialSettingPayload(index: Int): ByteBuffer {
        val data = SerialNumberSettings()
        data.setIndex(index.toLong())

        if (GeminiMobileController.isSlimUnit()) {
            // AHUアドレス分のデータを設定
            val ahuSettings = GeminiMobileController.getSlimSerialSetting().modelAndSerialNumberSettingListForSlim[index]
            data.setAddress(index.toLong())
            data.setOcSerialNumber(ahuSettings.ocSerialNumber)
            data.setIc1SerialNumber(ahuSettings.ic1SerialNumber)
            data.setIc2SerialNumber(ahuSettings.ic2SerialNumber)
            data.setIc3SerialNumber(ahuSettings.ic3SerialNumber)
            data.setIc4SerialNumber(ahuSettings.ic4SerialNumber)
        } else {
            // Mnetアドレス分のデータを設定
            val mnetAddresses = GeminiMobileController.getMultiSerialSetting().modelAndSerialNumberSettingListForMulti[index]
            data.setAddress(mnetAddresses.mnetAddress)
            data.setIc1SerialNumber(mnetAddresses.serialNumber)
        }
        return data.data
    }

    override fun onJobCompleted() {
        delegate?.onReady(this)
    }

    override fun onResponseReceived(sessionId: Long, group: Long, code: Long, payload: ByteBuffer) {
        when {
            // Session 5 is the id both senders use. Group 0 matches only the read commands from
            // requestModelAndSerialSettings, so any other session, group or code returns without a
            // handler call.
            sessionId == 5L && group == 0L -> {
                when (code) {
                    0x13L -> {
                        handleModelRegisterReply(payload)
                    }
                    0x14L -> {
                        handleSerialRegisterReply(payload)
                    }
                    else -> { return }
                }
            }
            else -> { return }
        }
    }

    fun setDelegate(delegate: TimerCallback?) {
        this.delegate = delegate
    }

    override fun onEnabledChanged(enabled: Boolean) {
        delegate?.onBluetoothStateChanged(this, enabled)
    }

    override fun onJobDiscarded() {
        super.onJobDiscarded()
    }

    /**
     * The slim or multi branch is chosen by isSlimUnit when the reply arrives, not by anything in
     * the reply. A reply that fails isValid is dropped without any callback.
     */
    fun handleModelRegisterReply(reply: ByteBuffer) {
        val data = ModelNameReader(reply)
        if (!data.isValid(reply)) return

        // In the slim branch this is the address that buildModelSettingPayload set equal to the
        // index. In the multi branch it is the M-NET address.
        val mnetAddress = data.getAddress()

        // AHUアドレス分のデータを設定
        if (GeminiMobileController.isSlimUnit()) {
            val ocModelNumber = data.getOcModelCodes()
            val ic1ModelNumber = data.getIc1ModelCodes()
            val ic2ModelNumber = data.getIc2ModelCodes()
            val ic3ModelNumber = data.getIc3ModelCodes()
            val ic4ModelNumber = data.getIc4ModelCodes()
            GeminiMobileController.setSlimModelNumbers(mnetAddress, ocModelNumber, ic1ModelNumber, ic2ModelNumber, ic3ModelNumber, ic4ModelNumber)
        } else {
            val modelNumber = data.getIc1ModelCodes()
            GeminiMobileController.setMultiModelNumber(mnetAddress, modelNumber)
        }
    }

    /**
     * Serial number counterpart of handleModelRegisterReply. It validates, reads the address, and
     * then stores all five slim serials or only the IC1 serial for multi.
     */
    fun handleSerialRegisterReply(reply: ByteBuffer) {
        val data = SerialNumberReader(reply)
        if (!data.isValid(reply)) return

        val mnetAddress = data.getAddress()

        // AHUアドレス分のデータを設定
        if (GeminiMobileController.isSlimUnit()) {
            val ocSerialNumber = data.getOcSerialCodes()
            val ic1SerialNumber = data.getIc1SerialCodes()
            val ic2SerialNumber = data.getIc2SerialCodes()
            val ic3SerialNumber = data.getIc3SerialCodes()
            val ic4SerialNumber = data.getIc4SerialCodes()
            GeminiMobileController.setSlimSerialNumbers(mnetAddress, ocSerialNumber, ic1SerialNumber, ic2SerialNumber, ic3SerialNumber, ic4SerialNumber)
        } else {
            val serialNumber = data.getIc1SerialCodes()
            GeminiMobileController.setMultiSerialNumber(mnetAddress, serialNumber)
        }
    }

    /**
     * Queues 32 reads in index order, each 0x13 read followed by its 0x14 read. Index 3, for
     * example, gives the 7th and 8th commands.
     */
    fun requestModelAndSerialSettings(): GeminiMobileSDK.Result {
        val ss = SessionStore(this)

        val commands = mutableListOf<Command>()
        for (i in 0 until 16) {
            val indexRequest = IndexRequest()

            indexRequest.setIndex(i.toLong())
            commands.add(Command(0x00, 0x13, indexRequest.data))

            // The 0x14 read carries its index in an IndexReset payload rather than an
            // IndexRequest.
            val indexReset = IndexReset()

            indexReset.setIndex(i.toLong())
            commands.add(Command(0x00, 0x14, indexReset.data))
        }

        val session = Session(5L)
        session.addCommands(commands)
        ss.addSession(session)

        return executeJob(ss)
    }

    /**
     * Queues 32 writes in group 0x01, alternating the model and serial payloads for indexes 0–15
     * in the same order as the reads.
     */
    fun sendModelAndSerialSettings(): GeminiMobileSDK.Result {
        val ss = SessionStore(this)

        val commands = mutableListOf<Command>()
        for (i in 0 until 16) {
            commands.add(Command(0x01, 0x13, buildModelSettingPayload(i)))
            commands.add(Command(0x01, 0x14, buildSerialSettingPayload(i)))
        }

        val session = Session(5L)
        session.addCommands(commands)
        ss.addSession(session)

        return executeJob(ss)
    }

    override fun didFailToCommunicate(error: GeminiMobileSDKError?) {
        delegate?.onFailure(this, error)
    }
}
