/*
 * RecyclerView adapter that lays out one strip per PartShowHandler, taking each strip's part and
 * transition widths from the handler and numbering parts from 1. Taps are ignored while clicks are
 * disabled. Otherwise a part tap moves the single highlight and reports the handler's part, and a
 * transition tap reports that same part.
 */
package com.video.splcie.widgets.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.spliceapp.videoeditor.makervideos.R;
import com.video.splcie.widgets.PartShowHandler;

import java.util.List;

import mobi.charmer.ffplayerlib.part.VideoPart;

/**
 * The timeline's parts, each a strip as wide as its PartShowHandler says, with a transition
 * control before every part but the first.
 */
public class TimelineAdapter extends RecyclerView.Adapter<TimelineAdapter.PartHolder> {
    public interface TimelineListener {
        void onPartSelected(VideoPart part);

        void onTransitionClick(VideoPart part);
    }

    private final List<PartShowHandler> parts;
    /**
     * Called without a null check, so it must be non-null.
     */
    private final TimelineListener listener;
    private boolean clickEnabled = true;
    /**
     * -1 means no part is highlighted.
     */
    private int selectedPosition = -1;

    public TimelineAdapter(List<PartShowHandler> parts, TimelineListener listener) {
        this.parts = parts;
        this.listener = listener;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    @Override
    public PartHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PartHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timeline_part, parent, false));
    }

    @Override
    public void onBindViewHolder(PartHolder holder, int position) {
        PartShowHandler handler = parts.get(position);
        // A zero extra width hides the control; its selected state marks a part that already has a
        // head transition.
        holder.transition.setVisibility(handler.getExtraWidth() > 0 ? View.VISIBLE : View.GONE);
        holder.transition.getLayoutParams().width = handler.getExtraWidth();
        holder.transition.setSelected(handler.getHeadTransition() != null);
        holder.part.getLayoutParams().width = handler.getPartWidth();
        holder.part.setSelected(position == selectedPosition);
        // The label is 1-based, e.g. position 0 shows 1.
        holder.part.setText(String.valueOf(position + 1));
        holder.part.setOnClickListener(v -> {
            if (clickEnabled) {
                // Adapter position at click time; NO_POSITION (-1) then highlights nothing.
                selectedPosition = holder.getAdapterPosition();
                // A full rebind clears the old highlight while it draws the new one.
                notifyDataSetChanged();
                listener.onPartSelected(handler.getPart());
            }
        });
        holder.transition.setOnClickListener(v -> {
            if (clickEnabled) {
                listener.onTransitionClick(handler.getPart());
            }
        });
    }

    @Override
    public int getItemCount() {
        return parts.size();
    }

    static class PartHolder extends RecyclerView.ViewHolder {
        final View transition;
        final TextView part;

        PartHolder(View itemView) {
            super(itemView);
            transition = itemView.findViewById(R.id.btn_transition);
            part = itemView.findViewById(R.id.txt_part);
        }
    }
}
