/*
 * Keeps one collision fixture's settings (radius, density, margin, awake flag, user data, shape)
 * and its broad-phase proxies, one per child of the shape. initialize copies settings from a
 * BodyDef, clones its shape and sizes the proxy array without registering anything. createProxies
 * then registers each child's box with the broad phase, synchronizeProxies moves those boxes as
 * the transform changes, and destroyProxies removes them. Only the first proxyCount array entries
 * are registered. Every synchronizeProxies call reuses the scratch boxes, so concurrent calls on
 * one fixture would overwrite each other's values.
 */
package unnamed;

import org.jbox2d.collision.shapes.ShapeType;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

public class Fixture {

    public float radius;
    public float density;
    public float margin;
    /**
     * Scratch boxes reused by synchronizeProxies so that no new Aabb is built per proxy on each
     * step.
     */
    private final Aabb scratchAabb1 = new Aabb();
    private final Aabb scratchAabb2 = new Aabb();
    private final Vec2 tempOffset = new Vec2();
    public boolean awake;
    public Object userData = null;
    public World world = null;
    public Fixture body = null;
    /**
     * The array may be longer than proxyCount; entries at proxyCount and above are not registered
     * with any broad phase.
     */
    public FixtureProxy[] proxies = null;
    public int proxyCount = 0;
    public Shape shape = null;
    public final ContactEdge contactEdge = new ContactEdge();

    public ShapeType getType() {
        return shape.getType();
    }

    public boolean rayCast(RayInput input, RayOutput output, int childIndex) {
        return shape.rayCast(input, output, world.transform, childIndex);
    }

    /**
     * Stores the edge through set, then flags this fixture's contacts and touches its proxies so
     * the new edge is taken into account.
     */
    public void addContactEdge(ContactEdge edge) {
        contactEdge.set(edge);
        destroyContactsAndProxies();
    }

    public float rayCastDistance(Vec2 point, int childIndex, Vec2 normal) {
        return shape.computeDistance(world.getTransform(), point, childIndex, normal);
    }

    public boolean testPoint(Vec2 point) {
        return shape.testPoint(world.transform, point);
    }

    /**
     * Does no check against proxyCount; an index at or above it returns a box that is not
     * registered.
     */
    public Aabb getProxyAabb(int index) {
        return proxies[index].aabb;
    }

