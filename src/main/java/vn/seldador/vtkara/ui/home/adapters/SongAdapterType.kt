/*
 * Selects which action button each SongAdapter row shows.
 */
package vn.seldador.vtkara.ui.home.adapters

enum class SongAdapterType {
    NORMAL,
    HOME,
    PARODY_SUGGEST,
    PROFILE_SAVED_SONG
}
