package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeResolver

class JavaResolutionContext(
    val components: GlobalComponents,
    val typeParameterResolver: TypeParameterResolver,
    val delegateForDefaultTypeQualifiers: LazyValue<TypeQualifiers?>
) {
    val defaultTypeQualifiers: TypeQualifiers? get() = delegateForDefaultTypeQualifiers.value
    val typeResolver: JavaTypeResolver = JavaTypeResolver(this, typeParameterResolver)

    val module: ModuleDescriptor2 get() = components.module
    val storageManager: StorageManager get() = components.storageManager
}
