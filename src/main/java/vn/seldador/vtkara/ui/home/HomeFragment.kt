/*
 * Hosts the home screen: a tab bar over a three-page pager whose first page is a blank placeholder
 * that opens FeedActivity, with the solo and duet pages held as fields. initView wires the
 * activity-scoped HomeViewModel, pager, tabs and callbacks, then addEvent binds the toolbar
 * buttons. Each homePageData emission refreshes pbGenreList and trendKeys, which the feed, profile
 * and search screens later receive. The notification icon is redrawn from User.unreadInbox on each
 * newNotifyExists emission, on every resume and after the inbox is opened.
 */
package vn.seldador.vtkara.ui.home

import android.util.TypedValue
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import proto.mykara.Mykara.PBGenreList
import proto.mykara.Mykara.PBHomePageData
import vn.seldador.vtkara.R
import vn.seldador.vtkara.VTKaraDelegate
import vn.seldador.vtkara.databinding.FragmentHomeBinding
import vn.seldador.vtkara.ui.activity.login.GenreList
import vn.seldador.vtkara.ui.activity.login.User
import vn.seldador.vtkara.ui.base.BaseFragment
import vn.seldador.vtkara.ui.details.DetailsActivity
import vn.seldador.vtkara.ui.feed.FeedActivity
import vn.seldador.vtkara.ui.parody.ParodyFragmentNew
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener

class HomeFragment : BaseFragment<FragmentHomeBinding>() {

    /**
     * Assigned only in initView, which is why onDestroy checks isInitialized before unregistering
     * it.
     */
    private lateinit var mPagerChangeCallback: ViewPager2.OnPageChangeCallback
    private lateinit var mHomeViewModel: HomeViewModel
    /**
     * Kept as fields so that VpAdapter returns these exact instances and onTabReselected can call
     * scrollToTop on the pages actually shown.
     */
    private var mHomeSoloFragment = HomeSoloFragment()
    private var mHomeDuetFragment = HomeDuetFragment()
    private var mParodyFragment = ParodyFragmentNew()
    private var pbGenreList = PBGenreList.getDefaultInstance()
    /**
     * Reused across emissions; it is cleared before each refill so genres from older emissions do
     * not pile up.
     */
    private var genreBuilder = PBGenreList.newBuilder()
    private var trendKeys = arrayListOf<String>()

    companion object {
        private const val TAG = "HomeFragment"
    }

    override fun getViewBinding(): FragmentHomeBinding = FragmentHomeBinding.inflate(layoutInflater)

