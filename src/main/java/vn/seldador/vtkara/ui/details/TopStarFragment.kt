/*
 * Shows a ranking of users for one category (solo, duet or parody): the first three users appear
 * in a podium header and the whole list appears in a recycler view. newInstance stores the
 * category in the arguments, and initView reads it back to set the title and request the ranking
 * from DetailsViewModel. Each list emission refills top3User, redraws the podium through top3Star
 * and hands the list to TopStarAdapter. A follow tap first records a slot in positionUpdate and
 * then sends the request. When the result arrives, the pbUserFollow observer uses that slot to
 * update either a podium entry or an adapter row.
 */
package vn.seldador.vtkara.ui.details

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import proto.mykara.Mykara
import vn.seldador.vtkara.R
import vn.seldador.vtkara.VTKaraDelegate
import vn.seldador.vtkara.databinding.FragmentTopStarBinding
import vn.seldador.vtkara.ui.base.BaseFragment
import vn.seldador.vtkara.ui.karaoke.adapter.TopStarAdapter
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show
import vn.seldador.vtkara.widget.SpacingItemDecorator

class TopStarFragment : BaseFragment<FragmentTopStarBinding>() {

    companion object {
        const val TYPE_SOLO = "TYPE_SOLO"
        const val TYPE_DUET = "TYPE_DUET"
        const val TYPE_PARODY = "TYPE_PARODY"


        /**
         * The category is stored under the key "type". Any value other than the three constants
         * leaves the title unset and sends no request in initView.
         */
        fun newInstance(type: String): TopStarFragment {
            val fragment = TopStarFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val topStarAdapter = TopStarAdapter()
    /**
     * Slot that the next follow result applies to. Values 0, 1 and 2 mean gold, silver and bronze,
     * and any other value means an adapter row. It stays -1 until the first follow tap.
     */
    private var positionUpdate = -1
    /**
     * Mirrors the latest list, so that a follow result can replace the entry at positionUpdate.
     * top3Star receives this same list object, so its click lambdas see later replacements.
     */
    private val top3User = arrayListOf<Mykara.PBUser>()

    private lateinit var mDetailsViewModel: DetailsViewModel
    override fun getViewBinding() = FragmentTopStarBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so each instance gets its own view model and its own ranking
        // request.
        mDetailsViewModel = ViewModelProvider(this)[DetailsViewModel::class.java]
    }

    override fun initView() {
        // Each emission replaces top3User wholesale. The adapter still receives the full list,
        // including the first three users.
        mDetailsViewModel.topUserList.observe(viewLifecycleOwner) {
            top3User.clear()
            top3User.addAll(it.usersList)
            top3Star(top3User)
            topStarAdapter.setData(it.usersList)
        }
        when (arguments?.getString("type")) {
            TYPE_PARODY -> {
                mBinding.toolbar.tvTitle.text = getString(R.string.txt_top_hot_parody)
                mDetailsViewModel.requestTopUser(TYPE_PARODY)
            }
            TYPE_SOLO -> {
                mBinding.toolbar.tvTitle.text = getString(R.string.txt_topstar_title)
                mDetailsViewModel.requestTopUser(TYPE_SOLO)
            }
            TYPE_DUET -> {
                mBinding.toolbar.tvTitle.text = getString(R.string.txt_top_create_duet)
                mDetailsViewModel.requestTopUser(TYPE_DUET)
            }
        }

        mBinding.itemContent.rvContent.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        mBinding.itemContent.rvContent.addItemDecoration(SpacingItemDecorator(dipToPix(15F, requireContext()).toInt()))
        mBinding.itemContent.rvContent.adapter = topStarAdapter
        (mBinding.itemContent.rvContent.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // For this screen the header and the top-20 button are hidden, and all three follow icons
        // are shown.
        mBinding.topStarItem.clHeaderItem.hide()
        mBinding.topStarItem.btnTop20.hide()
        mBinding.topStarItem.imgFollowGold.show()
        mBinding.topStarItem.imgFollowSilver.show()
        mBinding.topStarItem.imgFollowBronze.show()
        // Example: tapping the silver follow icon sets positionUpdate to 1. When the result
        // arrives, the silver icon is set, top3User[1] is replaced and the podium is redrawn. Null
        // values are ignored, so handling happens only when a user is present, and the stored
        // value is then cleared.
        mDetailsViewModel.pbUserFollow.observe(viewLifecycleOwner) { pbUser ->
            when (positionUpdate) {
                0 -> {
                    if (pbUser != null) {
                        mBinding.topStarItem.imgFollowGold.setImageResource(
                            if (pbUser.followed) R.drawable.ic_followed
                            else R.drawable.ic_follow
                        )
                        // The index is in range because slot 0 gets a click listener only when
                        // top3User has at least one entry.
                        top3User[positionUpdate] = pbUser
                        top3Star(top3User)
                        mDetailsViewModel.clearPBUserFollowValue()
                    }
                }
                1 -> {
                    if (pbUser != null) {
                        mBinding.topStarItem.imgFollowSilver.setImageResource(
                            if (pbUser.followed) R.drawable.ic_followed
                            else R.drawable.ic_follow
                        )
                        top3User[positionUpdate] = pbUser
                        top3Star(top3User)
                        mDetailsViewModel.clearPBUserFollowValue()
                    }
                }
                2 -> {
                    if (pbUser != null) {
                        mBinding.topStarItem.imgFollowBronze.setImageResource(
                            if (pbUser.followed) R.drawable.ic_followed
                            else R.drawable.ic_follow
                        )
                        top3User[positionUpdate] = pbUser
                        top3Star(top3User)
                        mDetailsViewModel.clearPBUserFollowValue()
                    }
                }
                else -> {
                    if (pbUser != null) {
                        // This branch covers -1 and every index above 2, so the adapter locates
                        // and updates the row itself.
                        topStarAdapter.updateFollow(pbUser)
                        mDetailsViewModel.clearPBUserFollowValue()
                    }
                }
            }
        }
    }

    override fun addEvent() {
        mBinding.toolbar.imgBack.setOnSingleClickListener {
            requireActivity().onBackPressed()
        }
        // Opens the tapped user's profile with the "USER_PROFILE" mode string.
        topStarAdapter.itemUserOnClickListener = {
            DetailsActivity.newInstance(requireContext(), it, "USER_PROFILE")
        }

        // The adapter supplies the user and its index. The index becomes positionUpdate and
        // decides which branch of the pbUserFollow observer handles the result.
        topStarAdapter.followOnClick = { it, i ->
            positionUpdate = i
            if (VTKaraDelegate.checkLogin(requireActivity())) {
                // Sends the user's dbId together with the current followed flag.
                mDetailsViewModel.requestFollowUser(it.dbId, it.followed)
            }
        }
    }

    /**
     * Fills each podium slot only when the list is long enough, so slots beyond its size keep
     * their earlier content. Example: with two users, gold and silver are filled and bronze is
     * left untouched. Listeners are re-registered on every call and replace the earlier ones.
     */
    private fun top3Star(pbUser: ArrayList<Mykara.PBUser>) {
        if (pbUser.isNotEmpty()) {
            mBinding.topStarItem.imgGoldAvatar.loadImageUrl(pbUser[0].avatar, ImageViewType.CIRCLE)
            // Trimming removes surrounding whitespace from the name before display.
            mBinding.topStarItem.tvSingerGoldName.text = pbUser[0].displayName.trim()
            mBinding.topStarItem.imgFollowGold.setImageResource(
                if (pbUser[0].followed) R.drawable.ic_followed
                else R.drawable.ic_follow
            )
            mBinding.topStarItem.clGoldStar.setOnSingleClickListener {
                DetailsActivity.newInstance(requireActivity(), pbUser[0], "USER_PROFILE")
            }
            mBinding.topStarItem.imgFollowGold.setOnSingleClickListener {
                // Here the login check comes before setting positionUpdate, so a failed check
                // leaves the pending slot unchanged.
                if (VTKaraDelegate.checkLogin(requireActivity())) {
                    positionUpdate = 0
                    mDetailsViewModel.requestFollowUser(pbUser[0].dbId, pbUser[0].followed)
                }
            }
        }
        if (pbUser.size > 1) {
            mBinding.topStarItem.imgSilverAvatar.loadImageUrl(pbUser[1].avatar, ImageViewType.CIRCLE)
            mBinding.topStarItem.tvSingerSilverName.text = pbUser[1].displayName.trim()
            mBinding.topStarItem.imgFollowSilver.setImageResource(
                if (pbUser[1].followed) R.drawable.ic_followed
                else R.drawable.ic_follow
            )
            mBinding.topStarItem.clSilverStar.setOnSingleClickListener {
                DetailsActivity.newInstance(requireActivity(), pbUser[1], "USER_PROFILE")
            }
            mBinding.topStarItem.imgFollowSilver.setOnSingleClickListener {
                // Same flow as the gold slot, but writes result slot 1.
                if (VTKaraDelegate.checkLogin(requireActivity())) {
                    positionUpdate = 1
                    mDetailsViewModel.requestFollowUser(pbUser[1].dbId, pbUser[1].followed)
                }
            }
        }
        if (pbUser.size > 2) {
            mBinding.topStarItem.imgBronzeAvatar.loadImageUrl(pbUser[2].avatar, ImageViewType.CIRCLE)
            mBinding.topStarItem.tvSingerBronzeName.text = pbUser[2].displayName.trim()
            mBinding.topStarItem.imgFollowBronze.setImageResource(
                if (pbUser[2].followed) R.drawable.ic_followed
                else R.drawable.ic_follow
            )
            mBinding.topStarItem.clBronzeStar.setOnSingleClickListener {
                DetailsActivity.newInstance(requireActivity(), pbUser[2], "USER_PROFILE")
            }
            mBinding.topStarItem.imgFollowBronze.setOnSingleClickListener {
                // Same flow as the gold slot, but writes result slot 2, which the pbUserFollow
                // observer maps to the bronze icon.
                if (VTKaraDelegate.checkLogin(requireActivity())) {
                    positionUpdate = 2
                    mDetailsViewModel.requestFollowUser(pbUser[2].dbId, pbUser[2].followed)
                }
            }
        }
    }
}
