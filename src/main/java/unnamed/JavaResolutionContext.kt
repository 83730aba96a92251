/*
 * Holds Java resolver components, a type-parameter resolver and lazily computed default type
 * qualifiers, and exposes the module and storage manager from the components.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.JavaTypeQualifiersByElementType
import kotlin.reflect.jvm.internal.impl.load.java.lazy.JavaResolverComponents
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.TypeParameterResolver
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeResolver
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

class JavaResolutionContext(
    val components: JavaResolverComponents,
    val typeParameterResolver: TypeParameterResolver,
    val delegateForDefaultTypeQualifiers: Lazy<JavaTypeQualifiersByElementType?>
) {
    /**
     * The qualifiers are computed on first read through the Lazy and are cached after that.
     */
    val defaultTypeQualifiers: JavaTypeQualifiersByElementType? get() = delegateForDefaultTypeQualifiers.value
    /**
     * Built eagerly at construction by wrapping the same three values in a
     * LazyJavaResolverContext, so it shares the same lazy qualifiers.
     */
    val typeResolver: JavaTypeResolver = JavaTypeResolver(LazyJavaResolverContext(components, typeParameterResolver, delegateForDefaultTypeQualifiers), typeParameterResolver)

    val module: ModuleDescriptor get() = components.module
    val storageManager: StorageManager get() = components.storageManager
}
