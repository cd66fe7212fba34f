/*
 * Builds the effect-editing panel inside an EditFragment: a thumbnail seek bar above a three-tab
 * pager holding the effect, sticker and filter child fragments. The thumbnail sends seek start,
 * progress and finish to the parent, and it reads the playback position and duration back from the
 * parent's video player. Touch events from the effect list go to the listener passed to
 * setListener, while filter changes go straight to the parent's updateFilter. Callers should wait
 * until onViewCreated has run before calling setCurrentPosition or cancelCurrentTouchEffect,
 * because both use lateinit fields that onViewCreated assigns.
 */
package vn.seldador.vtkara.ui.parody.effect

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.FragmentEffectContainerBinding
import vn.seldador.vtkara.ui.parody.EditFragment
import vn.seldador.vtkara.ui.parody.adapter.EffectAdapter
import vn.seldador.vtkara.ui.parody.data.Effect
import vn.seldador.vtkara.ui.parody.data.Filter
import vn.seldador.vtkara.ui.parody.effect.thumb.ThumbBarView
import vn.seldador.vtkara.util.extensions.hidden
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show

class EffectContainerFragment : Fragment(R.layout.fragment_effect_container) {
    private lateinit var mParentFragment: EditFragment
    private lateinit var mBinding: FragmentEffectContainerBinding

    private lateinit var mEffectFragment: EffectFragment
    private lateinit var mStickerFragment: StickerFragment
    private lateinit var mFilterFragment: FilterEffectFragment

    private var mUndoListener: UndoListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding = FragmentEffectContainerBinding.bind(view)
        // This cast throws if the fragment is hosted by anything other than an EditFragment.
        mParentFragment = parentFragment as EditFragment

        // Posting delays the thumbnail setup, and the parent's link to it, to a later main-thread
        // pass instead of running them inside onViewCreated.
        mBinding.thumbnail.post {
            mBinding.thumbnail.setup(
                mParentFragment.mParam.recordFile, seekListener, playerListener
            )
            mParentFragment.setThumbnailView(mBinding.thumbnail)
        }

        mBinding.btUndo.setOnSingleClickListener {
            if (mUndoListener != null) {
                mUndoListener!!.onUndo()
            }
        }

        // FragmentStateAdapter tags each page "f" plus its item id, and the id defaults to the
        // position. After recreation the restored child is reused rather than a second copy being
        // created.
        mEffectFragment = childFragmentManager.findFragmentByTag("f0") as? EffectFragment
            ?: EffectFragment()
        mEffectFragment.setOnItemTouchListener(object : EffectAdapter.OnItemTouchListener {
            override fun onTouchEvent(event: Int, effect: Effect) {
                // When event is 1 the root becomes clickable, and any other event clears that.
                // Both cases are dropped while the thumbnail is being touched, so seeking and
                // effect touches never reach mListener together.
                if (event == 1) {
                    if (!mBinding.thumbnail.isTouching) {
                        mBinding.root.isClickable = true
                        mListener?.onTouchEvent(event, effect)
                    }
                } else {
                    if (!mBinding.thumbnail.isTouching) {
                        mBinding.root.isClickable = false
                        mListener?.onTouchEvent(event, effect)
                    }
                }

            }

        })

        mStickerFragment = childFragmentManager.findFragmentByTag("f1") as? StickerFragment
            ?: StickerFragment()

        mFilterFragment = childFragmentManager.findFragmentByTag("f2") as? FilterEffectFragment
            ?: FilterEffectFragment()
        mFilterFragment.setFilterEffectListener(object : FilterEffectFragment.FilterEffectListener {
            override fun onFilterEffectChange(effect: Filter) {
                mParentFragment.updateFilter(effect)
            }
        })

        mBinding.vpEffect.adapter = VPEffectAdapter(this)
        // A limit of 3 keeps every page alive, and with swiping disabled the pages change only
        // through the tabs.
        mBinding.vpEffect.offscreenPageLimit = 3
        mBinding.vpEffect.isUserInputEnabled = false
        (mBinding.vpEffect.getChildAt(0) as RecyclerView).overScrollMode =
            RecyclerView.OVER_SCROLL_NEVER

        TabLayoutMediator(
            mBinding.tlEffect, mBinding.vpEffect
        ) { tab: TabLayout.Tab, position: Int ->
            tab.text = when (position) {
                0 -> getString(R.string.parody_effect)
                1 -> getString(R.string.parody_effect_sticker)
                else -> getString(R.string.parody_effect_lut_filter)
            }
        }.attach()

        mBinding.tlEffect.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The title and undo button show only on the effect tab, position 0, including
                // when the tab is null.
                val isEffect = tab != null && tab.position == 0
                if (isEffect) {
                    mBinding.tvTitle.show()
                    mBinding.btUndo.show()
                } else {
                    mBinding.tvTitle.hidden()
                    mBinding.btUndo.hidden()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }

    private val seekListener = object : ThumbBarView.SeekListener {
        override fun onSeekStart(start: Long) {
            Log.d(TAG, "onSeekStart: $start")
            mParentFragment.beforeSeekCurrent()
        }

        override fun onSeekCurrent(position: Long) {
            Log.d(TAG, "onSeekCurrent: $position")
            mParentFragment.seekCurrent(position)
        }

        override fun onSeekFinish(finish: Long) {
            Log.d(TAG, "onSeekFinish: $finish")
            mParentFragment.afterSeekCurrent()
        }
    }

    private val playerListener = object : ThumbBarView.VideoPlayerInfoListener {
        override fun getCurrentPosition(): Long {
            return mParentFragment.mVideoPlayer.currentPositionLong
        }

        override fun getDuration(): Long {
            // A duration of 0 from the player falls back to the recorded file's duration.
            return if (mParentFragment.mVideoPlayer.durationLong == 0L) {
                mParentFragment.mParam.recordFile.duration
            } else {
                mParentFragment.mVideoPlayer.durationLong
            }
        }
    }

    private var mListener: EffectAdapter.OnItemTouchListener? = null

    /**
     * Both listeners stay null until this is called, and effect touches and undo clicks are
     * silently ignored while they are null.
     */
    fun setListener(listener: EffectAdapter.OnItemTouchListener, undoListener: UndoListener) {
        mListener = listener
        mUndoListener = undoListener
    }

    fun setCurrentPosition(position: Float) {
        // The value is scaled by 1000 before being sent to the thumbnail, so 2.5 becomes 2500.
        mBinding.thumbnail.setCurrentPosition((position * 1000).toLong())
    }

    fun cancelCurrentTouchEffect() {
        mEffectFragment.cancelCurrentTouchEffect()
    }

    inner class VPEffectAdapter(fm: Fragment) : FragmentStateAdapter(fm) {
        /**
         * The adapter hands back the instances held in the fields, so the listeners attached in
         * onViewCreated stay on the pages that are actually shown.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    mEffectFragment
                }
                1 -> {
                    mStickerFragment
                }
                else -> {
                    mFilterFragment
                }
            }
        }

        override fun getItemCount(): Int {
            // This count must match the three cases in createFragment and the three tab titles.
            return 3
        }

    }

    interface UndoListener {
        fun onUndo()
    }

    companion object {
        private const val TAG = "EffectContainerFragment"
    }
}
