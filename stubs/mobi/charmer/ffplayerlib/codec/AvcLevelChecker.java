/* Stand-in for the video engine's encoder check: asks Android's MediaCodecList whether an AVC encoder takes a size. */
package mobi.charmer.ffplayerlib.codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

public class AvcLevelChecker {
    private MediaCodecInfo.VideoCapabilities capabilities;

    public AvcLevelChecker() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_AVC)) {
                    capabilities = info.getCapabilitiesForType(type).getVideoCapabilities();
                    return;
                }
            }
        }
    }

    /** False without an AVC encoder. */
    public boolean isSupported(int width, int height) {
        return capabilities != null && (capabilities.isSizeSupported(width, height) || capabilities.isSizeSupported(height, width));
    }

    public void release() {
        capabilities = null;
    }
}
