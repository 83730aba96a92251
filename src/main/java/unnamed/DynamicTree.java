/*
 * Declares a tree of proxies keyed by int ids, each holding a fat bounding box and user data, with
 * operations to move, remove, query, ray cast and report tree statistics.
 */
package unnamed;

import org.jbox2d.common.Vec2;

public interface DynamicTree {
    boolean moveProxy(int id, Aabb aabb, Vec2 displacement);

    void rayCast(RayCastCallback callback);

    int getNodeCount();

    void destroyProxy(int id);

    Object getUserData(int proxyId);

    int getHeight();

    void query(AabbQueryCallback callback, Aabb aabb);

    void rayCastNodes(AabbInput tempRay, RayCastInput input);

    int getMaxBalance();

    Aabb getFatAabb(int proxyId);

    int indexOfProxy(Aabb fatAabb, Object nextUserData);

    float getAreaRatio();
}
