/*
 * Presents a user's saved content as three tabs that can only be changed by tapping: recordings,
 * waiting duets and songs. initView creates one ProfileSavedFragment for each SavedType value,
 * gives them to a ViewPager2 adapter, and labels the tabs through TabLayoutMediator. The first tab
 * opens in bold, and a listener then moves the bold font to whichever tab is selected. The toolbar
 * back button hands control to the hosting activity.
 */
package vn.seldador.vtkara.ui.profile

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.FragmentProfileSaveContainerBinding
import vn.seldador.vtkara.ui.base.BaseFragment
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener

class ProfileSaveContainerFragment : BaseFragment<FragmentProfileSaveContainerBinding>() {

    /**
     * Each list fragment is created with a different SavedType value, which tells it which saved
     * category to show.
     */
    private lateinit var mRecordFragment: ProfileSavedFragment
    private lateinit var mWaitDuetFragment: ProfileSavedFragment
    private lateinit var mSongFragment: ProfileSavedFragment
    private lateinit var mParodyFragment: ProfileSavedFragment
    override fun initView() {
        mBinding.toolbar.tvTitle.text = getString(R.string.txt_saved_recording)
        mRecordFragment =
            ProfileSavedFragment.newInstance(SavedType.TYPE_SAVED_RECORD.value)
        mWaitDuetFragment =
            ProfileSavedFragment.newInstance(SavedType.TYPE_SAVED_WAIT_DUET.value)
        mSongFragment =
            ProfileSavedFragment.newInstance(SavedType.TYPE_SAVED_SONG.value)
        mParodyFragment =
            ProfileSavedFragment.newInstance(SavedType.TYPE_SAVED_PARODY.value)
        // getFont may return null. Here !! makes a missing bold font throw immediately, while the
        // regular font is only unwrapped on the first tab unselect.
        val fontBold = ResourcesCompat.getFont(requireContext(), R.font.inter_bold)!!
        val fontNormal = ResourcesCompat.getFont(requireContext(), R.font.inter_regular)
        mBinding.vpSaveProfile.let {
            it.adapter = VpAdapter(this@ProfileSaveContainerFragment)
            // A limit of 3 with three pages keeps every page alive. Turning off user input blocks
            // swiping, so pages change only through the tabs.
            it.offscreenPageLimit = 3
            it.isUserInputEnabled = false
        }
        TabLayoutMediator(
            mBinding.tlSaveProfile,
            mBinding.vpSaveProfile
        ) { tab, position ->
            tab.text = when (position) {
                0 -> {
                    getString(R.string.txt_profile_save_record)
                }
                1 -> {
                    getString(R.string.txt_profile_wait_duet_record)
                }
                else -> {
                    getString(R.string.txt_profile_song_record)
                }
            }
        }.attach()
        // The tab listener is registered later, so this initial selection fires no callback and
        // the first tab is made bold by hand.
        mBinding.vpSaveProfile.setCurrentItem(0, false)
        mBinding.tlSaveProfile.getTabAt(0)!!.let { tab ->
            setTabTypeFace(tab, fontBold)
        }
        mBinding.tlSaveProfile.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                setTabTypeFace(tab, fontBold)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabTypeFace(tab, fontNormal!!)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
    }

    override fun addEvent() {
        mBinding.toolbar.imgBack.setOnSingleClickListener {
            requireActivity().onBackPressed()
        }
    }

    /**
     * Only direct TextView children of the tab's view get the typeface, because Tab itself exposes
     * no font setter.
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

    /**
     * Three pages: position 0 is recordings, 1 is waiting duets, and anything else is songs. It
     * returns the instances created in initView, so those must be assigned first.
     */
    inner class VpAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return 3
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    mRecordFragment
                }
                1 -> {
                    mWaitDuetFragment
                }
                else -> {
                    mSongFragment
                }
            }
        }

    }

    /**
     * Inflated from the fragment's own layoutInflater without a parent.
     */
    override fun getViewBinding(): FragmentProfileSaveContainerBinding {
        return FragmentProfileSaveContainerBinding.inflate(layoutInflater)
    }
}
