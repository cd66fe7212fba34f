/*
 * Callbacks through which the AAC encoder pulls PCM and delivers frames.
 */
package vn.seldador.vtkaralib.encode

interface MediaCodecAACEncoderListener {
	fun onAudioFrameEncoded(data: ByteArray, size: Int, time: Long)
	fun getAudioFrameData(size: Int, channels: Int): ByteArray?
}
