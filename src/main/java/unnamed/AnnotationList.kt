package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor

/** The annotations of a type, rendered one by one by kotlin-reflect's DescriptorRenderer (AbstractKotlinType). */
interface AnnotationList : Iterable<AnnotationDescriptor>
