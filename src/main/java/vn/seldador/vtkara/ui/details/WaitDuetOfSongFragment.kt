/*
 * Shows a two-column grid of recordings waiting for a duet partner on one song, loaded page by
 * page. The song arrives as protobuf bytes in the arguments and is parsed in onCreate, and its id
 * drives every page request to the view model. The observer set up in initView fills the adapter,
 * and the scroll listener asks for further pages. Adapter callbacks open dialogs, the feed screen,
 * or singing in the host activity.
 */
package vn.seldador.vtkara.ui.details

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import proto.mykara.Mykara.PBSong

import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.FragmentWaitDuetOfSongBinding
import vn.seldador.vtkara.ui.base.BaseFragment
import vn.seldador.vtkara.ui.details.adapter.WaitDuetAdapter
import vn.seldador.vtkara.ui.details.adapter.OptionControlAdapter
import vn.seldador.vtkara.ui.feed.FeedActivity
import vn.seldador.vtkara.ui.fragment.duet.InviteOtherSingDuetDialog
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.util.extensions.showToast
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.widget.SpaceItemDecoration

class WaitDuetOfSongFragment : BaseFragment<FragmentWaitDuetOfSongBinding>() {

    /**
     * The cast throws ClassCastException when the join callback fires if the host is not
     * DetailsActivity.
     */
    private fun getDetailsActivity() : DetailsActivity{
        return activity as DetailsActivity
    }
    private lateinit var mDetailsViewModel: DetailsViewModel

    /**
     * Stays the default instance until onCreate parses the argument.
     */
    private var pbSong = PBSong.getDefaultInstance()

    companion object {

        const val TYPE_MYSELF = 0
        const val TYPE_USER = 1

        fun newInstance(pbSong: PBSong) =
            WaitDuetOfSongFragment().apply {
                arguments = Bundle().apply {
                    // Stored under the key "pbSong", which onCreate reads back.
                    putByteArray("pbSong", pbSong.toByteArray())
                }
            }
    }

    override fun getViewBinding(): FragmentWaitDuetOfSongBinding {
        return FragmentWaitDuetOfSongBinding.inflate(layoutInflater)
    }

    lateinit var mWaitDuetAdapter: WaitDuetAdapter

    /**
     * Pages start at 1, and the observer treats page 1 as a full replacement.
     */
    private var mPageIndex = 1
    /**
     * Set when a next page is requested and cleared only when a non-empty page arrives, so an
     * empty page leaves it set and scrolling sends no further requests.
     */
    private var isLoadMore = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDetailsViewModel = ViewModelProvider(this)[DetailsViewModel::class.java]
        pbSong = PBSong.parseFrom(arguments?.getByteArray("pbSong"))
    }

    override fun initView() {
        mDetailsViewModel.requestWaitDuetSong(pbSong.songId, mPageIndex)
        mBinding.toolbar.tvTitle.text = getText(R.string.txt_duet_wait)
        // The adapter is created here, so addEvent must run after initView.
        mWaitDuetAdapter = WaitDuetAdapter()

        mDetailsViewModel.waitDuetList.observe(viewLifecycleOwner) {
            // An empty page changes nothing in the grid.
            if(it.songsList.size == 0){
                return@observe
            }
            // The first response, at page 1, replaces the data. After one scroll to the bottom
            // mPageIndex is 2, so the next response is appended.
            if (mPageIndex == 1){
                mWaitDuetAdapter.setData(it.songsList)
            }else{
                mWaitDuetAdapter.updateMoreData(it)
            }
            isLoadMore = false
        }

        with(mBinding.rvContent){
            layoutManager = GridLayoutManager(this.context, 2)
            adapter = mWaitDuetAdapter
            // The same 16dp value sets both the spacing between cells and the padding around the
            // grid.
            addItemDecoration(SpaceItemDecoration(dipToPix(16f)))

            val margin = dipToPix(16f).toInt()

            setPadding(margin, margin, margin, margin)
        }

    }

    override fun addEvent() {
        mBinding.toolbar.imgBack.setOnSingleClickListener {
            requireActivity().onBackPressed()
        }

        mWaitDuetAdapter.setInviteDuet {
            // Private recordings only show a toast, and the invite dialog opens just for public
            // ones.
            if(it.isPrivate){
                showToast(R.string.txt_require_public)
            }else{
                InviteOtherSingDuetDialog.newInstance(it).show(childFragmentManager,"")
            }
        }

        mWaitDuetAdapter.setJoinDuet {
            getDetailsActivity().onSing(it)
        }
        mWaitDuetAdapter.setOptionClickListener {
            val modal  = DialogOptionFragment.newInstance(it, OptionControlAdapter.TYPE_MORE_DETAIL_SONG)
            modal.setDialogOptionListener(object : DialogOptionFragment.DialogOptionListener{
                override fun onShareModeCallback(pbSong: PBSong) {
                    super.onShareModeCallback(pbSong)
                    // The song returned by the option dialog after a share mode change replaces
                    // the matching item in the list.
                    mWaitDuetAdapter.replaceItem(pbSong)
                }
            })
            modal.show(childFragmentManager, "")
        }

        // The feed screen gets the tapped list, the position and the current page index.
        mWaitDuetAdapter.setItemOnClickListener { list, position ->
            FeedActivity.newInstance(requireActivity(), list, position, mPageIndex)
        }

        // Request the next page once the list can no longer scroll down
        mBinding.rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) returns false once the list has reached its bottom.
                if (!recyclerView.canScrollVertically(1)) {
                    if (!isLoadMore) {
                        isLoadMore = true
                        // The index is raised before the request, so the request asks for the next
                        // page.
                        mPageIndex++
                        mDetailsViewModel.requestWaitDuetSong(pbSong.songId, mPageIndex)
                    }
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches this view's observers before the view is gone.
        mDetailsViewModel.waitDuetList.removeObservers(viewLifecycleOwner)
    }


}
