/*
 * Shows a user's profile header (avatar, name, follower, following and view counts, follow button)
 * above a pager of recording tabs. The arguments pick one of three sources: a serialized PBUser, a
 * feed host that pushes data in through setUserInfo, or the signed-in user when neither is given.
 * ProfileViewModel LiveData feeds setUserInfo, updateFollow and setMyInfo, which write the views,
 * cache the id, avatar and name for the follower screens, and pass the dbId to the child tab
 * fragments. setUserInfo may run before the binding exists, so it leaves a pending flag that
 * initView consumes in feed mode, and onPause arms a refresh that onResume runs for the user's own
 * profile.
 */
package vn.seldador.vtkara.ui.profile

import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import proto.mykara.Mykara.PBUser

import vn.seldador.vtkara.R
import vn.seldador.vtkara.VTKaraDelegate
import vn.seldador.vtkara.databinding.FragmentProfileUserBinding
import vn.seldador.vtkara.ui.activity.login.User
import vn.seldador.vtkara.ui.base.BaseFragment
import vn.seldador.vtkara.ui.details.DetailsActivity
import vn.seldador.vtkara.ui.details.DialogOptionFragment
import vn.seldador.vtkara.ui.details.adapter.OptionControlAdapter
import vn.seldador.vtkara.ui.feed.FeedActivity
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show

class ProfileUserFragment : BaseFragment<FragmentProfileUserBinding>() {
    internal lateinit var mProfileViewModel: ProfileViewModel
    /**
     * Set by every onPause and cleared only after onResume has reloaded the user's own profile, so
     * returning from another screen refreshes the counts.
     */
    private var updateOnResume = false
    // Set when user info arrives before the view binding exists
    private var pendingSetUserInfo = false
    /**
     * Read from the "fromFeed" argument; in feed mode nothing is fetched here and back presses go
     * through FeedActivity.
     */
    private var fromFeed = false
    /**
     * Together with avatar and displayName this caches the last shown user for the follower and
     * following screens; it stays 0 until a user is shown, and onResume compares it with
     * User.dbId.
     */
    private var userId: Int = 0
    private var avatar: String = ""
    private var displayName: String = ""
    /**
     * Current profile, replaced by setUserInfo, updateFollow, setMyInfo and the share fetch; its
     * dbId and followed flag drive the follow request.
     */
    var pbUser: PBUser = PBUser.getDefaultInstance()
    lateinit var mKaraFragment: ProfileRecordingTabFragment
    private lateinit var mParodyFragment: ProfileRecordingTabFragment

    override fun getViewBinding() = FragmentProfileUserBinding.inflate(layoutInflater)

    override fun initView() {
        arguments?.let {
            fromFeed = it.getBoolean("fromFeed", false)
        }
        mProfileViewModel = ViewModelProvider(this)[ProfileViewModel::class.java]
        // Reuses the page fragment that FragmentStateAdapter restored under tag "f0" (item id 0),
        // so after recreation setUserInfo reaches the page actually on screen and not a detached
        // new instance.
        mKaraFragment = childFragmentManager.findFragmentByTag("f0") as? ProfileRecordingTabFragment
            ?: ProfileRecordingTabFragment.newInstance(true)
        // Always a new instance; with getItemCount returning 1 the adapter only creates position
        // 0, but setUserInfo still passes the dbId to this fragment.
        mParodyFragment = ProfileRecordingTabFragment.newInstance(false)
        // Clearing the value after handling keeps LiveData from replaying the same user when the
        // observer is registered again.
        mProfileViewModel.pbUserUpdateProfile.observe(viewLifecycleOwner) {
            it?.let {
                setUserInfo(it)
                mProfileViewModel.clearUserUpdateProfileValue()
            }
        }

        mBinding.vpProfile.adapter = VpAdapter(this)
        mBinding.vpProfile.offscreenPageLimit = 1

        // Position 0 gets the karaoke title and any other position the parody title.
        TabLayoutMediator(mBinding.tlProfile, mBinding.vpProfile) { tab, position ->
            tab.text =
                if (position == 0) getString(R.string.txt_karaoke_record) else getString(R.string.txt_parody_title)
        }.attach()
        mBinding.vpProfile.setCurrentItem(0, false)

        val fontBold: Typeface? =
            ResourcesCompat.getFont(requireContext(), R.font.inter_bold)
        val fontNormal: Typeface? =
            ResourcesCompat.getFont(requireContext(), R.font.inter_regular)
        // The listener below is added after the first tab is already selected, so that tab is
        // bolded here; afterwards selection changes swap between bold and regular.
        setTabTypeFace(mBinding.tlProfile.getTabAt(0)!!, fontBold!!)
        mBinding.tlProfile.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                setTabTypeFace(tab, fontBold)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabTypeFace(tab, fontNormal!!)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        mBinding.imgBack.setOnSingleClickListener {
            if (fromFeed)
                (activity as FeedActivity).onBackPressed()
            else
                requireActivity().onBackPressed()
        }

        // In feed mode setUserInfo may have been called before the view existed, so the stored
        // user is applied now that the binding is ready.
        if (fromFeed) {
            if (pendingSetUserInfo) {
                pendingSetUserInfo = false
                setUserInfo(pbUser)
            }
        } else {
            // Another user's profile: the passed snapshot is shown at once, then a fresh fetch
            // only updates the follow icon and follower count through updateFollow.
            val data = arguments?.getByteArray("pbUser")
            if (data != null) {
                pbUser = PBUser.parseFrom(data)
                setUserInfo(pbUser)
                mProfileViewModel.requestProfileUser(pbUser.dbId)
                mProfileViewModel.profileUser.observe(viewLifecycleOwner) {
                    it?.let { user ->
                        updateFollow(user)
                        mProfileViewModel.clearProfileValue()
                    }
                }
            } else {
                // With neither a feed flag nor a user argument, the user's own profile is loaded.
                setMyInfo()
            }
        }
    }

