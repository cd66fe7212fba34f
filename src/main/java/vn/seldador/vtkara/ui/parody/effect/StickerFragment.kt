/*
 * Fragment that only inflates the sticker layout and has no logic of its own.
 */
package vn.seldador.vtkara.ui.parody.effect

import androidx.fragment.app.Fragment
import vn.seldador.vtkara.R

class StickerFragment : Fragment(R.layout.fragment_parody_sticker)
