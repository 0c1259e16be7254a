/*
 * Shows the user's own stickers in a five-column grid and forwards add, pick and delete events to
 * a listener supplied by the host. setAssetsManager must be called before the view is created,
 * because onCreateView hands assetsManager to the adapter and later resolves picks through it. An
 * adapter item count of 1 or less means only the add slot is present, and in that case the empty
 * hint text is shown.
 */
package com.video.splcie.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.spliceapp.videoeditor.makervideos.R;
import com.video.splcie.application.MyMovieApplication;
import com.video.splcie.resources.DiyStickerAssetsManager;
import com.video.splcie.widgets.adapters.DiyStickerAdapter;

@SuppressWarnings("unused")
public class DiyStickerFragment  extends Fragment {

    private RecyclerView recyclerView;

    private DiyStickerAdapter adapter;

    private  StickerGridFragment.TemplateIconListener listener;

    private DiyStickerAssetsManager assetsManager;

    private TextView emptyHint;

    /**
     * Releases the adapter's bitmaps, then detaches it from the grid; after this call
     * refreshAdapter and removeItem do nothing until the view is created again.
     */
    public void clearBitmapMemory() {
        if (adapter != null) {
            adapter.clearAll();
        }
        adapter = null;

        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView.removeAllViews();
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.diy_sticker_grid_fragment, container, false);
        recyclerView = mainView.findViewById(com.mobi.giphy.R.id.recycler_view);
        emptyHint = mainView.findViewById(R.id.diy_txt);
        emptyHint.setTypeface(MyMovieApplication.TextFont);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(manager);
        // The assets manager passed here is the one set earlier; if none was set, the adapter
        // receives null.
        adapter = new DiyStickerAdapter(getContext(), assetsManager);
        recyclerView.setAdapter(adapter);
        adapter.setItemListener(new DiyStickerAdapter.DiyStickerItemListener() {
            @Override
            public void onItemAddClick() {
                if (DiyStickerFragment.this.listener != null) {
                    DiyStickerFragment.this.listener.onItemAddClick();
                }
                // 只有添加按钮时显示提示文字
                  if(adapter.getItemCount()> 1){
                      emptyHint.setVisibility(View.GONE);
                  }else
                  {
                      emptyHint.setVisibility(View.VISIBLE);
                  }

            }

            @Override
            public void onItemClick(int position) {
                if (listener != null) {
                    // An adapter position is one ahead of its asset index, so position 1 resolves
                    // to asset 0.
                    listener.onTemplateIconItemClick(assetsManager.getRes(position - 1));
                }
            }

            @Override
            public void onItemDelBtnClick(int position) {
                if (listener != null) {
                    // The delete callback passes the raw adapter position on, without the one-slot
                    // shift used for picks.
                    listener.onItemDelBtnClick(position);
                }

                if(adapter.getItemCount()> 1){
                    emptyHint.setVisibility(View.GONE);
                }else
                {
                    emptyHint.setVisibility(View.VISIBLE);
                }

            }
        });
        if(adapter.getItemCount()>1){
            emptyHint.setVisibility(View.GONE);
        }else
        {
            emptyHint.setVisibility(View.VISIBLE);
        }
        return mainView;
    }

    /**
     * 设定listener
     */
    public void setOnTemplateIconItemClickListener (StickerGridFragment.TemplateIconListener listener) {
        this.listener = listener;
    }

    public void setAssetsManager(DiyStickerAssetsManager assetsManager) {
        this.assetsManager = assetsManager;
    }

    /**
     * Reloads the adapter data and recomputes the hint visibility; before onCreateView runs,
     * adapter is null and nothing happens.
     */
    public void refreshAdapter(){
        if (adapter != null) {
            adapter.refresh();
            emptyHint.setVisibility(adapter.getItemCount() > 1 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Changes only the adapter data; the empty hint is not updated here.
     */
    public void removeItem(int position){
        if (adapter != null){
            adapter.removeData(position);
        }
    }



}