    override fun addEvent() {

        // Login is checked first; the request sends the current followed flag, and the result is
        // applied only when its dbId matches the shown profile.
        mBinding.imgFollowUser.setOnSingleClickListener {
            if (!VTKaraDelegate.checkLogin(requireActivity())) return@setOnSingleClickListener
            mProfileViewModel.requestFollowUser(pbUser.dbId, pbUser.followed)
            mProfileViewModel.pbUserFollow.observe(viewLifecycleOwner) {
                it?.let {
                    if (it.dbId == pbUser.dbId) {
                        updateFollow(it)
                        mProfileViewModel.clearPBUserFollowValue()
                    }
                }
            }

            mProfileViewModel.pbUserUpdateProfile.observe(viewLifecycleOwner) {
                it?.let { user ->
                    setUserInfo(user)
                    mProfileViewModel.clearUserUpdateProfileValue()
                }
            }
        }

        // The last argument is true for the followers list and false in the following handler
        // below; both use the cached userId, avatar and name.
        mBinding.clFollower.setOnSingleClickListener {
            if (VTKaraDelegate.checkLogin(requireActivity()))
                DetailsActivity.newInstanceFollower(
                    requireContext(),
                    userId,
                    avatar,
                    displayName,
                    true
                )
        }

        mBinding.clFollowing.setOnSingleClickListener {
            if (VTKaraDelegate.checkLogin(requireActivity()))
                DetailsActivity.newInstanceFollower(
                    requireContext(),
                    userId,
                    avatar,
                    displayName,
                    false
                )
        }

        // Share first refetches the profile; on a matching dbId it clears the value and removes
        // the observers, so later profileUser emissions do not reopen the dialog, then opens the
        // share options with the fresh data.
        mBinding.imgShare.setOnSingleClickListener {
            mProfileViewModel.requestProfileUser(pbUser.dbId)
            mProfileViewModel.profileUser.observe(viewLifecycleOwner) {
                it?.let { pbUser ->
                    if (this.pbUser.dbId == pbUser.dbId) {
                        mProfileViewModel.clearProfileValue()
                        mProfileViewModel.profileUser.removeObservers(viewLifecycleOwner)
                        this.pbUser = pbUser
                        DialogOptionFragment.newInstanceUser(this.pbUser, OptionControlAdapter.TYPE_SHARE_PROFILE)
                            .show(childFragmentManager, "")
                    }
                }
            }
        }
    }

    /**
     * Touches only follow state: the icon is hidden on the user's own profile, otherwise shows
     * ic_followed when followed is true and ic_follow when false, and the follower count is
     * rewritten.
     */
    fun updateFollow(pbUser: PBUser) {
        this.pbUser = pbUser
        if (pbUser.dbId == User.dbId) {
            mBinding.imgFollowUser.hide()
        } else {
            mBinding.imgFollowUser.show()
            mBinding.imgFollowUser.setImageResource(if (pbUser.followed) R.drawable.ic_followed else R.drawable.ic_follow)
        }

        mBinding.tvFollowerCount.text = pbUser.totalFollower.toString()
    }

    /**
     * The user is stored before the binding check, so an early call is not lost and the pending
     * flag lets initView apply it later.
     */
    fun setUserInfo(pbUser: PBUser) {
        this.pbUser = pbUser
        if (!isBindingInitialized()) {
            pendingSetUserInfo = true
            return
        }
        mBinding.imgUserAvatar.loadImageUrl(pbUser.avatar, ImageViewType.CIRCLE)
        mBinding.tvUserName.text = pbUser.displayName.trim()

        mBinding.tvFollowerCount.text = pbUser.totalFollower.toString()
        mBinding.tvFollowingCount.text = pbUser.totalFollowing.toString()
        mBinding.tvViewCount.text = pbUser.viewersCount.toString()

        if (pbUser.dbId == User.dbId) {
            mBinding.imgFollowUser.hide()
        } else {
            mBinding.imgFollowUser.show()
            mBinding.imgFollowUser.setImageResource(if (pbUser.followed) R.drawable.ic_followed else R.drawable.ic_follow)
        }
        // Each recording tab loads its list for this dbId.
        mKaraFragment.setUserInfo(pbUser.dbId)
        mParodyFragment.setUserInfo(pbUser.dbId)
        userId = pbUser.dbId
        avatar = pbUser.avatar
        displayName = pbUser.displayName
    }

