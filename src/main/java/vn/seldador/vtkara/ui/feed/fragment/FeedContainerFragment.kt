/*
 * Hosts the feed screen in one of two modes, chosen by the "custom" argument. In the first, a
 * single playlist fragment is placed straight into a frame. In the second, three tab fragments sit
 * in a ViewPager2 that is linked to a TabLayout. initView fills mFragments, which every later
 * method indexes into; in tab mode the pager adapter hands back those same instances. Page
 * selection swaps tab fonts and calls onSelected or onUnSelected on each page, and the public
 * update methods forward data, login, like, follow and playback changes to the current page or to
 * every page.
 */
package vn.seldador.vtkara.ui.feed.fragment

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import proto.mykara.Mykara.PBPlayList
import proto.mykara.Mykara.PBSong
import proto.mykara.Mykara.PBUser
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.FragmentFeedContainerBinding
import vn.seldador.vtkara.ui.base.BaseFragment
import vn.seldador.vtkara.ui.feed.FeedActivity
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.util.extensions.getDrawableCompat
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show

class FeedContainerFragment : BaseFragment<FragmentFeedContainerBinding>() {
    /**
     * Read once from the arguments in initView; it decides which branch each public method below
     * takes.
     */
    private var custom = false

    private var fontBold: Typeface? = null
    private var fontNormal: Typeface? = null

    /**
     * Page fragments in display order; in tab mode index equals pager position and tab position,
     * in custom mode only index 0 exists and stays empty until initView adds to it.
     */
    private val mFragments: MutableList<FeedContainerTabFragment> = ArrayList()

    private val feedActivity: FeedActivity
        get() {
            return activity as FeedActivity
        }

