package unnamed

/** An annotation read by reflection (AnnotatedHolder). */
class Annotation2(val annotation: Annotation) {
    val fqName: String get() = annotation.annotationClass.java.name
}

/** The annotations of a reflected element (AnnotatedHolder.AnnotationDefaults.getAnnotations). */
fun Array<Annotation>.annotationsOf(): List<Annotation2> = map { Annotation2(it) }

/** The annotation of the given class among these (AnnotatedHolder.AnnotationDefaults.findAnnotation). */
fun Array<Annotation>.findAnnotationIn(fqName: FqName): Annotation2? =
    firstOrNull { it.annotationClass.java.name == fqName.asString() }?.let { Annotation2(it) }
