/*
 * Holds a reusable Vec2 together with a float speed value.
 */
package unnamed;

import org.jbox2d.common.Vec2;

public class Displacement {

    public final Vec2 vector = new Vec2();
    public float speed;
}
