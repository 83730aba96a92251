package unnamed;

/** The ray of DynamicTree.rayCastNodes. */
public class AabbInput {
}
