/*
 * Lists four swipe-direction values: ALL, LEFT, RIGHT and NONE.
 */
package dev.torrerix.swipecontrolviewpager2

enum class SwipeDirection {
    ALL,
    LEFT,
    RIGHT,
    NONE
}
