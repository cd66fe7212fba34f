/*
 * Shows one song's details: name, view count, tone, a short lyric preview, and a list of wait-duet
 * and recording entries. newInstance stores the song as protobuf bytes and onCreate parses them
 * back. initView fills the header, then sends three requests to the activity-scoped
 * DetailsViewModel and observes the matching LiveData. addEvent wires the adapter callbacks and
 * buttons to paging, feeds, option dialogs and the sing flow in DetailsActivity. addEvent uses
 * mDetailScreenAdapter, which is lateinit and only assigned in initView, so initView must run
 * first.
 */
package vn.seldador.vtkara.ui.details

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import proto.mykara.Mykara.PBPlayList
import proto.mykara.Mykara.PBSong
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.FragmentDetailSongBinding
import vn.seldador.vtkara.ui.base.BaseFragment
import vn.seldador.vtkara.ui.details.adapter.DetailScreenAdapter
import vn.seldador.vtkara.ui.details.adapter.OptionControlAdapter
import vn.seldador.vtkara.ui.feed.FeedActivity
import vn.seldador.vtkara.ui.fragment.duet.InviteOtherSingDuetDialog
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show
import vn.seldador.vtkara.util.extensions.showToast
import vn.seldador.vtkara.widget.LyricView.lyric.Lyric
import vn.seldador.vtkara.widget.SpaceItemDecoration

class DetailsSongFragment : BaseFragment<FragmentDetailSongBinding>() {
    /**
     * Filled in onCreate; later code force-unwraps it, so every path assumes the argument was
     * present.
     */
    private var pbSong: PBSong? = null
    private lateinit var mDetailScreenAdapter: DetailScreenAdapter
    /**
     * Last recordings page requested, starting at 1. The load-more callback updates it, and both
     * list observers read it to decide whether an empty result should still reveal the list.
     */
    private var mPageIndex = 1
    private lateinit var mDetailsViewModel: DetailsViewModel

