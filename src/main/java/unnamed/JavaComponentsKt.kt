/*
 * Assembles the components used to resolve Java and Kotlin declarations through reflection.
 * createComponents wraps the given class finders, not-found classes and storage manager into a
 * DeserializationSetup, adding default reporters and a module class resolver.
 * createPackageFragmentProvider fills a LazyPackageFragmentDeps with the Java class finder, the
 * Kotlin class finder, the descriptor resolver and fixed defaults, then wraps it in a
 * LazyJavaPackageFragmentProvider. Neither function calls the other, so a caller builds the
 * provider first and passes it into createComponents.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.ReflectionTypes
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses
import kotlin.reflect.jvm.internal.impl.load.java.AnnotationTypeQualifierResolver
import kotlin.reflect.jvm.internal.impl.load.java.JavaTypeEnhancementState
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancement
import kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializedDescriptorResolver

/**
 * The same reflectKotlinClassFinder goes to both the class finder adapter and the module class
 * resolver, so both look classes up through one source.
 */
fun createComponents(
  module: SourceInfo,
  storageManager: StorageManager,
  notFoundClasses: NotFoundClasses,
  lazyJavaPackageFragmentProvider: LazyJavaPackageFragmentProvider,
  reflectKotlinClassFinder: ReflectKotlinClassFinder,
  deserializedDescriptorResolver: DeserializedDescriptorResolver,
  errorReporter: ErrorReporter
): DeserializationSetup {
  // Arguments are positional and must stay in the order of the DeserializationSetup constructor;
  // the last two are created fresh on each call.
  return DeserializationSetup(
    storageManager,
    module,
    ErrorReporters.Default,
    KotlinClassFinderAdapter(reflectKotlinClassFinder, deserializedDescriptorResolver),
    ModuleClassResolver(module, notFoundClasses, storageManager, reflectKotlinClassFinder),
    lazyJavaPackageFragmentProvider, notFoundClasses,
    errorReporter,
    ExternalSourceFactory.Default, ReportingFactory.Default.createReporter(), SourceFactory.Source.createSourceProvider()
  )
}

/**
 * packagePartProvider defaults to PackagePartProvider.Default when the caller has none to supply.
 */
fun createPackageFragmentProvider(
  javaClassFinder: JavaClassFinder,
  module: SourceInfo,
  storageManager: StorageManager,
  notFoundClasses: NotFoundClasses,
  reflectKotlinClassFinder: ReflectKotlinClassFinder,
  deserializedDescriptorResolver: DeserializedDescriptorResolver,
  errorReporter: ErrorReporter,
  javaSourceElementFactory: JavaSourceElementFactory,
  singleModuleClassResolver: SingleModuleClassResolver,
  packagePartProvider: PackagePartProvider = PackagePartProvider.Default): LazyJavaPackageFragmentProvider {
    // one resolver instance is shared by the components and the signature enhancement
    val annotationTypeQualifierResolver = AnnotationTypeQualifierResolver(storageManager,
            JavaTypeEnhancementState.想想想想畅转转玩玩转.想想想想畅转转玩玩转())
    // Named arguments bind each dependency to its slot whatever the order. The type enhancement
    // state is fetched three times: once for the qualifier resolver, once as
    // jsr305ResolverSettings and once for SignatureEnhancement. The SAM conversion slot gets a
    // JavaModuleClassResolver with an empty test class list.
    val globalJavaResolverContext = LazyPackageFragmentDeps(
            storageManager = storageManager,
            finder = javaClassFinder,
            kotlinClassFinder = reflectKotlinClassFinder,
            deserializedDescriptorResolver = deserializedDescriptorResolver,
            signatureChecker = ErrorReportingMode.DO_NOTHING,
            errorReporter = errorReporter,
            javaResolverCache = ExternalAnnotationsEmpty.EMPTY,
            javaPropertyInitializerEvaluator = JavaAnnotationDefaults.Default,
            samConversionResolver = JavaModuleClassResolver(
                    storageManager = storageManager,
                    testClasses = emptyList()
            ),
            sourceElementFactory = javaSourceElementFactory,
            moduleClassResolver = singleModuleClassResolver,
            packagePartProvider = packagePartProvider,
            supertypeLoopChecker = PackageFactory.Default,
            lookupTracker = ExternalSourceFactory.Default,
            module = module,
            reflectionTypes = ReflectionTypes(
                    module,
                    notFoundClasses
            ),
            jsr305ResolverSettings = JavaTypeEnhancementState.想想想想畅转转玩玩转
                    .想想想想畅转转玩玩转(),
            annotationTypeQualifierResolver = annotationTypeQualifierResolver, signatureEnhancement = SignatureEnhancement(
                    annotationTypeQualifierResolver,
                    JavaTypeEnhancementState.想想想想畅转转玩玩转
                            .想想想想畅转转玩玩转(),
                    SignatureProvider(SignatureDefaults.Default)
            ), javaClassesTracker = SignatureOwnerFactory.Default, settings = SignatureDefaults.Default,
            kotlinTypeChecker = SourceFactory.Source.createSourceProvider(),
            annotationsProvider = object : ClassAnnotationsProvider {
                // Returns null for every class, so this provider adds no annotations.
                override fun getAnnotationsForClass(classId: ClassIdentifier): List<AnnotationEntry>? = null
            },
    )
    // The provider keeps the whole dependency set, so every package fragment it creates resolves
    // through these same components.
    return LazyJavaPackageFragmentProvider(globalJavaResolverContext )
}
