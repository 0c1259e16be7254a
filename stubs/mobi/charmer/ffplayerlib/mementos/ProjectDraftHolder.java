/* Part of the video engine's stand-in that keeps the project's data for real: the draft that the editor works on. */
package mobi.charmer.ffplayerlib.mementos;

import java.io.IOException;

import mobi.charmer.ffplayerlib.core.Project;

public class ProjectDraftHolder {
    private static ProjectDraft projectDraft;

    public static void SetProjectDraft(ProjectDraft draft) {
        projectDraft = draft;
    }

    public static ProjectDraft GetProjectDraft() {
        return projectDraft;
    }

    /**
     * Writes the project as the held draft's newest memento (a new draft when none is held) off
     * the main thread, then runs the callback on that thread.
     */
    public static void ReplaceLatestMemento(Project project, Runnable callback) {
        new Thread(() -> {
            try {
                if (project != null) {
                    synchronized (ProjectDraftHolder.class) {
                        if (projectDraft == null) {
                            projectDraft = ProjectDraftManager.getInstance().createDraft();
                        }
                        projectDraft.replaceLatest(new ProjectMemento(project));
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (callback != null) {
                callback.run();
            }
        }).start();
    }
}
