package unnamed;

import org.jbox2d.common.Vec2;

/** Value types of the physics fragments. */
public final class PhysicsTypes {
    private PhysicsTypes() {
    }

    /** A 2D vector (jbox2d Vec2). */
    public static class Vec22 extends Vec2 {
    }
}
