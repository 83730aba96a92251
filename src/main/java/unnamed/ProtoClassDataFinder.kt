package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

class ProtoClassDataFinder(
    proto: ProtoBuf.PackageFragment,
    private val nameResolver: NameResolver,
    private val metadataVersion: gz4,
    private val classSource: (ClassId) -> op4
) : ClassDataFinder {
    private val classesByFqName = proto.class_List.associateBy { protoClass ->
        r45.想想想想畅转转玩玩转(nameResolver, protoClass.fqName)
    }

    override fun 想想想想畅转转玩玩转(classId: ClassId): e45? {
        val classProto = classesByFqName[classId] ?: return null
        return e45(
            nameResolver,
            classProto,
            metadataVersion,
            classSource(classId)
        )
    }

    fun getClassIds(): Collection<ClassId> = classesByFqName.keys
}
