/*
 * setOptions stores the listener and the size labels, inflates the list and sizes the popup. The
 * adapter then reads both each time it draws a row, highlighting the row at selectedIndex. A tap
 * reports the level, moves the highlight and redraws the list, but does not dismiss the popup.
 */
package com.video.splcie.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.spliceapp.videoeditor.makervideos.R;
import com.video.splcie.application.MyMovieApplication;

import mobi.charmer.ffplayerlib.core.VideoProject;
import mobi.charmer.lib.sysutillib.DisplayUtil;

 /**
  * Popup listing every QualityLevel with its size label. The project argument is not kept.
  * setOptions builds the content view, so call it before showing the popup.
  */
 public class ResolutionPopup extends PopupWindow {
    private ListView listView;
    private Context context;
    /**
     * Supplies the high, medium and low size labels and the starting level. The adapter reads it
     * each time a row is drawn.
     */
    private VideoQualityDialog.QualityOption resolutionSizes;
    private OnResolutionSelectedListener listener;

    public ResolutionPopup(Context context, VideoProject movie) {
        super(context);
        this.context = context;
    }

    public void setOptions(OnResolutionSelectedListener listener, VideoQualityDialog.QualityOption option) {
        this.listener = listener;
        this.resolutionSizes = option;
        View view = LayoutInflater.from(context).inflate(R.layout.dip_poplayout, null);
        this.listView = view.findViewById(R.id.list_view);

        ResolutionAdapter resolutionAdapter = new ResolutionAdapter(context);
        // values() returns constants in ordinal order, so the option's ordinal is also its row
        // index; a level with ordinal 1 starts the second row highlighted.
        resolutionAdapter.selectedIndex = option.level.ordinal();
        listView.setAdapter(resolutionAdapter);

        setWidth(DisplayUtil.dip2px(context, 280));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setContentView(view);
        setOutsideTouchable(true);
    }

    private class ResolutionAdapter extends BaseAdapter {
        private Context context;
        private VideoQualityDialog.QualityLevel[] levels;
        /**
         * Index of the highlighted row. After setOptions sets it, only a tap in the list changes
         * it.
         */
        public int selectedIndex;

        public ResolutionAdapter(Context context) {
            this.context = context;
            levels = VideoQualityDialog.QualityLevel.values();
        }

        @Override
        public int getCount() {
            return levels.length;
        }

        @Override
        public Object getItem(int position) {
            return levels[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_dip_layout, null);
            TextView dpiTxt = view.findViewById(R.id.video_dpi_txt);
            TextView sizeTxt = view.findViewById(R.id.video_size_txt);

            // position is final and captured, so each row's listener reports its own level.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told first. Then selectedIndex and notifyDataSetChanged
                    // redraw every row, so the old highlight turns white and the tapped row takes
                    // the highlight color.
                    listener.onResolutionSelected(levels[position]);
                    selectedIndex = position;
                    notifyDataSetChanged();
                }
            });

            VideoQualityDialog.QualityLevel level = levels[position];
            // Each level picks its localized name and its matching label from the option; a level
            // outside these cases keeps the layout's default texts.
            switch (level){
                case HIGHT:
                    dpiTxt.setText(context.getText(R.string.high));
                    sizeTxt.setText(resolutionSizes.highLabel);
                    break;
                case MEDIUM:
                    dpiTxt.setText(context.getText(R.string.medium));
                    sizeTxt.setText(resolutionSizes.mediumLabel);
                    break;
                case LOW:
                    dpiTxt.setText(context.getText(R.string.low));
                    sizeTxt.setText(resolutionSizes.lowLabel);
                    break;
            }

            dpiTxt.setTypeface(MyMovieApplication.TextFont);
            sizeTxt.setTypeface(MyMovieApplication.TextFont);

            // Colors are set on every draw, so every row other than the selected one must be reset
            // to white explicitly.
            if(position == selectedIndex){
                dpiTxt.setTextColor(Color.parseColor("#FFFFE052"));
                sizeTxt.setTextColor(Color.parseColor("#FFFFE052"));
            }else {
                dpiTxt.setTextColor(Color.WHITE);
                sizeTxt.setTextColor(Color.WHITE);
            }

            return view;
        }
    }

    /**
     * Receives the level of the tapped row on every tap, including a tap on the row that is
     * already selected.
     */
    public interface OnResolutionSelectedListener {
        void onResolutionSelected(VideoQualityDialog.QualityLevel level);
    }

}
