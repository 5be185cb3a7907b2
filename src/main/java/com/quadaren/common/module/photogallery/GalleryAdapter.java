/*
 * Adapter for a photo grid that can put a camera cell at adapter position 0 ahead of the gallery
 * items. A tap on a photo toggles its URI in an ordered selection list, capped by maxSelection,
 * and tells the listener. The whole grid is then rebound, so each cell shows its 1-based place in
 * that list. A tap on the camera cell only calls onCameraClick, so setListener must be called
 * before the first tap.
 */
package com.quadaren.common.module.photogallery;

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

import m2.f_2;

import app.config.WpsGuideResources;
import app.config.ResourceIds;
import app.config.ResourceLayouts;

import model.GalleryItem;

public class GalleryAdapter extends CcFilterListAdapter<GalleryAdapter.PhotoViewHolder, GalleryItem> {

    /**
     * Selection cap; -1 means no limit, and any other value is compared with the current selection
     * size before a URI is added.
     */
    int maxSelection;
    /**
     * URIs in the order they were tapped; a URI's index plus one is the number drawn on its cell,
     * so removing one renumbers every later one.
     */
    ArrayList<Uri> selectedImages = new ArrayList<>();
    OnItemClickListener listener;

    /**
     * When true, adapter position 0 is the camera cell and each item's index is its adapter
     * position minus one.
     */
    boolean hasCamera;

    private void handleItemClick(PhotoViewHolder holder, View v) {
        // getAdapterPosition can be NO_POSITION (-1) while a holder is being removed; isCamera is
        // false for it, so the guard below catches it.
        int position = holder.getAdapterPosition();
        if (isCamera(position)) {
            listener.onCameraClick();

        } else {
            if (position != RecyclerView.NO_POSITION) {
                // the camera cell shifts every photo position by one
                position = hasCamera ? position - 1 : position;
                toggleImageSelect(position);
                listener.onClick(position);
                // Rebinds every cell rather than one, because removing a URI shifts the order
                // number of each photo selected after it.
                notifyDataSetChanged();
            }
        }
    }

    boolean isCamera(int position) {
        return hasCamera && position == 0;
    }

    void toggleImageSelect(int position) {
        Uri uri = getItem(position).uri;

        if (!selectedImages.contains(uri)) {
            // Example: with maxSelection 3 and three URIs already selected, 3 > 3 fails, so a
            // toast reports the limit and nothing is added.
            if (maxSelection == -1 || maxSelection > selectedImages.size()) { // 신규 추가
                selectedImages.add(uri);
            } else {
                CcUtils.toast(String.format("최대 %d개까지 선택 가능합니다.", maxSelection));
            }
        } else { // 해제
            selectedImages.remove(uri);
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceLayouts.photo_gallery_adapter_item, parent, false);
        PhotoViewHolder vh = new PhotoViewHolder(view);
        // Thumbnails are square, one third of the parent's width; a parent that has not been laid
        // out yet gives 0.
        int width = parent.getWidth() / 3;
        CcViewUtils.size(vh.thumbnail, width, width);
        vh.itemView.setOnClickListener(v -> {
            handleItemClick(vh, v);
        });
        return vh;
    }

    @Override
    public int getItemCount() {
        // The extra cell for the camera is why every position lookup in this class subtracts one
        // when hasCamera is set.
        return super.getItemCount() + (hasCamera ? 1 : 0);
    }

    public interface OnItemClickListener {

        void onClick(int position);

        void onCameraClick();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public GalleryAdapter(int maxSelection, boolean hasCamera) {
        this.maxSelection = maxSelection;
        this.hasCamera = hasCamera;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        if (isCamera(position)) {
            Glide.with(holder.itemView.getContext())
                    .load(WpsGuideResources.camera)
                    .apply(f_2.n0())
                    .thumbnail(0.05F)
                    .into(holder.thumbnail);
            holder.orderText.setVisibility(View.GONE);
        } else {
            Uri uri = getItem(hasCamera ? position - 1 : position).uri;
            Glide.with(holder.itemView.getContext())
                    .load(uri)
                    .apply(f_2.n0())
                    .thumbnail(0.05F)
                    .into(holder.thumbnail);

            int selectIdx = selectedImages.indexOf(uri);
            // Index 0 shows "1" and index 98 shows "99"; from index 99 the text is "99+". An
            // unselected URI (index -1) gets "0", but the next line hides it.
            holder.orderText.setText(selectIdx < 99 ? String.format("%d", selectIdx + 1) : "99+");
            holder.orderText.setVisibility(selectIdx >= 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns the live list, so a caller's changes alter what cells display and what counts toward
     * the cap.
     */
    public ArrayList<Uri> getSelectedImages() {
        return selectedImages;
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView orderText;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(ResourceIds.img);
            orderText = itemView.findViewById(ResourceIds.selected);
        }
    }
}
