/*
 * Indexes the class entries of one serialized package fragment by ClassId so a deserializer can
 * fetch a single class's metadata together with the resolver, version and source it needs; the
 * index is built once at construction and only read afterwards.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement as op4
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion as gz4
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData as e45
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt as r45

class ProtoClassDataFinder(
    proto: ProtoBuf.PackageFragment,
    private val nameResolver: NameResolver,
    private val metadataVersion: gz4,
    private val classSource: (ClassId) -> op4
) : ClassDataFinder {
    /**
     * Each key comes from resolving the entry's fqName index through the shared name resolver; if
     * two entries resolve to the same ClassId, associateBy keeps the last one.
     */
    private val classesByFqName = proto.class_List.associateBy { protoClass ->
        r45.getClassId(nameResolver, protoClass.fqName)
    }

    override fun findClassData(classId: ClassId): e45? {
        // An unknown id yields null, so the caller treats that class as absent from this fragment.
        val classProto = classesByFqName[classId] ?: return null
        return e45(
            nameResolver,
            classProto,
            metadataVersion,
            classSource(classId)
        )
    }

    /**
     * Exposes the live key view of the index.
     */
    fun getClassIds(): Collection<ClassId> = classesByFqName.keys
}
