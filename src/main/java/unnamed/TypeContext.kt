package unnamed

/** The operations on types that InlineClassUnboxer needs to find the type an inline class stands for. */
interface TypeContext {
    fun typeConstructor(type: KotlinTypeMarker): TypeConstructorMarker

    /** The type parameter a constructor is, or null. */
    fun getClassifier(constructor: TypeConstructorMarker): TypeParameterMarker?

    /** The type a type parameter stands for (its upper bound). */
    fun getRepresentedType(typeParameter: TypeParameterMarker): KotlinTypeMarker

    fun isNullableType(type: KotlinTypeMarker): Boolean

    /** Whether the inline class of the type wraps a nullable type. */
    fun hasNullableUnderlying(type: KotlinTypeMarker): Boolean

    fun makeNullable(type: KotlinTypeMarker): KotlinTypeMarker

    fun isInlineClass(constructor: TypeConstructorMarker): Boolean

    /** The type an inline class type wraps, or null. */
    fun getUnderlyingTypeOrNull(type: KotlinTypeMarker): KotlinTypeMarker?

    /** Whether an inline type wraps itself. */
    fun isRecursiveInline(type: SimpleInlineType): Boolean
}

/** The constructor of a type (TypeContext). */
interface TypeConstructorMarker

/** A type parameter (TypeContext). */
interface TypeParameterMarker

/** A simple (not flexible) type of an inline class (InlineClassUnboxer). */
interface SimpleInlineType : KotlinTypeMarker
