/*
 * Shows a ranked list of users taken from the page data of the activity-scoped HomeViewModel. The
 * first three users fill the gold, silver and bronze header slots. The whole list goes to
 * TopCreateDuetAdapter, which skips those three and lists the rest from rank 4. The data is read
 * once, from the current value in initView, and is not observed.
 */
package vn.seldador.vtkara.ui.fragment.duet

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara
import vn.seldador.vtkara.databinding.FragmentTopCreateDuetBinding
import vn.seldador.vtkara.ui.base.BaseFragment
import vn.seldador.vtkara.ui.fragment.duet.adapter.TopCreateDuetAdapter
import vn.seldador.vtkara.ui.home.HomeViewModel
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.widget.SpacingItemDecorator

class TopCreateDuetFragment : BaseFragment<FragmentTopCreateDuetBinding>() {
    private val mTopCreateDuetAdapter = TopCreateDuetAdapter()

    /**
     * Spacing in dp, converted to pixels before it reaches the decorator.
     */
    private var VERTICAL_ITEM_SPACE = 16f

    private lateinit var homeViewModel: HomeViewModel

    /**
     * Stays empty when the view model has no page data yet. The header slots are then left
     * untouched and the list shows no rows.
     */
    private var listUser: List<Mykara.PBUser> = emptyList()

    override fun getViewBinding(): FragmentTopCreateDuetBinding {
        return FragmentTopCreateDuetBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Scoped to the activity, so this is the same HomeViewModel instance the activity and its
        // other fragments use, with whatever data they have already loaded.
        homeViewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]

        homeViewModel.homePageData.value?.let {
            listUser = it.topNgoiSaoDonCaList
            top3Star(listUser)
        }

        // Passes the full list, including the top three, because the adapter applies the offset of
        // three itself.
        mTopCreateDuetAdapter.setData(listUser)

        mBinding.itemContent.rvContent.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // For example, 16 dp on a screen of density 2.0 gives 32 px, and toInt truncates any
        // fraction.
        mBinding.itemContent.rvContent.addItemDecoration(
            SpacingItemDecorator(
                vertical_item_space = VERTICAL_ITEM_SPACE.dipToPix(requireContext()).toInt()
            )
        )

        mBinding.itemContent.rvContent.adapter = mTopCreateDuetAdapter
    }

    /**
     * Users in rank order: index 0 is gold, 1 silver, 2 bronze. A slot that the list does not
     * reach stays empty.
     */
    private fun top3Star(pbUser: List<Mykara.PBUser>) {
        pbUser.getOrNull(0)?.let {
            mBinding.imgAvatarTop1.loadImageUrl(it.avatar, ImageViewType.CIRCLE)
            mBinding.tvSingerGoldName.text = it.username
        }
        pbUser.getOrNull(1)?.let {
            mBinding.imgAvatarTop2.loadImageUrl(it.avatar, ImageViewType.CIRCLE)
            mBinding.tvSingerSilverName.text = it.username
        }
        pbUser.getOrNull(2)?.let {
            mBinding.imgAvatarTop3.loadImageUrl(it.avatar, ImageViewType.CIRCLE)
            mBinding.tvSingerBronzeName.text = it.username
        }
    }

    override fun addEvent() {

    }

}
