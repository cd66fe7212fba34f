/*
 * Shows a fixed list of five voice effects and highlights the row at selectedIndex. A tap stores
 * that row's position in selectedIndex, reports it through the VoiceEffectChanged listener, then
 * rebinds every row so the highlight moves. setOnVoiceEffectChanged must be called before any row
 * can be tapped.
 */
package vn.seldador.vtkara.ui.karaoke.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.RvKaraAudioEffectAdapterBinding
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.loadImageRes
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show

/**
 * selectedIndex is a row position from 0 to 4, and a value outside that range highlights no row;
 * setting it from outside does not redraw the rows by itself.
 */
class KaraAudioEffectAdapter(
        var selectedIndex: Int,
        private val context: Context
) : RecyclerView.Adapter<KaraAudioEffectAdapter.ViewHolder>() {
    interface VoiceEffectChanged {
        fun onVoiceEffectChanged(type: Int)
    }

    /**
     * Because this is lateinit, a tap before setOnVoiceEffectChanged throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: VoiceEffectChanged

    inner class ViewHolder(val mBinding: RvKaraAudioEffectAdapterBinding) : RecyclerView.ViewHolder(mBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RvKaraAudioEffectAdapterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position == selectedIndex) {
            holder.mBinding.ivSelected.show()
            holder.mBinding.tvEffect.setTypeface(null, Typeface.BOLD)
            holder.mBinding.tvEffect.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            holder.mBinding.ivSelected.hide()
            holder.mBinding.tvEffect.setTypeface(null, Typeface.NORMAL)
            holder.mBinding.tvEffect.setTextColor(ContextCompat.getColor(context, R.color.color_effect_audio))
        }
        holder.mBinding.apply {
            // Position picks both the icon and the label: 0 to 3 are origin, studio, karaoke and
            // stage, and any other position, which here is only 4, falls to hall.
            ivEffect.loadImageRes(when (position) {
                0 -> R.mipmap.ic_voice_effect_origin
                1 -> R.mipmap.ic_voice_effect_studio
                2 -> R.mipmap.ic_voice_effect_karaoke
                3 -> R.mipmap.ic_voice_effect_stage
                else -> R.mipmap.ic_voice_effect_hall
            },
                    ImageViewType.SQUARE,
                    10f)
            tvEffect.setText(when (position) {
                0 -> R.string.kara_voice_effect_origin
                1 -> R.string.kara_voice_effect_studio
                2 -> R.string.kara_voice_effect_karaoke
                3 -> R.string.kara_voice_effect_stage
                else -> R.string.kara_voice_effect_hall
            })
        }
        // The handler keeps the position it was bound with, and the full rebind after each tap
        // redraws both the old and the new selection.
        holder.mBinding.root.setOnSingleClickListener {
            selectedIndex = position
            listener.onVoiceEffectChanged(selectedIndex)
            notifyDataSetChanged()
        }
    }

    fun setOnVoiceEffectChanged(listener: VoiceEffectChanged) {
        this.listener = listener
    }

    /**
     * Five rows: the four explicit cases plus the hall fallback in onBindViewHolder.
     */
    override fun getItemCount(): Int {
        return 5
    }
}
