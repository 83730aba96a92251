package unnamed;

/** An axis-aligned bounding box (DynamicTree). */
public class Aabb {
}
