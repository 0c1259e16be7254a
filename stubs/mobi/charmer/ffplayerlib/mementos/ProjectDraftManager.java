/* Part of the video engine's stand-in that keeps the project's data for real: the drafts in the drafts folder. */
package mobi.charmer.ffplayerlib.mementos;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mobi.charmer.ffplayerlib.player.PlayerConfig;

public class ProjectDraftManager {
    public static final String DRAFT_SUFFIX = ".draft";
    private static final ProjectDraftManager instance = new ProjectDraftManager();
    private volatile List<ProjectDraft> drafts = Collections.emptyList();

    public static ProjectDraftManager getInstance() {
        return instance;
    }

    /** Reads the drafts folder, newest draft first. */
    public void searchNativeDrafts() {
        File[] files = PlayerConfig.getDraftFolder().listFiles((dir, name) -> name.endsWith(DRAFT_SUFFIX));
        List<ProjectDraft> found = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files, (a, b) -> a.lastModified() != b.lastModified()
                    ? Long.compare(b.lastModified(), a.lastModified()) : b.getName().compareTo(a.getName()));
            for (File file : files) {
                found.add(new ProjectDraft(file, true));
            }
        }
        drafts = found;
    }

    public int getCount() {
        return drafts.size();
    }

    public ProjectDraft getDraft(int index) {
        return drafts.get(index);
    }

    /** A new, empty draft with its own file in the drafts folder. */
    ProjectDraft createDraft() {
        return new ProjectDraft(new File(PlayerConfig.getDraftFolder(), System.currentTimeMillis() + "_" + System.nanoTime() + DRAFT_SUFFIX), false);
    }
}
