/*
 * Shows a horizontal list of 14 preset animation effects, each with a translucent colour, a name
 * key and an icon. The adapter is built in `onCreate` and attached in `onViewCreated`. A touch
 * listener may be set before or after the view exists: it is stored and also pushed to the adapter
 * when one is present. Touch handling and cancelling are left to the adapter.
 */
package vn.seldador.vtkara.ui.parody.effect

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.FragmentParodyEffectBinding
import vn.seldador.vtkara.ui.parody.adapter.EffectAdapter
import vn.seldador.vtkara.ui.parody.data.Effect

class EffectFragment : Fragment(R.layout.fragment_parody_effect) {
    /**
     * Created in `onCreate` rather than with the view, so the same adapter is reused if the view
     * is recreated.
     */
    private var mAdapter: EffectAdapter? = null
    private lateinit var mBinding: FragmentParodyEffectBinding
    /**
     * Kept so `onViewCreated` can hand the listener to the adapter when it was set before the view
     * existed.
     */
    private var mListener: EffectAdapter.OnItemTouchListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order of insertion is the order the tiles appear in the list.
        val effects = ArrayList<Effect>()
        // In `#AARRGGBB` the leading `cc` is the alpha byte, so every effect colour is partly
        // transparent; the string is the effect's name key.
        effects.add(
            Effect(
                Color.parseColor("#cce57373"),
                "OLD_MOVIE",
                R.mipmap.ic_effect_70s
            )
        )
        effects.add(
            Effect(
                Color.parseColor("#ccf06292"),
                "BLACK_WHITE",
                R.mipmap.ic_effect_black_white
            )
        )
        effects.add(
            Effect(
                Color.parseColor("#ccba68c8"),
                "BLUR",
                R.mipmap.ic_effect_blur
            )
        )
        effects.add(
            Effect(
                Color.parseColor("#cc9575cd"),
                "FLASH_WHITE",
                R.mipmap.ic_effect_flash_white
            )
        )
        effects.add(
            Effect(
                Color.parseColor("#cc7986cb"),
                "GLITCH",
                R.mipmap.ic_effect_glitch
            )
        )
        effects.add(
            Effect(
                Color.parseColor("#cc64b5f6"),
                "SCREEN_SPLIT_2",
                R.mipmap.ic_effect_screen2
            )
        )
        effects.add(
            Effect(
                Color.parseColor("#cc4fc3f7"),
                "SCREEN_SPLIT_3",
                R.mipmap.ic_effect_screen3
            )
        )
        effects.add(
            Effect(
                Color.parseColor("#cc4dd0e1"),
                "SCREEN_SPLIT_4",
                R.mipmap.ic_effect_screen4
            )
        )
        effects.add(
            Effect(
                Color.parseColor("#cc4db6ac"),
                "SCREEN_SPLIT_6",
                R.mipmap.ic_effect_screen6
            )
        )
        effects.add(
            Effect(
                Color.parseColor("#cc81c784"),
                "SCREEN_SPLIT_9",
                R.mipmap.ic_effect_screen9
            )
        )
        effects.add(
            Effect(
                Color.parseColor("#ccaed581"),
                "SHAKE",
                R.mipmap.ic_effect_shake
            )
        )
        effects.add(
            Effect(
                Color.parseColor("#ccdce775"),
                "SOUL_SCALE",
                R.mipmap.ic_effect_soul_scale
            )
        )
        effects.add(
            Effect(
                Color.parseColor("#ccfff176"),
                "X_SIGNAL",
                R.mipmap.ic_effect_xsignal
            )
        )
        effects.add(
            Effect(
                Color.parseColor("#ccffd54f"),
                "ZOOM_IN_OUT",
                R.mipmap.ic_effect_zoom_in_out
            )
        )
        // `requireContext` works here because the fragment is already attached when `onCreate`
        // runs.
        mAdapter = EffectAdapter(requireContext(), effects)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding = FragmentParodyEffectBinding.bind(view)
        mBinding.rvEffect.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        mBinding.rvEffect.adapter = mAdapter
        // Reapplies a listener that arrived before the view was created.
        mAdapter?.setOnTouchListener(mListener)
    }

    /**
     * Before `onCreate` the adapter is null, so only `mListener` is stored and applied later.
     */
    fun setOnItemTouchListener(listener: EffectAdapter.OnItemTouchListener?) {
        mListener = listener
        mAdapter?.setOnTouchListener(listener)
    }

    /**
     * Does nothing before `onCreate` has built the adapter.
     */
    fun cancelCurrentTouchEffect() {
        mAdapter?.cancelCurrentTouchEffect()
    }
}