    /**
     * Throws ClassCastException if this fragment is hosted by any other activity.
     */
    private fun getDetailsActivity() = activity as DetailsActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pbSong = PBSong.parseFrom(arguments?.getByteArray("pbSong"))
    }


    override fun initView() {
        // Scoped to the activity, so its LiveData can still hold values requested for another
        // song; the song observer filters by songId for that reason.
        mDetailsViewModel = ViewModelProvider(requireActivity()).get(DetailsViewModel::class.java)
        mBinding.tvSongName.text = pbSong?.name?.trim()

        mBinding.tvViewCount.text = Utils.formatViewCount(pbSong?.viewersCount!!)
        mBinding.tvToneStyle.text = Utils.getToneOfSong(pbSong?.karaokeTone!!)
        // A count of zero hides the whole view-count container.
        mBinding.clViewCount.visibility = if (pbSong?.viewersCount!! > 0L) View.VISIBLE else View.GONE
        mDetailScreenAdapter = DetailScreenAdapter(requireActivity(), true)
        mBinding.rvContent.layoutManager = LinearLayoutManager(requireContext())
        mBinding.rvContent.adapter = mDetailScreenAdapter

        val decoration = SpaceItemDecoration(dipToPix(18.0f))
        mBinding.rvContent.addItemDecoration(decoration)
        mBinding.rvContent.setPadding(
            0, dipToPix(16.0f).toInt(), 0, dipToPix(16.0f).toInt()
        )
        // Pulses the sing button from 1.0 to 1.1 scale over 1000 ms and back again in reverse, so
        // one full cycle takes two seconds and it repeats until cancelled.
        val animation: ValueAnimator = ValueAnimator.ofFloat(1.0f, 1.1f)
        animation.duration = 1000

        animation.addUpdateListener { animation ->
            mBinding.btnSingNow.scaleX = animation.animatedValue as Float
            mBinding.btnSingNow.scaleY = animation.animatedValue as Float
        }
        animation.repeatCount = ValueAnimator.INFINITE;
        animation.repeatMode = ValueAnimator.REVERSE;
        animation.start()
        // The animator writes to binding views, so it is stopped when the view is destroyed;
        // otherwise it would keep running after the view is gone.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                animation.removeAllUpdateListeners()
                animation.cancel()
            }
        })

        // The request goes out before observing; any earlier value from the shared view model is
        // rejected by the songId check below.
        mDetailsViewModel.requestFullDataSong(pbSong?.songId!!)
        mDetailsViewModel.pbSong.observe(viewLifecycleOwner) { song ->
            if (pbSong == null || song.songId != pbSong!!.songId) return@observe
            // Detached after the first matching song, so the preview is built only once per view.
            mDetailsViewModel.pbSong.removeObservers(viewLifecycleOwner)
            var content = ""
            // Preview the first three non-empty lyric lines
            if (pbSong != null && song.songId == pbSong!!.songId) {
                val lyric = Lyric(song.lyric)
                val size = lyric.size()
                var count = 0
                // Non-empty lines are counted; the first two get a trailing newline. Lines "A",
                // "", "B", "C", "D" give "A\nB\nC...". With only two non-empty lines the result is
                // "A\nB\n", with no ellipsis.
                for (i in 0 until size) {
                    val lineContent = lyric.getLine(i).content.trim()
                    if (lineContent.isNotEmpty()) {
                        content += if (count < 2) "$lineContent\n" else lineContent
                        count++
                    }
                    if (count >= 3) {
                        content += "..."
                        break
                    }
                }
            }
            mBinding.tvLyric.text = content
        }

        // mPageIndex is still 1 here, so this loads the first wait-duet page.
        mDetailsViewModel.requestWaitDuetSong(pbSong!!.songId, mPageIndex)
        mDetailsViewModel.waitDuetList.observe(viewLifecycleOwner) { pbPlayList ->
            if (pbPlayList.songsList.isNotEmpty() || mPageIndex != 1) {
                mBinding.clEmptyRecord.hide()
                mBinding.rvContent.show()
                mDetailScreenAdapter.setDataWaitDuet(pbPlayList.songsList)
            }
        }

        // The song type is passed along with the id, and the result arrives through
        // songRecordList.
        mDetailsViewModel.requestDetailSong(pbSong!!.songId, pbSong!!.songType, mPageIndex)
        mDetailsViewModel.songRecordList.observe(viewLifecycleOwner) { pbPlayList ->
            if (pbPlayList.songsList.isNotEmpty() || mPageIndex != 1) {
                mBinding.clEmptyRecord.hide()
                mBinding.rvContent.show()
                mDetailScreenAdapter.setDataRecording(pbPlayList.songsList)
            }
        }

    }

    override fun addEvent() {

        // Every override calls super first, then does this screen's own handling.
        mDetailScreenAdapter.setListener(object : DetailScreenAdapter.Listener {
            override fun onLoadMoreRecord(page: Int) {
                super.onLoadMoreRecord(page)
                // Storing the page lets the recordings observer reveal the list even when a later
                // page comes back empty.
                mPageIndex = page
                mDetailsViewModel.requestDetailSong(pbSong!!.songId, pbSong!!.songType, mPageIndex)
            }

            override fun onViewAllWaitDuet() {
                super.onViewAllWaitDuet()
                // Replaces the content of fl_container and adds the transaction to the back stack,
                // so Back returns to this screen. The four animations cover enter, exit and their
                // reverse on pop.
                requireActivity().supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.enter_from_right,
                        R.anim.exit_to_left,
                        R.anim.enter_from_left,
                        R.anim.exit_to_right
                    ).replace(R.id.fl_container, WaitDuetOfSongFragment.newInstance(pbSong!!))
                    .addToBackStack(WaitDuetOfSongFragment::class.java.simpleName)
                    .commit()
            }

            override fun onJoinDuet(pbSong: PBSong) {
                super.onJoinDuet(pbSong)
                getDetailsActivity().onSing(pbSong)
            }

            override fun onWaitDuetOnClick(pbPlayList: PBPlayList, position: Int) {
                super.onWaitDuetOnClick(pbPlayList, position)
                // Wait-duet items always open the feed with page 1, while recordings pass their
                // own page index.
                FeedActivity.newInstance(
                    requireActivity(), pbPlayList, position, 1
                )
            }

            override fun onOptionWaitDuet(pbSong: PBSong) {
                super.onOptionWaitDuet(pbSong)
                DialogOptionFragment.newInstance(
                    pbSong, OptionControlAdapter.TYPE_MORE_DETAIL_SONG
                ).apply {
                    setDialogOptionListener(object : DialogOptionFragment.DialogOptionListener {
                        // Deleting from the dialog removes the item from the nested wait-duet
                        // adapter, so the list updates without a reload.
                        override fun onDeleteCallback(pbSong: PBSong) = mDetailScreenAdapter.mWaitDuetAdapter.removeItem(pbSong)
                    })
                }.show(childFragmentManager, "")
            }

            override fun onRecordingOnClick(playList: PBPlayList, position: Int, pageIndex: Int) {
                super.onRecordingOnClick(playList, position, pageIndex)
                FeedActivity.newInstance(
                    requireActivity(), playList, position, pageIndex
                )
            }

            override fun onInviteDuet(song: PBSong) {
                super.onInviteDuet(song)
                // Private recordings cannot be shared for a duet, so a toast is shown instead of
                // the invite dialog.
                if (song.isPrivate) showToast(R.string.txt_require_public)
                else InviteOtherSingDuetDialog.newInstance(song).show(childFragmentManager, "")
            }

            override fun onRecordingOption(pbSong: PBSong) {
                super.onRecordingOption(pbSong)
                DialogOptionFragment.newInstance(
                    pbSong, OptionControlAdapter.TYPE_MORE_DETAIL_SONG
                ).apply {
                    setDialogOptionListener(object : DialogOptionFragment.DialogOptionListener {
                        // Same flow as the wait-duet options, but the deleted item is removed from
                        // the recordings adapter.
                        override fun onDeleteCallback(pbSong: PBSong) = mDetailScreenAdapter.mRecordingAdapter.removeItem(pbSong)
                    })
                }.show(childFragmentManager, "")

            }

        })
        mBinding.btnSingNow.setOnSingleClickListener {
            getDetailsActivity().onSing(pbSong!!)
        }

        // Tapping the lyric preview starts singing, the same action as the sing button.
        mBinding.clLyric.setOnSingleClickListener {
            getDetailsActivity().onSing(pbSong!!)
        }

        // Unlike the row option dialogs, this one gets no delete listener, so nothing in this
        // fragment reacts to its callbacks.
        mBinding.imgOptions.setOnSingleClickListener {
            DialogOptionFragment.newInstance(
                pbSong!!, OptionControlAdapter.TYPE_MORE_DETAIL_SONG, true
            ).show(childFragmentManager, "")
        }

        mBinding.imgBack.setOnSingleClickListener {
            requireActivity().onBackPressed()
        }

    }

    override fun getViewBinding(): FragmentDetailSongBinding {
        // Inflated without a parent container.
        return FragmentDetailSongBinding.inflate(layoutInflater)
    }

    companion object {
        fun newInstance(
            pbSong: PBSong
        ): DetailsSongFragment {
            val bundle = Bundle()
            val detailsSongFragment = DetailsSongFragment()
            // A Bundle cannot hold the protobuf object itself, so it is stored as bytes and parsed
            // back in onCreate.
            bundle.putByteArray("pbSong", pbSong.toByteArray())
            detailsSongFragment.arguments = bundle
            return detailsSongFragment
        }
    }

}
