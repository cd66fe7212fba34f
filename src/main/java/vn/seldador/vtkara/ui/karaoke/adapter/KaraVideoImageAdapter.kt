/*
 * Lists karaoke video backgrounds in one of two modes fixed by AdapterType: bundled image
 * resources after a leading custom-image tile, or GIF URLs copied from WsClient.LIST_GIF. A tap on
 * a background stores its adapter position as the selection, passes the resource id or URL to the
 * ItemClickListener, and rebinds all rows so the highlight moves. A tap on the custom tile only
 * calls onCustomImageClicked. unselected clears the highlight without notifying the listener.
 */
package vn.seldador.vtkara.ui.karaoke.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import vn.seldador.vtkara.R
import vn.seldador.vtkara.data.network.WsClient
import vn.seldador.vtkara.databinding.RvKaraVideoCustomImageItemBinding
import vn.seldador.vtkara.databinding.RvKaraVideoImageItemBinding
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.hidden
import vn.seldador.vtkara.util.extensions.loadImageRes
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show

/**
 * selectedItem is an adapter position, so in image mode it counts the custom tile: a value of 1
 * selects the first image.
 */
class KaraVideoImageAdapter(selectedItem: Int, val type: AdapterType) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_IMAGE = 2

        private const val TYPE_CUSTOM_IMAGE = 1
        private const val TYPE_GIF = 2
    }

    private var mListener: ItemClickListener? = null

    private var mSelectedItemPosition = 0

    init {
        mSelectedItemPosition = selectedItem
    }

    /**
     * NO_POSITION equals no row index, so after the rebind every highlight is cleared; the
     * listener is not called.
     */
    fun unselected() {
        mSelectedItemPosition = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    /**
     * Only the TYPE_CUSTOM_IMAGE value gets the custom layout; every other view type value gets
     * the standard image row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_CUSTOM_IMAGE) {
            val binding = RvKaraVideoCustomImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            CustomImageViewHolder(binding)
        } else {
            val binding = RvKaraVideoImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            if (type == AdapterType.TYPE_IMG) {
                // Position 0 is the custom image item, so images are offset by one
                holder.mBinding.ivBg.loadImageRes(images.get(position - 1), ImageViewType.VRECT, 10f)
                holder.mBinding.ivBg.setOnSingleClickListener {
                    // adapterPosition is read at tap time, and the tap is ignored while it is
                    // NO_POSITION.
                    if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                        // For example, tapping adapter position 3 stores 3 and reports images[2],
                        // the bg3 resource, because the list is offset by the custom tile.
                        mSelectedItemPosition = holder.adapterPosition

                        mListener?.onItemClick(images.get(holder.adapterPosition - 1))

                        notifyDataSetChanged()
                    }
                }
                if (mSelectedItemPosition == position) {
                    holder.mBinding.ivBgSelected.show()
                } else {
                    holder.mBinding.ivBgSelected.hidden()
                }
            } else {
                // GIF mode has no custom tile, so positions index gifs directly.
                holder.mBinding.ivBg.loadImageUrl(gifs.get(position), ImageViewType.VRECT, 10f)
                holder.mBinding.ivBg.setOnSingleClickListener {
                    if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                        mSelectedItemPosition = holder.adapterPosition

                        mListener?.onGifClick(gifs.get(holder.adapterPosition))

                        notifyDataSetChanged()
                    }
                }
                if (mSelectedItemPosition == position) {
                    holder.mBinding.ivBgSelected.show()
                } else {
                    holder.mBinding.ivBgSelected.hidden()
                }
            }

        } else if (holder is CustomImageViewHolder) {
            // The custom tile never becomes the selection and is never highlighted.
            holder.mBinding.root.setOnSingleClickListener {
                if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                    mListener?.onCustomImageClicked()
                }
            }
        }
    }

    /**
     * Image mode adds one row for the custom tile, so 15 images give 16 rows.
     */
    override fun getItemCount(): Int {
        if (type == AdapterType.TYPE_IMG) {
            return images.size + 1
        } else {
            return gifs.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 in image mode is the custom tile; every other row, including all rows in GIF
        // mode, uses the standard image type.
        return if (type == AdapterType.TYPE_IMG && position == 0) TYPE_CUSTOM_IMAGE else TYPE_GIF
    }

    private var images: ArrayList<Int> = ArrayList()

    private var gifs: MutableList<String> = ArrayList()

    class ViewHolder(val mBinding: RvKaraVideoImageItemBinding) : RecyclerView.ViewHolder(mBinding.root)

    class CustomImageViewHolder(val mBinding: RvKaraVideoCustomImageItemBinding) : RecyclerView.ViewHolder(mBinding.root)

    interface ItemClickListener {
        fun onCustomImageClicked()
        fun onItemClick(resId: Int)
        fun onGifClick(gif: String)
    }

    fun setItemClickListener(listener: ItemClickListener) {
        this.mListener = listener
    }

    /**
     * Kotlin runs initializers and init blocks in declaration order, so this block runs after the
     * images and gifs initializers above it. If it came before them, those initializers would
     * overwrite the lists with empty ones.
     */
    init {
        if (type == AdapterType.TYPE_IMG) {
            images = arrayListOf(R.mipmap.ic_kara_image_bg1,
                    R.mipmap.ic_kara_image_bg2,
                    R.mipmap.ic_kara_image_bg3,
                    R.mipmap.ic_kara_image_bg4,
                    R.mipmap.ic_kara_image_bg5,
                    R.mipmap.ic_kara_image_bg6,
                    R.mipmap.ic_kara_image_bg7,
                    R.mipmap.ic_kara_image_bg8,
                    R.mipmap.ic_kara_image_bg9,
                    R.mipmap.ic_kara_image_bg10,
                    R.mipmap.ic_kara_image_bg11,
                    R.mipmap.ic_kara_image_bg12,
                    R.mipmap.ic_kara_image_bg13,
                    R.mipmap.ic_kara_image_bg14,
                    R.mipmap.ic_kara_image_bg15,)
        } else {
            // This copies only the entries present at construction; later changes to
            // WsClient.LIST_GIF do not reach this adapter.
            gifs.addAll(WsClient.LIST_GIF)
        }
    }
}
