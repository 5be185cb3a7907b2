/*
 * RecyclerView adapter for the picker grid, built on a filtering list adapter whose current items
 * are the data rows. When the camera tile is enabled it takes position 0, so the item count grows
 * by one and data positions shift down by one before getItem. Taps toggle a URI in an ordered
 * selection list capped by the limit. Each tap then notifies the listener and redraws, so every
 * tile's order badge stays current.
 */
package com.zendelio.module.photogallery;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendelio.module.adapter.CcFilterListAdapter;
import com.zendelio.module.common.CcUtils;
import com.zendelio.module.common.utils.CcViewUtils;

import java.util.ArrayList;

import com.bumptech.glide.request.RequestOptions;

public class CcPhotoGalleryAdapter extends CcFilterListAdapter<CcPhotoGalleryAdapter.ViewHolder, CcImageItem> {
    public static final int UNLIMITED = -1;
    /**
     * Kept in tap order, so a tile's badge is its index here plus one. Selection is by URI, so it
     * survives album filter changes.
     */
    ArrayList<Uri> mSelectedImages = new ArrayList<>();
    Listener mListener;
    int mLimit;
    boolean mHasCamera;

    public CcPhotoGalleryAdapter(int limit, boolean hasCamera) {
        mLimit = limit;
        mHasCamera = hasCamera;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (mHasCamera ? 1 : 0);
    }

    public ArrayList<Uri> getSelectedImages() {
        return mSelectedImages;
    }

    boolean isCamera(int position) {
        return mHasCamera && position == 0;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    void toggleImageSelect(int position) {
        Uri file = getItem(position).uri;
        if (!mSelectedImages.contains(file)) {
            // UNLIMITED (-1) skips the cap; otherwise, with a limit of 5 and five already
            // selected, a sixth tap is refused with a toast.
            if (mLimit == UNLIMITED || mLimit > mSelectedImages.size()) {
                mSelectedImages.add(file);
            } else {
                CcUtils.toast(String.format("최대 %d개까지 선택 가능합니다.", mLimit));
            }
        } else {
            mSelectedImages.remove(file);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        boolean isCamera = isCamera(position);
        if (isCamera) {
            Glide.with(holder.itemView.getContext())
                    .load(R.drawable.camera)
                    .apply(RequestOptions.centerCropTransform())
                    .thumbnail(0.05f)
                    .into(holder.img);
            holder.selected.setVisibility(View.GONE);
        } else {
            // The camera offset is removed because position counts the camera tile but the
            // filtered list doesn't.
            Uri file = getItem(position - (mHasCamera ? 1 : 0)).uri;
            Glide.with(holder.itemView.getContext())
                    .load(file)
                    .apply(RequestOptions.centerCropTransform())
                    .thumbnail(0.05f)
                    .into(holder.img);
            int select = mSelectedImages.indexOf(file);
            // The third selected item shows "3", and from the hundredth on it shows "99+". An
            // unselected item gets -1, and its badge is hidden.
            holder.selected.setText(select < 99 ? String.format("%d", select + 1) : "99+");
            holder.selected.setVisibility(select >= 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_gallery_adapter_item, parent, false);
        ViewHolder holder = new ViewHolder(v);
        // A third of the grid width gives square tiles for the three-column layout.
        int size = parent.getWidth() / 3;
        CcViewUtils.size(holder.img, size, size);
        holder.itemView.setOnClickListener(v2 -> {
            // NO_POSITION means the holder has no current adapter position; such taps are ignored.
            int position = holder.getAdapterPosition();
            if (isCamera(position)) {
                mListener.onCameraClick();
            } else {
                if (position != RecyclerView.NO_POSITION) {
                    position -= mHasCamera ? 1 : 0;
                    toggleImageSelect(position);
                    mListener.onClick(position);
                    // A full refresh is used because removing one URI renumbers the badges of all
                    // later selections.
                    notifyDataSetChanged();
                }
            }
        });
        return holder;
    }

    public interface Listener {
        public void onCameraClick();

        public void onClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView selected;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            selected = itemView.findViewById(R.id.selected);
        }
    }
}
