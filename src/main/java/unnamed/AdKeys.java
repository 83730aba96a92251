/*
 * Defines two distinct integer key constants, KEY_ECPM (1) and KEY_SDK_NAME (2).
 */
package unnamed;

public class AdKeys {

    public static final int KEY_ECPM = 1;

    public static final int KEY_SDK_NAME = 2;
}
