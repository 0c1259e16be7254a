/* Stand-in for the video engine's sticker on a project: an image file drawn over the video by the renderer. */
package mobi.charmer.ffplayerlib.resource;

public class VideoSticker {
    private final String imagePath;

    /** An asset path for the app's stickers, an absolute path for the user's own. */
    public VideoSticker(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void release() {
    }
}
