package unnamed

class ModuleContext private constructor(
    val moduleDescriptor: ModuleDescriptor,
    val components: DeserializationComponents
) {
    val builtIns: ModuleDescriptor2
        get() {
            return moduleDescriptor.module()
        }

    companion object ModuleContextFactory {
        fun createFromClassLoader(classLoader: ClassLoader): ModuleContext {
            val classFinder = ClassLoaderFinder(classLoader)
            val resolvedComponents = SetupFactory.create(
                classFinder,
                ClassLoaderFinder(Unit::class.java.classLoader),
                ClassLoaderSource(classLoader),
                "runtime module for $classLoader",
                ExceptionHandler2,
                PlatformSettings
            )
            return ModuleContext(
                resolvedComponents.components().moduleDescriptor(),
                DeserializationComponents(resolvedComponents.descriptorResolver(), classFinder)
            )
        }
    }
}
