package jp.co.belvinor.gemini.mobile.sdk.controller

import app.context.callback.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class BleFrameTest {

    /**
     * Worked: 9 PDU bytes plus 2 checksum bytes give length 0x000B. 0x0B + 0x01 + 0xAA + 0xAA =
     * 0x160, written low byte first as 60 01.
     */
    @Test
    fun frameCarriesLengthAndSixteenBitChecksumLittleEndian() {
        // L1 PDU of a guest Control-A start for session 0: SEQ, PHASE, then the login data.
        val pdu = byteArrayOf(0x00, 0x01, 0x00, 0x00, 0xAA.toByte(), 0xAA.toByte(), 0x00, 0x00, 0x00)
        // Length 11 counts the PDU and the checksum; the checksum 0x160 sums the length bytes
        // and the PDU without truncation to a byte.
        assertEquals("0b00" + "000100" + "00aaaa000000" + "6001", BleSubLayer.wrapPayload(ByteBuffer(pdu)).toString())
    }
}
