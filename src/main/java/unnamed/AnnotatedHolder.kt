/*
 * Supplies default annotation lookups that read the declared annotations of a holder's reflective
 * element, giving an empty list or null when there is no element.
 */
package unnamed

import java.lang.reflect.AnnotatedElement

public interface AnnotatedHolder : AdLifecycle {
	public val element: AnnotatedElement?

	public object AnnotationDefaults {
		public fun getAnnotations(holder: AnnotatedHolder): List<Annotation2> =
			holder.element?.declaredAnnotations?.annotationsOf() ?: emptyList()

		public fun findAnnotation(holder: AnnotatedHolder, fqName: FqName): Annotation2? =
			holder.element?.declaredAnnotations?.findAnnotationIn(fqName)

		// Always false, whatever the holder.
		public fun isInherited(holder: AnnotatedHolder): Boolean = false
	}
}
