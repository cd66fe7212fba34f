/*
 * Shows a paged list of users tied to userId, either followers or followed users depending on
 * isFollowed. initView reads the arguments, requests page 1, subscribes to the ViewModel list that
 * matches the flag, and sets up the list. Reaching the bottom of the list asks for the next page.
 * pageIndex and canLoadMore act as a gate: requestMoreData moves to the next page and closes the
 * gate, and updateData reopens it when a non-empty page arrives. Follow taps go through the
 * ViewModel, and the updated user is passed back through pbUserFollow to refresh the matching row.
 */
package vn.seldador.vtkara.ui.profile

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara
import vn.seldador.vtkara.VTKaraDelegate
import vn.seldador.vtkara.databinding.FragmentFollowDetailBinding
import vn.seldador.vtkara.ui.base.BaseFragment
import vn.seldador.vtkara.ui.details.DetailsActivity
import vn.seldador.vtkara.ui.karaoke.adapter.TopStarAdapter
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.widget.SpacingItemDecorator

class FollowDetailFragment: BaseFragment<FragmentFollowDetailBinding>() {
    companion object {
        const val TAG = "FollowDetail"
        fun newInstance(userId: Int, isFollowed: Boolean): FollowDetailFragment {
            val fragment = FollowDetailFragment()
            val args = Bundle()
            args.putInt("userId", userId)
            args.putBoolean("isFollowed", isFollowed)
            fragment.arguments = args
            return fragment
        }
    }
    private val mListUserFollowAdapter = TopStarAdapter()
    private var userId: Int = 0
    private var isFollowed: Boolean = false
    private var canLoadMore: Boolean = true
    /**
     * Page numbers start at 1; updateData treats page 1 as a full replacement of the list.
     */
    private var pageIndex: Int = 1
    private lateinit var mProfileViewModel: ProfileViewModel
    private val allUserFollowing = ArrayList<Mykara.PBUser>()

    override fun getViewBinding(): FragmentFollowDetailBinding {
        return FragmentFollowDetailBinding.inflate(layoutInflater)
    }

    override fun initView() {
        arguments?.let {
            userId = it.getInt("userId")
            isFollowed = it.getBoolean("isFollowed")
        }
        mProfileViewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)
        requestInitData()
        if (isFollowed){
            // Empty lists are filtered out here, so updateData never runs for them and canLoadMore
            // stays false. For example, if page 4 comes back empty, no further pages are
            // requested.
            mProfileViewModel.pbUserFollowedList.observe(viewLifecycleOwner){userList ->
                if (userList.usersList.isNotEmpty()){
                    updateData(userList)
                }
            }
        } else {
            mProfileViewModel.pbUserFollowingList.observe(viewLifecycleOwner){
                if (it.usersList.isNotEmpty()){
                    updateData(it)
                    allUserFollowing.addAll(it.usersList)
                }
            }
        }
        mProfileViewModel.pbUserFollow.observe(viewLifecycleOwner){ pbUser ->
            pbUser?.let{
                mListUserFollowAdapter.updateFollowInFollowerList(pbUser)
                // The change is applied once and then handed back to the ViewModel to clear,
                // because LiveData replays its last value to any new observer.
                mProfileViewModel.clearPBUserFollowValue()
            }
        }

        mBinding.layoutRecording.rvContent.layoutManager = LinearLayoutManager(requireContext())
        mBinding.layoutRecording.rvContent.adapter = mListUserFollowAdapter
        mBinding.layoutRecording.rvContent.addItemDecoration(
            SpacingItemDecorator(
                dipToPix(
                    16f
                ).toInt()
            )
        )
        mBinding.layoutRecording.rvContent.setPadding(dipToPix(8f).toInt(), 0, 0, 0)
        mBinding.layoutRecording.rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // This check runs only when the scroll state changes. canScrollVertically(1)
                // returning false means the list cannot move further down, so a drag or fling that
                // stops at the bottom requests the next page.
                if (!recyclerView.canScrollVertically(1)) {
                    requestMoreData()
                }
            }
        })
    }

    override fun addEvent() {
        mListUserFollowAdapter.followOnClick = { item, _ ->
            if (VTKaraDelegate.checkLogin(requireActivity())) {
                // The call sends the item's id together with its current followed flag.
                mProfileViewModel.requestFollowUser(item.dbId, item.followed)
            }
        }
        mListUserFollowAdapter.itemUserOnClickListener = {
            DetailsActivity.newInstance(requireContext(), it, "USER_PROFILE")
        }
    }

    private fun updateData(pbUserList: Mykara.PBUserList) {
        // Responses for any page other than the current pageIndex are not shown. For example, a
        // late page 2 that arrives while pageIndex is 3 is dropped, but canLoadMore is still
        // reopened below.
        if (pbUserList.page == pageIndex) {
            if (pageIndex == 1) {
                mListUserFollowAdapter.clearData()
                mListUserFollowAdapter.setData(pbUserList.usersList, 1)
            } else {
                mListUserFollowAdapter.addData(pbUserList.usersList, 1)
            }
        }
        canLoadMore = true
    }

    private fun requestInitData() {
        // Resets paging so that the first response replaces the adapter contents instead of being
        // appended.
        pageIndex = 1
        mProfileViewModel.requestFollow(isFollowed, userId, pageIndex)
    }

    private fun requestMoreData() {
        if (canLoadMore) {
            // pageIndex moves forward before the request is sent. canLoadMore then blocks further
            // requests until updateData receives a non-empty page.
            pageIndex++
            mProfileViewModel.requestFollow(isFollowed, userId, pageIndex)
            canLoadMore = false
        }
    }

}
