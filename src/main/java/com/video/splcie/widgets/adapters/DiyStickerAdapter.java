/*
 * RecyclerView adapter over a DiyStickerAssetsManager with one fixed add cell in front, so each
 * sticker sits one position after its manager index. Binding decodes each sticker's icon file into
 * a downsampled thumbnail and releases the old bitmap first. Clicks report the holder's current
 * adapter position, and removeData takes adapter positions as well. Each created icon view is kept
 * so clearAll can release all their bitmaps at once.
 */
package com.video.splcie.widgets.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.spliceapp.videoeditor.makervideos.R;
import com.video.splcie.resources.DiyStickerAssetsManager;

import java.util.ArrayList;
import java.util.List;

import common.lib.util.image.ImageUtils;

/**
 * The add item at position 0, then the user's stickers (manager index = position - 1), each with
 * a delete control.
 */
public class DiyStickerAdapter extends RecyclerView.Adapter<DiyStickerAdapter.Holder> {
    public interface DiyStickerItemListener {
        void onItemAddClick();

        void onItemClick(int position);

        void onItemDelBtnClick(int position);
    }

    private static final int TYPE_ADD = 0;
    private static final int TYPE_STICKER = 1;
    private static final int THUMB_SIZE = 160;

    private final Context context;
    private final DiyStickerAssetsManager manager;
    /**
     * Icons of every holder created, so clearAll also reaches views that are not bound right now.
     */
    private final List<ImageView> icons = new ArrayList<>();
    private DiyStickerItemListener listener;

    public DiyStickerAdapter(Context context, DiyStickerAssetsManager manager) {
        this.context = context;
        this.manager = manager;
    }

    public void setItemListener(DiyStickerItemListener listener) {
        this.listener = listener;
    }

    /** Shows the manager's current stickers. */
    public void refresh() {
        notifyDataSetChanged();
    }

    /** Deletes the sticker at this adapter position. */
    public void removeData(int position) {
        // Expects a sticker position of 1 or more; it converts that to the manager index, then
        // animates the removal at the adapter position.
        manager.remove(position - 1);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_ADD : TYPE_STICKER;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ADD ? R.layout.item_diy_sticker_add : R.layout.item_diy_sticker;
        Holder holder = new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
        // A holder whose layout has no diy_sticker_icon gets a null icon and is not tracked.
        if (holder.icon != null) {
            icons.add(holder.icon);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (position == 0) {
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemAddClick();
                }
            });
            // The add cell needs only its click handler, so the sticker binding below is skipped.
            return;
        }
        // Holders are reused, so the bitmap from the previous binding is released before the new
        // one is set.
        ImageUtils.recycleImage(holder.icon);
        holder.icon.setImageBitmap(decodeThumb(manager.getRes(position - 1).getIconFileName()));
        holder.icon.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // Read at click time so earlier removals are reflected; pos > 0 excludes both the add
            // cell and NO_POSITION (-1).
            if (listener != null && pos > 0) {
                listener.onItemClick(pos);
            }
        });
        holder.delete.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (listener != null && pos > 0) {
                listener.onItemDelBtnClick(pos);
            }
        });
    }

    private static Bitmap decodeThumb(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample size while both halved sides stay at least 160, e.g. 1000x800 ends at
        // 4, giving about 250x200.
        while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return ImageUtils.own(BitmapFactory.decodeFile(path, options));
    }

    @Override
    public int getItemCount() {
        // With no manager only the add cell is shown.
        return manager == null ? 1 : manager.getCount() + 1;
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
        final View delete;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.diy_sticker_icon);
            delete = itemView.findViewById(R.id.diy_sticker_del);
        }
    }
}
