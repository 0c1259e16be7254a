/*
 * RecyclerView adapter over a list of TransRes with at most one selected index. Binding picks the
 * selected or normal icon from assets and recycles the old bitmap. It also shades the selected
 * cell and shows the badge by the inverted VIP flag. A tap moves the selection and then reports
 * the tapped TransRes. getRecyclerHeight sizes the grid from the item count, and release frees the
 * icons of every holder made.
 */
package com.video.splcie.widgets.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.spliceapp.videoeditor.makervideos.R;

import common.lib.util.image.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import mobi.charmer.ffplayerlib.resource.TransRes;
import mobi.charmer.lib.sysutillib.DisplayUtil;

/**
 * A grid (6 columns) of transition icons with one selected position; for non-VIP users it marks
 * its items as pro.
 */
public class TransAdapter extends RecyclerView.Adapter<TransAdapter.Holder> {
    /**
     * Used only to count rows for getRecyclerHeight.
     */
    private static final int COLUMNS = 6;
    private static final int ITEM_HEIGHT_DP = 56;

    public interface TransItemListener {
        void onItemClick(TransRes res);
    }

    private final Context context;
    private final List<TransRes> list;
    private final List<Holder> holders = new ArrayList<>();
    private TransItemListener itemListener;
    /**
     * -1 means nothing is selected; any index outside the list highlights no item.
     */
    private int selectPos = -1;
    private boolean showPro;

    public TransAdapter(Context context, List<TransRes> list) {
        this.context = context;
        this.list = list;
    }

    public void setItemListener(TransItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
        notifyDataSetChanged();
    }

    /** Non-VIP users see a PRO badge on each item; tapping still works. */
    public void setVipPro(boolean vipPro) {
        // Stored inverted: a VIP user hides the badge.
        this.showPro = !vipPro;
        notifyDataSetChanged();
    }

    public int getRecyclerHeight() {
        // Ceiling division, e.g. 13 items give (13 + 5) / 6 = 3 rows of 56 dp; an empty list gives
        // 0.
        int rows = (list.size() + COLUMNS - 1) / COLUMNS;
        return rows * DisplayUtil.dip2px(context, ITEM_HEIGHT_DP);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.item_trans, parent, false));
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TransRes res = list.get(position);
        boolean selected = position == selectPos;
        // Holders are reused, so the earlier bitmap is freed before the icon that matches the
        // selection state is decoded.
        ImageUtils.recycleImage(holder.icon);
        holder.icon.setImageBitmap(ImageUtils.decodeAsset(context.getResources(),
                selected ? res.getSelectedIconPath() : res.getIconFileName()));
        holder.itemView.setBackgroundColor(selected ? Color.parseColor("#555555") : Color.TRANSPARENT);
        holder.badge.setVisibility(showPro ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // Skips taps on an item whose position is not known, e.g. while it is being removed.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // The selection is updated and every item rebound before the listener sees the choice.
            setSelectPos(pos);
            if (itemListener != null) {
                itemListener.onItemClick(list.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** Recycles the icons of every item made so far. */
    public void release() {
        for (Holder holder : holders) {
            ImageUtils.recycleImage(holder.icon);
        }
        holders.clear();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView badge;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.trans_icon);
            badge = itemView.findViewById(R.id.trans_pro_badge);
        }
    }
}
