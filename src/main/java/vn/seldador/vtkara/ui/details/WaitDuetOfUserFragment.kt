/*
 * Shows a two-column, paged grid of songs from requestWaitDuetOfUser for one user id taken from
 * the fragment arguments. initView asks for page 1, observes waitDuetOfUser and asks for the next
 * page once the list can no longer scroll down. The scroll listener and the observer share
 * mPageIndex and isLoadMore, so only one page request is pending at a time. addEvent connects the
 * adapter's callbacks to singing, the feed screen, an option dialog and an invite dialog. It uses
 * the adapter created in initView, so initView must run first.
 */
package vn.seldador.vtkara.ui.details

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.FragmentWaitDuetOfUserBinding
import vn.seldador.vtkara.ui.base.BaseFragment
import vn.seldador.vtkara.ui.details.adapter.WaitDuetAdapter
import vn.seldador.vtkara.ui.details.adapter.OptionControlAdapter
import vn.seldador.vtkara.ui.feed.FeedActivity
import vn.seldador.vtkara.ui.fragment.duet.InviteOtherSingDuetDialog
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.util.extensions.showToast
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.widget.SpaceItemDecoration

class WaitDuetOfUserFragment : BaseFragment<FragmentWaitDuetOfUserBinding>() {
    private lateinit var mDetailsViewModel: DetailsViewModel

    lateinit var mWaitDuetAdapter: WaitDuetAdapter
    private var userId: Int = 0

    private val detailsActivity get() = activity as DetailsActivity
    private var typeUser: Int = 0
    /**
     * Number of the last page requested. It starts at 1, and the observer treats page 1 as a new
     * list rather than an append.
     */
    private var mPageIndex = 1
    /**
     * True while a next-page request is pending. The scroll listener sets it and the observer
     * clears it when a non-empty page arrives.
     */
    private var isLoadMore = false

    companion object {
        fun newInstance(userId: Int): WaitDuetOfUserFragment {
            val bundle = Bundle()
            bundle.putInt("userId", userId)
            val fragment = WaitDuetOfUserFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider is scoped to this fragment, so this view model is not shared with
        // DetailsActivity or with other fragments.
        mDetailsViewModel = ViewModelProvider(this)[DetailsViewModel::class.java]
    }

    override fun initView() {
        val bundle = arguments
        // getInt returns 0 for a missing key, so the !! throws only when the fragment has no
        // arguments at all, as when it is not built through newInstance.
        userId = bundle?.getInt("userId")!!
        mBinding.toolbar.tvTitle.text = getText(R.string.txt_duet_wait)
        mDetailsViewModel.requestWaitDuetOfUser(userId, mPageIndex)

        mWaitDuetAdapter = WaitDuetAdapter()
        mDetailsViewModel.waitDuetOfUser.observe(viewLifecycleOwner) {
            // An empty page returns before isLoadMore is cleared, so once the last page comes back
            // empty, no further page is requested.
            if (it.songsList.size == 0) return@observe
            if (mPageIndex == 1) {
                mWaitDuetAdapter.setData(it.songsList)
            } else mWaitDuetAdapter.updateMoreData(it)
            isLoadMore = false
        }
        mBinding.rvContent.apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = mWaitDuetAdapter
            addItemDecoration(SpaceItemDecoration(this@WaitDuetOfUserFragment.dipToPix(16f)))
            val padding = this@WaitDuetOfUserFragment.dipToPix(16f).toInt()
            setPadding(padding, padding, padding, padding)
        }
        // Request the next page once the list is scrolled to the bottom
        mBinding.rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false at the bottom of the list. On page 1, reaching
                // the bottom sets the flag and requests page 2, and later bottom events are
                // ignored until the observer clears the flag.
                if(!recyclerView.canScrollVertically(1) && !isLoadMore) {
                    isLoadMore = true
                    mPageIndex += 1
                    mDetailsViewModel.requestWaitDuetOfUser(userId, mPageIndex)
                }
            }
        })
    }

    override fun addEvent() {
        mBinding.toolbar.imgBack.setOnSingleClickListener {
            requireActivity().onBackPressed()
        }
        mWaitDuetAdapter.setJoinDuet {
            detailsActivity.onSing(it)
        }
        // The feed screen receives the tapped list, the tapped position and the current page
        // number.
        mWaitDuetAdapter.setItemOnClickListener { playList, position ->
            FeedActivity.newInstance(requireActivity(), playList, position, mPageIndex)
        }
        mWaitDuetAdapter.setOptionClickListener{
            val dialog = DialogOptionFragment.newInstance(it, OptionControlAdapter.TYPE_MORE_DETAIL_SONG)
            dialog.setDialogOptionListener(object : DialogOptionFragment.DialogOptionListener {
                override fun onShareModeCallback(pbSong: Mykara.PBSong) {
                    super.onShareModeCallback(pbSong)
                    // After a share-mode change in the dialog, the updated song replaces its old
                    // entry in the grid.
                    mWaitDuetAdapter.replaceItem(pbSong)
                }
            })

            dialog.show(childFragmentManager,"")
        }

        mWaitDuetAdapter.setInviteDuet {
            // A private song shows a toast instead of opening the invite dialog.
            if (it.isPrivate) {
                showToast(R.string.txt_require_public)
            } else InviteOtherSingDuetDialog.newInstance(it).show(childFragmentManager, "")
        }
    }

    override fun getViewBinding(): FragmentWaitDuetOfUserBinding {
        return FragmentWaitDuetOfUserBinding.inflate(layoutInflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mDetailsViewModel.waitDuetOfUser.removeObservers(viewLifecycleOwner)
    }
}
