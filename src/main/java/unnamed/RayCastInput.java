package unnamed;

/** The input of DynamicTree.rayCastNodes. */
public class RayCastInput {
}
