/*
 * Holds a body's previous and next position and transform, and whether it is awake.
 */
package unnamed;

import org.jbox2d.common.Transform;

public class PhysicsBodyState {

    public PhysicsTypes.Vec22 prevPosition = new PhysicsTypes.Vec22();
    public PhysicsTypes.Vec22 nextPosition = new PhysicsTypes.Vec22();
    public Transform prevTransform = new Transform();
    public Transform nextTransform = new Transform();

    public boolean awake;
}
