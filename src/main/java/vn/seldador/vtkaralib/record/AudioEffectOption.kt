/*
 * Holds two integer pitch settings, both zero by default.
 */
package vn.seldador.vtkaralib.record

class AudioEffectOption() {
    /**
     * Audio effect
     */
    var mPitch = 0

    var mAccompanyPitch = 0
}
