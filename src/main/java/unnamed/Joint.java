/*
 * Base for physics joints that link two bodies. The constructor copies the body pair, the collide
 * flag and the user data from a definition, and leaves the joint and its two edges unlinked. A
 * static factory picks the concrete subclass from the definition's type. Subclasses supply the
 * solver steps and the anchor and reaction queries. Joints form a doubly linked list through prev
 * and next, walked with getNext.
 */
package unnamed;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.joints.JointType;

/**
 * The base joint class connecting two bodies.
 */
public abstract class Joint {

    /**
     * Fixed at construction from the definition. create() also switches on it, so subclass and
     * type agree for joints built through the factory.
     */
    private final JointType type;

    public PhysicsWorld world;
    /**
     * Neighbours in a doubly linked list of joints. Both are null after construction until
     * something links the joint in.
     */
    public Joint prev;
    public Joint next;
    /**
     * One edge per attached body, created with every link null.
     */
    public JointEdge edgeA;
    public JointEdge edgeB;
    public Body bodyA;
    public Body bodyB;

    public boolean islandFlag;
    private boolean collideConnected;

    public Object userData;

    /**
     * Get the type of the concrete joint.
     */
    public JointType getType() {
        return type;
    }

    /*
     * These methods must be overridden by the derived class
     */
    public abstract void initVelocityConstraints(final SolverData data);

    public abstract void solveVelocityConstraints(final SolverData data);

    public abstract boolean solvePositionConstraints(final SolverData data);

    /**
     * Anchors are written into argOut rather than returned, so the caller supplies the vector.
     */
    public abstract void getAnchorA(Vec2 argOut);

    public abstract void getAnchorB(Vec2 argOut);

    public abstract void getReactionForce(float inv_dt, Vec2 argOut);

    public abstract float getReactionTorque(float inv_dt);

    /**
     * Get the body A as defined in the joint definition.
     */
    public final Body getBodyA() {
        return bodyA;
    }

    /**
     * Get the body B as defined in the joint definition.
     */
    public final Body getBodyB() {
        return bodyB;
    }

    /**
     * Get the next joint in the list.
     */
    public Joint getNext() {
        return next;
    }

    /**
     * Get the user data.
     */
    public Object getUserData() {
        return userData;
    }

    /**
     * Set the user data.
     */
    public void setUserData(Object data) {
        userData = data;
    }

    /**
     * Returns true only if both bodies are awake.
     */
    public boolean isActive() {
        return bodyA.isAwake() && bodyB.isAwake();
    }

    /**
     * Get collide connected.
     */
    public final boolean isCollideConnected() {
        return collideConnected;
    }

    /**
     * Precondition: def is non-null. Bodies are copied by reference without checks, so a def with
     * null bodies makes isActive throw NullPointerException.
     */
    public Joint(PhysicsWorld world, JointDef def) {
        this.world = world;
        type = def.type;

        prev = null;
        next = null;

        bodyA = def.bodyA;
        bodyB = def.bodyB;

        collideConnected = def.collideConnected;

        islandFlag = false;
        userData = def.userData;

        edgeA = new JointEdge();
        edgeA.other = null;
        edgeA.joint = null;
        edgeA.prev = null;
        edgeA.next = null;

        edgeB = new JointEdge();
        edgeB.other = null;
        edgeB.joint = null;
        edgeB.prev = null;
        edgeB.next = null;
    }

    /**
     * Each case casts def to the definition subclass for its type, so a mismatched pair throws
     * ClassCastException. Constant-volume joints receive worldRef itself, while all the others
     * receive its block allocator. Any other type yields null.
     */
    public static Joint create(WorldRef worldRef, JointDef def) {
        switch (def.type) {
            case MOUSE:
                return new MouseJoint(worldRef.getBlockAllocator(), (MouseJointDef) def);

            case DISTANCE:
                return new DistanceJoint(worldRef.getBlockAllocator(), (DistanceJointDef) def);

            case PRISMATIC:
                return new PrismaticJoint(worldRef.getBlockAllocator(), (PrismaticJointDef) def);

            case REVOLUTE:
                return new RevoluteJoint(worldRef.getBlockAllocator(), (RevoluteJointDef) def);

            case WELD:
                return new WeldJoint(worldRef.getBlockAllocator(), (WeldJointDef) def);

            case FRICTION:
                return new FrictionJoint(worldRef.getBlockAllocator(), (FrictionJointDef) def);

            case WHEEL:
                return new WheelJoint(worldRef.getBlockAllocator(), (WheelJointDef) def);

            case GEAR:
                return new GearJoint(worldRef.getBlockAllocator(), (GearJointDef) def);

            case PULLEY:
                return new PulleyJoint(worldRef.getBlockAllocator(), (PulleyJointDef) def);

            case CONSTANT_VOLUME:
                return new ConstantVolumeJoint(worldRef, (ConstantVolumeJointDef) def);

            case ROPE:
                return new RopeJoint(worldRef.getBlockAllocator(), (RopeJointDef) def);

            case MOTOR:
                return new MotorJoint(worldRef.getBlockAllocator(), (MotorJointDef) def);

            default:
                return null;
        }
    }

    /**
     * Only calls the joint's onInit hook, which does nothing in this base class.
     */
    public static void destroy(Joint joint) {
        joint.onInit();
    }

    public void onInit() {

    }
}
