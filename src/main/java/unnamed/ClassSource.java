package unnamed;

/** Where a class comes from (KotlinClassFile.AnnotationVisitor). */
public interface ClassSource {
}
