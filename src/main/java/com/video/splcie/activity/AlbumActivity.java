/*
 * Asks the system picker for any number of videos and images, turns each returned URI into a file
 * path, and passes the list to VideoEditorActivity before closing itself. Picks that come back as
 * content URIs are first copied into a hidden clips folder under the app folder, so the editor
 * only ever receives file paths.
 */
package com.video.splcie.activity;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.video.splcie.utils.UriFiles;

import java.io.File;
import java.util.ArrayList;

import mobi.charmer.ffplayerlib.player.PlayerConfig;
import mobi.charmer.lib.activity.FragmentActivityTemplate;

/**
 * Picks videos and photos with Android's own picker and opens the editor on them; cancelling
 * returns home.
 */
public class AlbumActivity extends FragmentActivityTemplate {
    private static final int PICK_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launching only on a fresh start keeps a recreated activity, for example after rotation,
        // from opening a second picker while the first result is still due.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                    .putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/*", "image/*"})
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    .addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, PICK_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            // With multiple selection the picks arrive as ClipData, while a single pick may arrive
            // only as the intent's data URI, hence both branches.
            ClipData clips = data.getClipData();
            if (clips != null) {
                for (int i = 0; i < clips.getItemCount(); i++) {
                    addPath(paths, clips.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                addPath(paths, data.getData());
            }
        }
        // An empty list, from a cancel or from copies that all failed, opens no editor.
        if (!paths.isEmpty()) {
            startActivity(new Intent(this, VideoEditorActivity.class).putStringArrayListExtra(VideoEditorActivity.PATHS_KEY, paths));
        }
        finish();
    }

    /** A file is used where it is; a content URI is copied into the app's clips folder. */
    private void addPath(ArrayList<String> paths, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            paths.add(uri.getPath());
            return;
        }
        File file = UriFiles.copy(this, uri, new File(PlayerConfig.getAppFolder(), ".clips"), null);
        // A failed copy gives null and drops only that pick, not the others.
        if (file != null) {
            paths.add(file.getPath());
        }
    }
}
