package proto.mykara

import com.google.protobuf.ByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MykaraTest {

    /**
     * Uploads travel as a PBFileUpload with the raw file inside PBCommonMessage.dataBytes, and WsClient reads every
     * frame's payload from dataBytes: the payload must keep bytes that are not UTF-8.
     */
    @Test
    fun commonMessageCarriesParamsAndBinaryPayload() {
        val file = ByteString.copyFrom(byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0x00, 0xC3.toByte()))
        val upload = Mykara.PBFileUpload.newBuilder().apply {
            title = "song"
            isPrivate = true
            fileData = file
        }.build()
        val sent = Mykara.PBCommonMessage.newBuilder().apply {
            id = 20010
            putParams("page", Mykara.PBValue.newBuilder().setIntValue(2).build())
            putParams("keyword", Mykara.PBValue.newBuilder().setStringValue("ca").build())
            dataBytes = upload.toByteString()
        }.build()

        val received = Mykara.PBCommonMessage.parseFrom(sent.toByteArray())

        assertEquals(20010, received.id)
        assertEquals(2, received.paramsMap.getValue("page").intValue)
        assertEquals("ca", received.paramsMap.getValue("keyword").stringValue)
        val parsed = Mykara.PBFileUpload.parseFrom(received.dataBytes)
        assertEquals(file, parsed.fileData)
        assertTrue(parsed.isPrivate)
    }
}
