/*
 * Shows genres as image tiles and reports taps by position. setData replaces the whole list and
 * clearData empties it, and each ends with a full refresh. Each view holder sets up its click
 * handler once and reads its position when tapped. That position indexes the list last passed to
 * setData.
 */
package vn.seldador.vtkara.ui.fragment.genre.adpter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara
import vn.seldador.vtkara.databinding.ItemGenreBinding
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener

class GenreAdapter :
    RecyclerView.Adapter<GenreAdapter.ViewHolder>() {
    private val listGenre = mutableListOf<Mykara.PBGenre>()
    private var mListener: ItemClickListener? = null
    /**
     * This replaces the list rather than appending to it. An empty input leaves no tiles.
     */
    fun setData(pbGenre: List<Mykara.PBGenre>) {
        listGenre.clear();
        listGenre.addAll(pbGenre)
        notifyDataSetChanged()
    }

    //interface call adaper
    interface ItemClickListener {
        fun onItemClick(genrePosition: Int)
    }

    //clear data
    fun clearData() {
        listGenre.clear()
        notifyDataSetChanged()
    }

    inner class ViewHolder(val mBinding: ItemGenreBinding) :
        RecyclerView.ViewHolder(mBinding.root) {
        init {
            mBinding.root.setOnSingleClickListener {
                // The position is NO_POSITION when the holder is no longer bound to an item, and
                // such taps are ignored. If no listener has been set, taps do nothing.
                if (!(adapterPosition == RecyclerView.NO_POSITION)) {
                    mListener?.onItemClick(adapterPosition)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding =
            ItemGenreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only the genre image is bound. Rows get no other text or state.
        val pbGenre = listGenre[position]
        holder.mBinding.imgGenreAvatar.loadImageUrl(
            pbGenre.imgUrl,
            ImageViewType.HRECT,
            radius = 10f
        );
    }

    override fun getItemCount(): Int {
        return listGenre.size
    }

    fun setItemClickListener(listener: ItemClickListener) {
        mListener = listener
    }

}
