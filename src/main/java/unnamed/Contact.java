/*
 * Represents one contact between two fixture children and updates it each step. update snapshots
 * the previous manifold and decides whether the pair touches, by a plain overlap test for sensors
 * or by the subclass's evaluate for others. It carries impulses over from matching points, wakes
 * both bodies when touching changes for non-sensors, and records the state in flags. It then
 * reports begin, end and preSolve events to the listener. reset prepares a pooled instance for a
 * new pair, and friction and restitution are mixed from the fixtures' values, though setters can
 * override them.
 */
package unnamed;

import org.jbox2d.collision.ContactID;
import org.jbox2d.collision.Manifold;
import org.jbox2d.collision.ManifoldPoint;
import org.jbox2d.collision.WorldManifold;
import org.jbox2d.collision.shapes.Shape;
import org.jbox2d.common.MathUtils;
import org.jbox2d.common.Transform;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.contacts.ContactEdge;
import org.jbox2d.pooling.IWorldPool;

public abstract class Contact {
    /** Flags stored in flags */
    public static final int TOUCHING_FLAG = 0x0002;
    public static final int ENABLED_FLAG = 0x0004;
    public static final int FILTER_FLAG = 0x0008;
    public static final int BULLET_HIT_FLAG = 0x0010;
    public static final int TOI_FLAG = 0x0020;
    public static final int ISLAND_FLAG = 0x0001;

    // Nodes for connecting bodies.
    public ContactEdge nodeA = new ContactEdge();
    public ContactEdge nodeB = new ContactEdge();

    public Fixture fixtureA = null;
    public Fixture fixtureB = null;
    /**
     * Child indices of the fixtures' shapes, passed to the overlap test when either fixture is a
     * sensor.
     */
    public int indexA;
    public int indexB;

    public final IWorldPool world;

    public final Manifold manifold;

    /**
     * Copy of the previous step's manifold, refilled at the start of every update; it supplies the
     * impulses carried over and is what preSolve receives.
     */
    private final Manifold oldManifold = new Manifold();

    public int flags;

    // Combined friction
    public float friction;
    public float restitution;
    public float accumulatedImpulse;
    public float normalImpulse;
    public float tangentSpeed;


    public Contact prevContact;


    public Contact nextContact;


    public Contact(IWorldPool world)
    {
        manifold = new Manifold();
        this.world = world;
    }

    /**
     * The geometric mean makes a frictionless side dominate: 0.25 and 1.0 give sqrt(0.25) = 0.5,
     * while 0 and any value give 0.
     */
    public static final float mixFriction(float f1, float f2)
    {
        return MathUtils.sqrt(f1 * f2);
    }

    public void update(ContactListener listener)
    {
        // Must precede evaluate, which overwrites manifold, or the impulse matching below would
        // compare the new points with themselves.
        oldManifold.set(manifold);

        // Re-enable the contact every update.
        flags |= ENABLED_FLAG;

        boolean touching;
        // Read before the flag is rewritten so the begin and end events below can detect the
        // transition.
        boolean wasTouching = (flags & TOUCHING_FLAG) == TOUCHING_FLAG;

        boolean sensorA = fixtureA.isSensor();
        boolean sensorB = fixtureB.isSensor();
        boolean sensor = sensorA || sensorB;

        Body bodyA = fixtureA.getBody();
        Body bodyB = fixtureB.getBody();
        Transform xfA = bodyA.getTransform();
        Transform xfB = bodyB.getTransform();

        // For sensors, the update only tests overlap: the manifold has no points, no impulses
        // carry over and the bodies are not woken here.
        if (sensor)
        {
            Shape shapeA = fixtureA.getShape();
            Shape shapeB = fixtureB.getShape();
            touching = world.getCollision()
                    .testOverlap(shapeA, indexA, shapeB, indexB, xfA,
                            xfB);

            // Sensors don't generate manifolds.
            manifold.pointCount = 0;
        }
        else
        {
            // computing contact manifold
            evaluate(manifold, xfA, xfB);
            touching = manifold.pointCount > 0;

            // Match old contact ids to new contact ids and copy the
            // stored impulses to warm start the solver.
            for (int i = 0; i < manifold.pointCount; ++i)
            {
                ManifoldPoint mp2 = manifold.points[i];
                // A point whose id has no match in the previous step starts with zero impulse.
                mp2.normalImpulse = 0;
                mp2.tangentImpulse = 0;

                ContactID cp1 = mp2.id;
                for (int j = 0; j < oldManifold.pointCount; ++j)
                {
                    ManifoldPoint cp2 = oldManifold.points[j];
                    // Matching ids mark the same feature pair across steps, and the first match is
                    // used.
                    if (cp2.id.isEqual(cp1))
                    {
                        // Restore warm start
                        mp2.normalImpulse = cp2.normalImpulse;
                        mp2.tangentImpulse = cp2.tangentImpulse;
                        break;
                    }
                }
            }

            // A change in touching state wakes both bodies so the solver processes them again.
            if (touching != wasTouching)
            {
                bodyA.setAwake(true);
                bodyB.setAwake(true);
            }
        }

        if (touching)
        {
            flags |= TOUCHING_FLAG;
        }
        else
        {
            flags &= ~TOUCHING_FLAG;
        }

        // The flags are already updated, so the contact state stays correct even without a
        // listener.
        if (listener == null)
        {
            return;
        }

        if (wasTouching == false && isTouching() == true)
        {
            listener.beginContact(this);
        }
        if (wasTouching == true && isTouching() == false)
        {
            listener.endContact(this);
        }
        // preSolve fires on every step while a non-sensor contact touches, not just the first one,
        // and gets the previous manifold.
        if (sensor == false && isTouching() == true)
        {
            listener.preSolve(this, oldManifold);
        }
    }

