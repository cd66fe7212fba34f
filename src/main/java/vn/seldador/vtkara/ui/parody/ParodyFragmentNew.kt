/*
 * Shows the parody home screen as one vertical list whose sections come from
 * ParodyFragmentAdapter, and feeds it from the HomeViewModel shared with the host activity.
 * initView builds the adapter, wires endless paging and subscribes to two LiveData streams:
 * homePageData fills the sections, and parodyPlayListLatest appends newest songs. Paging uses two
 * fields, isLoadMore and mPageIndex, that the scroll listener sets and the latest-playlist
 * observer clears. addEvent reads the lateinit adapter, so initView must have run first; it
 * attaches click handlers that open the detail and feed activities.
 */
package vn.seldador.vtkara.ui.parody

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara
import vn.seldador.vtkara.data.network.WsClient
import vn.seldador.vtkara.databinding.FragmentContentContainerBinding
import vn.seldador.vtkara.ui.base.BaseFragment
import vn.seldador.vtkara.ui.details.DetailsActivity
import vn.seldador.vtkara.ui.feed.FeedActivity
import vn.seldador.vtkara.ui.home.HomeViewModel
import vn.seldador.vtkara.ui.parody.adapter.ParodyFragmentAdapter
import vn.seldador.vtkara.ui.parody.adapter.ParodyTrendingAdapter

class ParodyFragmentNew : BaseFragment<FragmentContentContainerBinding>() {

    /**
     * Passed unchanged to both DetailsActivity launches in addEvent.
     */
    private var pbGenreList = Mykara.PBGenreList.getDefaultInstance()

    private lateinit var homeViewModel: HomeViewModel

    /**
     * True while a page request is outstanding, so repeated scroll-state changes at the bottom
     * send only one request.
     */
    private var isLoadMore: Boolean = false

    /**
     * Starts at 1, so the first request sent at the bottom is for page 2; the current value is
     * also passed to FeedActivity.
     */
    private var mPageIndex: Int = 1

    private lateinit var adapter: ParodyFragmentAdapter

    override fun initView() {
        // Scoped to the activity, so the same HomeViewModel instance and its data are shared with
        // other screens of that activity.
        homeViewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
        adapter = ParodyFragmentAdapter(requireActivity())
        mBinding.rvCategories.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        mBinding.rvCategories.adapter = adapter

        // Request the next page once the list can no longer scroll down
        mBinding.rvCategories.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false only when the list is at its bottom edge.
                if (!recyclerView.canScrollVertically(1)) {
                    if (!isLoadMore) {
                        isLoadMore = true
                        mPageIndex++
                        homeViewModel.requestLatestPlaylist(WsClient.KARA_PARODY_LATEST_ID_REQUEST, mPageIndex)
                    }
                }
            }
        })

        homeViewModel.apply {
            homePageData.observe(viewLifecycleOwner) {
                adapter.setData(it)
            }

            parodyPlayListLatest.observe(viewLifecycleOwner) {
                // Only a non-empty page clears the flag; an empty page leaves isLoadMore true, so
                // later scrolls to the bottom send no request.
                if (it.songsCount > 0) {
                    isLoadMore = false
                    adapter.updateNewestData(it)
                }
            }
        }

    }

    override fun addEvent() {
        adapter.apply {
            // Handlers are installed on the adapter's child adapters, which it owns.
            mParodyTrendingAdapter.mListener = object : ParodyTrendingAdapter.ItemOnClick {
                override fun onItemClick(song: Mykara.PBSong) {
                    DetailsActivity.newInstanceDetailParody(requireContext(), song, pbGenreList, "DETAIL_PARODY")
                }
            }

            mSoloGenreAdapter.onItemClick = {
                DetailsActivity.newInstance(requireContext(), 1, "PARODY_GENRE", pbGenreList, "GENRE", it)
            }

            // The feed receives the tapped playlist, its position and the highest page loaded so
            // far.
            mParodyNewestUpdateAdapter = { playlist: Mykara.PBPlayList, pos: Int ->
                FeedActivity.newInstance(requireActivity(), playlist, pos, mPageIndex)
            }
        }
    }

    fun scrollToTop() {
        mBinding.rvCategories.scrollToPosition(0)
    }


    override fun getViewBinding(): FragmentContentContainerBinding = FragmentContentContainerBinding.inflate(layoutInflater)
}
