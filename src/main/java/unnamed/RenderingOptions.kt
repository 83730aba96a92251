/*
 * Settings surface for a descriptor renderer. Most options are write-only setters, while the
 * annotation-argument policy and the excluded annotation classes can also be read back.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.renderer.AnnotationArgumentsRenderingPolicy
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier
import kotlin.reflect.jvm.internal.impl.renderer.ParameterNameRenderingPolicy
import kotlin.reflect.jvm.internal.impl.renderer.RenderingFormat

interface RenderingOptions {
    val isRenderingEnabled: Boolean

    fun setPrimaryConstructorsRendered(primaryConstructorsRendered: Boolean)
    fun setCompanionObjectRendered(companionObjectRendered: Boolean)

    fun setModifiers(modifiers: Set<DescriptorRendererModifier>)
    fun setParameterNameRendering(parameterNameRendering: ParameterNameRenderingPolicy)
    fun setReceiverAfterName(receiverAfterName: Boolean)
    fun setRenderingFormat(renderingFormat: RenderingFormat)
    fun setNormalizedTypes(normalizedTypes: Boolean)
    fun setTypeNormalizer(typeNormalizer: TypeNormalizer)
    fun setUnitReturnType(unitReturnType: Boolean)
    fun setWithDefinedIn(withDefinedIn: Boolean)
    fun setWithoutSuperTypes(withoutSuperTypes: Boolean)
    fun setVerbosePaths(verbosePaths: Boolean)

    fun setAnnotationArgumentsPolicy(annotationArgumentsPolicy: AnnotationArgumentsRenderingPolicy)
    fun getAnnotationArgumentsPolicy(): AnnotationArgumentsRenderingPolicy
    /**
     * Both annotation-argument checks read the current policy on every call, so they follow the
     * latest setAnnotationArgumentsPolicy value without caching it.
     */
    fun includeAnnotationArguments(): Boolean {
        return getAnnotationArgumentsPolicy().includeAnnotationArguments
    }
    fun includeEmptyAnnotationArguments(): Boolean {
        return getAnnotationArgumentsPolicy().includeEmptyAnnotationArguments
    }

    /**
     * Only this setting and the annotation policy have getters here, so implementations must store
     * them in order to return them.
     */
    fun setExcludedAnnotationClasses(excludedAnnotationClasses: Set<FqName>)
    fun getExcludedAnnotationClasses(): Set<FqName>
}