    public abstract void evaluate(Manifold manifold, Transform xfA, Transform xfB);


    /**
     * update sets ENABLED_FLAG again on every call, so disabling lasts only for the current step;
     * a listener's preSolve runs after that reset, so disabling from there holds for the step.
     */
    public void setEnabled(boolean flag)
    {
        if (flag)
        {
            flags |= ENABLED_FLAG;
        }
        else
        {
            flags &= ~ENABLED_FLAG;
        }
    }


    public Fixture getFixtureB()
    {
        return fixtureB;
    }


    public int getIndexB()
    {
        return indexB;
    }


    public Manifold getManifold()
    {
        return manifold;
    }

    /**
     * Resets a reused contact: flags become only ENABLED_FLAG, so it starts as not touching. The
     * manifold and all links are cleared, and friction and restitution are mixed again from the
     * new fixtures.
     */
    public void reset(Fixture fA, int iA, Fixture fB, int iB)
    {
        flags = ENABLED_FLAG;

        fixtureA = fA;
        fixtureB = fB;

        indexA = iA;
        indexB = iB;

        manifold.pointCount = 0;

        prevContact = null;
        nextContact = null;

        nodeA.other = null;
        nodeA.contact = null;
        nodeA.prev = null;
        nodeA.next = null;

        nodeB.other = null;
        nodeB.contact = null;
        nodeB.prev = null;
        nodeB.next = null;

        accumulatedImpulse = 0.0f;
        friction = mixFriction(fA.m_friction, fB.m_friction);
        restitution = mixRestitution(fA.m_restitution, fB.m_restitution);
        tangentSpeed = 0.0f;

    }


    public float getRestitution()
    {
        return restitution;
    }


    /**
     * Fills worldManifold from the local manifold using both bodies' current transforms and shape
     * radii.
     */
    public void reportCollision(WorldManifold worldManifold)
    {
        Body bodyA = fixtureA.getBody();
        Body bodyB = fixtureB.getBody();

        Shape shapeA = fixtureA.getShape();
        Shape shapeB = fixtureB.getShape();

        worldManifold.initialize(manifold, bodyA.getTransform(), shapeA.m_radius,
                bodyB.getTransform(), shapeB.m_radius);
    }


    public int getIndexA()
    {
        return indexA;
    }

    /**
     * Replaces any value from setFriction with the mix of the fixtures' current friction.
     */
    public void resetFriction()
    {
        friction = mixFriction(fixtureA.m_friction, fixtureB.m_friction);
    }


    public void setFriction(float friction)
    {
        this.friction = friction;
    }


    public Contact getNext()
    {
        return nextContact;
    }

    public void setRestitution(float restitution)
    {
        this.restitution = restitution;
    }


    public float getFriction()
    {
        return friction;
    }


    public void setFilterFlag()
    {
        flags |= FILTER_FLAG;
    }


    public void setTangentSpeed(float speed)
    {
        tangentSpeed = speed;
    }

    /**
     * The larger value wins, so 0.2 and 0.6 give 0.6.
     */
    public static final float mixRestitution(float f1, float f2)
    {

        return (f1 > f2) ? f1 : f2;
    }


    /**
     * Shows the result of the last update or reset, not a fresh test.
     */
    public boolean isTouching()
    {
        return (flags & TOUCHING_FLAG) == TOUCHING_FLAG;
    }


    public boolean isEnabled()
    {
        return (flags & ENABLED_FLAG) == ENABLED_FLAG;
    }


    public Fixture getFixtureA()
    {
        return fixtureA;
    }


    public void resetRestitution()
    {
        restitution = mixRestitution(fixtureA.m_restitution, fixtureB.m_restitution);
    }


    public float getTangentSpeed()
    {
        return tangentSpeed;
    }
}
