/*
 * Shows one user's follower and following lists as two tabs beneath that user's avatar and name.
 * initView reads the arguments that newInstance stored, builds both list fragments for the same
 * userId, and gives them to a ViewPager2 adapter. TabLayoutMediator ties the pager to the tabs.
 * The isFollowed flag picks the opening tab, and a tab listener then swaps the bold and regular
 * fonts as the selection moves. The back button hands control to the hosting activity.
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
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.FragmentFollowerBinding
import vn.seldador.vtkara.ui.base.BaseFragment
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener

class FollowerFragment : BaseFragment<FragmentFollowerBinding>() {

    private lateinit var mFollowed: FollowDetailFragment
    private lateinit var mFollowing: FollowDetailFragment
    private lateinit var mProfileViewModel: ProfileViewModel

    /**
     * These defaults stay in place when the fragment has no arguments Bundle.
     */
    private var userId = 0
    private var avatar = ""
    private var displayName = ""
    private var isFollowed = false

    override fun initView() {
        arguments?.let {
            userId = it.getInt("userId")
            avatar = it.getString("avatar").toString()
            displayName = it.getString("displayName").toString()
            isFollowed = it.getBoolean("isFollowed")
        }
        mProfileViewModel = ViewModelProvider(this)[ProfileViewModel::class.java]
        // The Boolean picks the list: true for the follower page at position 0, false for the
        // following page at position 1.
        mFollowed = FollowDetailFragment.newInstance(userId, true)
        mFollowing = FollowDetailFragment.newInstance(userId, false)
        mBinding.vpFollow.let {
            it.adapter = VpAdapter(this@FollowerFragment)
            // With two pages, a limit of 2 keeps the hidden page attached, so switching tabs does
            // not rebuild its list.
            it.offscreenPageLimit = 2
        }
        // Labels follow the adapter's order: position 0 is followers and every other position is
        // following.
        TabLayoutMediator(mBinding.tlFollow, mBinding.vpFollow) { tab, position ->
            tab.text = if (position == 0) {
                getString(R.string.txt_follower_label)
            } else {
                getString(R.string.txt_following_label)
            }
        }.attach()
        // getFont may return null. Here !! makes a missing bold font throw at once, while the
        // regular font is only unwrapped when a tab is first unselected.
        val fontBold = ResourcesCompat.getFont(requireContext(), R.font.inter_bold)!!
        val fontNormal = ResourcesCompat.getFont(requireContext(), R.font.inter_regular)
        // The tab listener is added after this initial jump, so the initial selection fires no
        // callback and the bold font must be set by hand. false makes the pager jump without a
        // scroll animation.
        if (isFollowed) {
            mBinding.vpFollow.setCurrentItem(0, false)
            mBinding.tlFollow.getTabAt(0)!!.let { tab ->
                setTabTypeFace(tab, fontBold)
            }
        } else {
            mBinding.vpFollow.setCurrentItem(1, false)
            mBinding.tlFollow.getTabAt(1)!!.let { tab ->
                setTabTypeFace(tab, fontBold)
            }
        }
        mBinding.tlFollow.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                setTabTypeFace(tab, fontBold)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabTypeFace(tab, fontNormal!!)
            }

            // Reselecting a tab keeps its current font.
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
        mBinding.imgAvatar.loadImageUrl(avatar, ImageViewType.CIRCLE)
        // Leading and trailing whitespace is trimmed only for display. The stored displayName
        // keeps it.
        mBinding.tvSingerName.text = displayName.trim()
    }

    /**
     * Tab has no typeface setter. This walks the direct children of the tab's view and sets the
     * typeface on each TextView it finds there. Nested views are not reached.
     */
    private fun setTabTypeFace(tab: TabLayout.Tab, typeFace: Typeface) {
        tab.view.let { tabView ->
            for (i in 0 until tabView.childCount) {
                val childAt = tabView.getChildAt(i)
                if (childAt is TextView) {
                    childAt.typeface = typeFace
                }
            }
        }
    }

    override fun addEvent() {
        mBinding.imgBack.setOnSingleClickListener {
            requireActivity().onBackPressed()
        }
    }

    override fun getViewBinding(): FragmentFollowerBinding {
        return FragmentFollowerBinding.inflate(layoutInflater)
    }

    /**
     * These Bundle keys must match the keys initView reads. A renamed key silently leaves the
     * default value.
     */
    companion object {
        fun newInstance(userId: Int, avatar: String, displayName: String, isFollowed: Boolean) =
            FollowerFragment().apply {
                arguments = Bundle().apply {
                    putInt("userId", userId)
                    putString("avatar", avatar)
                    putString("displayName", displayName)
                    putBoolean("isFollowed", isFollowed)
                }
            }
    }

    /**
     * Serves two pages and returns the instances created in initView, so initView must assign them
     * before the pager requests any page. Any position other than 0 yields the following list.
     */
    inner class VpAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return 2
        }

        override fun createFragment(position: Int): Fragment {
            return if (position == 0) {
                mFollowed
            } else {
                mFollowing
            }
        }

    }
}
