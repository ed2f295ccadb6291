package jp.co.belvinor.gemini.mobile.sdk.model.base

import app.context.callback.ByteBuffer
import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition
import org.junit.Assert.assertEquals
import org.junit.Test

class BitLayoutTest {

    @Test
    fun sequenceHeaderPacksFirstFieldIntoLowBitsAndReadsBack() {
        // seq_no (3 bits) then direction (1 bit): the first field lands in the lowest bits.
        val header = SequenceData(3L, 1L)
        // 3 is 011 in bits 0-2, and direction 1 sets bit 3: 1011 = 0x0b.
        assertEquals("0b", header.build().toString())

        val read = SequenceData(header.build())
        assertEquals(3L, read.getSeqNo())
        assertEquals(1L, read.getDirection())
    }

    @Test
    fun aFieldAcrossAByteBoundaryReadsBackWhatWasWritten() {
        // 7 + 4 bits: 11 bits in two bytes, the 7-bit field spanning both.
        val layout = BitLayout().apply { setFields(listOf(FieldDefinition("a", 7), FieldDefinition("b", 4))) }
        // 0x5A needs all 7 bits, and 0x3 takes the next 4, for 11 bits in all.
        layout.setValue("a", 0x5AL)
        layout.setValue("b", 0x3L)
        assertEquals(0x5AL, layout.getValue("a"))
        assertEquals(0x3L, layout.getValue("b"))
    }

    @Test
    fun nestedL3CodeOfAControlReplyReadsAsLittleEndianDigits() {
        // L2 code 0x09 (device error) followed by the nested four-digit L3 code 34 12.
        val codes = ResponseCodes()
        // The nested code bytes 34 12 are read low byte first, giving 0x1234.
        assertEquals(true, codes.parseResponse(ByteBuffer(byteArrayOf(0x09, 0x34, 0x12))))
        assertEquals(9L, codes.getL2RespCode())
        assertEquals(0x1234L, codes.getL3RespCode().getCombinedCode())
    }
}
