/*
 * Shared integer codes -1 and -2, plus the supported and default media types read from MediaTypes.
 */
package unnamed;

public class AdConstants {

    public static final int NO_VALUE = -1;
    public static final int UNSET    = -2;

    public static final int SUPPORTED_TYPE = MediaTypes.getAllType();

    public static final int DEFAULT_TYPE   = MediaTypes.getVideoType();
}
