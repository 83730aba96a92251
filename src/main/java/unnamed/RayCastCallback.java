package unnamed;

/** Called for the proxies a ray hits (DynamicTree.rayCast). */
public interface RayCastCallback {
}
