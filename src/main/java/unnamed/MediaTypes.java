/*
 * Holds integer media type codes next to their MIME filter strings; the static getters return the
 * codes unchanged, and the codes run from 0 for image to 3 for audio.
 */
package unnamed;

/**
 * Supported media types and their MIME filters.
 */
public class MediaTypes {

    public static int getVideoType() {
        return TYPE_VIDEO;
    }

    public static  int getImageType() {
        return TYPE_IMAGE;
    }

    public static  int getAudioType() {
        return TYPE_AUDIO;
    }

    public static  int getAllType() {
        return TYPE_ALL;
    }

    public static final String MIME_IMAGE = "image/*";
    public static final int TYPE_IMAGE = 0;

    /**
     * The combined filter covers images and videos but excludes audio.
     */
    public static final String MIME_ALL = "image/*,video/*";
    public static final int TYPE_ALL = 1;

    public static final String MIME_VIDEO = "video/*";
    public static final int TYPE_VIDEO = 2;

    public static final String MIME_AUDIO = "audio/*";
    public static final int TYPE_AUDIO = 3;

}
