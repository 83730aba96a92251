/*
 * Holds a body's mutable position and angle. copyFrom overwrites both values in place from another
 * state.
 */
package unnamed;

import org.jbox2d.common.Vec2;

public class PhysicsState {
    public final Vec2 position;
    public float angle;

    public PhysicsState() {
        this.position = new Vec2();
        this.angle = 0;
    }

    public void copyFrom(PhysicsState o) {
        this.position.set(o.position);
        this.angle = o.angle;
    }
}