    /**
     * One-shot load of the signed-in user: emissions for other ids are ignored, and the first
     * match removes the observers before filling the header with the follow button hidden.
     */
    private fun setMyInfo() {
        mProfileViewModel.requestProfileUser(User.dbId)
        mProfileViewModel.profileUser.observe(viewLifecycleOwner) {
            if (it != null && it.dbId == User.dbId) {
                mProfileViewModel.clearProfileValue()
                pbUser = it
                mProfileViewModel.profileUser.removeObservers(viewLifecycleOwner)
                mBinding.imgUserAvatar.loadImageUrl(it.avatar, ImageViewType.CIRCLE)
                mBinding.tvUserName.text = it.displayName.trim()

                mBinding.tvFollowerCount.text = it.totalFollower.toString()
                mBinding.tvFollowingCount.text = it.totalFollowing.toString()
                mBinding.tvViewCount.text = it.viewersCount.toString()

                mBinding.imgFollowUser.hide()
                mKaraFragment.setUserInfo(it.dbId)
                mParodyFragment.setUserInfo(it.dbId)
                userId = it.dbId
                avatar = it.avatar
                displayName = it.displayName

                // Copies the fetched profile back into the global User fields so other screens see
                // the refreshed name, avatar and counts.
                User.dbId = it.dbId
                User.displayName = it.displayName
                User.avatar = it.avatar
                User.totalFollower = it.totalFollower
                User.totalFollowing = it.totalFollowing
                User.cover = it.cover
                User.online = it.online
                User.username = it.username
                User.viewersCount = it.viewersCount
                User.shareUrl = it.shareUrl
            }
        }
    }

    /**
     * Runs only after a pause, for the user's own profile and once the binding exists; if these
     * checks fail the flag stays set and the next resume tries again.
     */
    override fun onResume() {
        if (updateOnResume) {
            if (userId == User.dbId && isBindingInitialized()) {
                setMyInfo()

                // Applies pushed count changes for the shown user to the following and follower
                // counters, then clears the value so it is not reapplied.
                mProfileViewModel.profileUserUpdate.observe(viewLifecycleOwner) { pbUser ->
                    if (pbUser != null && userId == pbUser.dbId) {
                        mBinding.tvFollowingCount.text = pbUser.totalFollowing.toString()
                        mBinding.tvFollowerCount.text = pbUser.totalFollower.toString()
                        mProfileViewModel.clearProfileUpdateValue()
                    }
                }
                updateOnResume = false
            }
        }
        super.onResume()
    }

    /**
     * Removing the profileUser observers stops a pending own, other or share fetch from acting
     * while paused; setting the flag requests a refresh on resume.
     */
    override fun onPause() {
        updateOnResume = true
        mProfileViewModel.profileUser.removeObservers(viewLifecycleOwner)
        super.onPause()
    }

    /**
     * Lets callers check that mKaraFragment is assigned before use, since reading an unassigned
     * lateinit throws.
     */
    fun checkKaraFragmentInit() = this::mKaraFragment.isInitialized

    /**
     * Only direct children of the tab view are checked, so a TextView nested deeper keeps its
     * typeface.
     */
    private fun setTabTypeFace(tab: TabLayout.Tab, typeFace: Typeface) {
        val tabNum: Int = tab.view.childCount
        for (i in 0 until tabNum) {
            val tabViewChild = tab.view.getChildAt(i)
            if (tabViewChild is TextView) {
                tabViewChild.typeface = typeFace
            }
        }
    }

    /**
     * Returns the instances held by the outer fragment instead of creating new ones, so the outer
     * fragment can call them directly.
     */
    inner class VpAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount() = 1

        override fun createFragment(position: Int): Fragment {
            return if (position == 0) mKaraFragment else mParodyFragment
        }
    }

    companion object {
        const val TAG = "ProfileRecording"
        /**
         * Builds a fragment in feed mode, where the profile is pushed in through setUserInfo.
         */
        fun newInstanceFeed() = ProfileUserFragment().apply {
            arguments = Bundle().apply {
                putBoolean("fromFeed", true)
            }
        }

        /**
         * The protobuf is stored as bytes and parsed back with PBUser.parseFrom in initView.
         */
        fun newInstance(pbUser: PBUser): ProfileUserFragment {
            val args = Bundle()
            val fragment = ProfileUserFragment()
            args.putByteArray("pbUser", pbUser.toByteArray())
            fragment.arguments = args
            return fragment
        }

        /**
         * With no arguments, initView loads the signed-in user's own profile.
         */
        fun newInstance() = ProfileUserFragment()
    }
}
