/* Part of the video engine's stand-in that keeps the project's data for real: one draft file and its mementos, newest last. */
package mobi.charmer.ffplayerlib.mementos;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class ProjectDraft {
    private final File file;
    private final List<ProjectMemento> mementos = new ArrayList<>();
    private boolean damaged;

    /** Reads the draft from its file; a file that cannot be read marks the draft damaged. */
    ProjectDraft(File file, boolean read) {
        this.file = file;
        if (!read) {
            return;
        }
        try {
            JSONArray array = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getJSONArray("mementos");
            for (int i = 0; i < array.length(); i++) {
                mementos.add(new ProjectMemento(array.getJSONObject(i)));
            }
            damaged = mementos.isEmpty();
        } catch (IOException | JSONException e) {
            damaged = true;
        }
    }

    /** True for a draft that cannot be read. */
    public boolean checkDamage() {
        return damaged;
    }

    /** The newest memento, or null when there is none. */
    public ProjectMemento getNowMemento() {
        return mementos.isEmpty() ? null : mementos.get(mementos.size() - 1);
    }

    /** Puts the memento in the newest one's place (adds it to an empty draft) and writes the file. */
    synchronized void replaceLatest(ProjectMemento memento) throws IOException {
        if (!mementos.isEmpty()) {
            mementos.remove(mementos.size() - 1);
        }
        mementos.add(memento);
        JSONArray array = new JSONArray();
        for (ProjectMemento m : mementos) {
            array.put(m.toJson());
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new JSONObject().put("mementos", array).toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        damaged = false;
    }
}
