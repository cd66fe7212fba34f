/*
 * Shows genres as a two-column grid, built from a serialized PBGenreList and a type string passed
 * in the arguments. The type sets the toolbar title. The same type is passed on when a genre is
 * tapped, and the detail fragment uses it to pick which request to send. A tap replaces the
 * activity's container with GenreDetailFragment and adds it to the back stack, so back returns to
 * this grid.
 */
package vn.seldador.vtkara.ui.fragment.genre

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import proto.mykara.Mykara.PBGenreList
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.FragmentGenreParodyBinding
import vn.seldador.vtkara.ui.base.BaseFragment
import vn.seldador.vtkara.ui.fragment.genre.adpter.GenreAdapter
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.widget.SpaceItemDecoration

class GenreFragment : BaseFragment<FragmentGenreParodyBinding>() {
    private var allGenreParody: PBGenreList = PBGenreList.getDefaultInstance()
    private val mGenreAdapter = GenreAdapter()
    private var type_genre: String = ""

    override fun initView() {
        arguments?.let {
            // These keys match the ones written by newInstance.
            type_genre = it.getString("type", "")
            allGenreParody = PBGenreList.parseFrom(it.getByteArray("pbGenreList"))
        }
        // A type other than the two handled values leaves the toolbar title as inflated.
        if (type_genre == "SOLO_GENRE") mBinding.toolbar.tvTitle.text = this.getText(R.string.categories)
        else if (type_genre == "PARODY_GENRE") mBinding.toolbar.tvTitle.text = this.getText(R.string.txt_genre_parody)
        // The adapter gets the same genresList that the click handler indexes into, so adapter
        // positions map directly to genres.
        mGenreAdapter.setData(allGenreParody.genresList)
        val rvContent = mBinding.itemContent.rvContent
        rvContent.layoutManager = GridLayoutManager(requireContext(), 2)
        rvContent.adapter = mGenreAdapter
        rvContent.addItemDecoration(SpaceItemDecoration(dipToPix(16f)))
        // Adds 16dp of padding on the left, right and bottom and none on top, around the 16dp item
        // spacing.
        rvContent.setPadding(
            dipToPix(16f).toInt(),
            0,
            dipToPix(16f).toInt(),
            dipToPix(16f).toInt()
        )
    }


    override fun addEvent() {
        mBinding.toolbar.imgBack.setOnSingleClickListener {
            requireActivity().onBackPressed()
        }
        mGenreAdapter.setItemClickListener(object : GenreAdapter.ItemClickListener {
            override fun onItemClick(genrePosition: Int) {
                // SOLO_GENRE passes only the chosen genre. PARODY_GENRE also passes the whole
                // list, and any other type ignores the tap.
                if (type_genre == "SOLO_GENRE") fragmentDetail(
                    R.id.fl_container, GenreDetailFragment.newInstanceSolo(
                        allGenreParody.getGenres(genrePosition), type_genre
                    )
                )
                else if (type_genre == "PARODY_GENRE") fragmentDetail(
                    R.id.fl_container, GenreDetailFragment.newInstanceParody(
                        allGenreParody.getGenres(genrePosition), type_genre, allGenreParody
                    )
                )

            }
        })

    }

    /**
     * Replaces the container in the activity's fragment manager rather than a child manager. The
     * back stack entry is named after the fragment class, for example "GenreDetailFragment".
     */
    fun fragmentDetail(idRootLayout: Int, fragment: Fragment) {
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(idRootLayout, fragment)
            .addToBackStack(fragment::class.java.simpleName)
            .commit()
    }

    override fun getViewBinding() = FragmentGenreParodyBinding.inflate(layoutInflater)

    companion object {
        fun newInstance(type: String, pbGenreList: PBGenreList): GenreFragment {
            val fragment = GenreFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putByteArray("pbGenreList", pbGenreList.toByteArray())
            fragment.arguments = bundle
            return fragment
        }
    }
}
