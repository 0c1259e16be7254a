/*
 * Shows a drop-down list of export resolution options, one row per option, each giving the pixel
 * size and the size label. setupOptions builds the list and configures the window, so it must run
 * before the popup is shown. Tapping a row reports that option to the listener and then moves the
 * highlight to it.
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

import java.util.List;

import mobi.charmer.ffplayerlib.core.VideoProject;
import mobi.charmer.lib.sysutillib.DisplayUtil;

public class QualityPopup extends PopupWindow {


    private Context context;
    private  ListView listView;
    private OptionSelectListener selectListener;


    public QualityPopup(Context context, VideoProject movie) {
        super(context);
        this.context = context;

    }

    /**
     * The options list is kept by reference. If selectedOption is not in the list, indexOf gives
     * -1 and no row is highlighted.
     */
    public void setupOptions(List<VideoQualityDialog.QualityOption> options, OptionSelectListener selectListener, VideoQualityDialog.QualityOption selectedOption) {
        this.selectListener = selectListener;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dip_poplayout, null);
        listView = contentView.findViewById(R.id.list_view);
        OptionAdapter adapter = new OptionAdapter(context,options);
        adapter.selectedPosition=options.indexOf(selectedOption);
        listView.setAdapter(adapter);

        // The width is fixed at 280dp converted to pixels, and the height follows the list
        // content.
        setWidth(DisplayUtil.dip2px(context,280f));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and touchable outside lets a tap outside the popup close it.
        setFocusable(true);

        setContentView(contentView);
        setOutsideTouchable(true);
    }

    public interface OptionSelectListener{
        void onOptionSelected(VideoQualityDialog.QualityOption option);
    }

    private class OptionAdapter extends BaseAdapter {
        private Context context;
        List<VideoQualityDialog.QualityOption> options;



        public   int selectedPosition;

        public OptionAdapter(Context context, List<VideoQualityDialog.QualityOption> options) {
            this.context = context;
            this.options = options;
        }
        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Object getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }



        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is ignored, so each row gets
            // its own click closure bound to its position.
            View root = LayoutInflater.from(context).inflate(R.layout.item_dip_layout,null);
            TextView pixel = root.findViewById(R.id.video_dpi_txt);
            TextView size = root.findViewById(R.id.video_size_txt);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is notified before the highlight moves; if it dismisses the
                    // popup, the repaint changes nothing visible.
                    selectListener.onOptionSelected(options.get(position));
                    selectedPosition=position;
                    notifyDataSetChanged();
                }
            });

            pixel.setText(options.get(position).resolution.dpi + context.getText(R.string.save_pixel).toString());
            size.setText(options.get(position).getLabel());

            pixel.setTypeface(MyMovieApplication.TextFont);
            size.setTypeface(MyMovieApplication.TextFont);

            // The selected row is drawn in yellow and all other rows in white.
            if ( position == selectedPosition) {
                String color="#FFFFE052";
                pixel.setTextColor(Color.parseColor(color));
                size.setTextColor(Color.parseColor(color));
            }else{
                pixel.setTextColor(Color.WHITE);
                size.setTextColor(Color.WHITE);
            }

            return root;
        }
    }





}
