/*
 * Fragment showing a 4-column grid of stickers from a VideoStickerManager; a tap reports the
 * sticker's resource to the TemplateIconListener. setStickerManager must be called before
 * onCreateView builds the adapter. onDestroy frees the adapter's bitmaps and empties the grid.
 */
package com.video.splcie.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.spliceapp.videoeditor.makervideos.R;
import com.video.splcie.resources.VideoStickerManager;
import com.video.splcie.widgets.adapters.StickerGridAdapter;

import mobi.charmer.lib.resource.WBRes;

 public class StickerGridFragment extends Fragment {
    private VideoStickerManager stickerManager;

    private RecyclerView recyclerView;

    private StickerGridAdapter adapter;
    private TemplateIconListener listener;

    /**
     * Of these methods, only onTemplateIconItemClick is called in this class.
     */
    public interface TemplateIconListener {
        public void onItemAddClick();

        public void onTemplateIconItemClick(WBRes res);

        public void onItemDelBtnClick(int position);

        public void onGiphySearchClick();
    }

    /**
     * Can run more than once. The adapter is cleared and dropped only if present, and the grid is
     * detached from any adapter and stripped of its child views.
     */
    public void clearBitmapMemory() {

        if (adapter != null)
            adapter.clearAll();
        adapter = null;

        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView.removeAllViews();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sticker_grid_fragment, container, false);
        recyclerView = view.findViewById(com.mobi.giphy.R.id.recycler_view);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the manager given to setStickerManager, or null if none was set.
        adapter = new StickerGridAdapter(getContext(), stickerManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The grid position is used as the manager's index, so the adapter's order
                    // must match getRes.
                    listener.onTemplateIconItemClick(stickerManager.getRes(position));
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearBitmapMemory();
    }

    /**
     * The listener can be set before or after the view exists, because the click handler reads the
     * field at tap time.
     */
    public void setOnTemplateIconItemClickListener(TemplateIconListener onTemplateIconItemClickListener) {
        this.listener = onTemplateIconItemClickListener;
    }

    public void setStickerManager(VideoStickerManager stickerManager) {
        this.stickerManager = stickerManager;
    }

}
