package unnamed

data class TypeAndDefaultQualifiers(
    val type: KotlinType,
    val defaultQualifiers: Qualifiers?,
    val typeParameterForArgument: NodeT?,
    val isFromStarProjection: Boolean
)
