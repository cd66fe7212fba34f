/*
 * Shows recently viewed playlists in a two-column grid and loads them one page at a time from
 * DetailsViewModel. initView requests page 1 and observes playListRecent, passing each non-empty
 * result to RecentlyAdapter. addEvent wires back navigation, item clicks that open FeedActivity,
 * and a scroll listener that requests the next page. isLoadMore lets only one page request be
 * pending at a time.
 */
package vn.seldador.vtkara.ui.details

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.FragmentRecentlyViewedBinding
import vn.seldador.vtkara.ui.base.BaseFragment
import vn.seldador.vtkara.ui.details.adapter.RecentlyAdapter
import vn.seldador.vtkara.ui.feed.FeedActivity
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.widget.SpaceItemDecoration

class RecentlyViewedFragment : BaseFragment<FragmentRecentlyViewedBinding>() {

    private val mDetailsViewModel: DetailsViewModel by viewModels()
    private var mAdapter = RecentlyAdapter()
    /**
     * Starts true so the first scroll to the bottom can request page 2. It is set false when a
     * request is sent and true again only after a non-empty page arrives.
     */
    private var isLoadMore = true
    private var mPageIndex = 1

    override fun getViewBinding(): FragmentRecentlyViewedBinding {
        return FragmentRecentlyViewedBinding.inflate(layoutInflater)
    }

    override fun initView() {
        mBinding.apply {
            toolbar.tvTitle.text = getString(R.string.txt_recently_viewed)
            mDetailsViewModel.requestRecentPlaylist(mPageIndex)

            mDetailsViewModel.playListRecent.observe(viewLifecycleOwner) { data ->
                if (data.songsList.isEmpty()) return@observe
                mAdapter.setData(data)
                isLoadMore = true
            }

            rvContent.layoutManager = GridLayoutManager(requireContext(), 2)
            rvContent.adapter = mAdapter
            rvContent.addItemDecoration(
                SpaceItemDecoration(
                    dipToPix(16f)
                )
            )
            rvContent.setPadding(
                dipToPix(16f).toInt(),
                0,
                dipToPix(16f).toInt(),
                dipToPix(16f).toInt()
            )
        }
    }

    override fun addEvent() {
        mBinding.toolbar.imgBack.setOnSingleClickListener {
            requireActivity().onBackPressed()
        }

        // mPageIndex is the last page requested, which may be a page that came back empty, not the
        // last page shown.
        mAdapter.itemClickListener = { playList, position ->
            FeedActivity.newInstance(requireActivity(), playList, position, mPageIndex)
        }

        mBinding.apply {
            rvContent.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Request the next page once the list can no longer scroll down
                    if (!recyclerView.canScrollVertically(1) && isLoadMore) {
                        // Cleared before the request so later scroll-state changes at the bottom
                        // don't send the same page twice.
                        isLoadMore = false
                        mPageIndex++
                        mDetailsViewModel.requestRecentPlaylist(mPageIndex)
                    }
                }
            })
        }
    }

    override fun onDestroy() {
        mDetailsViewModel.playListRecent.removeObservers(this)
        super.onDestroy()
    }
}