    override fun initView() {

        arguments?.let {
            custom = it.getBoolean("custom", false)
        }
        // Resources.getFont needs API 26 (O), so older devices load through ResourcesCompat; both
        // fonts are set before the page callback is registered, which updateTab relies on when it
        // unwraps them with !!.
        fontBold = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            resources.getFont(R.font.inter_seminbold)
        else ResourcesCompat.getFont(requireContext(), R.font.inter_seminbold)
        fontNormal = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            resources.getFont(R.font.inter_regular)
        else ResourcesCompat.getFont(requireContext(), R.font.inter_regular)
        // Cleared so a repeated initView does not append a second set and shift the indices the
        // rest of the class uses.
        mFragments.clear()
        if (custom) {
            // Single custom playlist shown directly, without tabs
            mBinding.flCustom.show()
            arguments?.let {
                // Keys match the ones written by the four-argument newInstance; a missing int key
                // reads as 0 from the Bundle.
                val playList = PBPlayList.parseFrom(it.getByteArray("playList"))
                val typeParamCustom = it.getInt("typeParamCustom")
                val viewIndex = it.getInt("viewIndex")
                val pageIndex = it.getInt("pageIndex")
                mFragments.add(
                    FeedContainerTabFragment.newInstance(
                        playList,
                        viewIndex,
                        pageIndex,
                        typeParamCustom
                    )
                )
            }
            childFragmentManager.beginTransaction().replace(
                R.id.fl_custom, mFragments[0]
            ).commit()

        } else {
            mBinding.flCustom.hide()
            // List order sets tab order and must match the titles in the mediator below: index 0
            // is TYPE_FOLLOWING, index 1 is TYPE_TOP_HOT, index 2 is TYPE_FOR_YOU.
            mFragments.add(
                restoredOrNew(0, FeedContainerTabFragment.TYPE_FOLLOWING)
            )
            mFragments.add(
                restoredOrNew(1, FeedContainerTabFragment.TYPE_TOP_HOT)
            )
            mFragments.add(
                restoredOrNew(2, FeedContainerTabFragment.TYPE_FOR_YOU)
            )
            // The adapter reads mFragments, so the list must be filled before this line.
            mBinding.viewPager.adapter = VpAdapter(this)
            // With three pages and a limit of 3, all pages are kept alive, so calls like
            // updateFollow reach fragments that are not on screen.
            mBinding.viewPager.offscreenPageLimit = 3
            // Child 0 of a TabLayout is its internal strip holding the tab views, so dividers set
            // here appear between tabs.
            val linearLayout = mBinding.tlFeed.getChildAt(0) as LinearLayout
            linearLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            linearLayout.dividerDrawable = getDrawableCompat(R.drawable.tab_layout_divider)
            linearLayout.dividerPadding = dipToPix(5f).toInt()
            TabLayoutMediator(mBinding.tlFeed, mBinding.viewPager) { tab, position ->
                when (position) {
                    0 -> {
                        tab.text = getString(R.string.feed_tab_followed)
                    }
                    1 -> {
                        tab.text = getString(R.string.feed_tab_tophot)
                    }
                    else -> {
                        tab.text = getString(R.string.feed_tab_foryou)
                    }
                }

            }.attach()
            // Swiping is off; pages change only through tab taps or setCurrentItem.
            mBinding.viewPager.isUserInputEnabled = false
            mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    updateTab(mBinding.tlFeed.getTabAt(0), position == 0)
                    updateTab(mBinding.tlFeed.getTabAt(1), position == 1)
                    updateTab(mBinding.tlFeed.getTabAt(2), position == 2)
                }
            })
            // The feed opens on the Top hot tab (index 1) without animation; the callback is
            // already registered, so the start page gets its bold font and onSelected.
            mBinding.viewPager.setCurrentItem(1, false)
        }
    }

    override fun addEvent() {
        mBinding.imgBack.setOnSingleClickListener {
            feedActivity.onBackPressed()
        }
        if (custom) {

        }
    }

    /**
     * Only the visible page is told; the binding check keeps currentItem from being read before
     * the view exists.
     */
    fun updateLogin() {
        if (custom) {
            mFragments[0].updateLogin()
        } else {
            if (isBindingInitialized()) {
                mFragments[mBinding.viewPager.currentItem].updateLogin()
            }
        }
    }

    /**
     * Maps the type code to a tab index: 1 and 4 go to index 0, 3 goes to index 1, 2 goes to index
     * 2, and any other code is ignored.
     */
    fun updateFeedData(type: Int, data: PBPlayList) {
        when (type) {
            1 -> {
                mFragments[0].updateData(data)
            }
            2 -> {
                mFragments[2].updateData(data)
            }
            3 -> {
                mFragments[1].updateData(data)
            }
            4 -> {
                mFragments[0].updateData(data)
            }
        }
    }

    fun updateSongLike(song: PBSong) {
        if (custom) {
            mFragments[0].updateSongLike(song)
        } else {
            if (isBindingInitialized()) {
                mFragments[mBinding.viewPager.currentItem].updateSongLike(song)
            }
        }
    }

    /**
     * Unlike the other updates, a follow change is sent to every page in tab mode, not just the
     * visible one.
     */
    fun updateFollow(user: PBUser) {
        if (custom) {
            mFragments[0].updateFollow(user)
        } else {
            mFragments[0].updateFollow(user)
            mFragments[1].updateFollow(user)
            mFragments[2].updateFollow(user)
        }
    }


    fun updatePbSongFullData(song: PBSong) {
        if (custom) {
            mFragments[0].updatePbSongFullData(song)
        } else {
            if (isBindingInitialized()) {
                mFragments[mBinding.viewPager.currentItem].updatePbSongFullData(song)
            }
        }
    }

    /**
     * Everything is unselected first, so only the current page ends up selected; e.g. with page 1
     * showing, pages 0 to 2 get onUnSelected and then page 1 gets onSelected.
     */
    fun resumeVideo() {
        pauseVideo()
        if (custom) {
            mFragments[0].onSelected()
        } else {
            if (isBindingInitialized()) {
                mFragments[mBinding.viewPager.currentItem].onSelected()
            }
        }
    }

    fun pauseVideo() {
        mFragments.forEach { it.onUnSelected() }
    }


    /**
     * tab.position indexes mFragments directly, which holds because tab order follows the list
     * order built in initView.
     */
    private fun updateTab(tab: TabLayout.Tab?, isSelected: Boolean) {
        tab?.let {
            Utils.setTabTypeFace(it, if (isSelected) fontBold!! else fontNormal!!)
            if (isSelected) {
                mFragments[it.position].onSelected()
            } else {
                mFragments[it.position].onUnSelected()
            }
        }
    }


    override fun getViewBinding(): FragmentFeedContainerBinding {
        return FragmentFeedContainerBinding.inflate(layoutInflater)
    }

    /**
     * When the pager has already restored a page fragment, that same instance is stored in
     * mFragments so forwarded calls reach the fragment actually shown; otherwise a fresh one of
     * the given type is made.
     */
    private fun restoredOrNew(position: Int, type: Int): FeedContainerTabFragment {
        // The pager tags its page fragments "f" + item id, which equals the position here.
        return childFragmentManager.findFragmentByTag("f$position") as? FeedContainerTabFragment
            ?: FeedContainerTabFragment.newInstance(type)
    }


    /**
     * Returns the prebuilt instances instead of creating new ones; item ids default to the
     * position, which the "f" tag lookup in restoredOrNew depends on.
     */
    inner class VpAdapter(activity: FeedContainerFragment) :
        FragmentStateAdapter(activity) {
        override fun getItemCount(): Int {
            return mFragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return mFragments[position]
        }
    }

    companion object {
        /**
         * No arguments are set, so custom stays false and the fragment opens in tab mode.
         */
        fun newInstance(): FeedContainerFragment {
            return FeedContainerFragment()
        }

        /**
         * Stores the playlist as protobuf bytes along with the three ints, and sets custom to true
         * so initView takes the single-playlist branch.
         */
        fun newInstance(
            playList: PBPlayList,
            viewIndex: Int,
            pageIndex: Int,
            typeParamCustom: Int
        ): FeedContainerFragment {
            val feedContainerFragment = FeedContainerFragment()
            val arg = Bundle()
            arg.putBoolean("custom", true)
            arg.putByteArray("playList", (playList.toByteArray()))
            arg.putInt("typeParamCustom", typeParamCustom)
            arg.putInt("viewIndex", viewIndex)
            arg.putInt("pageIndex", pageIndex)
            feedContainerFragment.arguments = arg
            return feedContainerFragment
        }
    }
}
