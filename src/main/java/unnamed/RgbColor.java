/*
 * A mutable colour with public float red, green and blue channels. The shared presets and the copy
 * and set methods all work on those three fields.
 */
package unnamed;

public class RgbColor {
    public static final RgbColor WHITE = new RgbColor(1.0F, 1.0F, 1.0F);
    public static final RgbColor BLACK = new RgbColor(0.0F, 0.0F, 0.0F);
    public static final RgbColor BLUE = new RgbColor(0.0F, 0.0F, 1.0F);
    public static final RgbColor GREEN = new RgbColor(0.0F, 1.0F, 0.0F);
    public static final RgbColor RED = new RgbColor(1.0F, 0.0F, 0.0F);
    public float blue = 0.0F;
    public float green = 0.0F;
    public float red = 0.0F;

    public void setRgb(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /**
     * Only the channel values are copied, so the two objects stay independent afterwards.
     */
    public void copyFrom(RgbColor other) {
        this.red = other.red;
        this.green = other.green;
        this.blue = other.blue;
    }

    public RgbColor(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /**
     * All three channels keep their 0.0 defaults, which is the same value as BLACK.
     */
    public RgbColor() {
    }
}