    override fun initView() {
        // Scoped to the activity, so this fragment shares the view model instance with anything
        // else that asks the same activity for it.
        mHomeViewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
        mHomeViewModel.homePageData.observe(this) { mHomePageData ->

            processHomePageData(mHomePageData)
        }
        mHomeViewModel.newNotifyExists.observe(this) {
            processUpdateUnreadInbox()
        }
        mBinding.vpHome.adapter = VpAdapter(this)
        // The limit of 4 exceeds the 3 pages, so once created every page stays alive off screen.
        mBinding.vpHome.offscreenPageLimit = 4
        TabLayoutMediator(mBinding.tlHome, mBinding.vpHome) { tab, position ->
            tab.text = when (position) {
                0 -> getString(R.string.txt_feed_title)
                1 -> getString(R.string.txt_solo_title)
                else -> getString(R.string.txt_duet_title)
            }
        }.attach()
        // The page callback is not registered yet, so landing on page 1 here does not trigger the
        // feed redirect.
        mBinding.vpHome.setCurrentItem(1, false)
        // With swiping off, page 0 can only be reached by tapping its tab.
        mBinding.vpHome.isUserInputEnabled = false
        // The tab listener is added afterwards, so the tab selected at start would never get its
        // selected style without this call.
        updateTabStyle(mBinding.tlHome.getTabAt(1), true)
        setTabWidthAsWrapContent(0, mBinding.tlHome)
        wrapTabIndicatorToTitle(
            mBinding.tlHome,
            40,
            40
        )
        mBinding.tlHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, false)
            }

            // Reselecting a content tab scrolls it to the top; reselecting tab 0 does nothing.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                val position = tab?.position
                when (position) {
                    1 -> {
                        mHomeSoloFragment.scrollToTop()
                    }
                    2 -> {
                        mHomeDuetFragment.scrollToTop()
                    }
                }
            }
        })

        mPagerChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                when (position) {
                    0 -> {
                        // Page 0 holds an empty Fragment, so selecting it bounces straight back to
                        // page 1 and opens FeedActivity with the current genres.
                        mBinding.vpHome.setCurrentItem(1, true)
                        FeedActivity.newInstance(requireContext(), pbGenreList)
                    }
                }
            }
        }
        mBinding.vpHome.registerOnPageChangeCallback(mPagerChangeCallback)
        mBinding.clFeed.setOnSingleClickListener {

            FeedActivity.newInstance(requireContext(), pbGenreList)
        }
    }

    private fun processHomePageData(mHomePageData: PBHomePageData) {
        // An empty genre list leaves the previous pbGenreList in place; a non-empty one fully
        // replaces it.
        if (mHomePageData.grParodyChudeList.isNotEmpty()) {
            genreBuilder.clearGenres()
            for (pbGenre in mHomePageData.grParodyChudeList) {
                genreBuilder.addGenres(pbGenre)
            }
            pbGenreList = genreBuilder.build()
        }
        // Runs on every emission, whether or not genres were replaced.
        GenreList.onLoginResponse(mHomePageData)
        // Search trends are replaced on every emission, so an empty list empties them, while an
        // empty genre list keeps the genres.
        trendKeys.clear()
        trendKeys.addAll(mHomePageData.searchTrendsList)
    }

    private fun processUpdateUnreadInbox() {
        // The icon depends only on User.unreadInbox; the value emitted by newNotifyExists is
        // ignored.
        mBinding.imgNotification.setImageResource(
            if (User.unreadInbox > 0) R.drawable.ic_toolbar_notify_1
            else R.drawable.ic_toolbar_notify
        )
    }

    override fun onResume() {
        super.onResume()
        processUpdateUnreadInbox()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guards against destruction before initView ran, when touching the lateinit field would
        // throw.
        if (::mPagerChangeCallback.isInitialized) {
            mBinding.vpHome.unregisterOnPageChangeCallback(mPagerChangeCallback)
        }
    }

    override fun addEvent() {
        mBinding.imgBack.setOnSingleClickListener {
            // Back does nothing unless the host is a HomeActivity.
            if (activity is HomeActivity) {
                (activity as HomeActivity).exit()
            }
        }
        mBinding.imgPersonalPage.setOnSingleClickListener {
            if (VTKaraDelegate.checkLogin(requireActivity())) {
                DetailsActivity.newInstance(requireContext(), "USER_INFO", pbGenreList)
            }
        }
        mBinding.imgSearch.setOnSingleClickListener {
            DetailsActivity.newInstanceSearch(requireContext(), trendKeys, "TYPE_SEARCH")
        }
        mBinding.imgNotification.setOnSingleClickListener {
            if (VTKaraDelegate.checkLogin(requireActivity())) {
                DetailsActivity.newInstanceNotify(requireActivity(), "TYPE_NOTIFY")
                // The unread count is zeroed locally as soon as the inbox opens, and the icon is
                // redrawn at once.
                User.unreadInbox = 0
                processUpdateUnreadInbox()
            }
        }
    }

    private fun setTabWidthAsWrapContent(tabPosition: Int, tabLayout: TabLayout) {
        // Relies on TabLayout's first child being the LinearLayout strip of tab views; a different
        // structure fails the cast at runtime.
        val tab = (tabLayout.getChildAt(0) as LinearLayout).getChildAt(tabPosition) as LinearLayout
        val layoutParams = mBinding.clFeed.layoutParams

        // The tab has no measured width until layout, so the resize waits for the first global
        // layout and removes the listener to run only once.
        tab.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                tab.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Width is in pixels, for example a 120 px tab gives clFeed a width of 160 px.
                layoutParams.width = tab.measuredWidth + 40
                mBinding.clFeed.layoutParams = layoutParams
            }
        })
    }

    private fun wrapTabIndicatorToTitle(
        tabLayout: TabLayout, externalMargin: Int, internalMargin: Int
    ) {
        val tabStrip = tabLayout.getChildAt(0) as ViewGroup
        val tabStripChildCount = tabStrip.childCount
        for (i in 0 until tabStripChildCount) {
            val tabView = tabStrip.getChildAt(i)
            // Zero minimum width and horizontal padding let each tab shrink to its title, so the
            // indicator spans only the text.
            tabView.minimumWidth = 0
            tabView.setPadding(0, tabView.paddingTop, 0, tabView.paddingBottom)
            if (tabView.layoutParams is ViewGroup.MarginLayoutParams) {
                val layoutParams = tabView.layoutParams as ViewGroup.MarginLayoutParams
                // Tab 0 gets externalMargin at its start, tab 1 at its end, others internalMargin
                // on both sides; with 40 and 40 every margin is 40 px.
                when (i) {// left
                    0 -> {
                        settingMargin(layoutParams, externalMargin, internalMargin)
                    }
                    1 -> {// center
                        settingMargin(layoutParams, internalMargin, externalMargin)
                    }
                    else -> {// right
                        settingMargin(layoutParams, internalMargin, internalMargin)
                    }
                }
            }
        }
        // The margin changes only take effect after a new layout pass.
        tabLayout.requestLayout()
    }

    private fun settingMargin(
        layoutParams: ViewGroup.MarginLayoutParams, start: Int, end: Int
    ) {
        layoutParams.marginStart = start
        layoutParams.marginEnd = end
    }

    private fun updateTabStyle(tab: TabLayout.Tab?, isSelected: Boolean) {
        tab?.let {
            val tabCount = it.view.childCount
            for (i in 0 until tabCount) {
                val tabChildAt = it.view.getChildAt(i)
                if (tabChildAt is AppCompatTextView) {
                    // The size comes from getDimension in pixels, so it is applied as
                    // COMPLEX_UNIT_PX to avoid scaling it a second time.
                    tabChildAt.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(
                        if (isSelected) R.dimen.tv_tab_text_size_selected
                        else R.dimen.tv_tab_text_size
                    ))
                    // The same font is applied whether or not the tab is selected; only the size
                    // differs.
                    tabChildAt.typeface = ResourcesCompat.getFont(requireContext(), R.font.inter_seminbold)

                }
            }
        }
    }

    inner class VpAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return 3
        }

        /**
         * Position 0 is a fresh empty Fragment each time, while positions 1 and 2 reuse the field
         * instances.
         */
        override fun createFragment(position: Int): Fragment {
            return if (position == 0) {
                Fragment()
            } else if (position == 1) {
                mHomeSoloFragment
            } else {
                mHomeDuetFragment
            }
        }
    }
}
