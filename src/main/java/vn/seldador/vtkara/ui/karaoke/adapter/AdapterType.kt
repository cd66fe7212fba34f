/*
 * Selects whether KaraVideoImageAdapter lists bundled background images or GIF URLs.
 */
package vn.seldador.vtkara.ui.karaoke.adapter

enum class AdapterType {
    TYPE_IMG,
    TYPE_GIF
}
