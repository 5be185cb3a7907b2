/*
 * Grid adapter over PhotoData items, in which the PhotoData.CAMERA entry shows a camera tile and
 * every other item shows a thumbnail with a selection-order badge. The adapter is also its own
 * diff callback through DiffItemCallbackDelegate, which is wired up in init. Tapping a photo
 * toggles its uri in checked within the limit and reports the position through onItemClick.
 * Tapping the camera tile calls onCameraClick. The order of checked is the selection order that
 * the badges show.
 */
package com.zendelio.module.photogallery2

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.Glide
import com.zendelio.module.common.CcUtils
import com.zendelio.module.common.utils.CcViewUtils
import com.zendelio.module.photogallery.R
import com.zendelio.module.photogallery2.delegate.DiffItemCallback
import com.zendelio.module.photogallery2.delegate.DiffItemCallbackDelegate
import com.bumptech.glide.request.RequestOptions

internal class PhotoAdapter private constructor(
    private val limit: Int,
    delegate: DiffItemCallbackDelegate<PhotoData>,
) : ListAdapter<PhotoData, PhotoAdapter.ViewHolder>(delegate),
    DiffItemCallback<PhotoData> {

    /**
     * The public constructor creates the delegate, so the private one can hand it to both
     * ListAdapter and init.
     */
    constructor(
        limit: Int,
    ) : this(limit, DiffItemCallbackDelegate<PhotoData>())

    init {
        // Routes the delegate's diff checks to the overrides below.
        delegate.itemCallback = this@PhotoAdapter
    }

    // region item diff

    override fun getChangePayload(oldItem: PhotoData, newItem: PhotoData) = null

    /**
     * Item identity uses PhotoData equality, while content equality compares only albumId.
     */
    override fun areItemsTheSame(oldItem: PhotoData, newItem: PhotoData) = oldItem == newItem

    override fun areContentsTheSame(oldItem: PhotoData, newItem: PhotoData): Boolean {
        return oldItem.albumId == newItem.albumId
    }

    // endregion

    // region adapter

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if(getItem(position) == PhotoData.CAMERA) {
            bindCamera(holder)
        }else {
            bindImage(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.photo_gallery_adapter_item, parent, false)
        )

        holder.itemView.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    // -1 is RecyclerView's no-position value, for a holder that is not currently
                    // bound to an item.
                    if (holder.adapterPosition == -1) return
                    if (getItem(holder.adapterPosition) == PhotoData.CAMERA) {
                        onCameraClick?.invoke()
                        return
                    }
                    onItemClick?.invoke(toggleCheck(holder.adapterPosition))
                }
            }
        )

        (parent.width / 3).let { CcViewUtils.size(holder.img, it, it) }
        return holder
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val img = itemView.findViewById<ImageView>(R.id.img)!!
        val selected = itemView.findViewById<TextView>(R.id.selected)!!
    }

    // endregion

    // region bind

    private fun bindCamera(holder: ViewHolder) {
        Glide.with(holder.img)
            .load(R.drawable.camera)
            .apply(RequestOptions.centerCropTransform())
            .into(holder.img)
        holder.selected.visibility = View.GONE
    }

    private fun bindImage(holder: ViewHolder, position: Int) {
        getItem(position).uri.let { uri ->
            Glide.with(holder.img)
                .load(uri)
                .apply(RequestOptions.centerCropTransform())
                .thumbnail(0.05f)
                .into(holder.img)
            // idx is the uri's place in checked; the third photo picked has idx 2 and shows "3",
            // an unpicked photo has -1 and its badge is hidden, and idx 99 or higher shows "99+".
            checked.indexOf(uri).let { idx ->
                holder.selected.text = if (idx < 99) (idx + 1).toString() else "99+"
                holder.selected.visibility = if (idx >= 0) View.VISIBLE else View.GONE
            }
        }
    }

    // endregion

    // region value

    val checked: MutableList<Uri> = ArrayList()
    public var onItemClick: ((Int) -> Unit)? = null
    public var onCameraClick: (() -> Unit)? = null

    // endregion

    // region function

    fun toggleCheck(position: Int) = position.also {
        val uri = getItem(position).uri
        if (checked.contains(uri)) {
            checked.remove(uri)
            // The badges of the photos chosen after it move down by one.
            notifyDataSetChanged()
        } else {
            // With a limit of 3 and 3 already checked, the tap only shows a toast and adds
            // nothing.
            if (limit == -1 || limit > checked.size) {
                checked.add(uri)
            }else {
                CcUtils.toast("최대 ${limit}개까지 선택 가능합니다.")
            }
        }
        // The tapped cell is redrawn in every branch, including the refused add.
        notifyItemChanged(position)
    }

    val checkedSize get() = checked.size

    // endregion

}
