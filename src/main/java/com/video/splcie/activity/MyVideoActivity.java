/*
 * Scans the save folder once in onCreate, keeps the matching files in videos, and shows their
 * names in a ListView whose row positions index straight into that list. A tap hands the file to
 * an installed player through a FileProvider URI; the list is not reloaded while the screen stays
 * open.
 */
package com.video.splcie.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import com.spliceapp.videoeditor.makervideos.R;

import common.lib.util.app.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import mobi.charmer.ffplayerlib.player.PlayerConfig;
import mobi.charmer.lib.activity.FragmentActivityTemplate;

/**
 * Lists the .mp4 files in the save folder, newest first; tapping one opens it in a video player.
 */
public class MyVideoActivity extends FragmentActivityTemplate {
    private final List<File> videos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        // listFiles gives null when the folder is missing or unreadable, which leaves the list
        // empty so the empty view shows.
        File[] files = PlayerConfig.getSaveFolder().listFiles();
        if (files != null) {
            for (File file : files) {
                // The extension check ignores case, so "CLIP.MP4" counts; folders are skipped.
                if (file.isFile() && file.getName().toLowerCase(Locale.US).endsWith(".mp4")) {
                    videos.add(file);
                }
            }
        }
        // The arguments are swapped for descending order: a file modified at 200 ms sorts before
        // one modified at 100 ms.
        Collections.sort(videos, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<String> names = new ArrayList<>();
        for (File file : videos) {
            names.add(file.getName());
        }

        ListView list = findViewById(R.id.list_my_video);
        list.setEmptyView(findViewById(R.id.txt_my_video_empty));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> openVideo(videos.get(position)));
    }

    private void openVideo(File file) {
        try {
            // A file outside the provider's configured paths makes getUriForFile throw, and with
            // no player installed startActivity throws; both are caught and only logged.
            Uri uri = FileProvider.getUriForFile(this, AppUtils.FILE_PROVIDER, file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "video/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
