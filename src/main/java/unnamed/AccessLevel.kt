package unnamed

/** A declaration's visibility (ModifierAware.resolveAccessLevel). */
class AccessLevel(val name: String) {
    override fun toString(): String = name
}

/** Visibilities every language has (ModifierAware). */
object VisibilityLevel {
    object PublicHolder {
        val accessLevel = AccessLevel("public")
    }

    object PrivateHolder {
        val accessLevel = AccessLevel("private")
    }
}

/** Java's protected and package visibilities (ModifierAware). */
object ProtectedOrPackageVisibility {
    object StaticProtectedHolder {
        val accessLevel = AccessLevel("protected_static")
    }

    object ProtectedHolder {
        val accessLevel = AccessLevel("protected_and_package")
    }

    object PackageHolder {
        val accessLevel = AccessLevel("package")
    }
}
