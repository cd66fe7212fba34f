/*
 * Holds a color, an effect string and a drawable thumbnail; toString omits the thumbnail.
 */
package vn.seldador.vtkara.ui.parody.data

import androidx.annotation.DrawableRes

class Effect(
    val color: Int,
    val effect: String,
    @DrawableRes val thumbnail: Int
){
    override fun toString(): String {
        return "Effect(color='$color', effect='$effect')"
    }
}
