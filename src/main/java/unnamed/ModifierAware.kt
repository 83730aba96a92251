/*
 * Maps a JVM reflection modifier bit mask to an access level and to the static, final and abstract
 * flags that AdShowable asks for.
 */
package unnamed

import java.lang.reflect.Modifier

/**
 * Derives visibility and modifier flags from reflection [modifiers].
 */
public interface ModifierAware : AdShowable {
    public val modifiers: Int

    override fun resolveAccessLevel(): AccessLevel =
        with(modifiers) {
            // Checks run in the order public, private, protected; a mask with none of those bits
            // is package-private, so the final branch covers it.
            when {
                Modifier.isPublic(this) -> VisibilityLevel.PublicHolder.accessLevel
                Modifier.isPrivate(this) -> VisibilityLevel.PrivateHolder.accessLevel
                Modifier.isProtected(this) ->
                    when {
                        // Protected access splits on the static bit.
                        Modifier.isStatic(this) -> ProtectedOrPackageVisibility.StaticProtectedHolder.accessLevel
                        else -> ProtectedOrPackageVisibility.ProtectedHolder.accessLevel
                    }
                else -> ProtectedOrPackageVisibility.PackageHolder.accessLevel
            }
        }

    override fun isStatic(): Boolean = Modifier.isStatic(modifiers)

    override fun isFinal(): Boolean = Modifier.isFinal(modifiers)

    override fun isAbstract(): Boolean = Modifier.isAbstract(modifiers)
}
