/*
 * Offers two video sources, the already recorded video and a new recording, and marks the chosen
 * one by swapping icon drawables. The recorded option is shown only when the passed RecordParams
 * is a video, and it then starts selected. Each choice goes to the parent EditVideoFragment, which
 * can clear both marks through unselected.
 */
package vn.seldador.vtkara.ui.karaoke

import android.os.Bundle
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.FragmentKaraEditVideoMvBinding
import vn.seldador.vtkara.ui.base.BaseFragment
import vn.seldador.vtkara.ui.karaoke.data.RecordParams
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show

class EditVideoMvFragment : BaseFragment<FragmentKaraEditVideoMvBinding>() {
    /**
     * Set when the view binding is inflated, so unselected can tell whether the views exist yet.
     */
    private var binding: FragmentKaraEditVideoMvBinding? = null

    override fun initView() {
        // Without arguments a new RecordParams() is used, and its isVideo decides whether the
        // recorded option shows.
        val param = arguments?.getParcelable<RecordParams>("param") ?: RecordParams()
        if (param.isVideo) {
            mBinding.clRecordedVideo.show()
            mBinding.ivRecordedVideo.setImageResource(R.drawable.ic_kara_recorded_video_selected)
        } else {
            mBinding.clRecordedVideo.hide()
        }
    }

    override fun getViewBinding(): FragmentKaraEditVideoMvBinding {
        return FragmentKaraEditVideoMvBinding.inflate(layoutInflater).also { binding = it }
    }

    override fun addEvent() {
        // Selecting one option resets the other's icon, so at most one looks selected.
        mBinding.clRecordedVideo.setOnSingleClickListener {
            mBinding.ivRecordedVideo.setImageResource(R.drawable.ic_kara_recorded_video_selected)
            mBinding.ivNewVideo.setImageResource(R.drawable.ic_kara_record_new_video)
            val parent = parentFragment
            if (parent is EditVideoFragment) {
                parent.showCurrentVideo()
            }
        }

        // Only the icons change here; whether a new recording actually starts is left to the
        // parent's requestRecordNewView.
        mBinding.clNewVideo.setOnSingleClickListener {
            mBinding.ivNewVideo.setImageResource(R.drawable.ic_kara_record_new_video_selected)
            mBinding.ivRecordedVideo.setImageResource(R.drawable.ic_kara_recorded_video)
            val parent = parentFragment
            if (parent is EditVideoFragment) {
                parent.requestRecordNewView()
            }
        }
    }

    fun unselected() {
        // Returns early for calls made before getViewBinding has run.
        if (binding == null) return
        mBinding.ivRecordedVideo.setImageResource(R.drawable.ic_kara_recorded_video)
        mBinding.ivNewVideo.setImageResource(R.drawable.ic_kara_record_new_video)
    }

    companion object {
        fun newInstance(param: RecordParams): EditVideoMvFragment {
            val fragment = EditVideoMvFragment()
            val bundle = Bundle()
            bundle.putParcelable("param", param)
            fragment.arguments = bundle
            return fragment
        }
    }
}