    /**
     * Each live proxy gets the union of its boxes at the old and new transforms, so it covers the
     * whole sweep. Example: old box x 0..1 and new box x 2..3 give x 0..3, and if the positions
     * differ by 2 in x, the offset passed to moveProxy is (2, y difference).
     */
    public void synchronizeProxies(BroadPhase broadPhase, Transform oldTransform, Transform newTransform) {
        if (proxyCount == 0) {
            return;
        }
        for (int i = 0; i < proxyCount; ++i) {
            FixtureProxy proxy = proxies[i];
            Aabb aabb1 = scratchAabb1;
            Aabb aabb2 = scratchAabb2;
            shape.computeAabb(aabb1, oldTransform, proxy.childIndex);
            shape.computeAabb(aabb2, newTransform, proxy.childIndex);
            proxy.aabb.lower.x = aabb1.lower.x < aabb2.lower.x ? aabb1.lower.x : aabb2.lower.x;
            proxy.aabb.lower.y = aabb1.lower.y < aabb2.lower.y ? aabb1.lower.y : aabb2.lower.y;
            proxy.aabb.upper.x = aabb1.upper.x > aabb2.upper.x ? aabb1.upper.x : aabb2.upper.x;
            proxy.aabb.upper.y = aabb1.upper.y > aabb2.upper.y ? aabb1.upper.y : aabb2.upper.y;
            // The offset uses only the translation parts of the transforms; rotation does not
            // enter it.
            tempOffset.x = newTransform.p.x - oldTransform.p.x;
            tempOffset.y = newTransform.p.y - oldTransform.p.y;
            broadPhase.moveProxy(proxy.proxyId, proxy.aabb, tempOffset);
        }
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    /**
     * Clears references only; proxyCount and world keep their values, so initialize must run
     * before the proxy methods are used again.
     */
    public void reset() {
        shape = null;
        proxies = null;
        body = null;
    }

    public float getMargin() {
        return margin;
    }

    public float getDensity() {
        return density;
    }

    public boolean isAwake() {
        return awake;
    }

    public float getRadius() {
        return radius;
    }

    public Fixture getBody() {
        return body;
    }

    /**
     * Sets proxyCount before the loop, so the array must already hold that many entries, which
     * initialize ensures for the shape it cloned. Each proxy stores the id the broad phase
     * returns, plus its owner and child index.
     */
    public void createProxies(BroadPhase broadPhase, Transform xf) {
        proxyCount = shape.getChildCount();
        for (int i = 0; i < proxyCount; ++i) {
            FixtureProxy proxy = proxies[i];
            shape.computeAabb(proxy.aabb, xf, i);
            proxy.proxyId = broadPhase.createProxy(proxy.aabb, proxy);
            proxy.fixture = this;
            proxy.childIndex = i;
        }
    }

    /**
     * Destroys nothing: marks each contact in the world's list that has this fixture on either
     * side for update, then touches each live proxy so the broad phase re-tests its pairs. Without
     * a world it does nothing; without a WorldRef it stops after flagging the contacts.
     */
    public void destroyContactsAndProxies() {
        if (world == null) {
            return;
        }
        // Walks the world's full contact list, so the cost grows with the total number of
        // contacts, not with this fixture's own.
        for (ContactNode cn = world.getContactList(); cn != null; cn = cn.next) {
            Contact contact = cn.contact;
            Fixture fixtureA = contact.getFixtureA();
            Fixture fixtureB = contact.getFixtureB();
            if (fixtureA == this || fixtureB == this) {
                contact.markForUpdate();
            }
        }
        WorldRef worldRef = world.getWorldRef();
        if (worldRef == null) {
            return;
        }
        BroadPhase broadPhase = worldRef.contactManager.broadPhase;
        for (int i = 0; i < proxyCount; ++i) {
            broadPhase.touchProxy(proxies[i].proxyId);
        }
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public ContactEdge getContactEdge() {
        return contactEdge;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public World getWorld() {
        return world;
    }

    /**
     * The fixture works on its own clone of bodyDef's shape, and body is cleared rather than taken
     * from the definition.
     */
    public void initialize(World world, BodyDef bodyDef) {
        userData = bodyDef.userData;
        radius = bodyDef.radius;
        density = bodyDef.density;
        this.world = world;
        body = null;
        contactEdge.set(bodyDef.contactEdge);
        awake = bodyDef.awake;
        shape = bodyDef.shape.clone();
        int childCount = shape.getChildCount();
        // First use allocates exactly childCount proxies, each with proxyId -1 and no fixture,
        // marking it as unregistered.
        if (proxies == null) {
            proxies = new FixtureProxy[childCount];
            for (int i = 0; i < childCount; ++i) {
                proxies[i] = new FixtureProxy();
                proxies[i].fixture = null;
                proxies[i].proxyId = -1;
            }
        }
        // Grows to the larger of double the old length and childCount: old 1 and childCount 4 give
        // 4, old 3 and childCount 4 give 6. Old entries are kept and every entry is reset to
        // unregistered. When no growth is needed, existing entries keep their previous values
        // until createProxies overwrites them.
        if (proxies.length < childCount) {
            int newSize = MathUtils.max(2 * proxies.length, childCount);
            FixtureProxy[] newProxies = new FixtureProxy[newSize];
            System.arraycopy(proxies, 0, newProxies, 0, proxies.length);
            for (int i = 0; i < newSize; ++i) {
                if (i >= proxies.length) {
                    newProxies[i] = new FixtureProxy();
                }
                newProxies[i].fixture = null;
                newProxies[i].proxyId = -1;
            }
            proxies = newProxies;
        }
        // Nothing is registered after initialize; createProxies must follow before the fixture
        // takes part in the broad phase.
        proxyCount = 0;
        margin = bodyDef.margin;
    }

    /**
     * Only a change of the flag has an effect: it calls world.setAwake(true), then stores the new
     * flag. Setting the same value again does nothing.
     */
    public void setAwake(boolean flag) {
        if (flag != awake) {
            world.setAwake(true);
            awake = flag;
        }
    }

    public Object getUserData() {
        return userData;
    }

    public Shape getShape() {
        return shape;
    }

    /**
     * Removes each live proxy from the broad phase and marks it with -1. The array itself is kept
     * for reuse by the next initialize or createProxies.
     */
    public void destroyProxies(BroadPhase broadPhase) {
        for (int i = 0; i < proxyCount; ++i) {
            FixtureProxy proxy = proxies[i];
            broadPhase.destroyProxy(proxy.proxyId);
            proxy.proxyId = -1;
        }
        proxyCount = 0;
    }

    public void setMargin(float margin) {
        this.margin = margin;
    }

    /**
     * Passes margin, not radius, as the second argument to the shape's mass computation.
     */
    public void computeMass(MassData massData) {
        shape.computeMass(massData, margin);
    }
}
