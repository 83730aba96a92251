package unnamed;

/** A class identifier (KotlinClassFile): the package it sits in (DeserializedClassFinder looks classes up by it). */
public class ClassId {
    private final FqName packageFqName;

    public ClassId() {
        this(null);
    }

    public ClassId(FqName packageFqName) {
        this.packageFqName = packageFqName;
    }

    /** The package of the class; null where it was not given. */
    public FqName getPackageFqName() {
        return packageFqName;
    }
}
