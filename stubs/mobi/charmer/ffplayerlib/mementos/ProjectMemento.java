/*
 * Part of the video engine's stand-in that keeps the project's data for real: one saved state of a
 * project (its clips with their frame ranges and head transitions, its stickers and its audio).
 */
package mobi.charmer.ffplayerlib.mementos;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import mobi.charmer.ffplayerlib.core.AudioSource;
import mobi.charmer.ffplayerlib.core.AudioTrack;
import mobi.charmer.ffplayerlib.core.CloneableVideoSource;
import mobi.charmer.ffplayerlib.core.Project;
import mobi.charmer.ffplayerlib.core.VideoProject;
import mobi.charmer.ffplayerlib.core.VideoSource;
import mobi.charmer.ffplayerlib.core.VideoTransition;
import mobi.charmer.ffplayerlib.part.AudioPart;
import mobi.charmer.ffplayerlib.part.ImageVideoPart;
import mobi.charmer.ffplayerlib.part.VideoPart;
import mobi.charmer.ffplayerlib.resource.VideoSticker;

public class ProjectMemento {
    private final JSONObject data;

    ProjectMemento(JSONObject data) {
        this.data = data;
    }

    /** Captures the project as it is now. */
    public ProjectMemento(Project project) {
        data = new JSONObject();
        try {
            JSONArray parts = new JSONArray();
            for (VideoPart part : project.getVideoParts()) {
                VideoTransition head = part.getHeadTransition();
                parts.put(new JSONObject()
                        .put("path", part.getVideoSource().getPath())
                        .put("start", part.getStartFrameIndex())
                        .put("end", part.getEndFrameIndex())
                        .put("image", part instanceof ImageVideoPart)
                        .put("transition", head == null ? VideoTransitionType.NONE.name() : head.getTransitionType().name()));
            }
            JSONArray stickers = new JSONArray();
            for (VideoSticker sticker : project.getStickers()) {
                stickers.put(sticker.getImagePath());
            }
            JSONArray audios = new JSONArray();
            for (AudioTrack track : project.getAudioTracks()) {
                for (AudioPart audio : track.getAudioParts()) {
                    audios.put(new JSONObject().put("path", audio.getAudioSource().getPath()).put("start", audio.getStartTime()));
                }
            }
            data.put("parts", parts).put("stickers", stickers).put("audios", audios);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    JSONObject toJson() {
        return data;
    }

    /** True when every clip that it names still exists. */
    public boolean checkValid() {
        JSONArray parts = data.optJSONArray("parts");
        if (parts == null) {
            return false;
        }
        for (int i = 0; i < parts.length(); i++) {
            JSONObject part = parts.optJSONObject(i);
            if (part == null || !new File(VideoSource.toFilePath(part.optString("path"))).exists()) {
                return false;
            }
        }
        return true;
    }

    /** The first clip's path, or null without clips. */
    public String firstVideoPath() {
        JSONArray parts = data.optJSONArray("parts");
        JSONObject first = parts == null ? null : parts.optJSONObject(0);
        return first == null ? null : first.optString("path", null);
    }

    /** Builds a project from this state: clip facts are read again from the files. */
    public VideoProject buildProject() {
        VideoProject project = new VideoProject();
        JSONArray parts = data.optJSONArray("parts");
        VideoPart before = null;
        for (int i = 0; parts != null && i < parts.length(); i++) {
            JSONObject p = parts.optJSONObject(i);
            String path = p.optString("path");
            int start = p.optInt("start");
            int end = p.optInt("end");
            VideoPart part = p.optBoolean("image") ? new ImageVideoPart(path, start, end)
                    : new VideoPart(new CloneableVideoSource(path), start, end);
            VideoTransitionType type = VideoTransitionType.valueOf(p.optString("transition", VideoTransitionType.NONE.name()));
            if (type != VideoTransitionType.NONE && before != null) {
                VideoTransition transition = new VideoTransition(type);
                part.setHeadTransition(transition);
                before.setEndTransition(transition, project.getTransitionParam());
            }
            project.getVideoParts().add(part);
            before = part;
        }
        JSONArray stickers = data.optJSONArray("stickers");
        for (int i = 0; stickers != null && i < stickers.length(); i++) {
            project.getStickers().add(new VideoSticker(stickers.optString(i)));
        }
        JSONArray audios = data.optJSONArray("audios");
        if (audios != null && audios.length() > 0) {
            AudioTrack track = new AudioTrack();
            for (int i = 0; i < audios.length(); i++) {
                JSONObject a = audios.optJSONObject(i);
                track.getAudioParts().add(new AudioPart(new AudioSource(a.optString("path")), a.optLong("start")));
            }
            project.getAudioTracks().add(track);
        }
        project.refresh();
        return project;
    }
}
