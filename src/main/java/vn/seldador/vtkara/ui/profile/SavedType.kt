/*
 * Numeric codes for saved-content categories, passed to ProfileSavedFragment.
 */
package vn.seldador.vtkara.ui.profile

enum class SavedType(val value: Int) {
    TYPE_SAVED_RECORD(1),
    TYPE_SAVED_WAIT_DUET(2),
    TYPE_SAVED_SONG(3),
    TYPE_SAVED_PARODY(4),
    TYPE_SAVE_RECENT(5)
}
