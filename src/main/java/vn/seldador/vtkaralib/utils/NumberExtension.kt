/*
 * Extension functions that format counts of seconds or milliseconds as clock strings.
 */
package vn.seldador.vtkaralib.utils

/**
 * Hours appear only when nonzero: 3725 gives 01:02:05, while 125 gives 02:05.
 */
fun Int.sToTimeStr(): String {
    val hh: Int = this.floorDiv(3600)
    val mm: Int = (this % 3600).floorDiv(60)
    val ss: Int = (this % 3600) % 60
    return if (hh > 0) String.format("%02d:%02d:%02d", hh, mm, ss) else String.format(
        "%02d:%02d",
        mm,
        ss
    )
}

/**
 * Minutes never roll over into hours, so 3725000 gives 62:05.
 */
fun Long.msToTimeStr(minuteDigits: Int = 2): String {
    val mm: Long = this / 60000
    val ss: Long = (this - mm * 60000) / 1000
    return String.format("%0${minuteDigits}d:%02d", mm, ss)
}

/**
 * The Int form of Long.msToTimeStr, for milliseconds held in an Int.
 */
fun Int.msToTimeStr(minuteDigits: Int = 2): String = toLong().msToTimeStr(minuteDigits)
