package vn.seldador.vtkara.ui.parody.effect

/**
 * Identifiers for effect actions: an undo entry, a white flash and split-screen layouts.
 */
enum class EffectId {
    UNDO, 
    FLASH_WHITE, 
    TWO_SPLIT_SCREEN, 
    THREE_SPLIT_SCREEN, 
    FOUR_SPLIT_SCREEN, 
    SIX_SPLIT_SCREEN, 
    NINE_SPLIT_SCREEN, 
    BLUR_SPLIT_SCREEN
}
