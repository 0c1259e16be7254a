/*
 * RecyclerView adapter that shows each sticker of a VideoStickerManager by index. It decodes the
 * icon from assets on every bind and reports taps through an AdapterView-style click listener.
 * Each created icon view is kept so clearAll can release all decoded bitmaps.
 */
package com.video.splcie.widgets.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.spliceapp.videoeditor.makervideos.R;
import com.video.splcie.resources.VideoStickerManager;

import java.util.ArrayList;
import java.util.List;

import common.lib.util.image.ImageUtils;

/**
 * The app's stickers in the manager's order, each icon decoded from assets.
 */
public class StickerGridAdapter extends RecyclerView.Adapter<StickerGridAdapter.Holder> {
    private final Context context;
    private final VideoStickerManager manager;
    private final List<ImageView> icons = new ArrayList<>();
    private AdapterView.OnItemClickListener listener;

    public StickerGridAdapter(Context context, VideoStickerManager manager) {
        this.context = context;
        this.manager = manager;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.item_sticker_grid, parent, false));
        // Kept for clearAll, which releases the bitmaps of every holder ever made.
        icons.add(holder.icon);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Holders are reused, so the previous bitmap is released before the next icon is decoded.
        ImageUtils.recycleImage(holder.icon);
        holder.icon.setImageBitmap(ImageUtils.decodeAsset(context.getResources(), manager.getRes(position).getIconFileName()));
        holder.icon.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                // There is no AdapterView, so parent is null and the adapter position doubles as
                // the id; taps at NO_POSITION, e.g. while the item is being removed, are dropped.
                listener.onItemClick(null, v, pos, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // No manager means an empty grid.
        return manager == null ? 0 : manager.getCount();
    }

    /** Releases every decoded icon. */
    public void clearAll() {
        for (ImageView icon : icons) {
            ImageUtils.recycleImage(icon);
        }
        icons.clear();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.sticker_icon);
        }
    }
}
