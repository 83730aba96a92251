/*
 * Builds runtime reflection module data from a class loader. It keeps the resulting
 * deserialization components and a cache of package-part scopes built over the same class finder.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.PackagePartScopeCache
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectJavaClassFinder
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClassFinder
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.RuntimeErrorReporter
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.RuntimeSourceElementFactory
import kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializationComponentsForJava
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents

/**
 * The constructor is private, so instances come only from createFromClassLoader.
 */
class ModuleContext private constructor(
    val moduleDescriptor: DeserializationComponents,
    val components: PackagePartScopeCache
) {
    /**
     * Reads the module descriptor out of the deserialization components held in the
     * moduleDescriptor property.
     */
    val builtIns: ModuleDescriptor
        get() {
            return moduleDescriptor.moduleDescriptor
        }

    companion object ModuleContextFactory {
        fun createFromClassLoader(classLoader: ClassLoader): ModuleContext {
            // This one finder instance feeds both the module data creation and the package-part
            // scope cache.
            val classFinder = ReflectKotlinClassFinder(classLoader)
            val resolvedComponents = (DeserializationComponentsForJava.Companion).createModuleData(
                classFinder,
                ReflectKotlinClassFinder(Unit::class.java.classLoader),
                ReflectJavaClassFinder(classLoader),
                "runtime module for $classLoader",
                RuntimeErrorReporter.INSTANCE,
                RuntimeSourceElementFactory.INSTANCE
            )
            // Only the deserialization components and the scope cache are kept; the rest of the
            // created module data is dropped.
            return ModuleContext(
                resolvedComponents.deserializationComponentsForJava.components,
                PackagePartScopeCache(resolvedComponents.deserializedDescriptorResolver, classFinder)
            )
        }
    }
}
