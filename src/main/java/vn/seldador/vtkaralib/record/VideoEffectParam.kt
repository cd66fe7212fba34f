/*
 * Empty class with no state or behaviour of its own.
 */
package vn.seldador.vtkaralib.record

class VideoEffectParam {
}
