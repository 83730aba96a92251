package unnamed;

/** A class identifier (KotlinClassFile). */
public class ClassId {
}
